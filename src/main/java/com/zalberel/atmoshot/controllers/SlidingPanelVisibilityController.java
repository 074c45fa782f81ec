/*
 * Opens the sliding panel to its anchored position when an airport is selected and hides it when
 * the selection is cleared. The my-location button is shown only while the panel is hidden. The
 * constructor registers this object as the panel's slide listener, so every state change, whether
 * from a selection or from the user dragging, updates the button.
 */
package com.zalberel.atmoshot.controllers;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalberel.spotassist.library.json.IAirport;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingPanelVisibilityController implements MapActionsController.AirportSelectionListener, SlidingUpPanelLayout.PanelSlideListener {

    private SlidingUpPanelLayout mSlidingPanel;
    private FloatingActionButton myLocationButton;

    public SlidingPanelVisibilityController(SlidingUpPanelLayout slidingPanel, FloatingActionButton myLocationButton) {
        this.mSlidingPanel = slidingPanel;
        this.myLocationButton = myLocationButton;
        slidingPanel.addPanelSlideListener(this);
    }

    @Override
    public void airportSelected(IAirport airport, boolean zoom) {
        // The zoom flag does not affect the panel.
        if(airport != null){
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        /* Intentionally Empty */
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Every state other than HIDDEN, including anchored, collapsed and expanded, hides the
        // button.
        if(newState == SlidingUpPanelLayout.PanelState.HIDDEN){
            myLocationButton.setVisibility(View.VISIBLE);
        } else {
            myLocationButton.setVisibility(View.GONE);
        }
    }
}
