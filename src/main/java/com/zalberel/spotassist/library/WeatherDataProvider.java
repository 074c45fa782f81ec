/*
 * Supplies weather data to display: warnings, the list of stations, a station for each of the
 * METAR, TAF, winds-aloft and open-weather sources, a rawinsonde sounding and a historical METAR.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Rawinsonde;
import com.zalberel.spotassist.library.math.WeatherDisplayWarning;

import java.util.List;

public interface WeatherDataProvider {
	public List<WeatherDisplayWarning> getWeatherDisplayWarnings();
	public List<IWeatherStation> getStations();
	public IWeatherStation getMetarStation();
	public IWeatherStation getTafStation();
	public IWeatherStation getWindsaloftStation();
	public IWeatherStation getOpenWeatherStation();
	public Rawinsonde getRawinsonde();
	public Metar getHistoricalMetar();
}
