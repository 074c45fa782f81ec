/*
 * Turns a click on an airport marker into an airport selection without zooming, which then reaches
 * every AirportSelectionListener on the controller.
 */
package com.zalberel.atmoshot.controllers;

import com.google.android.gms.maps.model.Marker;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;

public class MarkerClickedAirportSelector implements MapActionsController.MarkerClickListener {
    private IconClusterRenderer airportsClusterRenderer;
    private MapActionsController mapActionsController;

    public MarkerClickedAirportSelector(IconClusterRenderer airportsClusterRenderer, MapActionsController mapActionsController) {
        this.airportsClusterRenderer = airportsClusterRenderer;
        this.mapActionsController = mapActionsController;
    }

    @Override
    public void markerClicked(Marker marker) {
        // The renderer returns an item only for individual airport markers it drew, so cluster
        // markers and markers from other layers give null and are ignored.
        ClusterItemWithIcon clusterItem = airportsClusterRenderer.getClusterItem(marker);
        if (clusterItem != null) {
            // The cast requires the airport cluster manager to hold SearchAirportResponse items,
            // which is the only type AirportsRequester adds.
            mapActionsController.setSelectedAirport((SearchAirportResponse) clusterItem, false);
        }
    }
}
