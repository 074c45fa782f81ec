/*
 * Fills the sliding panel with the selected airport's title, a favorite toggle and its weather
 * station list, and swaps that content for an error panel when a weather update fails. Selecting
 * an airport stores it, updates the title and the star color, and passes the selection to the
 * weather source when that source also listens for selections. The weather source's callbacks then
 * fill the adapter with the station map for the stored airport, or show the error panel. Tapping a
 * station opens WeatherActivity. The constructor looks up views by id, so the activity's layout
 * must already be set.
 */
package com.zalberel.atmoshot.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberel.atmoshot.AtmoshotConstants;
import com.zalberel.atmoshot.R;
import com.zalberel.atmoshot.WeatherActivity;
import com.zalberel.atmoshot.ui.RecyclerStationViewClickListener;
import com.zalberel.atmoshot.ui.RecyclerStationsAdapter;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.json.IAirport;

public class SlidingPanelContentController implements WeatherSource.WeatherStatusListener, MapActionsController.AirportSelectionListener, RecyclerStationViewClickListener {
    /**
     * The key passed to AtmoshotConstants.showcase for the hint on the favorite button.
     */
    private static final String showcase_airport_key = "showcase_airport";

    private Activity activityContext;

    private WeatherSource   weatherSource;

    private View                    errorPanel;
    private View                    titlePanel;
    private TextView                errorName;
    private TextView                airportName;
    private RecyclerView            recyclerView;
    private RecyclerStationsAdapter adapter;
    private ImageButton             addFavoriteAirport;

    private FavoritesController favoritesController;
    private IAirport selectedAirport;

    public SlidingPanelContentController(Activity activityContext){
        // A StationsRequester built with no arguments has neither a map nor a cluster manager.
        this(activityContext, new StationsRequester());
    }

    public SlidingPanelContentController(Activity activityContext, WeatherSource weatherSource) {
        this.activityContext = activityContext;
        this.weatherSource = weatherSource;

        favoritesController = new FavoritesController(this.activityContext);
        errorPanel = activityContext.findViewById(R.id.error_panel);
        titlePanel = activityContext.findViewById(R.id.title_panel);
        errorName = activityContext.findViewById(R.id.error_title);
        airportName = activityContext.findViewById(R.id.airport_name);
        recyclerView = activityContext.findViewById(R.id.stations_recycler_view);
        addFavoriteAirport = activityContext.findViewById(R.id.addFavoriteAirport);
        // The click toggles the favorite state of whatever airport airportSelected stored last,
        // then recolors the button to match.
        addFavoriteAirport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("com.zalberel.atmoshot", "Favorite " + selectedAirport.getTitle());
                if(favoritesController.isAirportFavorite(selectedAirport)){
                    favoritesController.removeFavoriteAirport(selectedAirport);
                } else {
                    favoritesController.addFavoriteAirport(selectedAirport);
                }
                adjustFavoriteVisuals(selectedAirport);
            }
        });

        // Registering here routes weatherUpdated and weatherUpdateFailed to this object.
        weatherSource.addWeatherStatusListener(this);

        adapter = new RecyclerStationsAdapter(this);
        recyclerView.setAdapter(adapter);

        // Starts in the OK state, so the error panel stays hidden until the first failure.
        setNetworkStatusOk(true);
    }

    /**
     * When the network is OK, the title and the list are shown and the error panel is hidden;
     * otherwise the reverse happens. The error title is only written on failure.
     */
    private void setNetworkStatusOk(boolean ok){
        errorPanel.setVisibility(ok ? View.GONE : View.VISIBLE);
        titlePanel.setVisibility(ok ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(ok ? View.VISIBLE : View.GONE);
        if(!ok) {
            errorName.setText(activityContext.getResources().getString(R.string.network_error_title));
        }
    }

    @Override
    public void onRecycleStationItemClick(View view, Station station, int position) {
        CrashReporter.getInstance().getLogReporter().logMessage("onRecycleItemClick::onRecycleItemClick - station=" + station.getTitle());
        //Launch an activity to showcase the selected Weather Station
        AtmoshotAnalyticsHelper.getInstance().reportSelectStation(station);
        Intent intent = new Intent(activityContext, WeatherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("STATION_PARSELABLE", station);
        intent.putExtras(bundle);
        activityContext.startActivity(intent);
    }

    @Override
    public void airportSelected(IAirport airport, boolean zoom) {
        CrashReporter.getInstance().getLogReporter().logMessage("SlidingPanelContentController::airportSelected - airport=" + (airport == null ? "null" : airport.getAirportName()));
        // Stored even when null, so weatherUpdated then skips the adapter and the favorite button
        // has no airport to act on.
        selectedAirport = airport;
        if(airport != null) {
            AtmoshotAnalyticsHelper.getInstance().reportSelectAirport(airport);
            airportName.setText(airport.getTitle());
            adjustFavoriteVisuals(airport);
            // Only a weather source that also listens for airport selections, such as
            // StationsRequester, learns of the selection here, and that prompts it to request
            // stations for the airport. Zoom is always passed as false.
            if(weatherSource instanceof MapActionsController.AirportSelectionListener){
                ((MapActionsController.AirportSelectionListener)weatherSource).airportSelected(airport, false);
            }
            // Runs on every non-null selection. The showcase key identifies this particular hint.
            AtmoshotConstants.showcase(activityContext, addFavoriteAirport, "Make this airport favorite!", showcase_airport_key);
        }
    }

    private void adjustFavoriteVisuals(IAirport airport) {
        // Yellow marks a favorite and black a non-favorite. SRC_IN tints only the icon's opaque
        // pixels.
        if (favoritesController.isAirportFavorite(airport)) {
            addFavoriteAirport.setColorFilter(activityContext.getResources().getColor(R.color.googleYellow), PorterDuff.Mode.SRC_IN);
        } else {
            addFavoriteAirport.setColorFilter(activityContext.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void weatherUpdated() {
        // A success always clears the error state. The adapter is refreshed only when an airport
        // is selected, and it receives the stations keyed by their priority type.
        setNetworkStatusOk(true);
        if(selectedAirport != null) {
            adapter.updateData(selectedAirport, weatherSource.getStationsTypeMap());
        }
    }

    @Override
    public void weatherUpdateFailed() {
        Log.d("com.zalberel.atmoshot", "Failed to Update Weather");
        // A failure hides both the title and the list and shows the network error title.
        setNetworkStatusOk(false);
    }
}
