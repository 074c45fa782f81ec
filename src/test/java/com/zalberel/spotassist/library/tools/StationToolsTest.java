/*
 * Checks how StationTools.calculateStationStatus groups a fake provider's stations by type. The
 * stale wind-aloft station and the one without wind data are left out of the wind-aloft list. The
 * fresh station is kept there as the selected, valid entry, with its start time and distance in
 * the validity text. METAR lists the same station but not as valid, and each type no station
 * serves gets one placeholder entry with no station.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.Fakes;
import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.WeatherDataProvider;
import com.zalberel.spotassist.library.crossdata.IMapDelegate;
import com.zalberel.spotassist.library.crossdata.ISettingsProvider;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.StationType;
import com.zalberel.spotassist.library.json.Windaloft;
import com.zalberel.spotassist.library.math.WeatherStatusData;
import com.zalberel.weather.formatters.DatetimeParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StationToolsTest {
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void stationStatusKeepsUsableStationsAndFallsBackToTheRest() {
        DatetimeParser parser = DatetimeParser.getInstance();
        // StationTools reads times through this static field, so it is set before the call.
        StationTools.datetimeParser = parser;
        long now = parser.datetimeForNow();
        String from = parser.stringForDatetime(now - HOUR);
        // Valid from an hour ago to five hours ahead, so now lies inside its window.
        IWeatherStation fresh = station("KORD", new Windaloft(from, parser.stringForDatetime(now + 5 * HOUR), new ArrayList<>()),
                StationType.windsaloft, StationType.METAR);
        // Its window closed ten hours ago, so it must not appear among the wind-aloft results.
        IWeatherStation stale = station("KMDW", new Windaloft(from, parser.stringForDatetime(now - 10 * HOUR), new ArrayList<>()),
                StationType.windsaloft);
        IWeatherStation empty = station("KDPA", null, StationType.windsaloft);
        WeatherDataProvider provider = Fakes.of(WeatherDataProvider.class,
                "getStations", Arrays.asList(stale, fresh, empty), "getWindsaloftStation", fresh);
        // The map delegate set here supplies distances and returns 1500 for any pair, which the
        // kilometre setting shows as 1.50 km.
        UIFlowDelegate.getInstance().setNativeDelegatesDynamic(null, Fakes.of(IMapDelegate.class, "distanceBetween", 1500f), null);

        Map<StationType, List<WeatherStatusData>> status = StationTools.calculateStationStatus(provider, parser,
                Fakes.of(ISettingsProvider.class, "getDistanceUnitSystem", DistanceUnitSystem.DISTANCE_KM));

        List<WeatherStatusData> winds = status.get(StationType.windsaloft);
        assertEquals(1, winds.size());
        assertSame(fresh, winds.get(0).getStation());
        assertTrue(winds.get(0).isStatusValid());
        assertTrue(winds.get(0).isStationSelected());
        assertTrue(winds.get(0).getValidityString().contains(parser.timeToStringLocal(from)));
        assertTrue(winds.get(0).getValidityString().endsWith("1.50 km"));

        List<WeatherStatusData> metars = status.get(StationType.METAR);
        assertEquals(1, metars.size());
        assertSame(fresh, metars.get(0).getStation());
        // The fresh station is also typed METAR, so it is listed there, yet its status is not
        // valid.
        assertFalse(metars.get(0).isStatusValid());

        for (StationType none : new StationType[]{StationType.TAF, StationType.openweather}) {
            assertEquals(1, status.get(none).size());
            assertNull(status.get(none).get(0).getStation());
            assertEquals(none, status.get(none).get(0).getStationType());
            assertFalse(status.get(none).get(0).isStatusValid());
        }
    }

    /**
     * Builds a fake station whose id and title are the same code, all at one fixed position, so
     * every distance comes from the map fake.
     */
    private static IWeatherStation station(String id, Windaloft windaloft, StationType... types) {
        return Fakes.of(IWeatherStation.class, "getStation_id", id, "getTitle", id, "getLat", 41.9, "getLon", -87.9,
                "getWindaloft", windaloft, "getStationTypes", Arrays.asList(types));
    }
}
