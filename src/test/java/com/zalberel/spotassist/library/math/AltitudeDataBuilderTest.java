/*
 * Checks AltitudeDataBuilder, which merges a TAF and an OpenWeather forecast into rows, one per
 * altitude, whose items are forecast columns starting at the current time. The main test traces
 * cloud layers, surface wind, gust, temperature, weather codes and day headers through five
 * three-hourly columns. The other tests cover the sky-cover lookup at its edges and empty input.
 * Each test runs with the default zone set to UTC and the builder's static parser set, and the
 * zone is restored afterwards.
 */
package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.json.Forecast;
import com.zalberel.spotassist.library.json.OpenWeather;
import com.zalberel.spotassist.library.json.OpenWeatherForecast;
import com.zalberel.spotassist.library.json.SkyCondition;
import com.zalberel.spotassist.library.json.Taf;
import com.zalberel.weather.formatters.DatetimeParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AltitudeDataBuilderTest {
    /**
     * The JVM's zone at construction, put back after each test so the UTC setting does not leak
     * into other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final DatetimeParser parser = new DatetimeParser();

    @Before
    public void setUp() {
        // The assertions give times and day breaks in UTC, so the default zone is made UTC to
        // match.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AltitudeDataBuilder.datetimeParser = parser;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * A period starts at the given hour of the test day, for example "17" gives 17:00 UTC, and
     * ends at the full timestamp in to. change is null for the base period, otherwise a value such
     * as "TEMPO" or "FM".
     */
    private static Forecast period(String from, String to, String change, double wind, double gust, String wx, SkyCondition... layers) {
        return new Forecast("2024-03-10T" + from + ":00:00Z", to, null, change, 180, wind, 6, gust, wx, 0, Arrays.asList(layers));
    }

    /**
     * Every slot has 7 kt wind and code 500, "light rain", so only its time and temperature tell
     * slots apart.
     */
    private static OpenWeatherForecast slot(String time, double temp) {
        OpenWeatherForecast slot = new OpenWeatherForecast();
        slot.forecast_time = time;
        slot.temp_c = temp;
        slot.wind_speed_kt = 7;
        slot.weather_code = 500;
        slot.weather_description = "light rain";
        return slot;
    }

    /**
     * One sky type per column of the row, null where that column has no cloud.
     */
    private static List<SkyConditionType> covers(AltitudeData row) {
        List<AltitudeDataItem> items = row.getSortedAltitudeDataItems();
        List<SkyConditionType> covers = new ArrayList<SkyConditionType>();
        for (int i = 0; i < items.size(); i++) {
            covers.add(AltitudeDataBuilder.getSkyConditionTypeAtIndex(items, i));
        }
        return covers;
    }

    @Test
    public void mergesTafAndOpenWeatherIntoRowsByAltitudeOverColumnsFromNow() {
        // columns 17, 20, 23, 02, 05 (UTC); the TAF ends at 05:00, OpenWeather at 06:00
        Taf taf = new Taf("2024-03-10T16:40:00Z", Arrays.asList(
                period("17", "2024-03-10T23:00:00Z", null, 10, 20, "-SHRA BR",
                        new SkyCondition("FEW", "", 1500), new SkyCondition("BKN", "", 3000)),
                period("18", "2024-03-10T22:00:00Z", "TEMPO", 25, 35, "TSRA", new SkyCondition("OVC", "", 800)),
                period("23", "2024-03-11T05:00:00Z", "FM", 5, Double.MIN_VALUE, null,
                        new SkyCondition("SKC", "", -1), new SkyCondition("SCT", "", 5000))));
        OpenWeather openWeather = new OpenWeather("2024-03-10T16:00:00Z", Arrays.asList(
                slot("2024-03-10T15:00:00Z", 8), slot("2024-03-10T18:00:00Z", 6), slot("2024-03-10T21:00:00Z", 3),
                slot("2024-03-11T00:00:00Z", -1), slot("2024-03-11T03:00:00Z", -2)));
        // Now is 17:20, so the columns fall at 17:00, 20:00, 23:00, 02:00 and 05:00. Each column
        // takes its temperature from the slot whose three hours contain it: 17:00 lies in the
        // 15:00 slot (8), and 05:00 lies in the 03:00 slot (-2).
        long now = parser.datetimeForString("2024-03-10T17:20:00Z");

        List<AltitudeData> rows = AltitudeDataBuilder.sortAltitudeData(
                AltitudeDataBuilder.buildForecastData(taf, openWeather, new java.util.Date(now)), true);

        // one row per cloud base (the TEMPO layer and the clear sky give none), the surface last
        assertEquals(4, rows.size());
        assertEquals(Arrays.asList(5000, 3000, 1500, 0), Arrays.asList(rows.get(0).getAltitude(),
                rows.get(1).getAltitude(), rows.get(2).getAltitude(), rows.get(3).getAltitude()));
        // The FM layer at 5000 ft holds from 23:00 to the TAF's end at 05:00, so only the 23:00
        // and 02:00 columns have it. The 05:00 column, at the end time itself, is empty.
        assertEquals(Arrays.asList(null, null, SkyConditionType.SCT, SkyConditionType.SCT, null), covers(rows.get(0)));
        // The base period's BKN layer at 3000 ft lasts until 23:00, so it fills the 17:00 and
        // 20:00 columns and not the 23:00 column, where the FM period takes over.
        assertEquals(Arrays.asList(SkyConditionType.BKN, SkyConditionType.BKN, null, null, null), covers(rows.get(1)));

        List<AltitudeDataItem> surface = rows.get(3).getSortedAltitudeDataItems();
        assertEquals(5, surface.size());
        assertEquals(parser.datetimeForString("2024-03-10T17:00:00Z"), surface.get(0).getDate().getTime());
        assertEquals(parser.datetimeForString("2024-03-11T05:00:00Z"), surface.get(4).getDate().getTime());
        // TAF wind and gust while a period holds, OpenWeather's after the TAF ends
        assertEquals(Arrays.asList(10.0, 10.0, 5.0, 5.0, 7.0), Arrays.asList(surface.get(0).getWind_speedKt(),
                surface.get(1).getWind_speedKt(), surface.get(2).getWind_speedKt(), surface.get(3).getWind_speedKt(),
                surface.get(4).getWind_speedKt()));
        // At 20:00 the TEMPO period (25 kt, gusts 35) is in force, yet the base period's 10 kt and
        // 20 kt gust are kept. The FM period, given Double.MIN_VALUE as its gust, and the
        // OpenWeather column both give a null gust.
        assertEquals(Arrays.asList(20.0, 20.0, null, null, null), Arrays.asList(surface.get(0).getWind_gustKt(),
                surface.get(1).getWind_gustKt(), surface.get(2).getWind_gustKt(), surface.get(3).getWind_gustKt(),
                surface.get(4).getWind_gustKt()));
        // temperature from the OpenWeather slot holding the column's time
        assertEquals(Arrays.asList(8.0, 6.0, 3.0, -1.0, -2.0), Arrays.asList(surface.get(0).getTemperature(),
                surface.get(1).getTemperature(), surface.get(2).getTemperature(), surface.get(3).getTemperature(),
                surface.get(4).getTemperature()));
        List<ForecastPhenomenaData> phenomenas = surface.get(0).getForecastPhenomenas();
        // The OpenWeather code comes first, then the TAF weather string split into its groups:
        // "-SHRA BR" gives "-SHRA" and "BR".
        assertEquals(Arrays.asList("500", "-SHRA", "BR"), Arrays.asList(phenomenas.get(0).getCode(),
                phenomenas.get(1).getCode(), phenomenas.get(2).getCode()));
        assertEquals("light rain", phenomenas.get(0).getDescription());
        // The 05:00 column sits at the TAF's end, so only the OpenWeather phenomenon is left.
        assertEquals(1, surface.get(4).getForecastPhenomenas().size());

        // a day header where a new day starts, and at the first column
        assertEquals(Arrays.asList(surface.get(0).getDate().getTime(), null, null, surface.get(3).getDate().getTime(), null),
                AltitudeDataBuilder.buildDays(rows));

        // surface first when not sorted for the table
        assertEquals(Integer.valueOf(0), AltitudeDataBuilder.sortAltitudeData(rows, false).get(0).getAltitude());
    }

    /**
     * The lookup answers null for an index below zero or past the end, and for an item whose
     * sky_cover is not set.
     */
    @Test
    public void skyTypeLookupAnswersNullOutsideTheRowAndWithoutCloud() {
        AltitudeDataItem cloud = new AltitudeDataItem(null);
        cloud.sky_cover = "OVC";
        List<AltitudeDataItem> items = Arrays.asList(cloud, new AltitudeDataItem(null));
        assertEquals(SkyConditionType.OVC, AltitudeDataBuilder.getSkyConditionTypeAtIndex(items, 0));
        assertNull(AltitudeDataBuilder.getSkyConditionTypeAtIndex(items, -1));
        assertNull(AltitudeDataBuilder.getSkyConditionTypeAtIndex(items, 1));
        assertNull(AltitudeDataBuilder.getSkyConditionTypeAtIndex(items, 2));
    }

    @Test
    public void noForecastsGiveNoRowsAndNoDays() {
        // A TAF with null forecasts and no OpenWeather slots must give no rows rather than throw,
        // and buildDays must accept the empty list.
        List<AltitudeData> rows = AltitudeDataBuilder.buildForecastData(new Taf("2024-03-10T16:40:00Z", null),
                new OpenWeather("2024-03-10T16:00:00Z", new ArrayList<OpenWeatherForecast>()),
                new java.util.Date(parser.datetimeForString("2024-03-10T17:20:00Z")));
        assertTrue(rows.isEmpty());
        assertTrue(AltitudeDataBuilder.buildDays(rows).isEmpty());
    }
}
