/*
 * Keeps the airport layer of the map filled for whatever area the camera shows. On each camera
 * idle it reclusters what is already held, keeping the selected airport present, and then asks the
 * airport search service for airports in the visible bounds. The asynchronous reply adds the new
 * airports and reclusters again. The selected airport comes only from airportSelected. This class
 * only ever adds items, so the cluster manager keeps accumulating airports as the camera moves.
 */
package com.zalberel.atmoshot.controllers;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;
import com.zalberel.atmoshot.fetch.SearchAirportApi;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.spotassist.library.json.IAirport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirportsRequester implements MapActionsController.AirportSelectionListener, MapActionsController.CameraIdleListener {
    private GoogleMap mMap;
    private ClusterManager<ClusterItemWithIcon> mClusterAirportsManager;
    private IconClusterRenderer airportsClusterRenderer;
    /**
     * Last airport reported through airportSelected, or null when nothing is selected, for example
     * after a plain map click clears it.
     */
    private IAirport selectedAirport;



    public AirportsRequester(GoogleMap map, ClusterManager<ClusterItemWithIcon> clusterAirportsManager, IconClusterRenderer airportsClusterRenderer) {
        this.mMap = map;
        this.mClusterAirportsManager = clusterAirportsManager;
        this.airportsClusterRenderer = airportsClusterRenderer;
    }

    @Override
    public void airportSelected(IAirport airport, boolean zoom) {
        selectedAirport = airport;
    }

    @Override
    public void cameraIdle() {
        requestAirportsForCurrentBounds();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, which is where the cluster
     * manager is touched.
     */
    private Callback<SearchAirportResponse[]> airportsCallback = new Callback<SearchAirportResponse[]>() {
        @Override
        public void onResponse(Call<SearchAirportResponse[]> call, Response<SearchAirportResponse[]> response) {
            if (response.isSuccessful()) {

                Log.d("com.zalberel.atmoshot", "success airports - response is " + String.valueOf(response.body()));
                for (SearchAirportResponse suggestion : response.body()) {
                    // Skips the selected airport by id, because requestAirportsForCurrentBounds
                    // already adds it. Also skips any item the algorithm already contains, so
                    // repeated idles over the same area add nothing new.
                    if ((selectedAirport == null || !suggestion.getAirportId().equals(selectedAirport.getAirportId())) && !mClusterAirportsManager.getAlgorithm().getItems().contains(suggestion)) {
                        mClusterAirportsManager.addItem(suggestion);
                    }
                }
                // Adding items alone does not redraw the markers, so the reply triggers a new
                // clustering pass.
                mClusterAirportsManager.onCameraIdle();
                mClusterAirportsManager.cluster();

            } else {
                Log.d("com.zalberel.atmoshot", "failure response is " + response.raw().toString());

            }
        }

        @Override
        public void onFailure(Call<SearchAirportResponse[]> call, Throwable t) {
            Log.e("com.zalberel.atmoshot", " Error :  " + t.getMessage());
        }
    };

    public void requestAirportsForCurrentBounds() {
        // Added once: an airport the algorithm already holds (by SearchAirportResponse equality)
        // is not added again on later idles.
        if (selectedAirport != null && !mClusterAirportsManager.getAlgorithm().getItems().contains(selectedAirport)) {
            // Requires the selected airport to be a SearchAirportResponse; any other IAirport
            // would fail this cast.
            mClusterAirportsManager.addItem((SearchAirportResponse) selectedAirport);
        }
        mClusterAirportsManager.onCameraIdle();
        mClusterAirportsManager.cluster();
        // The request sends the northeast corner first, then the southwest corner of the visible
        // region.
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        Call<SearchAirportResponse[]> call = ServiceGenerator
                .createService(SearchAirportApi.class).getAirportsInBounds(
                "json", bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude,
                10);
        call.enqueue(airportsCallback);


    }
}
