/*
 * Opens the info window of a clicked marker only when the marker belongs to an individual station
 * item. This is needed because MapActionsController consumes marker clicks, which stops the map
 * from showing info windows itself.
 */
package com.zalberel.atmoshot.controllers;

import com.google.android.gms.maps.model.Marker;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;

public class LastOpenMarkerController implements MapActionsController.MarkerClickListener {
    private IconClusterRenderer stationsClusterRenderer;

    public LastOpenMarkerController(IconClusterRenderer stationsClusterRenderer) {
        this.stationsClusterRenderer = stationsClusterRenderer;
    }

    @Override
    public void markerClicked(Marker marker) {
        if (stationsClusterRenderer.getClusterItem(marker) != null) {
            marker.showInfoWindow();
        }
    }
}
