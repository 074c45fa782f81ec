/*
 * Holds one forecast period in public fields with matching getters and exposes it through
 * DisplayableWeather. The full constructor fills every field. The no-arg constructor leaves the
 * numeric fields at sentinels (Integer.MIN_VALUE or Double.MIN_VALUE) and the references at null.
 */
package com.zalberel.spotassist.library.json;

import com.zalberel.spotassist.library.math.DisplayableWeather;

import java.util.ArrayList;
import java.util.List;

public class Forecast implements DisplayableWeather {
	public String fcst_time_from;
	public String fcst_time_to;
	public String time_becoming;
	public String change_indicator;
	public int wind_dir_degrees = Integer.MIN_VALUE;
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number, so an unset value
	 * must be detected by equality with it rather than by sign.
	 */
	public double wind_speed_kt = Double.MIN_VALUE;
	public double visibility_statute_mi = Double.MIN_VALUE;
	public String wx_string;
	public double wind_gust_kt = Double.MIN_VALUE;
	public int probability = Integer.MIN_VALUE;
	public List<SkyCondition> sky_conditions;

	public Forecast(String fcst_time_from, String fcst_time_to,
			String time_becoming, String change_indicator,
			int wind_dir_degrees, double wind_speed_kt,
			double visibility_statute_mi, double wind_gust_kt,
			String wx_string,
			int probability, List<SkyCondition> sky_conditions) {
		this.fcst_time_from = fcst_time_from;
		this.fcst_time_to = fcst_time_to;
		this.time_becoming = time_becoming;
		this.change_indicator = change_indicator;
		this.wind_dir_degrees = wind_dir_degrees;
		this.wind_speed_kt = wind_speed_kt;
		this.visibility_statute_mi = visibility_statute_mi;
		this.wind_gust_kt = wind_gust_kt;
		this.wx_string = wx_string;
		this.probability = probability;
		this.sky_conditions = sky_conditions;
	}

	/**
	 * One empty list shared by every Forecast; getPhenomenas returns this same instance, so
	 * anything added to it would appear for all forecasts.
	 */
	private static final List<ForecastPhenomena> dummyPhenomenas = new ArrayList<ForecastPhenomena>();  

	public Forecast() {
	}

	public List<ForecastPhenomena> getPhenomenas() {
		return dummyPhenomenas;
	}

	public String getFcst_time_from() {
		return fcst_time_from;
	}

	public String getFcst_time_to() {
		return fcst_time_to;
	}

	public String getTime_becoming() {
		return time_becoming;
	}

	public String getChange_indicator() {
		return change_indicator;
	}

	public int getWind_dir_degrees() {
		return wind_dir_degrees;
	}

	public double getWind_speed_kt() {
		return wind_speed_kt;
	}

	public double getVisibility_statute_mi() {
		return visibility_statute_mi;
	}

	public double getWind_gust_kt() {
		return wind_gust_kt;
	}

	public String getWx_string() {
		return wx_string;
	}

	public int getProbability() {
		return probability;
	}

	public List<SkyCondition> getSky_conditions() {
		return sky_conditions;
	}

	/**
	 * A forecast carries no temperature, so this always returns the Double.MIN_VALUE sentinel.
	 */
	public double getTemp_c() {
		return Double.MIN_VALUE;
	}

}
