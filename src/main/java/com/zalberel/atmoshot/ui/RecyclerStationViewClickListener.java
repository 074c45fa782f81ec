/*
 * Callback a list row uses to report a tapped station and its position.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;

import com.zalberel.atmoshot.controllers.Station;

public interface RecyclerStationViewClickListener {
    public void onRecycleStationItemClick(View v, Station station, int position);
}
