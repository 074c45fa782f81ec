/*
 * Download time and slots; AltitudeDataBuilder treats a null slot list as empty.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public interface IOpenWeather {

	public String getDownload_time();

	public List<OpenWeatherForecast> getOpenWeatherForecasts();
}
