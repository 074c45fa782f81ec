/*
 * Swaps map marker icons so that the selected airport's marker shows its selected icon and the
 * previously selected marker goes back to its default icon. The last marker and the last airport
 * are remembered between calls. When the renderer reports that a cluster item was drawn and its
 * airport id matches the remembered airport, the selection is applied again so the new marker is
 * highlighted. Every airport passed in must also be a ClusterItemWithIcon.
 */
package com.zalberel.atmoshot.controllers;

import com.google.android.gms.maps.model.Marker;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;
import com.zalberel.spotassist.library.json.IAirport;

public  class MarkerIconController implements MapActionsController.AirportSelectionListener , IconClusterRenderer.ClusterItemRenderListener {

    private IconClusterRenderer airportsClusterRenderer;
    private Marker lastMarker;
    private IAirport lastAirport;

    public MarkerIconController(IconClusterRenderer airportsClusterRenderer) {
        this.airportsClusterRenderer = airportsClusterRenderer;
    }

    @Override
    public void airportSelected(IAirport selectedItem, boolean zoom) {
        // Stored even when null, so that after a selection is cleared clusterItemRendered no
        // longer re-highlights anything.
        lastAirport = selectedItem;

        if(lastMarker != null) {
            //Return previously selected marker to default icon
            ClusterItemWithIcon lastMarkerClusterItem = airportsClusterRenderer.getClusterItem(lastMarker);
            // The renderer may have no item for the old marker, and then the reset is skipped.
            if(lastMarkerClusterItem != null) {
                lastMarker.setIcon(lastMarkerClusterItem.getIcon());
            }
        }
        if(selectedItem != null) {
            //Set current item Selected Icon
            ClusterItemWithIcon clusterItemWithIcon = (ClusterItemWithIcon) selectedItem;
            Marker selectedMarker = airportsClusterRenderer.getMarker(clusterItemWithIcon);
            if(selectedMarker != null) {
                selectedMarker.setIcon(clusterItemWithIcon.getSelectedIcon());
            }
            // May become null when the item has no marker drawn right now; clusterItemRendered
            // supplies the marker once it is drawn.
            lastMarker = selectedMarker;
        }
    }

    @Override
    public void clusterItemRendered(ClusterItemWithIcon clusterItem, Marker marker) {
        IAirport airport = (IAirport) clusterItem;
        // Airports are matched by id rather than by object identity, so an equal id re-selects
        // even when the rendered object is a different instance.
        if(lastAirport != null && lastAirport.getAirportId().equals(airport.getAirportId())) {
            // Passing false means redrawing a marker never zooms the map.
            airportSelected(airport, false);
        }
    }
}
