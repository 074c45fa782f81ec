/*
 * Lists every altitude unit in the picker, in the order values() gives, pairing each unit's label
 * with the index that is stored when it is picked.
 */
package com.zalberel.weather.android;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberel.spotassist.library.json.AltitudeUnitSystem;

public class AltitudeUnitSystemPickerDialogPreference extends UnitSystemPickerDialogPreference {
    public AltitudeUnitSystemPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (AltitudeUnitSystem unit : AltitudeUnitSystem.values()) {
            // The picker's list position follows this loop's order, while the stored value is the
            // unit's own index.
            addUnit(unit.getLabel(), unit.getIndex());
        }
    }
}
