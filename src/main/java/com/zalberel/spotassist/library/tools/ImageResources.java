package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.math.ForecastPhenomenaData;

/**
 * Names of the drawables that show clouds and weather in the forecast table, or the literal
 * "empty" where nothing is drawn. Weather is shown only while the forecast is available.
 */
public class ImageResources {

	/**
	 * A cloud cell is joined to a cloudy neighbour: "cloud_bkn" stands alone, "cloud_bkn_start"
	 * goes on to the right, "cloud_bkn_middle" both ways and "cloud_bkn_end" ends a run.
	 */
	public static String getCloudBitmapName(SkyConditionType current, SkyConditionType previous, SkyConditionType next) {
		if (current == null || !current.isCloud()) {
			return "empty";
		}
		boolean joinsPrevious = previous != null && previous.isCloud();
		boolean joinsNext = next != null && next.isCloud();
		String name = "cloud_" + current.name().toLowerCase();
		if (joinsPrevious && joinsNext) {
			return name + "_middle";
		}
		if (joinsNext) {
			return name + "_start";
		}
		if (joinsPrevious) {
			return name + "_end";
		}
		return name;
	}

	/**
	 * OpenWeather codes go by their group (2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow, 7xx
	 * mist and fog, 800 clear, 80x clouds); TAF wx groups by their phenomenon letters.
	 */
	public static String getWeatherBitmapName(ForecastPhenomenaData data, IProductsProvider productsProvider) {
		if (productsProvider != null && !productsProvider.isForecastAvailable()) {
			return "empty";
		}
		String code = data.getCode();
		if (code.matches("\\d+")) {
			int value = Integer.parseInt(code);
			switch (value / 100) {
				case 2: return "weather_thunderstorm";
				case 3: return "weather_drizzle";
				case 5: return "weather_rain";
				case 6: return "weather_snow";
				case 7: return "weather_fog";
				case 8: return value == 800 ? "weather_clear" : "weather_clouds";
			}
			return "empty";
		}
		if (code.contains("TS")) {
			return "weather_thunderstorm";
		}
		if (code.matches(".*(SN|SG|PL|GR|GS).*")) {
			return "weather_snow";
		}
		if (code.contains("RA") || code.contains("SH")) {
			return "weather_rain";
		}
		if (code.contains("DZ")) {
			return "weather_drizzle";
		}
		if (code.matches(".*(FG|BR|HZ|FU|DU|SA|VA).*")) {
			return "weather_fog";
		}
		return "empty";
	}

	/**
	 * The description where the source gives one, else the code (a TAF wx group such as -SHRA).
	 */
	public static String getOpenWeatherDescriptionLabel(String code, String description, IProductsProvider productsProvider) {
		if (productsProvider != null && !productsProvider.isForecastAvailable()) {
			return "";
		}
		return description != null ? description : code;
	}
}
