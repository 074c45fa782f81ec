// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps.model;

/** Where the camera looks (target) and its zoom level (the world is 256 * 2^zoom pixels wide). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
