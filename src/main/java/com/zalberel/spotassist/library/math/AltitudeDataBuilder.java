package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.crossdata.IDatetimeParser;
import com.zalberel.spotassist.library.json.Forecast;
import com.zalberel.spotassist.library.json.IOpenWeather;
import com.zalberel.spotassist.library.json.ITaf;
import com.zalberel.spotassist.library.json.OpenWeatherForecast;
import com.zalberel.spotassist.library.json.SkyCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the forecast table: rows by altitude in feet above ground (0 is the surface) over time
 * columns three hours apart, from the hour of now to the end of the latest TAF period or
 * OpenWeather slot. A TAF period gives the cloud layers (one row per cloud base), the surface wind
 * and gust and its wx_string phenomena; an OpenWeather slot gives the surface temperature, its
 * weather code and description, and the wind where no TAF period gives one.
 */
public class AltitudeDataBuilder {
	public static IDatetimeParser datetimeParser;

	public static final long COLUMN_STEP_MS = 3 * 60 * 60 * 1000L;

	public static Date getNowLocalDate() {
		return new Date(datetimeParser.datetimeForNow());
	}

	public static List<AltitudeData> buildForecastData(ITaf taf, IOpenWeather openWeather, Date now) {
		List<Forecast> forecasts = taf == null || taf.getForecasts() == null ? new ArrayList<Forecast>() : taf.getForecasts();
		List<OpenWeatherForecast> slots = openWeather == null || openWeather.getOpenWeatherForecasts() == null ? new ArrayList<OpenWeatherForecast>() : openWeather.getOpenWeatherForecasts();

		long tafEnd = 0;
		for (Forecast forecast : forecasts) {
			tafEnd = Math.max(tafEnd, datetimeParser.datetimeForString(forecast.getFcst_time_to()));
		}
		long end = tafEnd;
		for (OpenWeatherForecast slot : slots) {
			end = Math.max(end, datetimeParser.datetimeForString(slot.getForecast_time()) + COLUMN_STEP_MS);
		}
		Calendar start = Calendar.getInstance();
		start.setTime(now);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);

		Map<Integer, AltitudeData> rows = new TreeMap<Integer, AltitudeData>();
		List<Long> columns = new ArrayList<Long>();
		for (long time = start.getTimeInMillis(); time < end; time += COLUMN_STEP_MS) {
			columns.add(time);
			AltitudeDataItem surface = getItem(rows, 0, time);

			OpenWeatherForecast slot = findSlot(slots, time);
			if (slot != null) {
				surface.temperature = slot.getTemp_c();
				surface.wind_speedKt = slot.getWind_speed_kt();
				surface.wind_gustKt = slot.getWind_gust_kt() > 0 ? slot.getWind_gust_kt() : null;
				surface.forecastPhenomenas.add(new ForecastPhenomenaData(Integer.toString(slot.getWeather_code()), slot.getWeather_description()));
			}

			Forecast forecast = time < tafEnd ? findForecast(forecasts, time) : null;
			if (forecast == null) {
				continue;
			}
			// The TAF is the airfield's own forecast, so its wind replaces OpenWeather's.
			if (forecast.getWind_speed_kt() != Double.MIN_VALUE) {
				surface.wind_speedKt = forecast.getWind_speed_kt();
				surface.wind_gustKt = forecast.getWind_gust_kt() != Double.MIN_VALUE ? forecast.getWind_gust_kt() : null;
			}
			if (forecast.getWx_string() != null && forecast.getWx_string().trim().length() > 0) {
				for (String wx : forecast.getWx_string().trim().split("\\s+")) {
					surface.forecastPhenomenas.add(new ForecastPhenomenaData(wx, null));
				}
			}
			if (forecast.getSky_conditions() != null) {
				for (SkyCondition layer : forecast.getSky_conditions()) {
					// Clear skies come without a cloud base.
					if (layer.getCloud_base_ft_agl() >= 0) {
						getItem(rows, layer.getCloud_base_ft_agl(), time).sky_cover = layer.getSky_cover();
					}
				}
			}
		}

		// Every row gets a cell in every column.
		for (AltitudeData row : rows.values()) {
			for (Long time : columns) {
				getItem(rows, row.getAltitude(), time);
			}
		}
		return new ArrayList<AltitudeData>(rows.values());
	}

	private static AltitudeDataItem getItem(Map<Integer, AltitudeData> rows, int altitude, long time) {
		AltitudeData row = rows.get(altitude);
		if (row == null) {
			row = new AltitudeData(altitude);
			rows.put(altitude, row);
		}
		AltitudeDataItem item = row.getAltitudeDataMap().get(time);
		if (item == null) {
			item = new AltitudeDataItem(new Date(time));
			row.getAltitudeDataMap().put(time, item);
		}
		return item;
	}

	/**
	 * The latest lasting change at or before the time: the FM or BECMG group (or the initial
	 * period) that started last. TEMPO and PROB groups are passing and leave it unchanged.
	 */
	private static Forecast findForecast(List<Forecast> forecasts, long time) {
		Forecast result = null;
		long resultFrom = Long.MIN_VALUE;
		for (Forecast forecast : forecasts) {
			if ("TEMPO".equals(forecast.getChange_indicator()) || "PROB".equals(forecast.getChange_indicator())) {
				continue;
			}
			long from = datetimeParser.datetimeForString(forecast.getFcst_time_from());
			if (from <= time && from >= resultFrom) {
				result = forecast;
				resultFrom = from;
			}
		}
		return result;
	}

	/**
	 * The OpenWeather slot whose three hours hold the time.
	 */
	private static OpenWeatherForecast findSlot(List<OpenWeatherForecast> slots, long time) {
		for (OpenWeatherForecast slot : slots) {
			long slotTime = datetimeParser.datetimeForString(slot.getForecast_time());
			if (slotTime <= time && time < slotTime + COLUMN_STEP_MS) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Sorts the rows by altitude, from the top down to the surface when surfaceLast is true,
	 * from the surface up otherwise.
	 */
	public static List<AltitudeData> sortAltitudeData(List<AltitudeData> altitudeData, final boolean surfaceLast) {
		Collections.sort(altitudeData, new Comparator<AltitudeData>() {
			@Override
			public int compare(AltitudeData a, AltitudeData b) {
				return surfaceLast ? b.getAltitude().compareTo(a.getAltitude()) : a.getAltitude().compareTo(b.getAltitude());
			}
		});
		return altitudeData;
	}

	/**
	 * One entry per time column: the column's time where a new local day starts (always at the
	 * first column), null elsewhere.
	 */
	public static List<Long> buildDays(List<AltitudeData> altitudeData) {
		List<Long> days = new ArrayList<Long>();
		if (altitudeData.size() == 0) {
			return days;
		}
		int previousDay = -1;
		Calendar calendar = Calendar.getInstance();
		for (AltitudeDataItem item : altitudeData.get(0).getSortedAltitudeDataItems()) {
			calendar.setTime(item.getDate());
			int day = calendar.get(Calendar.DAY_OF_YEAR);
			days.add(day != previousDay ? Long.valueOf(item.getDate().getTime()) : null);
			previousDay = day;
		}
		return days;
	}

	/**
	 * The sky cover of the cell at the index, or null where the index lies outside the list (-1 or
	 * its size) or the cell has no cloud layer.
	 */
	public static SkyConditionType getSkyConditionTypeAtIndex(List<AltitudeDataItem> items, int index) {
		if (index < 0 || index >= items.size() || items.get(index).getSky_cover() == null) {
			return null;
		}
		return SkyConditionType.valueOf(items.get(index).getSky_cover());
	}
}
