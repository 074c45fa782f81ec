package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.json.FlightLevel;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Windaloft;

import java.util.Set;

public class WeatherValidator {
	/**
	 * The wind at a flight level in thousands of feet, never null. Level 1 is the METAR surface
	 * wind with its gust; higher levels come from the winds aloft. Where the data is missing a
	 * warning is added and the wind is calm.
	 */
	public static WindUnit getValidatedWind(Windaloft windaloft, Metar metar, int flightLevelThousandsFt, Set<WeatherDisplayWarning> warnings) {
		if (flightLevelThousandsFt <= 1) {
			if (metar == null) {
				warnings.add(WeatherDisplayWarning.NO_METAR);
				return new WindUnit(0.0, 0);
			}
			WindUnit wind = new WindUnit(metar.getWindSpeedMs(), metar.getWind_dir_degrees());
			if (metar.getWind_gust_kt() > 0)
				wind.setWindGustSpeedKt(metar.getWind_gust_kt());
			return wind;
		}
		if (windaloft == null || windaloft.getFlightLevels() == null) {
			warnings.add(WeatherDisplayWarning.NO_WINDALOFT);
			return new WindUnit(0.0, 0);
		}
		FlightLevel level = windaloft.getFlightLevel(flightLevelThousandsFt);
		if (level == null) {
			warnings.add(WeatherDisplayWarning.NO_WINDALOFT_LEVEL);
			return new WindUnit(0.0, 0);
		}
		return new WindUnit(level.getSpeedMs(), level.getDirection());
	}
}
