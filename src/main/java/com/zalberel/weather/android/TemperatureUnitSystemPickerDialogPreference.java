/*
 * Lists every temperature unit in the picker, in the order values() gives, pairing each unit's
 * label with the index that is stored when it is picked.
 */
package com.zalberel.weather.android;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberel.spotassist.library.json.TemperatureUnitSystem;

public class TemperatureUnitSystemPickerDialogPreference extends UnitSystemPickerDialogPreference {
    public TemperatureUnitSystemPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (TemperatureUnitSystem unit : TemperatureUnitSystem.values()) {
            // The picker's list position follows this loop's order, while the stored value is the
            // unit's own index, so these two can differ.
            addUnit(unit.getLabel(), unit.getIndex());
        }
    }
}
