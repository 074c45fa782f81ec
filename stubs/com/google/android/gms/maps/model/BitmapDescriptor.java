// Stand-in for the Google Maps SDK (Google Play services, not available here).
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker image: a bitmap, or a drawable resource decoded when the marker is first drawn. */
public final class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap(Resources resources) {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(resources, mResourceId);
        }
        return mBitmap;
    }
}
