/*
 * A Robolectric test that goes through the settings screen's five unit preferences, picks a unit
 * in each, and checks that the picker closes, that the row's summary shows the new unit, and that
 * UnitSystems reads all five units back from preferences.
 */
package com.zalberel.atmoshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.SpeedUnitSystem;
import com.zalberel.spotassist.library.json.TemperatureUnitSystem;
import com.zalberel.spotassist.library.json.TimeUnitSystem;
import com.zalberel.weather.UnitSystems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AtmoshotSettingsActivityTest {

    @Test
    public void pickingEachUnitStoresItAndShowsItAsTheSummary() {
        AtmoshotSettingsActivity activity = Robolectric.setupActivity(AtmoshotSettingsActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        // One row for each unit preference: speed, altitude, distance, temperature and time.
        assertEquals(5, list.getAdapter().getCount());

        // rows: speed, altitude, distance, temperature, time; each starts at the unit of index 0
        String[] before = {"Knots", "Feet", "Miles", "Fahrenheit", "12 Hours"};
        // These are list positions in each picker, not stored unit indexes; speed's choice is the
        // fourth item, and each of the others is the second.
        int[] picked = {3, 1, 1, 1, 1};
        String[] after = {"Meters Per Second", "Meters", "Kilometers", "Celsius", "24 Hours"};
        for (int row = 0; row < 5; row++) {
            assertEquals(before[row], summary(list, row));
            list.performItemClick(null, row, row);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // Checks that the label at the chosen position is the expected one before clicking it.
            assertEquals(after[row], picker.getListView().getAdapter().getItem(picked[row]));
            // The item click runs the picker's single-choice listener, which stores the unit's
            // index and dismisses the dialog.
            shadowOf(picker).clickOnItem(picked[row]);
            // Idling lets the dismissal and the summary refresh run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(picker.isShowing());
            assertEquals(after[row], summary(list, row));
        }

        // UnitSystems reads the preferences on every call, so it sees the values the pickers have
        // just stored.
        UnitSystems units = AtmoshotApp.getInstance().getUnitSystems();
        assertEquals(SpeedUnitSystem.WIND_MS, units.getSpeedUnitSystem());
        assertEquals(AltitudeUnitSystem.ALTITUDE_M, units.getAltitudeUnitSystem());
        assertEquals(DistanceUnitSystem.DISTANCE_KM, units.getDistanceUnitSystem());
        assertEquals(TemperatureUnitSystem.TEMP_C, units.getTemperatureUnitSystem());
        assertEquals(TimeUnitSystem.TIME_24, units.getTimeUnitSystem());
    }

    private static String summary(ListView list, int row) {
        // getView with no view to reuse builds a fresh row, so the summary it shows reflects the
        // current stored value.
        TextView summary = list.getAdapter().getView(row, null, list).findViewById(android.R.id.summary);
        return summary.getText().toString();
    }
}
