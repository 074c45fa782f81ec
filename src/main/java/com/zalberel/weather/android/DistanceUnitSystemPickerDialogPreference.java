/*
 * Lists every distance unit in the picker, in the order values() gives, pairing each unit's label
 * with the index that is stored when it is picked.
 */
package com.zalberel.weather.android;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberel.spotassist.library.json.DistanceUnitSystem;

public class DistanceUnitSystemPickerDialogPreference extends UnitSystemPickerDialogPreference {
    public DistanceUnitSystemPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (DistanceUnitSystem unit : DistanceUnitSystem.values()) {
            // The picker's list position follows this loop's order, while the stored value is the
            // unit's own index.
            addUnit(unit.getLabel(), unit.getIndex());
        }
    }
}
