// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a target and zoom, or to the largest zoom that shows bounds inside a padding. */
public final class CameraUpdate {
    private static final double MAX_ZOOM = 21.0;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition apply(int width, int height) {
        if (mBounds == null) {
            return CameraPosition.fromLatLngZoom(mTarget, (float) Math.max(0, Math.min(MAX_ZOOM, mZoom)));
        }
        double west = Projection.worldX(mBounds.southwest.longitude);
        double east = Projection.worldX(mBounds.northeast.longitude);
        if (east < west) {
            east += 1; // crosses the 180th meridian
        }
        double north = Projection.worldY(mBounds.northeast.latitude);
        double south = Projection.worldY(mBounds.southwest.latitude);
        double zoom = Math.log(Math.min((width - 2.0 * mPadding) / (256 * (east - west)),
                (height - 2.0 * mPadding) / (256 * (south - north)))) / Math.log(2);
        return CameraPosition.fromLatLngZoom(Projection.toLatLng((west + east) / 2, (north + south) / 2),
                (float) Math.max(0, Math.min(MAX_ZOOM, zoom)));
    }
}
