// Stand-in for the Amplitude analytics SDK (com.amplitude.api), which can't be reached here: it only logs
// what it is given. One class serves as both Amplitude and its client, since callers only chain on getInstance().
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Amplitude {
    private static final String TAG = "Amplitude";
    private static Amplitude instance;

    public static Amplitude getInstance() {
        if (instance == null)
            instance = new Amplitude();
        return instance;
    }

    public Amplitude initialize(Context context, String apiKey, String userId) {
        Log.i(TAG, "initialize " + apiKey + " " + userId);
        return this;
    }

    public Amplitude enableForegroundTracking(Application application) {
        Log.i(TAG, "enableForegroundTracking");
        return this;
    }

    public void trackSessionEvents(boolean trackSessionEvents) {
        Log.i(TAG, "trackSessionEvents " + trackSessionEvents);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public void setUserProperties(JSONObject userProperties) {
        Log.i(TAG, "setUserProperties " + userProperties);
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        Log.i(TAG, "logEvent " + eventType + " " + eventProperties);
    }

    public void logRevenue(String productId, int quantity, double price) {
        Log.i(TAG, "logRevenue " + productId + " " + quantity + " " + price);
    }
}
