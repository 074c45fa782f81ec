/*
 * Map cluster item that supplies its own marker icon and a second icon for its selected state.
 */
package com.zalberel.atmoshot.clusterer;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.maps.android.clustering.ClusterItem;

public interface ClusterItemWithIcon extends ClusterItem {
    BitmapDescriptor getIcon();
    BitmapDescriptor getSelectedIcon();
}
