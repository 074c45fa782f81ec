package com.zalberel.spotassist.library.json;

/**
 * Kinds of weather data a station can serve; the names are the ones the station data uses.
 */
public enum StationType {
	METAR,
	TAF,
	windsaloft,
	openweather
}
