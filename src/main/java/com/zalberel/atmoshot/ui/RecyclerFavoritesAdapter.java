/*
 * Shows the user's favorite stations and favorite airports in one list, each group under its own
 * header row. Both lists are read from FavoritesController at construction and again in
 * updateData, which then redraws the whole list. Positions map as header 0, stations 1..S, header
 * S+1, and airports from S+2 on. getItemViewType, onBindViewHolder and getItemCount all depend on
 * this same layout, so a change to one needs the others changed to match.
 */
package com.zalberel.atmoshot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberel.atmoshot.R;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.spotassist.library.json.IAirport;

import java.util.List;

public class RecyclerFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_STATION_ITEM = 1;
    private static final int TYPE_AIRPORT_ITEM = 2;

    private RecyclerStationViewClickListener stationListener;
    private RecyclerAirportViewClickListener airportListener;
    private FavoritesController favoritesController;
    private List<Station> stations;
    private List<IAirport> airports;

    public RecyclerFavoritesAdapter(Context context, RecyclerStationViewClickListener stationListener,
                                    RecyclerAirportViewClickListener airportListener) {
        this.stationListener = stationListener;
        this.airportListener = airportListener;
        favoritesController = new FavoritesController(context);
        stations = favoritesController.getFavoriteStations();
        airports = favoritesController.getFavoriteAirports();
    }

    /**
     * Re-reads both lists from the controller; call this after favorites change so the list shows
     * them.
     */
    public void updateData(){
        stations = favoritesController.getFavoriteStations();
        airports = favoritesController.getFavoriteAirports();
        notifyDataSetChanged();
    }

    /**
     * Station and airport rows inflate the same layout, and only the holder class, and with it the
     * click listener, differs. An unknown type throws rather than returning null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_header_item, parent, false);
            RecyclerHeaderItem header = new RecyclerHeaderItem(v);
            return header;
        } else if (viewType == TYPE_STATION_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_list_item, parent, false);
            RecyclerStationItem vhItem = new RecyclerStationItem(v, stationListener);
            return vhItem;
        } else if (viewType == TYPE_AIRPORT_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_list_item, parent, false);
            RecyclerAirportItem vhItem = new RecyclerAirportItem(v, airportListener);
            return vhItem;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Station current;
        IAirport selectedAirport;
        // The header at position 0 gets the stations title; any other header position gets the
        // airports title.
        if (holder instanceof RecyclerHeaderItem) {
            RecyclerHeaderItem heading = (RecyclerHeaderItem)holder;
            //first should be stations second airports
            if (position == 0) heading.headerTitle.setText("Favorite Stations");
            else heading.headerTitle.setText("Favorite Airports");

        } else if (holder instanceof RecyclerStationItem) {
            // Station rows start at position 1, so one is subtracted to skip the first header.
            current = stations.get(position - 1);
            RecyclerStationItem station = (RecyclerStationItem)holder;
            station.station = current;
            station.title.setText(current.getTitle());
            station.snippet.setText(current.getLocation());

        } else if (holder instanceof RecyclerAirportItem) {
            // Subtracts the station rows and both headers: with 3 stations, position 5 is the
            // first airport and gives 5 - 3 - 2 = 0.
            int airportIndex = (position - stations.size()) - 2;
            selectedAirport = airports.get(airportIndex);
            RecyclerAirportItem airport = (RecyclerAirportItem)holder;
            airport.airport = selectedAirport;
            // Title and snippet are read through SearchAirportResponse, so each favorite airport
            // must be of that type or the cast throws ClassCastException.
            SearchAirportResponse airportTemp = (SearchAirportResponse)selectedAirport;
            airport.title.setText(airportTemp.getTitle());
            airport.snippet.setText(airportTemp.getSnippet());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 stations and 1 airport, positions 0 and 3 are headers, 1 and 2 are stations, and
        // 4 is the airport.
        if (position == 0 || position == stations.size() + 1 ||
                position == stations.size() + 1 + airports.size() + 1) return TYPE_HEADER;
        if(position <= stations.size()) return TYPE_STATION_ITEM;
        else return TYPE_AIRPORT_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list adds neither rows nor a header, while a non-null empty list still adds its
        // header.
        int size = 0;
        if (stations != null) size += stations.size() + 1; //+1 for header
        if (airports != null) size += airports.size() + 1; //+1 for header
        return size;
    }
}
