package com.zalberel.spotassist.library.crossdata;

/**
 * Asks the weather server for the stations around a position.
 */
public interface IWeatherRequester {
	/**
	 * @param stationTypes comma separated, e.g. "metar,taf,windaloft,openweather"
	 * @param datetimeLocal the local time asked for, or null for now
	 */
	void requestWeather(MapPoint position, String stationTypes, boolean isCutaway, String datetimeLocal);
}
