/*
 * Extends IStation with the kinds of data a station serves and the data itself: METARs with a
 * current one, winds aloft, TAF and OpenWeather. The add and copy methods merge data into this
 * station from lists or from another station object.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

/**
 * A weather station with the data it serves.
 */
public interface IWeatherStation extends IStation {
	List<StationType> getStationTypes();

	boolean isStationType(StationType stationType);

	void addStationTypes(List<StationType> stationTypes);

	Metar getCurrentMetar();

	List<Metar> getMetars();

	void addMetars(List<Metar> metars);

	Windaloft getWindaloft();

	Taf getTaf();

	OpenWeather getOpenWeather();

	void copyWindaloftFrom(IWeatherStation station);

	void copyTafFrom(IWeatherStation station);

	void copyOpenWeatherFrom(IWeatherStation station);
}
