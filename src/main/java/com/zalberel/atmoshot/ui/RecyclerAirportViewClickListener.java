/*
 * Callback a list row uses to report a tapped airport and its position.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;

import com.zalberel.spotassist.library.json.IAirport;

public interface RecyclerAirportViewClickListener {
    public void onRecycleAirportItemClick(View v, IAirport airport, int position);
}
