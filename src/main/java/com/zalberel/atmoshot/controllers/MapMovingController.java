/*
 * Moves the map camera when an airport is selected, zooming to the airport only when the selection
 * asks for it. The constructor registers the instance as a weather status listener on the given
 * weather source. Neither weather callback moves the camera.
 */
package com.zalberel.atmoshot.controllers;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zalberel.spotassist.library.json.IAirport;

import java.util.List;

public class MapMovingController implements WeatherSource.WeatherStatusListener, MapActionsController.AirportSelectionListener {
    private GoogleMap mMap;

    private WeatherSource weatherSource;

    private IAirport selectedAirport;

    public MapMovingController(GoogleMap mMap, WeatherSource weatherSource) {
        this.mMap = mMap;
        this.weatherSource = weatherSource;
        this.weatherSource.addWeatherStatusListener(this);
    }

    @Override
    public void airportSelected(IAirport airport, boolean zoom) {
        selectedAirport = airport;
        // A null airport (a cleared selection) or a false zoom flag, which marker clicks pass,
        // leaves the camera unchanged.
        if (selectedAirport != null && zoom) {
            zoomToAirport();
        }
    }

    @Override
    public void weatherUpdated() {
    }
    private void zoomToAirport() {
        if (selectedAirport != null) {
            // The camera jumps without animation to zoom level 11, centred on the airport's
            // latitude and longitude.
            LatLng airportLatLng = new LatLng(selectedAirport.getLat(), selectedAirport.getLon());

            // move to near airport
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(airportLatLng, 11));
        }
    }

    private void autoBoundStations() {
        // fit the camera to the selected airport and all stations
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(new LatLng(selectedAirport.getLat(), selectedAirport.getLon()));

        for (List<Station> stationList : weatherSource.getStationsTypeMap().values()) {
            for (Station stationResponse : stationList) {
                boundsBuilder.include(new LatLng(stationResponse.getLat(), stationResponse.getLon()));
            }
        }

        LatLngBounds bds = boundsBuilder.build();
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bds, 20));
    }

    @Override
    public void weatherUpdateFailed() {

    }
}
