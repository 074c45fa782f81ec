// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/** A marker on the map; changes redraw the map's view. */
public final class Marker {
    private final List<Marker> mMapMarkers;
    private final View mMapView;
    private LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private BitmapDescriptor mIcon;
    private final boolean mVisible;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> mapMarkers, View mapView) {
        mMapMarkers = mapMarkers;
        mMapView = mapView;
        mPosition = options.position;
        mTitle = options.title;
        mSnippet = options.snippet;
        mIcon = options.icon;
        mVisible = options.visible;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMapView.postInvalidate();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** Null means the map's default marker image. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMapView.postInvalidate();
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** Opens this marker's info window (title and snippet) and closes any other. */
    public void showInfoWindow() {
        for (Marker marker : mMapMarkers) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
        mMapView.postInvalidate();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mMapView.postInvalidate();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mMapMarkers.remove(this);
        mMapView.postInvalidate();
    }
}
