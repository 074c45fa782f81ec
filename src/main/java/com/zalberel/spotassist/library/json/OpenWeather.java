/*
 * Bundles a download timestamp with its list of OpenWeatherForecast entries. Equality depends only
 * on the timestamp, and toString reports the timestamp plus the list size.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public class OpenWeather implements IOpenWeather {
	private String download_time;
	private List<OpenWeatherForecast> openWeatherForecasts;

	/**
	 * Standard Constructor 
	 * 
	 * @param download_time
	 * @param openWeatherForecasts
	 */
	public OpenWeather(String download_time,
			List<OpenWeatherForecast> openWeatherForecasts) {
		this.download_time = download_time;
		this.openWeatherForecasts = openWeatherForecasts;
	}

	public OpenWeather() {
	}

	public String getDownload_time() {
		return download_time;
	}

	public List<OpenWeatherForecast> getOpenWeatherForecasts() {
		return openWeatherForecasts;
	}

	@Override
	public boolean equals(Object o) {
		// Only download_time is compared; a null download_time on this object makes it equal to
		// every OpenWeather.
		if (o == null || !(o instanceof OpenWeather))
			return false;
		OpenWeather newOpenWeather = o == null ? null : ((OpenWeather) o);
		String other = newOpenWeather == null ? null : newOpenWeather
				.getDownload_time();
		return getDownload_time() == null ? true
				: getDownload_time().equals(other);
	}

	@Override
	public String toString() {
		// Prints the count as null when the list is absent, instead of calling size on null.
		return ("download_time=" + getDownload_time()
				+ " forecasts number=" + (getOpenWeatherForecasts() == null ? null : getOpenWeatherForecasts().size()));
	}

}
