/*
 * Row holder for one station in a list. It sets itself as its view's click handler and passes each
 * click to the given listener, along with the bound station and the row's current adapter
 * position.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;

import com.zalberel.atmoshot.controllers.Station;

public class RecyclerStationItem extends RecyclerAbstractItem implements View.OnClickListener {

    private RecyclerStationViewClickListener mListener;
    Station station;

    public RecyclerStationItem(View itemView, RecyclerStationViewClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mListener.onRecycleStationItemClick(v, station, getAdapterPosition());
    }
}
