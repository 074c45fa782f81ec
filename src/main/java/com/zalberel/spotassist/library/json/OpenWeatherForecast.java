/*
 * Public fields with matching getters for one OpenWeather slot.
 */
package com.zalberel.spotassist.library.json;

/**
 * One OpenWeather forecast slot: its time, surface temperature, wind and weather condition.
 */
public class OpenWeatherForecast {
	/**
	 * AltitudeDataBuilder parses this and lets the slot cover the three hours from it.
	 */
	public String forecast_time;
	public double temp_c;
	public int wind_dir_degrees;
	public double wind_speed_kt;
	/**
	 * AltitudeDataBuilder takes 0 or less as no gust and leaves the cell's gust null.
	 */
	public double wind_gust_kt;
	/**
	 * Turned into text for the table; ImageResources groups it by hundreds, so 800 is clear and
	 * 801 is clouds.
	 */
	public int weather_code;
	public String weather_description;

	public String getForecast_time() {
		return forecast_time;
	}

	public double getTemp_c() {
		return temp_c;
	}

	public int getWind_dir_degrees() {
		return wind_dir_degrees;
	}

	public double getWind_speed_kt() {
		return wind_speed_kt;
	}

	public double getWind_gust_kt() {
		return wind_gust_kt;
	}

	public int getWeather_code() {
		return weather_code;
	}

	public String getWeather_description() {
		return weather_description;
	}
}
