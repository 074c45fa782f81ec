// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A fragment whose view is the map; usable from a layout's fragment tag. */
public class SupportMapFragment extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mCallbacks = new ArrayList<>();
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMap = new GoogleMap(inflater.getContext());
        deliverMap();
        return mMap.mView;
    }

    /** The callback gets the map on the main looper, once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        mCallbacks.add(callback);
        if (mMap != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(mCallbacks);
                mCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mMap);
                }
            }
        });
    }
}
