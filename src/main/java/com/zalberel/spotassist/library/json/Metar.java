/*
 * Holds one surface weather observation and serves it through both IMetar and DisplayableWeather.
 * Wind, gust, direction and visibility default to -1, and temperature, dewpoint and altimeter
 * default to Double.MIN_VALUE; the no-arg constructor leaves these defaults in place. Equality
 * depends on observation_time alone.
 */
package com.zalberel.spotassist.library.json;

import com.zalberel.spotassist.library.math.DisplayableWeather;

import java.util.ArrayList;
import java.util.List;

public class Metar implements IMetar, DisplayableWeather {
	private double temp_c = Double.MIN_VALUE;
	private double dewpoint_c = Double.MIN_VALUE;
	private double altim_in_hg = Double.MIN_VALUE;
	/**
	 * Neither constructor nor any setter assigns this field, so getFlight_category returns null
	 * for objects built through them.
	 */
	private String flight_category;
	private int wind_dir_degrees = -1;
	private double wind_speed_kt = -1;
	private double wind_gust_kt = -1;
	private String wx_string;
	private double visibility_statute_mi = -1;
	private String observation_time;
	private List<SkyCondition> sky_conditions;
	/**
	 * Neither constructor sets this, so it stays false until setHistorical is called.
	 */
	private boolean historical;
	/**
	 * One empty list shared by all Metar instances and returned as-is by getPhenomenas, so a
	 * change to it shows for every observation.
	 */
	private static final List<ForecastPhenomena> dummyPhenomenas = new ArrayList<ForecastPhenomena>();  

	/**
	 * Standard Constructor 
	 * 
	 * @param temp_c
	 * @param dewpoint_c
	 * @param altim_in_hg
	 * @param wind_dir_degrees
	 * @param wind_speed_kt
	 * @param wind_gust_kt
	 * @param wx_string
	 * @param visibility_statute_mi
	 * @param observation_time
	 * @param sky_conditions
	 */
	public Metar(double temp_c, double dewpoint_c, double altim_in_hg,
			int wind_dir_degrees, double wind_speed_kt, double wind_gust_kt,
			String wx_string, double visibility_statute_mi,
			String observation_time, List<SkyCondition> sky_conditions) {
		this.temp_c = temp_c;
		this.dewpoint_c = dewpoint_c;
		this.altim_in_hg = altim_in_hg;
		this.wind_dir_degrees = wind_dir_degrees;
		this.wind_speed_kt = wind_speed_kt;
		this.wind_gust_kt = wind_gust_kt;
		this.wx_string = wx_string;
		this.visibility_statute_mi = visibility_statute_mi;
		this.observation_time = observation_time;
		this.sky_conditions = sky_conditions;
	}

	public Metar() {
	}

	public List<ForecastPhenomena> getPhenomenas() {
		return dummyPhenomenas;
	}

	public double getTemp_c() {
		return temp_c;
	}

	public double getDewpoint_c() {
		return dewpoint_c;
	}

	public double getAltim_in_hg() {
		return altim_in_hg;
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

	public String getWx_string() {
		return wx_string;
	}

	public double getVisibility_statute_mi() {
		return visibility_statute_mi;
	}

	public String getObservation_time() {
		return observation_time;
	}

	public String getFlight_category() {
		return flight_category;
	}

	public List<SkyCondition> getSky_conditions() {
		return sky_conditions;
	}

	/**
	 * Always null; the raw report text is not kept in this object.
	 */
	public String getRaw_text() {
		return null;
	}

	public boolean isHistorical() {
		return historical;
	}

	public void setHistorical(boolean historical) {
		this.historical = historical;
	}

	/**
	 * Return wind speed in meters per second
	 */
	public double getWindSpeedMs() {
		// Converts knots to m/s, since one knot is 1852 m per 3600 s, about 0.514444; for example
		// 10 kt gives 5.144 m/s, while the -1 default gives about -0.514.
		return getWind_speed_kt() * 0.51444444444;
	}

	@Override
	public boolean equals(Object o) {
		// Compares observation_time only. When this Metar's time is null, the result is true for
		// any other Metar; otherwise the two time strings must be equal.
		if (o == null || !(o instanceof Metar))
			return false;
		Metar newMetar = o == null ? null : ((Metar) o);
		String other = newMetar == null ? null : newMetar
				.getObservation_time();
		return getObservation_time() == null ? true
				: getObservation_time().equals(other);
	}

	@Override
	public String toString() {
		// Shows only the time and the wind direction and speed.
		return (" observation_time=" + getObservation_time() + " wind_dir_degrees="
				+ getWind_dir_degrees() + " wind_speed_kt=" + getWind_speed_kt());
	}
}
