package com.zalberel.atmoshot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalberel.weather.SettingsFragment;
import com.zalberel.weather.UnitSystems;

/**
 * The unit settings screen: the five unit pickers, with the app's unit systems as their summaries.
 */
public class AtmoshotSettingsActivity extends AppCompatActivity {

    public static class AtmoshotSettingsFragment extends SettingsFragment {
        @Override
        protected UnitSystems getAppUnitSystems() {
            return AtmoshotApp.getInstance().getUnitSystems();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SettingsFragment is a framework fragment, so the framework fragment manager shows it.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AtmoshotSettingsFragment())
                .commit();
    }
}
