/*
 * Receives the map's marker-click, camera-idle, map-click and cluster info-window-click events and
 * passes each one to its own list of listeners, in the order they were added. Airport selection is
 * also routed through here: setSelectedAirport tells every selection listener, and a click on
 * empty map clears the selection without zooming. No event is replayed, so a listener must be
 * registered before the events it needs arrive.
 */
package com.zalberel.atmoshot.controllers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.zalberel.spotassist.library.json.IAirport;

import java.util.ArrayList;
import java.util.List;

public class MapActionsController implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener, ClusterManager.OnClusterItemInfoWindowClickListener {
    private IAirport selectedAirport;
    private List<AirportSelectionListener> airportSelectionListeners = new ArrayList<>();
    private List<MarkerClickListener> markerClickListeners = new ArrayList<>();
    private List<InfoWindowClickListener> infoWindowClickListeners = new ArrayList<>();
    private List<CameraIdleListener> cameraIdleListeners = new ArrayList<>();

    public void addAirportSelectionListener(AirportSelectionListener listener) {
        airportSelectionListeners.add(listener);
    }

    public void removeAirportSelectionListener(AirportSelectionListener listener) {
        airportSelectionListeners.remove(listener);
    }

    public void addMarkerClickListener(MarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void removeMarkerClickListener(MarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void addInfoWindowClickListener(InfoWindowClickListener listener) {
        infoWindowClickListeners.add(listener);
    }

    public void removeInfoWindowClickListener(InfoWindowClickListener listener) {
        infoWindowClickListeners.remove(listener);
    }

    public void addCameraIdleListener(CameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeCameraIdleListener(CameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Listeners are notified by iterating the list, so adding or removing a listener from
        // inside a callback would throw ConcurrentModificationException.
        for (MarkerClickListener listener : markerClickListeners) {
            listener.markerClicked(marker);
        }
        // Returning true tells GoogleMap the click is handled, so the default camera move and info
        // window do not happen. Listeners such as LastOpenMarkerController open the window
        // themselves.
        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {
        for (InfoWindowClickListener listener : infoWindowClickListeners) {
            listener.infoWindowClicked(clusterItem);
        }
    }

    @Override
    public void onCameraIdle() {
        for (CameraIdleListener listener : cameraIdleListeners) {
            listener.cameraIdle();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Passing false keeps the camera where it is while the listeners drop their selection.
        setSelectedAirport(null, false);
    }

    public void setSelectedAirport(IAirport airport, boolean zoomToAirport) {
        selectedAirport = airport;
        for (AirportSelectionListener listener : airportSelectionListeners) {
            listener.airportSelected(airport, zoomToAirport);
        }
    }

    public interface CameraIdleListener {
        void cameraIdle();
    }

    public interface AirportSelectionListener {
        void airportSelected(IAirport airport, boolean zoomToAirport);
    }

    public interface MarkerClickListener {
        void markerClicked(Marker marker);
    }

    public interface InfoWindowClickListener {
        void infoWindowClicked(ClusterItem clusterItem);
    }
}
