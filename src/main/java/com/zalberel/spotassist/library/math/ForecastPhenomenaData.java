package com.zalberel.spotassist.library.math;

/**
 * One weather phenomenon of a forecast cell: an OpenWeather weather code (as text) with its
 * description, or a TAF wx_string group such as -SHRA with no description.
 */
public class ForecastPhenomenaData {
	private String code;
	private String description;

	public ForecastPhenomenaData(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
