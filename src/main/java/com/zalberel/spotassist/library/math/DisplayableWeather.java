package com.zalberel.spotassist.library.math;

/**
 * Marks weather data (observation or forecast period) that can be shown.
 */
public interface DisplayableWeather {
}
