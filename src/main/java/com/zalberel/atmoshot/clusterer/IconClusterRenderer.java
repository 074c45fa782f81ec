/*
 * Renders clustered map items with each item's own icon, and lets other code observe when an
 * individual item's marker has been drawn. Building an instance installs it on the given cluster
 * manager, so no separate setRenderer call is needed. Listeners added later are told about each
 * rendered item marker together with its item.
 */
package com.zalberel.atmoshot.clusterer;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class IconClusterRenderer extends DefaultClusterRenderer<ClusterItemWithIcon> {

    private List<ClusterItemRenderListener> renderListeners = new ArrayList<>();

    public IconClusterRenderer(Context context, GoogleMap map,
                               ClusterManager<ClusterItemWithIcon> clusterManager) {
        super(context, map, clusterManager);
        clusterManager.setRenderer(this);
    }

    public void addClusterItemRenderListener(ClusterItemRenderListener listener) {
        renderListeners.add(listener);
    }

    @Override
    protected void onBeforeClusterItemRendered(ClusterItemWithIcon item, MarkerOptions markerOptions) {
        // A null icon leaves the options untouched, so the marker keeps the library's default pin.
        if (item.getIcon() != null) {
            markerOptions.icon(item.getIcon());
        }
        markerOptions.visible(true);
    }

    @Override
    protected void onClusterItemRendered(ClusterItemWithIcon clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        // Runs after the library has finished its own handling, and calls listeners in the order
        // they were added.
        for (ClusterItemRenderListener renderListener : renderListeners) {
            renderListener.clusterItemRendered(clusterItem, marker);
        }
    }

    public interface ClusterItemRenderListener {
        void clusterItemRendered(ClusterItemWithIcon clusterItem, Marker marker);
    }
}
