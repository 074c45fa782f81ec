/*
 * Lists the TAF and METAR stations found for one airport, each group under a header, and shows
 * each station's distance from that airport. Until updateData is called both lists are null and
 * getItemCount reports 0 rows. updateData stores the airport and the two lists, replaces a missing
 * list with an empty one, and triggers a full redraw. Rows are laid out as header 0, TAF stations
 * 1..T, header T+1, then METAR stations from T+2.
 */
package com.zalberel.atmoshot.ui;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberel.atmoshot.AtmoshotApp;
import com.zalberel.atmoshot.R;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.spotassist.library.json.IAirport;
import com.zalberel.spotassist.library.tools.UnitSystemTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerStationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private IAirport airport;
    private List<Station> tafStations;
    private List<Station> metarStations;
    private RecyclerStationViewClickListener mListener;

    public RecyclerStationsAdapter(RecyclerStationViewClickListener listener) {
        mListener = listener;
    }

    /**
     * The map is read only under the keys "TAF" and "METAR". A missing key gives an empty group
     * that still shows its header.
     */
    public void updateData(IAirport airport, Map<String, List<Station>> stationList){
        this.airport = airport;
        tafStations = stationList.get("TAF");
        if (tafStations == null) tafStations = new ArrayList<>();
        metarStations = stationList.get("METAR");
        if (metarStations == null) metarStations = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_header_item, parent, false);
            RecyclerHeaderItem header = new RecyclerHeaderItem(v);
            return header;
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_list_item, parent, false);
            RecyclerStationItem vhItem = new RecyclerStationItem(v, mListener);
            return vhItem;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Station current;
        if (holder instanceof RecyclerHeaderItem) {
            RecyclerHeaderItem heading = (RecyclerHeaderItem)holder;
            if (position == 0) heading.headerTitle.setText("Taf Stations (Forecast)");
            else heading.headerTitle.setText("Metar Stations (Current Conditions)");
        } else if(holder instanceof RecyclerStationItem) {
            // Positions 1..T map to TAF index position - 1. Later rows skip the TAF rows and both
            // headers: with 2 TAF stations, position 4 gives 4 - 2 - 2 = 0, the first METAR
            // station.
            if (position - 1 < tafStations.size()) {
                current = tafStations.get(position - 1);
            } else {
                int metarIndex = position - tafStations.size() - 2;
                current = metarStations.get(metarIndex);
            }
            RecyclerStationItem station = (RecyclerStationItem)holder;
            station.station = current;
            station.title.setText(current.getTitle());
            station.snippet.setText(current.getLocation());

            // distanceBetween writes the distance in meters into results[0], which is then
            // formatted in the app's current distance unit system.
            float[] results = new float[1];
            Location.distanceBetween(airport.getLat(), airport.getLon(), current.getLat(), current.getLon(), results);
            String distanceStr = UnitSystemTools.getDistanceString(results[0], AtmoshotApp.getInstance().getUnitSystems().getDistanceUnitSystem());
            station.away.setText(distanceStr + " away");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * With 1 TAF and 2 METAR stations, headers fall at positions 0 and 2.
     */
    private boolean isPositionHeader(int position) {
        return position == 0 || position == tafStations.size() + 1 ||
                position == tafStations.size() + 1 + metarStations.size() + 1;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Each non-null list adds its rows plus one header, so 1 TAF and 2 METAR stations give 5
        // rows.
        if (tafStations != null) size += tafStations.size() + 1; //+1 for header
        if (metarStations != null) size += metarStations.size() + 1; //+1 for header
        return size;
    }
}
