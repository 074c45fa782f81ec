// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: camera, map type and markers, drawn in its view (a plain background, the markers'
 * icons at their projected places and the open info window). Taps become marker, info-window
 * and map clicks; every camera move, and the view's first size, is reported as camera idle on
 * the main looper.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private OnCameraIdleListener mOnCameraIdleListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapClickListener mOnMapClickListener;

    GoogleMap(Context context) {
        mView = new MapView(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, mView);
        mMarkers.add(marker);
        mView.postInvalidate();
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mView.getWidth(), mView.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        // Unlike the Maps SDK, which throws IllegalStateException, a bounds update on a view that
        // has no size yet does not throw here; the zoom comes out as 0, or as NaN when a padding
        // is set.
        mCameraPosition = update.apply(mView.getWidth(), mView.getHeight());
        cameraMoved();
    }

    /** Moves at once; idle follows as after moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void cameraMoved() {
        mView.invalidate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraIdleListener != null) {
                    mOnCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public void setMapType(int type) {
        mMapType = type;
        mView.invalidate();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Only the flag is kept; nothing is drawn and no permission check is made, whereas the Maps
     * SDK shows the my-location dot and button and throws SecurityException without location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /**
     * This stub has no setter for this listener and no setter for InfoWindowAdapter, and markers
     * cannot be dragged.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private class MapView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A marker without an icon is drawn as this plain red 24-pixel square, where the Maps SDK
         * draws its default red pin.
         */
        private final Bitmap mDefaultIcon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);

        MapView(Context context) {
            super(context);
            mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
            mDefaultIcon.eraseColor(Color.RED);
        }

        private Bitmap icon(Marker marker) {
            return marker.getIcon() == null ? mDefaultIcon : marker.getIcon().getBitmap(getResources());
        }

        /** The icon's place: anchored at its bottom centre. */
        private Rect iconRect(Marker marker, Projection projection) {
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = icon(marker);
            return new Rect(point.x - icon.getWidth() / 2, point.y - icon.getHeight(),
                    point.x - icon.getWidth() / 2 + icon.getWidth(), point.y);
        }

        /** The info window's place: above the icon, wide enough for title and snippet. */
        private RectF infoWindowRect(Marker marker, Projection projection) {
            Rect icon = iconRect(marker, projection);
            float pad = mPaint.getTextSize() / 2;
            float width = Math.max(measure(marker.getTitle()), measure(marker.getSnippet())) + 2 * pad;
            float height = 2 * lineHeight() + 2 * pad;
            return new RectF(icon.centerX() - width / 2, icon.top - height, icon.centerX() + width / 2, icon.top);
        }

        private float lineHeight() {
            return mPaint.getTextSize() * 1.25f;
        }

        private float measure(String text) {
            return text == null ? 0 : mPaint.measureText(text);
        }

        private Marker infoWindowMarker() {
            for (Marker marker : mMarkers) {
                if (marker.isInfoWindowShown()) {
                    return marker;
                }
            }
            return null;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            cameraMoved();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mMapType == MAP_TYPE_SATELLITE ? 0xFF2F4F2F : 0xFFEFEBE0);
            Projection projection = getProjection();
            for (Marker marker : mMarkers) {
                if (marker.isVisible()) {
                    canvas.drawBitmap(icon(marker), null, iconRect(marker, projection), null);
                }
            }
            Marker open = infoWindowMarker();
            if (open != null) {
                RectF rect = infoWindowRect(open, projection);
                mPaint.setColor(Color.WHITE);
                canvas.drawRoundRect(rect, 8, 8, mPaint);
                mPaint.setColor(Color.BLACK);
                float x = rect.left + mPaint.getTextSize() / 2;
                float y = rect.top + mPaint.getTextSize() / 2 + mPaint.getTextSize();
                if (open.getTitle() != null) {
                    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    canvas.drawText(open.getTitle(), x, y, mPaint);
                    mPaint.setTypeface(Typeface.DEFAULT);
                }
                if (open.getSnippet() != null) {
                    canvas.drawText(open.getSnippet(), x, y + lineHeight(), mPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every finger lift counts as a tap here, wherever the touch began, and the map has no
            // pan or zoom gestures, which the Maps SDK has.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                tap((int) event.getX(), (int) event.getY());
            }
            return true;
        }

        private void tap(int x, int y) {
            Projection projection = getProjection();
            Marker open = infoWindowMarker();
            if (open != null && infoWindowRect(open, projection).contains(x, y)) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(open);
                }
                return;
            }
            for (int i = mMarkers.size() - 1; i >= 0; i--) {
                Marker marker = mMarkers.get(i);
                if (marker.isVisible() && iconRect(marker, projection).contains(x, y)) {
                    // Unless the listener consumes the click, the map opens the info window and centres.
                    if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                        animateCamera(new CameraUpdate(marker.getPosition(), mCameraPosition.zoom, null, 0));
                    }
                    return;
                }
            }
            if (open != null) {
                open.hideInfoWindow();
            }
            if (mOnMapClickListener != null) {
                mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
            }
        }
    }
}
