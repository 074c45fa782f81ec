/*
 * Holder for a group header row; it only looks up the title view that the adapters fill in while
 * binding.
 */
package com.zalberel.atmoshot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberel.atmoshot.R;

public class RecyclerHeaderItem extends RecyclerView.ViewHolder {

    TextView headerTitle;

    public RecyclerHeaderItem(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.headerTitle);
    }
}
