package com.zalberel.spotassist.library;

/**
 * Told by a weather data provider when its stations, chosen stations or warnings change.
 */
public interface WeatherDataAware {
	void weatherStationReceived(WeatherDataProvider provider);

	void weatherDisplayWarningReceived(WeatherDataProvider provider);

	void stationsReceived(WeatherDataProvider provider);
}
