/*
 * Checks SkydiveMath's wind column, landing pattern and range polygon for a fake canopy flying 10
 * m/s with glide ratio 2.5 around one target. getAirColumnWinds turns the METAR and winds aloft
 * into flight units up to a given altitude, adding any missing-weather warnings to the set it is
 * passed. calcPatternGeo and calcRangePolygonGeo use those units to lay out the pattern turns and
 * the reachable area around the dropzone's target.
 */
package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.Fakes;
import com.zalberel.spotassist.library.PatternData;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.FlightLevel;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.json.Windaloft;

import org.junit.Test;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SkydiveMathTest {
    private static final MapPoint TARGET = new MapPoint(40.0, -88.0);
    private static final ICanopy CANOPY = Fakes.of(ICanopy.class, "getSpeedMs", 10.0, "getGlideRatio", 2.5);
    // Wind from the west at 10 kt gusting 20; aloft from 300 at 20 kt (3000 ft) and 320 at 30 kt (6000 ft)
    private static final Metar METAR = new Metar(15, 10, 29.92, 270, 10, 20, null, 10, "2026-01-01T12:00:00Z", null);
    private static final Windaloft WINDALOFT = new Windaloft("", "", Arrays.asList(
            new FlightLevel(3, 300, 20, 5), new FlightLevel(6, 320, 30, 0)));

    /**
     * Each call builds a new fake with its own empty turn-altitude map. The pattern test's last
     * check relies on a fresh fake still reading the 300 ft default.
     */
    private static IDropzone dropzone() {
        return Fakes.of(IDropzone.class, "getTargetLatLng", TARGET, "getPattern_turn_altitudes", new HashMap<String, Integer>());
    }

    /**
     * Shared by all tests; the pattern test sets a 600 ft turn altitude on the first entry for one
     * dropzone.
     */
    private static final PatternPoint[] POINTS = {
            new PatternPoint(0, "Base To Final", "Final", "point3"),
            new PatternPoint(90, "Downwind To Base", "Base", "point2"),
            new PatternPoint(180, "Start Downwind", "Downwind", "point1")};

    @Test
    public void landingPatternTurnsIntoTheMetarWindAtEachDropzonesTurnAltitudes() {
        Set<WeatherDisplayWarning> warnings = EnumSet.noneOf(WeatherDisplayWarning.class);
        // At altitude 0 the column is one unit holding the METAR surface wind, from 270 with a 20
        // kt gust.
        List<FlightUnit> surface = SkydiveMath.getAirColumnWinds(0, 0, WINDALOFT, METAR, warnings);
        assertTrue(warnings.isEmpty());
        assertEquals(1, surface.size());
        assertEquals(270, surface.get(0).getWindUnit().getWindAngleFrom());
        assertEquals(20.0, surface.get(0).getWindUnit().getWindGustSpeedKt(), 0);

        IDropzone dz = dropzone();
        PatternData left = SkydiveMath.calcPatternGeo(dz, CANOPY, surface, POINTS, Pattern.LEFT, -1, true);
        assertFalse(left.isCanopyPatternBackwardFlying());
        assertEquals(4, left.getPatternPointData().size());
        assertFalse(left.getPatternPointData().get(0).isMarker());
        MapPoint finalTurn = left.getPatternPointData().get(1).getLocation();
        MapPoint baseTurn = left.getPatternPointData().get(2).getLocation();
        // Final is flown west into the wind: the turn onto it lies east of the target, base runs north to it
        double finalLon = finalTurn.longitude - TARGET.longitude;
        // With wind from 270 the final leg is flown west, so the turn onto final lies east of the
        // target at its latitude. In the left pattern the base turn is south of it on the same
        // longitude, and base is flown north.
        assertTrue(finalLon > 0);
        assertEquals(TARGET.latitude, finalTurn.latitude, 1e-7);
        assertTrue(baseTurn.latitude < finalTurn.latitude);
        assertEquals(finalTurn.longitude, baseTurn.longitude, 1e-7);
        assertEquals(30, left.getPatternFlyData().get(1).getCrabAngle());
        // The right pattern mirrors base, putting the base turn north of the target.
        assertTrue(SkydiveMath.calcPatternGeo(dz, CANOPY, surface, POINTS, Pattern.RIGHT, -1, false)
                .getPatternPointData().get(2).getLocation().latitude > TARGET.latitude);

        // A turn altitude set for this dropzone doubles the final; another dropzone keeps the 300 ft default
        POINTS[0].setTurnAltitude(dz, 600);
        MapPoint longerFinal = SkydiveMath.calcPatternGeo(dz, CANOPY, surface, POINTS, Pattern.LEFT, -1, false).getPatternPointData().get(1).getLocation();
        // Raising the final's turn altitude from 300 to 600 ft doubles the final's length east of
        // the target.
        assertEquals(2 * finalLon, longerFinal.longitude - TARGET.longitude, 1e-9);
        assertEquals(300, POINTS[0].getTurnAltitude(dropzone()));
    }

    @Test
    public void rangeReachesFartherUpwindThroughTheWindsAloft() {
        Set<WeatherDisplayWarning> warnings = EnumSet.noneOf(WeatherDisplayWarning.class);
        // At 3000 ft the column has two units. The first runs up to 1000 ft with the METAR wind
        // from 270. The second runs up to 3000 ft with the 3000 ft level's wind from 300 at 20 kt.
        List<FlightUnit> column = SkydiveMath.getAirColumnWinds(3000, 0, WINDALOFT, METAR, warnings);
        assertTrue(warnings.isEmpty());
        assertEquals(2, column.size());
        assertEquals(1000, column.get(0).getTopAltitudeFt());
        assertEquals(270, column.get(0).getWindUnit().getWindAngleFrom());
        assertEquals(3000, column.get(1).getTopAltitudeFt());
        assertEquals(300, column.get(1).getWindUnit().getWindAngleFrom());
        // Knots convert to metres per second at 0.51444444444, so 20 kt is about 10.29 m/s.
        assertEquals(20 * 0.51444444444, column.get(1).getWindUnit().getWindSpeedMs(), 1e-9);

        List<MapPoint> range = SkydiveMath.calcRangePolygonGeo(dropzone(), CANOPY, column, 3000, 0, warnings);
        assertEquals(37, range.size());
        // The polygon closes on itself: its first point is repeated as the 37th.
        assertEquals(range.get(0), range.get(36));
        double west = TARGET.longitude - range.get(9).longitude, east = range.get(27).longitude - TARGET.longitude;
        // Points 9 and 27 are taken as the west and east sides. With wind from the west, the area
        // stretches farther west of the target than east.
        assertTrue(east > 0 && west > east);
    }

    @Test
    public void missingWeatherGivesCalmWindAndAWarning() {
        Set<WeatherDisplayWarning> warnings = EnumSet.noneOf(WeatherDisplayWarning.class);
        // With neither winds aloft nor a METAR, the single unit is calm and only NO_METAR is
        // added.
        List<FlightUnit> column = SkydiveMath.getAirColumnWinds(3000, 0, null, null, warnings);
        assertEquals(1, column.size());
        assertEquals(0.0, column.get(0).getWindUnit().getWindSpeedMs(), 0);
        assertEquals(EnumSet.of(WeatherDisplayWarning.NO_METAR), warnings);

        // Level 9 is none of the forecast's levels 3 and 6, so the wind is calm and
        // NO_WINDALOFT_LEVEL joins the same warning set.
        WindUnit missingLevel = WeatherValidator.getValidatedWind(WINDALOFT, METAR, 9, warnings);
        assertEquals(0.0, missingLevel.getWindSpeedMs(), 0);
        assertTrue(warnings.contains(WeatherDisplayWarning.NO_WINDALOFT_LEVEL));
        WeatherValidator.getValidatedWind(null, METAR, 6, warnings);
        assertTrue(warnings.contains(WeatherDisplayWarning.NO_WINDALOFT));
    }
}
