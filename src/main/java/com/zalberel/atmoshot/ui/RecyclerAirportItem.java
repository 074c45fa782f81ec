/*
 * Row holder for one airport in a list. It sets itself as its view's click handler and passes each
 * click to the listener given at construction, along with the bound airport and the row's current
 * adapter position.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;

import com.zalberel.spotassist.library.json.IAirport;

public class RecyclerAirportItem extends RecyclerAbstractItem implements View.OnClickListener {

    private RecyclerAirportViewClickListener mListener;
    IAirport airport;

    public RecyclerAirportItem(View itemView, RecyclerAirportViewClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mListener.onRecycleAirportItemClick(v, airport, getAdapterPosition());
    }
}
