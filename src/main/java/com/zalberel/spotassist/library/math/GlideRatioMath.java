/*
 * Tracks glide data from a stream of samples. initWeather copies the air column, from 13500 ft
 * down to the ground, into a list of altitude bands. getCurrentFlightLevelWithAltitude finds the
 * band around an altitude and caches it. calculateData folds each new sample into one reused
 * GlideRatioData. The band lookup needs initWeather to have run first, because the list is null
 * until then.
 */
package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.IGlideRatioData;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Windaloft;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlideRatioMath {
    private static GlideRatioMath instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static GlideRatioMath getInstance() {
        if (instance == null) {
            instance = new GlideRatioMath();
        }
        return instance;
    }

    /**
     * Reused across calls. calculateData overwrites its fields in place and keeps the last
     * position and time for the next ground-speed step.
     */
    private GlideRatioData calculatedData;
    private List<FlightUnit> flightLevels;
    private FlightUnit currentFlightLevel;

    public GlideRatioMath() {
        calculatedData = new GlideRatioData();
    }

    public GlideRatioData getCalculatedData() {
        return calculatedData;
    }

    public void initWeather() {
        // Each call starts a new list, so bands from an earlier call are dropped.
        flightLevels = new ArrayList<FlightUnit>();

        IWeatherStation windsaloftStation = UIFlowDelegate.getInstance().getDefaultWeatherDataProvider().getWindsaloftStation();
        Windaloft windaloft = UIFlowDelegate.getInstance().getDrawingTools().getWindaloft(windsaloftStation);


        IWeatherStation metarStation = UIFlowDelegate.getInstance().getDefaultWeatherDataProvider().getMetarStation();
        Metar metar = UIFlowDelegate.getInstance().getDrawingTools().getMetar(metarStation);

        // Air column from 13500 ft down to the ground
        List<FlightUnit> airColumn = UIFlowDelegate.getInstance().getDrawingTools().getOverridenAirColumnWinds(13500, 0, windaloft, metar);

        for (FlightUnit unit : airColumn) {
            flightLevels.add(unit);
        }
    }

    public FlightUnit getCurrentFlightLevelWithAltitude(int altitude) {
        // Both bounds are exclusive. For a band from 3000 to 4000 ft, an altitude of exactly 3000
        // or 4000 is outside it. The cached band is checked first, so a run of altitudes inside
        // one band skips the scan.
        if (currentFlightLevel != null &&
            ((currentFlightLevel.getBottomAltitudeFt() < altitude) &&
             (currentFlightLevel.getTopAltitudeFt() > altitude))) {
            return currentFlightLevel;
        }

        // On a miss, the first band in list order that holds the altitude becomes the new cache.
        // If no band holds it, null is returned and the cache is left unchanged.
        for (FlightUnit f : flightLevels) {
            if ((f.getBottomAltitudeFt() < altitude) && (f.getTopAltitudeFt() > altitude)) {
                currentFlightLevel = f;
                return f;
            }
        }

        return null;
    }

    public void calculateData(IGlideRatioData newData) {
        // The clock is read once, so the speed step and the stored time use the same instant.
        long now = Calendar.getInstance().getTimeInMillis();

        calculatedData.altitude = newData.getAltitude();
        calculatedData.descentSpeedMs = newData.getDescentSpeedMs();
        calculatedData.airSpeedMs = newData.getAirSpeedMs();

        // Air glide ratio is only defined when both air speed and descent speed are known
        if (calculatedData.airSpeedMs != 0 && calculatedData.descentSpeedMs != 0) {
            // An air speed of 40 m/s over a descent of 8 m/s gives a ratio of 5.
            calculatedData.airGlideRatio = calculatedData.airSpeedMs / calculatedData.descentSpeedMs;
        } else {
            calculatedData.airGlideRatio = 0;
        }

        MapPoint oldPoint = new MapPoint(calculatedData.groundLat, calculatedData.groundLon);
        MapPoint newPoint = new MapPoint(newData.getGroundLat(), newData.getGroundLon());

        // The distance runs from the position stored by the previous call to the new one. With 50
        // m between them and 2000 ms since that call, the next step gives 50 / 2.0 = 25 m/s.
        double distance = MapTools.distanceBetweenPointsM(oldPoint, newPoint);

        // elapsed time is in milliseconds, speed in meters per second
        calculatedData.groundSpeedMs = distance / ((now - calculatedData.time) / 1000.0);

        // Position and time are stored only after the speed is computed, because that step still
        // needs the previous values.
        calculatedData.groundLat = newData.getGroundLat();
        calculatedData.groundLon = newData.getGroundLon();
        calculatedData.time = now;
    }

}
