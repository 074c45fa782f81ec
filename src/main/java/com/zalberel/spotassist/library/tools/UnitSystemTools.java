/*
 * Turns values stored in base units into plain numbers or labelled display strings for a chosen
 * unit system: speeds in m/s, distances in meters, and altitudes in feet that become meters for
 * ALTITUDE_M. The speed string methods pick a target system and delegate to getSpeedString, which
 * rounds with round() before formatting. The two static formatters are shared by every call.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.SpeedUnitSystem;
import com.zalberel.spotassist.library.json.TemperatureUnitSystem;
import com.zalberel.spotassist.library.math.Conversion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class UnitSystemTools
{
    /**
     * The pattern prints no decimal places and always at least one integer digit, so 0.4 prints as
     * "0".
     */
    private final static DecimalFormat altitudeFormat = new DecimalFormat("#0");
    private final static DecimalFormat speedFormat = new DecimalFormat("#0.0");

    public final static String getAltitudeNumberString(double altitude, AltitudeUnitSystem unitSystem)
    {
        String result = "";

        // The feet value is formatted first and kept for every system other than ALTITUDE_M.
        result += altitudeFormat.format(altitude);
        if (unitSystem == AltitudeUnitSystem.ALTITUDE_M)
        {
            // Feet to meters, rounded to the whole meter
            double altM = UnitSystemTools.round(altitude * 0.3048, 0);
            // Example: 1000 ft gives 304.8, which round() makes 305.0, printed as "305".
            result = "" + altitudeFormat.format(altM);
        }

        return result;
    }

    public final static String getAltitudeString(double altitude, AltitudeUnitSystem unitSystem)
    {
        String result = "";

        result += getAltitudeNumberString(altitude, unitSystem);
        // The label comes from the same unitSystem that chose the number, so the number and the
        // label stay consistent.
        result += " " + unitSystem.getShortLabel();

        return result;
    }

    public final static String getSpeedString(double speed, SpeedUnitSystem unitSystem)
    {
        String inner = "";
        String result = "";
        String speedStr;

        // Each later branch replaces speedStr; any system not matched keeps this m/s text.
        // Example: 5 m/s in WIND_KTS is 9.7192…, rounded to 9.7 and printed as "9.7".
        speedStr = speedFormat.format(UnitSystemTools.round(speed, 1));         // Internally, we store all speeds as m/s, so start there

        if (unitSystem == SpeedUnitSystem.WIND_KTS)
        {
            speedStr = speedFormat.format(UnitSystemTools.round(speed * 1.94384449, 1));
        }
        if (unitSystem == SpeedUnitSystem.WIND_KMH)
        {
            speedStr = speedFormat.format(UnitSystemTools.round(speed * 3.6, 1));
        }
        if (unitSystem == SpeedUnitSystem.WIND_MPH)
        {
            speedStr = speedFormat.format(UnitSystemTools.round(speed * 2.2369362920544, 1));
        }

        inner += speedStr;
        inner += " " + unitSystem.getShortLabel();
        result = inner;

        return (result);
    }

    public final static String getAviationSpeedString(double speed, SpeedUnitSystem unitSystem)
    {
        // Only knots or m/s are produced here: WIND_MPH maps to knots, and WIND_KMH or any other
        // system maps to m/s.
        if ((unitSystem == SpeedUnitSystem.WIND_KTS) || (unitSystem == SpeedUnitSystem.WIND_MPH))
            return (getSpeedString(speed, SpeedUnitSystem.WIND_KTS));
        else
            return (getSpeedString(speed, SpeedUnitSystem.WIND_MS));
    }

    public final static String getAlternativeSpeedString(double speed, SpeedUnitSystem baseUnitSystem)
    {
        // Picks a counterpart system: knots and mph swap, m/s becomes km/h, and km/h or anything
        // else falls back to m/s.
        if (baseUnitSystem == SpeedUnitSystem.WIND_KTS)
            return (getSpeedString(speed, SpeedUnitSystem.WIND_MPH));
        if (baseUnitSystem == SpeedUnitSystem.WIND_MPH)
            return (getSpeedString(speed, SpeedUnitSystem.WIND_KTS));
        if (baseUnitSystem == SpeedUnitSystem.WIND_MS)
            return (getSpeedString(speed, SpeedUnitSystem.WIND_KMH));
        else
            return (getSpeedString(speed, SpeedUnitSystem.WIND_MS));
    }

    /**
     * speedCurrentSystemToMs undoes this, but its factors are rounded reciprocals, so a round trip
     * can differ in the last digits.
     */
    public final static double speedMsToCurrentSystem(double speed, SpeedUnitSystem unitSystem)
    {
        if (unitSystem == SpeedUnitSystem.WIND_KTS)
            return speed * 1.94384449;
        if (unitSystem == SpeedUnitSystem.WIND_KMH)
            return speed * 3.6;
        if (unitSystem == SpeedUnitSystem.WIND_MPH)
            return speed * 2.2369362920544;

        // If we reach here, it's still m/s
        return speed;
    }

    public final static double speedCurrentSystemToMs(double value, SpeedUnitSystem unitSystem)
    {
        if (unitSystem == SpeedUnitSystem.WIND_KTS)
            return value * 0.51444444444;
        if (unitSystem == SpeedUnitSystem.WIND_KMH)
            return value * 0.277778;
        if (unitSystem == SpeedUnitSystem.WIND_MPH)
            return value * 0.44704;

        // If we reach here, it's still m/s
        return value;
    }

    public final static double getTemperature(double baseTemperature, TemperatureUnitSystem unitSystem)
    {
        double result = baseTemperature;

        // Only TEMP_F converts; any other system returns the input unchanged.
        if (unitSystem == TemperatureUnitSystem.TEMP_F)
            result = Conversion.C_TO_F(baseTemperature);

        return (result);
    }

    public final static String getTemperatureString(double baseTemperature, TemperatureUnitSystem unitSystem)
    {
        String result = "";
        double value = getTemperature(baseTemperature, unitSystem);

        // String.format without a locale uses the default locale, so the decimal separator may be
        // a comma.
        result = String.format("%.02f", value) + " " + unitSystem.getShortLabel();

        return (result);
    }

    public final static String getDistanceString(double distance, DistanceUnitSystem unitSystem)
    {
        double outDistance = distance;
        String result = "";

        // Any system other than DISTANCE_KM is treated as miles, e.g. 1609 m gives 0.99979…, shown
        // as "1.00".
        if (unitSystem == DistanceUnitSystem.DISTANCE_KM)
            outDistance /= 1_000.0;
        else
            outDistance *= 0.000621371;

        result = String.format("%.02f", outDistance) + " " + unitSystem.getShortLabel();

        return (result);
    }

    public static double extrapolate(double base, double maxUncertainty)
    {
        // Snaps base to the nearest multiple of maxUncertainty: 123 with 50 gives 2.46, which
        // rounds to 2, for a result of 100.
        return (maxUncertainty * Math.round(base / maxUncertainty));
    }

    public static double round(double value, int places)
    {
        double result = value;
        if (places < 0)
            throw new IllegalArgumentException();

        // The BigDecimal holds the exact binary value of the double, so 2.675, stored just below
        // that, rounds to 2.67 at two places.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        result = bd.doubleValue();

        return (result);
    }

    public static double remainder(double value)
    {
        // The int cast truncates toward zero, so -2.7 gives about -0.7, and values outside the int
        // range saturate at its bounds.
        return (value - (int) value);
    }
}
