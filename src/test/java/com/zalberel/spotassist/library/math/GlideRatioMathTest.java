/*
 * Checks GlideRatioMath on a normal sample and a zero-descent sample, MapTools' distance from a
 * point to itself, and that KalmanFilter settles on a steady rise.
 */
package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.Fakes;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.IGlideRatioData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GlideRatioMathTest {
    @Test
    public void glideRatioIsAirSpeedOverDescentAndZeroWithoutDescent() {
        GlideRatioMath math = new GlideRatioMath();
        math.calculateData(Fakes.of(IGlideRatioData.class, "getAltitude", 3000.0, "getDescentSpeedMs", 5.0,
                "getAirSpeedMs", 12.5, "getGroundLat", 40.0, "getGroundLon", -88.0));
        // 12.5 m/s air speed over 5.0 m/s descent gives a glide ratio of 2.5.
        assertEquals(2.5, math.getCalculatedData().airGlideRatio, 1e-9);
        assertEquals(40.0, math.getCalculatedData().groundLat, 0);

        // With no descent the ratio is 0 rather than a division by zero. The calculated data now
        // reflect this second sample, at 2900.
        math.calculateData(Fakes.of(IGlideRatioData.class, "getAltitude", 2900.0, "getDescentSpeedMs", 0.0,
                "getAirSpeedMs", 12.5, "getGroundLat", 40.0, "getGroundLon", -88.0));
        assertEquals(0.0, math.getCalculatedData().airGlideRatio, 0);
        assertEquals(2900.0, math.getCalculatedData().altitude, 0);
        // No distance between a fix and itself, also where rounding puts the cosine above 1.
        assertEquals(0.0, MapTools.distanceBetweenPointsM(new MapPoint(39.0, -105.0), new MapPoint(39.0, -105.0)), 0);
    }

    @Test
    public void kalmanFilterFollowsASteadyClimb() {
        KalmanFilter filter = new KalmanFilter(1.0);
        for (int t = 1; t <= 30; t++)
            filter.update(2.0 * t, 1.0, 1.0);
        // The readings 2, 4, … 60 rise by 2 per update, so after 30 updates the speed is near 2
        // and the position near 60.
        assertEquals(2.0, filter.getXVel(), 0.05);
        assertEquals(60.0, filter.getXAbs(), 0.5);
    }
}
