// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps;

/** The map's own controls; the stand-in draws none, it keeps the setting. */
public final class UiSettings {
    private boolean mZoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
