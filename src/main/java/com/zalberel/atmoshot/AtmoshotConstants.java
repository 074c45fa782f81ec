package com.zalberel.atmoshot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

public class AtmoshotConstants {

    /**
     * Shows a one-time hint for target (which may be null); each key is shown once, remembered in
     * the default preferences.
     */
    public static void showcase(Activity activity, View target, String text, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean(key, false)) return;
        preferences.edit().putBoolean(key, true).apply();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
