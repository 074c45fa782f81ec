/*
 * Holds the three text views of a station list row, looked up once when the holder is created, so
 * subclasses can fill them on each bind without searching the view again.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberel.atmoshot.R;

/**
 * Row of R.layout.station_list_item: title, snippet and distance.
 */
public abstract class RecyclerAbstractItem extends RecyclerView.ViewHolder {

    TextView title;
    TextView snippet;
    TextView away;

    public RecyclerAbstractItem(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        snippet = itemView.findViewById(R.id.snippet);
        away = itemView.findViewById(R.id.away);
    }
}
