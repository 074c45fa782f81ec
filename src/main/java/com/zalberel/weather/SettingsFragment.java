/*
 * Shows the unit preference screen loaded from units_preferences and keeps each unit picker's
 * summary in line with the unit systems the subclass reports. onCreate looks up five picker
 * preferences by key. onResume fills every summary and starts listening to the shared preferences,
 * and onPause stops listening, so summaries update live only while the screen is in the
 * foreground. A change to one of the five keys refreshes only that picker's summary.
 */
package com.zalberel.weather;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zalberel.weather.android.AltitudeUnitSystemPickerDialogPreference;
import com.zalberel.weather.android.DistanceUnitSystemPickerDialogPreference;
import com.zalberel.weather.android.SpeedUnitSystemPickerDialogPreference;
import com.zalberel.weather.android.TemperatureUnitSystemPickerDialogPreference;
import com.zalberel.weather.android.TimeUnitSystemPickerDialogPreference;

import zalberel.com.weather_android.R;

public abstract class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SpeedUnitSystemPickerDialogPreference mSpeedUnitSystemPreference;
    private AltitudeUnitSystemPickerDialogPreference mAltitudeUnitSystemPreference;
    private DistanceUnitSystemPickerDialogPreference mDistanceUnitSystemPreference;
    private TemperatureUnitSystemPickerDialogPreference mTemperatureUnitSystemPreference;
    private TimeUnitSystemPickerDialogPreference mTimeUnitSystemPreference;

    /**
     * Summaries read their labels from this, not from the stored preference values, so it has to
     * reflect a change by the time the change callback runs.
     */
    protected abstract UnitSystems getAppUnitSystems();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.units_preferences);

        PreferenceScreen appPreferences = (PreferenceScreen) findPreference("app_preferences");

        // Lookups go by key, and each cast expects the matching picker class to be declared in the
        // preference XML.
        mSpeedUnitSystemPreference = (SpeedUnitSystemPickerDialogPreference) getPreferenceScreen().findPreference("pref_key_speed_units");
        mAltitudeUnitSystemPreference = (AltitudeUnitSystemPickerDialogPreference) getPreferenceScreen().findPreference("pref_key_altitude_units");
        mDistanceUnitSystemPreference = (DistanceUnitSystemPickerDialogPreference) getPreferenceScreen().findPreference("pref_key_distance_units");
        mTemperatureUnitSystemPreference = (TemperatureUnitSystemPickerDialogPreference) getPreferenceScreen().findPreference("pref_key_temperature_units");
        mTimeUnitSystemPreference = (TimeUnitSystemPickerDialogPreference) getPreferenceScreen().findPreference("pref_key_time_units");
    }

    @Override
    public void onResume() {
        super.onResume();

        // All summaries are refreshed on each resume, because changes made while paused trigger no
        // callback here.
        setupSpeedUnitSystemSummary();
        setupAltitudeUnitSystemSummary();
        setupDistanceUnitSystemSummary();
        setupTemperatureUnitSystemSummary();
        setupTimeUnitSystemSummary();

        // Register for preference changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Listening stops here, matching the registration in onResume.
        super.onPause();

        // Unregister from preference changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key refreshes exactly one summary; any other key is ignored.
        if(key.equals("pref_key_speed_units")) {
            setupSpeedUnitSystemSummary();
        }
        if(key.equals("pref_key_altitude_units")) {
            setupAltitudeUnitSystemSummary();
        }
        if(key.equals("pref_key_distance_units")) {
            setupDistanceUnitSystemSummary();
        }
        if(key.equals("pref_key_temperature_units")) {
            setupTemperatureUnitSystemSummary();
        }
        if(key.equals("pref_key_time_units")) {
            setupTimeUnitSystemSummary();
        }
    }

    private void setupSpeedUnitSystemSummary() {
        // Shows the full label from getLabel, not the short label that the forecast headers use.
        mSpeedUnitSystemPreference.setSummary(getAppUnitSystems().getSpeedUnitSystem().getLabel());
    }

    private void setupAltitudeUnitSystemSummary() {
        mAltitudeUnitSystemPreference.setSummary(getAppUnitSystems().getAltitudeUnitSystem().getLabel());
    }

    private void setupDistanceUnitSystemSummary() {
        mDistanceUnitSystemPreference.setSummary(getAppUnitSystems().getDistanceUnitSystem().getLabel());
    }

    private void setupTemperatureUnitSystemSummary() {
        mTemperatureUnitSystemPreference.setSummary(getAppUnitSystems().getTemperatureUnitSystem().getLabel());
    }

    private void setupTimeUnitSystemSummary() {
        mTimeUnitSystemPreference.setSummary(getAppUnitSystems().getTimeUnitSystem().getLabel());
    }
}
