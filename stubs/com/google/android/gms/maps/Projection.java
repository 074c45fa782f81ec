// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen pixels for one camera position and view size: web Mercator, 256 px tiles, so the world
 * is 256 * 2^zoom pixels wide and the camera target sits at the view's centre.
 */
public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return longitude / 360.0 + 0.5;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double worldX, double worldY) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY)))), (worldX - 0.5) * 360.0);
    }

    private double scale() {
        return 256.0 * Math.pow(2, mCamera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(mCamera.target.longitude);
        dx -= Math.round(dx); // the copy of the world nearest the camera
        double dy = worldY(location.latitude) - worldY(mCamera.target.latitude);
        return new Point((int) Math.round(mWidth / 2.0 + dx * scale()), (int) Math.round(mHeight / 2.0 + dy * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        return toLatLng(worldX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / scale(),
                worldY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / scale());
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, mHeight));
        LatLng northeast = fromScreenLocation(new Point(mWidth, 0));
        if (mWidth >= scale()) {
            // the whole world's width is in view
            southwest = new LatLng(southwest.latitude, -180.0);
            northeast = new LatLng(northeast.latitude, Math.nextDown(180.0));
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
