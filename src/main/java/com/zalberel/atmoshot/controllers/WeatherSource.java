/*
 * A source of stations grouped by type that reports the outcome of each refresh to its registered
 * listeners.
 */
package com.zalberel.atmoshot.controllers;

import java.util.List;
import java.util.Map;

public interface WeatherSource {
    void addWeatherStatusListener(WeatherStatusListener statusListener);

    interface WeatherStatusListener {
        void weatherUpdated();

        void weatherUpdateFailed();
    }

    Map<String, List<Station>> getStationsTypeMap();
}
