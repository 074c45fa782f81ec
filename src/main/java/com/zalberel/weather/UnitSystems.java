package com.zalberel.weather;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.SpeedUnitSystem;
import com.zalberel.spotassist.library.json.TemperatureUnitSystem;
import com.zalberel.spotassist.library.json.TimeUnitSystem;

/**
 * The user's unit systems, read on each call from the default preferences, where the unit
 * pickers store the chosen unit's index as a string. An unset key gives index 0.
 */
public class UnitSystems {
    private final Context context;

    public UnitSystems(Context context) {
        this.context = context;
    }

    public SpeedUnitSystem getSpeedUnitSystem() {
        return SpeedUnitSystem.find(readIndex("pref_key_speed_units"));
    }

    public AltitudeUnitSystem getAltitudeUnitSystem() {
        return AltitudeUnitSystem.find(readIndex("pref_key_altitude_units"));
    }

    public DistanceUnitSystem getDistanceUnitSystem() {
        return DistanceUnitSystem.find(readIndex("pref_key_distance_units"));
    }

    public TemperatureUnitSystem getTemperatureUnitSystem() {
        return TemperatureUnitSystem.find(readIndex("pref_key_temperature_units"));
    }

    public TimeUnitSystem getTimeUnitSystem() {
        return TimeUnitSystem.find(readIndex("pref_key_time_units"));
    }

    private int readIndex(String key) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(key, "0"));
    }
}
