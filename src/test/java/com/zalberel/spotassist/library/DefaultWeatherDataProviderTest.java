/*
 * Checks that each call to readCurrentDbCanopyWeatherData hands a registered listener the stations
 * read for the new point. A proxy database answers the station query from a queue of two
 * one-station lists. A proxy listener records what the provider holds each time stationsReceived
 * fires.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.db.IStationDbReader;
import com.zalberel.spotassist.library.json.IWeatherStation;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DefaultWeatherDataProviderTest {
    /** Each canopy read tells the listeners of the stations it found at the new place. */
    @Test
    public void canopyReadSendsTheNewStations() {
        // Each readStationsRawSql call removes the next list, so the first read yields KORD and
        // the second KMDW; a third read would throw IndexOutOfBoundsException on the empty list.
        final List<List<IWeatherStation>> reads = new ArrayList<>();
        reads.add(Collections.singletonList(station("KORD")));
        reads.add(Collections.singletonList(station("KMDW")));
        IStationDbReader db = (IStationDbReader) Proxy.newProxyInstance(IStationDbReader.class.getClassLoader(),
                new Class<?>[]{IStationDbReader.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "readStationsRawSql": return reads.remove(0);
                        case "getGeoParamNames": return Arrays.asList("sin_lat", "cos_lat", "sin_lon", "cos_lon");
                        case "getUserDropzonesStations": return new HashMap<>();
                        default: return "stations";
                    }
                });
        final List<List<IWeatherStation>> received = new ArrayList<>();
        DefaultWeatherDataProvider provider = new DefaultWeatherDataProvider(db);
        provider.registerWeatherDataAware((WeatherDataAware) Proxy.newProxyInstance(WeatherDataAware.class.getClassLoader(),
                new Class<?>[]{WeatherDataAware.class}, (proxy, m, args) -> {
                    if (m.getName().equals("stationsReceived")) received.add(((WeatherDataProvider) args[0]).getStations());
                    // A proxy that returned null from hashCode or equals would throw
                    // NullPointerException when the result is unboxed, so both get answers: a
                    // constant hash and identity equality.
                    return m.getName().equals("hashCode") ? 1 : m.getName().equals("equals") ? proxy == args[0] : null;
                }), false);

        provider.readCurrentDbCanopyWeatherData(new MapPoint(41.9, -87.9), false);
        provider.readCurrentDbCanopyWeatherData(new MapPoint(41.8, -87.7), false);

        assertEquals(2, received.size());
        // The second callback carries KMDW, the second read's station, not KORD from the first
        // read.
        assertEquals("KMDW", received.get(1).get(0).getStation_id());
    }

    private static IWeatherStation station(String id) {
        return Fakes.of(IWeatherStation.class, "getStation_id", id, "getStationTypes", Collections.emptyList());
    }
}
