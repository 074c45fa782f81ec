/*
 * Fetches weather stations through Retrofit, either those closest to the selected airport or those
 * inside the visible map bounds. The results are published in two places: the cluster manager, for
 * map markers, and a map from priority station type to stations that listeners read through
 * getStationsTypeMap. Requests are asynchronous and share one callback, which on success rebuilds
 * both stores and calls weatherUpdated on every listener, and otherwise calls weatherUpdateFailed.
 * Selecting an airport requests by airport, or by bounds when the selection is cleared, while an
 * idle camera always requests by bounds. Requests by bounds need the map and cluster manager that
 * only the two-argument constructor sets.
 */
package com.zalberel.atmoshot.controllers;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.fetch.SearchStationApi;
import com.zalberel.atmoshot.fetch.SearchStationResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.spotassist.library.json.IAirport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationsRequester implements WeatherSource, MapActionsController.CameraIdleListener, MapActionsController.AirportSelectionListener {

    private GoogleMap mMap;
    private ClusterManager<ClusterItemWithIcon> mClusterStationsManager;
    /**
     * Listeners are notified in the order they registered, and none are ever removed.
     */
    private List<WeatherStatusListener> weatherStatusListeners = new ArrayList<>();
    /**
     * Keys are TAF or METAR, and each station appears in at most one list.
     */
    private Map<String, List<Station>> stationsMap = new HashMap<>();
    private IAirport selectedAirport;

    public StationsRequester(){}

    public StationsRequester(GoogleMap map, ClusterManager<ClusterItemWithIcon> clusterStationsManager){
        this.mMap = map;
        this.mClusterStationsManager = clusterStationsManager;
    }

    @Override
    public void addWeatherStatusListener(WeatherStatusListener statusListener) {
        weatherStatusListeners.add(statusListener);
    }

    @Override
    public Map<String, List<Station>> getStationsTypeMap() {
        return stationsMap;
    }


    /**
     * The order sets the priority. A station listing both TAF and METAR is filed under TAF only,
     * and a station listing neither gets null.
     */
    private static List<String> stationsTypePriorities = Arrays.asList("TAF", "METAR");


    private String findPriorityStationType(Station station){
        String priority = null;
        for (String stationType : stationsTypePriorities) {
            if(station.getStationTypes().indexOf(stationType) >= 0){
                priority = stationType;
                break;
            }
        }
        return priority;
    }

    /**
     * A station with no priority type is left out of the map, although the callback still adds it
     * to the cluster manager. The list for a type is created the first time a station of that type
     * arrives.
     */
    public void addStation(Station station){
        String stationType = findPriorityStationType(station);
        if (stationType != null){
            List<Station> stationList = stationsMap.get(stationType);
            if(stationList == null){
                stationList = new ArrayList<>();
                stationsMap.put(stationType, stationList);
            }
            stationList.add(station);
        }
    }

    /**
     * Each successful response replaces what the previous one stored rather than merging with it.
     */
    private Callback<SearchStationResponse[]> stationsCallback = new Callback<SearchStationResponse[]>() {
        @Override
        public void onResponse(Call<SearchStationResponse[]> call, Response<SearchStationResponse[]> response) {
            if (response.isSuccessful()) {
                stationsMap.clear();
                if (mClusterStationsManager != null) {
                    mClusterStationsManager.clearItems();
                }
                // The response body is assumed to be non-null on success.
                Log.d("com.zalberel.atmoshot", "success " + response.body().length + " stations");
                for (SearchStationResponse station : response.body()) {
                    // Skips a station the algorithm already holds, as judged by its equals method,
                    // which is possible after the clear only when a response contains duplicates.
                    if (mClusterStationsManager != null && !mClusterStationsManager.getAlgorithm().getItems().contains(station)) {
                        mClusterStationsManager.addItem(station);
                    }
                    addStation(station);
                }
                if (mClusterStationsManager != null) {
                    // onCameraIdle followed by cluster makes the manager redraw its markers with
                    // the new items.
                    mClusterStationsManager.onCameraIdle();
                    mClusterStationsManager.cluster();
                }

                // Listeners are notified only after the map is filled, so they read the complete
                // result.
                for (WeatherStatusListener statusListener : weatherStatusListeners) {
                    statusListener.weatherUpdated();
                }
            } else {
                // A non-success HTTP response is handled like a network failure, and both stores
                // keep their previous contents.
                for (WeatherStatusListener statusListener : weatherStatusListeners) {
                    statusListener.weatherUpdateFailed();
                }
            }
        }

        @Override
        public void onFailure(Call<SearchStationResponse[]> call, Throwable t) {
            for (WeatherStatusListener statusListener : weatherStatusListeners) {
                statusListener.weatherUpdateFailed();
            }
        }
    };


    @Override
    public void airportSelected(IAirport selectedItem, boolean zoom) {
        Log.d("com.zalberel.atmoshot", "StationsRequester::airportSelected = " + selectedItem);
        // A null selection switches the next request back to the visible bounds.
        this.selectedAirport = selectedItem;
        requestStationsForContext();
    }

    @Override
    public void cameraIdle() {
        // Asks for stations in the visible bounds even while an airport is selected.
        requestStationsForCurrentBounds();
    }


    private void requestStationsForContext() {
        if(selectedAirport != null){
            requestStationsForCurrentAirport();
        } else {
            requestStationsForCurrentBounds();
        }
    }

    public void requestStationsForCurrentAirport(){
        // The type map is emptied at once, so readers see no stale stations while the request is
        // pending. Cluster items stay until the callback clears them.
        stationsMap.clear();
        if (mClusterStationsManager != null) {
            mClusterStationsManager.onCameraIdle();
            mClusterStationsManager.cluster();
        }

        if(selectedAirport != null) {
            SearchStationApi stationApi = ServiceGenerator.createService(SearchStationApi.class);
            // Sends the airport's latitude and longitude. The response is delivered to the shared
            // callback.
            Call<SearchStationResponse[]> call = stationApi.getClosestStationsList("json", 3, selectedAirport.getLat(), selectedAirport.getLon());
            call.enqueue(stationsCallback);
        }
    }
    public void requestStationsForCurrentBounds() {
        stationsMap.clear();

        mClusterStationsManager.onCameraIdle();
        mClusterStationsManager.cluster();

        // The northeast and southwest corners of the visible region define the search box sent
        // with the request.
        VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();

        // get the bounds for the map view which would be current displayed map tiles
        LatLngBounds curScreen = visibleRegion.latLngBounds;

        SearchStationApi stationApi = ServiceGenerator.createService(SearchStationApi.class);
        Call<SearchStationResponse[]> call = stationApi.getStationsList("json", 5,
                curScreen.northeast.latitude, curScreen.northeast.longitude,
                curScreen.southwest.latitude, curScreen.southwest.longitude);
        call.enqueue(stationsCallback);
    }


}
