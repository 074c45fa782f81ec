package com.zalberel.spotassist.library.math;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One cell of the forecast table: the weather at one altitude at one time. Values that the
 * sources do not give stay null.
 */
public class AltitudeDataItem {
	Date date;
	Double wind_speedKt;
	Double wind_gustKt;
	Double temperature;
	String sky_cover;
	List<ForecastPhenomenaData> forecastPhenomenas = new ArrayList<ForecastPhenomenaData>();

	public AltitudeDataItem(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public Double getWind_speedKt() {
		return wind_speedKt;
	}

	public Double getWind_gustKt() {
		return wind_gustKt;
	}

	/**
	 * Degrees Celsius.
	 */
	public Double getTemperature() {
		return temperature;
	}

	public String getSky_cover() {
		return sky_cover;
	}

	public List<ForecastPhenomenaData> getForecastPhenomenas() {
		return forecastPhenomenas;
	}
}
