/*
 * Supplies an ArrayAdapter for dialog lists that draws each string with an icon on its left. Icons
 * are looked up by the row's position, so the images list must have an entry for every item.
 */
package com.zalberel.mobile;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

    private List<Integer> images;

    public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
        // select_dialog_item supplies a row whose text view has id text1, which getView looks up.
        super(context, android.R.layout.select_dialog_item, items);
        this.images = images;

    }
    public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
        super(context, android.R.layout.select_dialog_item, items);
        // Arrays.asList wraps the array as a fixed-size list view.
        this.images = Arrays.asList(images);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets its text before the icon is added.
        final View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // setTextSize with one argument uses scaled pixels, so this is 14 sp.
        textView.setTextSize(14);

        //Put the image on the TextView
        textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);

        //Add margin between image and text (support various screen densities)
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        // 12 dp is converted to pixels; for example, at density 2.0 the gap is 24 px.
        textView.setCompoundDrawablePadding(paddingPx);

        return view;
    }

}
