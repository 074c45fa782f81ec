package com.zalberel.weather.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one unit by its label; the picked unit's index is stored under the key as a
 * string, which UnitSystems reads back.
 */
public abstract class UnitSystemPickerDialogPreference extends DialogPreference {
    private final List<String> labels = new ArrayList<String>();
    private final List<Integer> indexes = new ArrayList<Integer>();

    public UnitSystemPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void addUnit(String label, int index) {
        labels.add(label);
        indexes.add(index);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        int checked = indexes.indexOf(Integer.parseInt(getPersistedString("0")));
        builder.setSingleChoiceItems(labels.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a unit stores it and closes the dialog, so it needs no OK button.
                persistString(String.valueOf(indexes.get(which)));
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(null, null);
    }
}
