/*
 * Read-only METAR observation: temperature and dew point, altimeter, wind direction, speed and
 * gust, visibility, weather string, flight category, sky layers and raw text.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public interface IMetar {

	public double getTemp_c();

	public double getDewpoint_c();

	public double getAltim_in_hg();

	public int getWind_dir_degrees();

	public double getWind_speed_kt();

	public double getWind_gust_kt();

	public String getWx_string();

	public double getVisibility_statute_mi();

	public String getObservation_time();

	public String getRaw_text();

	public String getFlight_category();

	public List<SkyCondition> getSky_conditions();
}
