// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps.model;

/** The part of the earth the map's view shows. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
