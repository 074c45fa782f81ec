package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.PatternData;
import com.zalberel.spotassist.library.PatternFlyData;
import com.zalberel.spotassist.library.PatternPointData;
import com.zalberel.spotassist.library.WindArrowData;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.crossdata.PointF;
import com.zalberel.spotassist.library.json.FlightLevel;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.json.Rawinsonde;
import com.zalberel.spotassist.library.json.SondeLevel;
import com.zalberel.spotassist.library.json.Windaloft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SkydiveMath
{
    @SuppressWarnings("unused")
    private static final String TAG = "SkydiveMath";

    // Gravitational acceleration
    private static double g = 9.8;

    //Drag coefficient for belly 0.0025 for sportsuit when freeflying and tracking 0.0015
    public static double BELLY_B = 0.0025;
    @SuppressWarnings("unused")
    public static double FREEFLY_B = 0.0015;

    /**
     * Valid for 0..359: 90 gives 270 and 270 gives 90; inputs of 540 or more stay above 359.
     */
    public static Integer getDirectionReciprocal(int direction) {
        return direction < 180 ? direction + 180 : direction - 180;
    }

    /**
     * Simulate free fall step by step
     *
     * Calc drift from horizontal speed, vertical speed and drag coefficient, step wise.
     */
    @SuppressWarnings("unused")
    public static double calcFreefallDistance(double horizontalSpeed, double verticalSpeed)
    {
        return calcFreefallDistance(horizontalSpeed, verticalSpeed, BELLY_B, false);
    }
    @SuppressWarnings("WeakerAccess")
    public static double calcFreefallDistance(double horizontalSpeed, double verticalSpeed,
                                              double drag, boolean doTrack)
    {
        // Explicit Euler with a one-second step. The loop runs 69 steps, so the result is the
        // horizontal distance after 69 seconds whatever the exit altitude. Drag is quadratic, and
        // vertical speed grows negative because g is subtracted each step.
        double stepSec = 1;
        double linearSpeed, s=0;

        linearSpeed = calcLinearSpeed(horizontalSpeed, verticalSpeed);
        for (double i = 1; i < 70; i++) {
            // The update holds only while stepSec*drag*linearSpeed stays below 1; above that the
            // horizontal speed changes sign in a single step.
            double newHorizontalSpeed = horizontalSpeed - stepSec * drag * horizontalSpeed * linearSpeed;
            double newVerticalSpeed = verticalSpeed - stepSec * g - stepSec * drag * verticalSpeed * linearSpeed;

            // Trapezoid rule: the mean of old and new horizontal speed times the step.
            s = s + stepSec * 0.5*(horizontalSpeed+newHorizontalSpeed);
            horizontalSpeed = newHorizontalSpeed;
            verticalSpeed = newVerticalSpeed;
            linearSpeed = calcLinearSpeed(horizontalSpeed, verticalSpeed);
        }
        return s;
    }

    public static double calcLinearSpeed(double horizontal, double vertical) {
        return Math.sqrt(horizontal*horizontal+vertical*vertical);
    }

    // East component of the wind speed for the given angle
    public static double calcCrossSpeedX(double windAngleFromDeg, double windSpeedMs)
    {
        return windSpeedMs * Math.sin(Math.toRadians(windAngleFromDeg));
    }
    // North component of the wind speed for the given angle
    public static double calcCrossSpeedY(double windAngleFromDeg, double windSpeedMs)
    {
        return windSpeedMs * Math.cos(Math.toRadians(windAngleFromDeg));
    }
    /**
     * Calculate wind drift on x, y ground coordinates
     *
     * @param time time in seconds
     * @param windAngleFrom wind direction
     * @param windSpeedMs wind in m/s
     * @return drift on x and y as PointF
     */
    public static PointF calcWindDrift(double time, double windAngleFrom, double windSpeedMs)
    {
        // Both components point toward where the wind comes from, not downwind: from 90 at 5 m/s
        // over 10 s gives (50, 0).
        double crossSpeedX = calcCrossSpeedX(windAngleFrom, windSpeedMs);
        double crossSpeedY = calcCrossSpeedY(windAngleFrom, windSpeedMs);
        return new PointF((float)(crossSpeedX*time), (float)(crossSpeedY*time)); // Convert double to float
    }

    /**
     * Calculate drift for one canopy, one for all the altitude
     */
    @SuppressWarnings("WeakerAccess")
    public static PointF calcCanopyWindDrift(ICanopy canopy, double windAngle, double windSpeed, int topAlt, int bottomAlt)
    {
        // The whole span is flown in one wind. Altitude order does not matter because flight time
        // uses the absolute difference.
        double flightTime = getCanopyFlightTimeSec(canopy, topAlt, bottomAlt);
        return calcWindDrift(flightTime, windAngle, windSpeed);
    }

    /**
     * Calculate bearing from two GPS coordinates.
     *
     * @param point1 MapPoint
     * @param point2 MapPoint
     * @return bearing (-180 to 180) from north
     */
    public static double calcBearing(MapPoint point1, MapPoint point2)
    {
        final double DEG2RAD = 0.017453292519943295;

        double latRads1, lonRads1, latRads2, lonRads2, dlon, y, x;

        latRads1 = point1.latitude * DEG2RAD;
        latRads2 = point2.latitude * DEG2RAD;
        lonRads1 = point1.longitude * DEG2RAD;
        lonRads2 = point2.longitude * DEG2RAD;
        dlon = lonRads2-lonRads1;

        // Calculate the bearing
        y = Math.sin(dlon) * Math.cos(latRads2);
        x = Math.cos(latRads1) * Math.sin(latRads2) - Math.sin(latRads1) * Math.cos(latRads2) * Math.cos(dlon);

        // Initial great-circle bearing in -180..180; identical points give 0, since atan2(0, 0) is
        // 0.
        return Math.atan2(y, x) * 180.0 / Math.PI;
    }

    // Rawinsonde / radiosonde formatting ----------------------------------------------------------

    /**
     * Convert Rawinsonde weather to app internal wind range and wind format
     *
     * @param maxDropAltitudeFt highest drop altitude
     * @param targetAltitudeFt lowest jump altitude, 0 is sea level.
     * @param rawinsonde winds
     * @return flight units from the target altitude up to the highest drop altitude
     */

    public static List<FlightUnit> getAirColumnWinds(int maxDropAltitudeFt, int targetAltitudeFt, Rawinsonde rawinsonde) {
        // Each unit spans from the previous kept altitude up to this level, with its top capped at
        // maxDropAltitudeFt. Levels are used in list order, so they must ascend. An empty sonde
        // list gives an empty result.
        List<FlightUnit> result = new ArrayList<>(0);
        List<SondeLevel> sondeLevels = rawinsonde.getSondeLevels();
        int prevAltitudeFt= targetAltitudeFt;

        for (SondeLevel sL : sondeLevels) {
            // Metres to feet, truncated: 300 m gives 984 ft.
            int heightFt = (int)(sL.getHeightM() * 3.28084);
            int thisAltitudeFeetAgl = Math.min(heightFt, maxDropAltitudeFt);

            // A skipped level does not advance prevAltitudeFt. Its span is merged into the next
            // kept unit, which takes that next level's wind.
            if (Math.abs(thisAltitudeFeetAgl - prevAltitudeFt) < 100) {
                continue; // Skip levels too close to the previous one
            }
            WindUnit windUnit = new WindUnit(sL.getSpeedMs(), sL.getDirectionFrom());
            result.add(new FlightUnit(thisAltitudeFeetAgl, prevAltitudeFt, windUnit));
            // The level that reaches the maximum closes the column, so the uncapped heightFt is
            // never used as a bottom.
            if (heightFt >= maxDropAltitudeFt) {
                break;
            }
            prevAltitudeFt = heightFt;
        }
        return result;
    }

    // Windaloft formatting ------------------------------------------------------------------------

    /**
     * Flight levels in thousands of feet, returned as flight units from the target altitude up to maxDropAltitude.
     * @param maxDropAltitudeFt filtered from
     * @param targetAltitudeFt above sea level
     * @param windaloft winds aloft as source
     * @param metarData metar used for wind validation
     * @param weatherDisplayWarnings collected validation warnings
     * @return flight units built from the winds aloft
     */
    public static List<FlightUnit> getAirColumnWinds(int maxDropAltitudeFt, int targetAltitudeFt,
                                                     Windaloft windaloft, Metar metarData,
                                                     Set<WeatherDisplayWarning> weatherDisplayWarnings) {
        // Level 1 is always present, so a null windaloft still yields one unit when the target is
        // below 1000 ft. Levels are deduplicated and sorted so units chain upward without overlap.
        List<FlightUnit> result = new ArrayList<>(0);

        List<Integer> windFlightLevels = new ArrayList<>();
        windFlightLevels.add(1); // The lowest level is 1000ft
        if (windaloft!=null && windaloft.getFlightLevels() != null) {
            for (FlightLevel w : windaloft.getFlightLevels()) {
                if (!windFlightLevels.contains(w.getFlightlevel())) {
                    windFlightLevels.add(w.getFlightlevel());
                }
            }
        }
        Collections.sort(windFlightLevels);

        int prevFeetAgl = targetAltitudeFt;
        // Target 500 and max 4000 with levels 1, 3, 6 give 500-1000, 1000-3000 and 3000-4000;
        // level 6 is never used. If no level lies above the target, the result is empty.
        for (int windaloftLevel : windFlightLevels) {
            int altFt = windaloftLevel * 1000;
            if (targetAltitudeFt >= altFt) { // Ignore levels at or below the target altitude
                continue;
            }
            // The validator may add entries to weatherDisplayWarnings.
            WindUnit windUnit = WeatherValidator.getValidatedWind(windaloft, metarData, windaloftLevel, weatherDisplayWarnings);
            int thisFeetAgl = Math.min(altFt, maxDropAltitudeFt);
            result.add(new FlightUnit(thisFeetAgl, prevFeetAgl, windUnit));
            if (altFt >= maxDropAltitudeFt) {
                break;
            }
            prevFeetAgl = altFt;
        }
        return result;
    }

    // Canopy flight phase -------------------------------------------------------------------------

    /**
     * Calc distance traveled for one canopy
     *
     * @param canopy canopy
     * @param direction_d direction of flight
     * @param maxDropAltitude highest drop altitude
     * @param targetAltitude target altitude
     * @param flightUnits winds per altitude interval
     * @return distance traveled on x and y
     */
    public static PointF calcCanopyDistance(ICanopy canopy, double direction_d,
                                            int maxDropAltitude, int targetAltitude, List<FlightUnit> flightUnits, Set<WeatherDisplayWarning> weatherDisplayWarnings) {
        // An empty list gives (0, 0).
        PointF totalTraveledDistanceM = new PointF(0, 0);

        for (FlightUnit fU : flightUnits) {
            double flightTimeSec = getCanopyFlightTimeSec(canopy, fU.getTopAltitudeFt(), fU.getBottomAltitudeFt());

            double windDirection = fU.getWindUnit().getWindAngleFrom();
            double windSpeedInMs = fU.getWindUnit().getWindSpeedMs();
            PointF distanceTraveledM = calcCanopyDistance(canopy, direction_d, flightTimeSec, windSpeedInMs, windDirection);

            totalTraveledDistanceM = new PointF(totalTraveledDistanceM.x + distanceTraveledM.x, totalTraveledDistanceM.y + distanceTraveledM.y);
        }

        return totalTraveledDistanceM;
    }

    /**
     * Calculate distance, inputs flight time, wind speed (m/s) and direction (0 is north, 90 is east, 180 is south and 270 is west)
     *
     * @return distance on x and y
     */
    public static PointF calcCanopyDistance(ICanopy canopy, double direction, double time, double windSpeed, double windDirection)
    {
        // The wind term is subtracted on x but added on y. Callers pass the negated direction and
        // negate x before translating. After that, both canopy components follow the given
        // direction and both wind components point toward where the wind comes from. A sign
        // changed here must be changed in every caller too.
        double x = canopy.getSpeedMs() * Math.sin(Math.toRadians(direction));
        double y  = canopy.getSpeedMs() * Math.cos(Math.toRadians(direction));
        double xWind = windSpeed * Math.sin(Math.toRadians(windDirection));
        double yWind = windSpeed * Math.cos(Math.toRadians(windDirection));
        return new PointF((float)((x-xWind)*time),(float)((y+yWind)*time));
    }

    /**
     * Calculate crab angle
     *   The more different they are, the bigger the crab, or look at it this way: The slower we are, the bigger the crab
     *
     * @param direction angle of travel, direction is where we wish to go, assume this is our heading
     * @param windDirection angle from, wind knows where it comes from
     * @param speed speed of canopy
     * @param windSpeed wind speed, m/s
     * @return crab angle, the difference between direction and wind direction determines the offset angle
     */
    public static double calcCrabAngle(double direction, double windDirection, double speed, double windSpeed)
    {
        // asin gives NaN when the ratio leaves -1..1, e.g. a 10 m/s wind square to the track with
        // an 8 m/s canopy. Wind 5 m/s square to the track at 10 m/s gives 30 degrees.
        double result = Math.toDegrees( Math.asin( windSpeed * Math.sin( Math.toRadians( windDirection - direction)) / speed));
        return result;
    }

    /**
     * Check if a canopy flight phase is backward flying
     */
    public static boolean isCanopyBackwardFlying(ICanopy canopy, List<FlightUnit> flightUnits)
    {
        // Wind equal to canopy speed already counts, and one unit is enough. An empty list gives
        // false.
        boolean flyBackwards = false;
        for (FlightUnit unit: flightUnits) {
            if ( unit.getWindUnit().getWindSpeedMs() >= canopy.getSpeedMs()) {
                flyBackwards = true;
            }
        }
        return flyBackwards;
    }

    /**
     * Calculate sector border on the map around dropzone landing point.
     *
     * @param dz dropzone to map on
     * @param canopy cacnopy to calculate
     */
    public static List<MapPoint> calcRangePolygonGeo(IDropzone dz, ICanopy canopy,
                                                     List<FlightUnit> winds, int maxAlt, int targetAlt,
                                                     Set<WeatherDisplayWarning> warnings)
    {
         MapPoint landing = dz.getTargetLatLng();
         List<MapPoint> result = new ArrayList<>();
         int stepSize = 10;

         // Runs 0 to 360 inclusive in 10-degree steps: 37 points, the last equal to the first,
         // closing the ring.
         for (double direction = 0.0; direction <= 360.0; direction+=stepSize) {
             PointF d = SkydiveMath.calcCanopyDistance(canopy, direction, maxAlt, targetAlt, winds, warnings);
             MapPoint p = MapTools.translateCoordinates(-d.x, d.y, landing);
             result.add(p);
        }
        return result;
    }

    /**
     * Calculate wind direction arrows
     *
     * @param dz dropzone landing point
     * @param canopy canopy to calculate
     * @param flightUnits values, a wind direction for each interval
     * @param maxDropAltitude to calculate from, down to ground level
     * @return list of arrows to draw in ground coordinates
     */
    public static List<WindArrowData> calcWindsArrowsGeo(IDropzone dz, ICanopy canopy, List<FlightUnit> flightUnits,  int maxDropAltitude, int targetAltitude, boolean withDrift)
    {
        // Arrows are chained in flightUnits order, each starting where the previous one ended.
        // Each points from its start toward the side the wind comes from. Its length is canopy
        // speed times the unit's flight time, plus wind speed times that time when withDrift is
        // set.
        List<WindArrowData> arrows = new ArrayList<>();
        if (dz == null ) { return arrows; }

        MapPoint arrowStartPos = dz.getTargetLatLng();
        for (FlightUnit flightUnit : flightUnits) {
            int direction = flightUnit.getWindUnit().getWindAngleFrom();
            MapPoint core = MapTools.translateCoordinates(0.0f, 0.0f, arrowStartPos);
            direction = getDirectionReciprocal(direction);
            double flightTimeSec = getCanopyFlightTimeSec(canopy, flightUnit.getTopAltitudeFt(), flightUnit.getBottomAltitudeFt());
            // The negated reciprocal here and in the drift, followed by negating y, turns both
            // offsets toward the wind's source.
            PointF pos = calcCanopyDistance(canopy, -direction, flightTimeSec, 0, -direction); // Canopy distance over the interval without wind
            // If true, offset wind arrow end point with wind drift.
            PointF drift = new PointF(0,0);
            if (withDrift) {
                drift = calcCanopyWindDrift(canopy, -direction, flightUnit.getWindUnit().getWindSpeedMs(), flightUnit.getTopAltitudeFt(), flightUnit.getBottomAltitudeFt());
            }
            // Calc wind direction angle only based on canopy speed and wind direction from- assuming now canopy direction parallel to wind. That's why crab angle calculation not needed
            MapPoint arrowEndPos = MapTools.translateCoordinates(pos.x + drift.x, -(pos.y + drift.y), core);
            arrows.add(new WindArrowData(arrowEndPos, flightUnit));
            // Next arrow starts where this one ends
            arrowStartPos = MapTools.translateCoordinates(-0.0f, -0.0f, arrowEndPos);
        }
        return arrows;
    }

    /**
     * Generate landing pattern. Each element included in unit has two points start and end. A,B,C,D (Base), final is always turn direction
     *
     * Only the first flight unit is used for the wind of the pattern.
     *
     * @param dz map coordinates
     * @param canopy to calculate speed and distance
     * @param flightUnitsInput wind direction,speed and altitude description for stepwise calculation
     * @param patternPoints array with turn altitudes and angles from finals
     * @param patternType one of two left or right
     * @param landingDirection if -1 then no corridor, otherwise landing direction from corridor
     * @param isOnManualMode if true, fly data for each pattern leg is generated
     * @return pattern with pattern points in the map coordinate system
     */
    public static PatternData calcPatternGeo(IDropzone dz, ICanopy canopy, List<FlightUnit> flightUnitsInput,
                                             PatternPoint[] patternPoints,
                                             Pattern patternType, int landingDirection, boolean isOnManualMode)
    {
        if (dz == null) {
            return null;
        }

        final PatternData result = new PatternData();

        // An empty flightUnitsInput throws IndexOutOfBoundsException. Only this first unit's wind
        // is used, but backward flying is checked over all units.
        final FlightUnit firstFlightUnit = flightUnitsInput.get(0);
        final double windSpeedMs = firstFlightUnit.getWindUnit().getWindSpeedMs();
        final int windDirectionFrom = firstFlightUnit.getWindUnit().getWindAngleFrom();

        final double canopySpeedMs = canopy.getSpeedMs();

        final boolean isCanopyBackwardFlying = isCanopyBackwardFlying(canopy, flightUnitsInput);
        result.setCanopyPatternBackwardFlying(isCanopyBackwardFlying);

        // direction points from a leg's end back to its start, opposite the heading. A final flown
        // into wind therefore uses the reciprocal of the wind direction, and the pattern is built
        // outward from the target. A non-negative landingDirection replaces the wind for the
        // final.
        int finalDirection = getDirectionReciprocal(windDirectionFrom); // always into wind
        if (landingDirection >= 0) {
            finalDirection = getDirectionReciprocal(landingDirection); // Always back to landing direction
        }

        MapPoint nextLandingPoint;
        int direction = finalDirection;

        // General calc
        List<PatternPointData> patternPointData = new ArrayList<>();
        patternPointData.add(new PatternPointData(null, dz.getTargetLatLng()));
        List<PatternFlyData> patternFlyData = new ArrayList<>();

        MapPoint oldLandingPoint = dz.getTargetLatLng();

        // Leg altitudes start at 0, so the first pattern point is the final leg from its turn
        // altitude down to the ground. patternPoints must run from the final outward. Empty
        // patternPoints gives only the target point.
        int prevTurnAltitude = 0;
        for (final PatternPoint patternPoint : patternPoints) {
            //  Turn directions
            switch (patternType) {
                // Any other pattern type keeps the previous direction. Directions are not wrapped
                // to 0..359; sin and cos accept any degree value.
                case LEFT:
                    direction = finalDirection + patternPoint.getAngleFromFinal();
                    break;
                case RIGHT:
                    direction = finalDirection - patternPoint.getAngleFromFinal();
                    break;
                default:
                    break;
            }

            /* Calculate crab angle */
            double crabAngle = calcCrabAngle(direction, windDirectionFrom, canopySpeedMs, windSpeedMs);
            final int turnAltitude = patternPoint.getTurnAltitude(dz);
            final double patternLegFlightTimeSec = getCanopyFlightTimeSec(canopy, turnAltitude, prevTurnAltitude);
            // If the crab angle is NaN, this leg's end point and every later point become NaN.
            final PointF roundPatternLegDistanceM = SkydiveMath.calcCanopyDistance(canopy, -(direction-crabAngle), patternLegFlightTimeSec, windSpeedMs, windDirectionFrom);
            final MapPoint startPoint = new MapPoint(oldLandingPoint.latitude, oldLandingPoint.longitude); // Set new centerpoint to previous point

            nextLandingPoint = MapTools.translateCoordinates(-roundPatternLegDistanceM.x, roundPatternLegDistanceM.y, startPoint);

            // Pattern leg end point
            patternPointData.add(new PatternPointData(patternPoint,  nextLandingPoint));
            oldLandingPoint = nextLandingPoint;

            if (isOnManualMode) {
                final MapPoint thisPos = MapTools.translateCoordinates(-roundPatternLegDistanceM.x/2, roundPatternLegDistanceM.y/2, startPoint); // Half the way, center of turn
                final int base_direction = getDirectionReciprocal(direction); // This is normal wind heading, w/o crabing.
                // The int cast truncates toward zero and turns NaN into 0. correction is not
                // wrapped and may fall outside 0..359.
                final int crab_angle = (int)crabAngle;
                final int correction = base_direction - crab_angle;
                patternFlyData.add(new PatternFlyData(patternPoint, thisPos, crab_angle,correction ));
            }
            prevTurnAltitude = turnAltitude;
        }
        result.setPatternPointData(patternPointData);
        result.setPatternFlyData(patternFlyData);
        return result;
    }

    /**
     * Displaces a point by the drift, scaled by 1.5 and split along the wind direction.
     * @param point startpoint
     * @param driftX drift distance on x
     * @param driftY drift distance on y
     * @param flightUnit to use, one
     * @return new map point with drift (x,Y) displaced
     */
    public static MapPoint translateWithWind(MapPoint point, float driftX, float driftY, FlightUnit flightUnit) {
        // Both drifts are scaled by 1.5 and by the wind axis. With driftX and driftY of 100, wind
        // from 0 gives (0, 150) and wind from 90 gives (150, 0) up to rounding.
        final float x = driftX * 1.5f * (float) Math.sin(Math.toRadians(flightUnit.getWindUnit().getWindAngleFrom()));
        final float y = driftY * 1.5f * (float) Math.cos(Math.toRadians(flightUnit.getWindUnit().getWindAngleFrom()));
        return MapTools.translateCoordinates(x,y, new MapPoint(point.latitude, point.longitude));
    }

    /**
     * Glide ratio times the drop in metres, divided by canopy speed. 1000 ft at ratio 2.5 and 10
     * m/s gives 304.8*2.5/10 = 76.2 s. Speed 0 gives Infinity, or NaN with no drop.
     */
    public static double getCanopyFlightTimeSec(ICanopy canopy, int endAlt, int startAlt) {
        double ratio = canopy.getGlideRatio();
        double canopySpeed = canopy.getSpeedMs();
        int altToGlide = Math.abs(endAlt-startAlt); // Altitudes may be given in either order, absolute needed.
        return altToGlide * 0.3048 * ratio / canopySpeed;
    }


    /**
     * Returns whichever end of the corridor lies within 90 degrees of landingDirection; exactly 90
     * keeps the corridor value. Landing 10 with corridor 200 returns 20.
     */
    public static int getUpCorridorLandingDirection(int landingDirection, int upCorridorLandingDirection) {
        final int len = 360;
        if (upCorridorLandingDirection<0) {
            return landingDirection;
        }
        final int result = landingDirection - upCorridorLandingDirection;
        // Folds the difference into -180..179, e.g. -190 becomes 170. This holds while result is
        // above -540, as it is for inputs in 0..359, because Java % keeps the sign of the
        // dividend.
        final int diff = (result + len + len / 2) % len - len / 2;
        if (diff > 90 || diff < -90) {
            return getDirectionReciprocal(upCorridorLandingDirection);
        } else {
            return upCorridorLandingDirection;
        }
    }

    // Pattern strategies --------------------------------------------------------------------------
    //    If Corridor = East or West +-45 Degree then always "North of CorDirection" or always "South of CorDirection"
    //    Otherwise always "East of CorDirection" or always "West of CorDirection"
    public static List<PatternStrategy> calcLandingDirectionStrategies(int landingDirection) {
        // Arrays.asList returns a fixed-size list, so add and remove throw. Bounds 45, 135, 225
        // and 315 count as an east-west corridor; values above 360 fall to the last branch.
        if (landingDirection < 0) {
            // All strategies
            List<PatternStrategy> all = Arrays.asList(PatternStrategy.values());
            return all;
        }
        else if (landingDirection <= 315 && landingDirection >= 45 &&
                (landingDirection <= 135 || landingDirection >= 225) ) {
            // North or South of
            return Arrays.asList(PatternStrategy.PATTERN_NO_STRATEGY, PatternStrategy.PATTERN_STAY_NORTH, PatternStrategy.PATTERN_STAY_SOUTH, PatternStrategy.PATTERN_ALWAYS_LEFT, PatternStrategy.PATTERN_ALWAYS_RIGHT);
        }
        else {
            // East or West of
            return Arrays.asList(PatternStrategy.PATTERN_NO_STRATEGY, PatternStrategy.PATTERN_STAY_EAST, PatternStrategy.PATTERN_STAY_WEST, PatternStrategy.PATTERN_ALWAYS_LEFT, PatternStrategy.PATTERN_ALWAYS_RIGHT);
        }
    }

    public static Pattern calcPatternForLandingDirectionAndStrategyString(int upCorridorLandingDirection, String patternStrategyString) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null.
        PatternStrategy patternStrategy = PatternStrategy.valueOf(patternStrategyString);
        return calcPatternForLandingDirectionAndStrategy(upCorridorLandingDirection,patternStrategy);
    }

    /**
     * A null strategy or PATTERN_NO_STRATEGY falls through to LEFT. STAY_EAST and STAY_WEST split
     * on the same 90..269 range with opposite sides.
     */
    public static Pattern calcPatternForLandingDirectionAndStrategy(int upCorridorLandingDirection, PatternStrategy patternStrategy) {
        if (patternStrategy== PatternStrategy.PATTERN_STAY_NORTH) {
            if (upCorridorLandingDirection>=0 && upCorridorLandingDirection <=180) { // East landing
                return Pattern.LEFT;
            } else {
                return Pattern.RIGHT;
            }
        }
        else if (patternStrategy== PatternStrategy.PATTERN_STAY_SOUTH) {
            if (upCorridorLandingDirection>=180 && upCorridorLandingDirection <=360) { // West landing
                return Pattern.LEFT;
            } else {
                return Pattern.RIGHT;
            }
        }
        else if (patternStrategy == PatternStrategy.PATTERN_STAY_EAST) {
            if (upCorridorLandingDirection >= 90 && upCorridorLandingDirection < 270) {
                return Pattern.LEFT;
            } else {
                return Pattern.RIGHT;
            }
        } else if (patternStrategy == PatternStrategy.PATTERN_STAY_WEST) {
            if (upCorridorLandingDirection < 270 && upCorridorLandingDirection >= 90) {
                return Pattern.RIGHT;
            } else {
                return Pattern.LEFT;
            }
        } else if (patternStrategy == PatternStrategy.PATTERN_ALWAYS_RIGHT) {
            return Pattern.RIGHT;
        } else if (patternStrategy == PatternStrategy.PATTERN_ALWAYS_LEFT) {
            return Pattern.LEFT;
        }
        return Pattern.LEFT;
    }
}
