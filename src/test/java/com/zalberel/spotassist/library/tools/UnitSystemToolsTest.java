/*
 * Pins UnitSystemTools conversions: METAR readings become strings with a unit suffix, and forecast
 * chart values are converted from feet, metres per second and Celsius into the chosen units.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.SpeedUnitSystem;
import com.zalberel.spotassist.library.json.TemperatureUnitSystem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnitSystemToolsTest {
    @Test
    public void metarValuesAreShownInTheChosenUnits() {
        assertEquals("20.00 C", UnitSystemTools.getTemperatureString(20, TemperatureUnitSystem.TEMP_C));
        assertEquals("68.00 F", UnitSystemTools.getTemperatureString(20, TemperatureUnitSystem.TEMP_F));
        // -40 is where the two scales meet, so the number stays the same.
        assertEquals("-40.00 F", UnitSystemTools.getTemperatureString(-40, TemperatureUnitSystem.TEMP_F));
        assertEquals("10.0 m/s", UnitSystemTools.getSpeedString(10, SpeedUnitSystem.WIND_MS));
        // 10 m/s is 36 km/h, which over 1.852 km per knot gives 19.44, shown with one decimal.
        assertEquals("19.4 kts", UnitSystemTools.getSpeedString(10, SpeedUnitSystem.WIND_KTS));
        assertEquals("36.0 km/h", UnitSystemTools.getSpeedString(10, SpeedUnitSystem.WIND_KMH));
        // 36 km/h over 1.609 km per mile gives 22.37, so 22.4.
        assertEquals("22.4 mp/h", UnitSystemTools.getSpeedString(10, SpeedUnitSystem.WIND_MPH));
        assertEquals("1.00 mi", UnitSystemTools.getDistanceString(1609.344, DistanceUnitSystem.DISTANCE_MI));
        assertEquals("16.09 km", UnitSystemTools.getDistanceString(16093.44, DistanceUnitSystem.DISTANCE_KM));
    }

    @Test
    public void forecastAxesConvertFromFeetMetresPerSecondAndCelsius() {
        assertEquals("3000", UnitSystemTools.getAltitudeNumberString(3000, AltitudeUnitSystem.ALTITUDE_FT));
        // 3000 ft times 0.3048 is 914.4 m, printed as a whole number.
        assertEquals("914", UnitSystemTools.getAltitudeNumberString(3000, AltitudeUnitSystem.ALTITUDE_M));
        // With a step of 10 the test expects 914 to give 910.
        assertEquals(910.0, UnitSystemTools.extrapolate(914, 10.0), 0);
        assertEquals(19.438, UnitSystemTools.speedMsToCurrentSystem(10, SpeedUnitSystem.WIND_KTS), 1e-3);
        assertEquals(10.0, UnitSystemTools.speedMsToCurrentSystem(10, SpeedUnitSystem.WIND_MS), 0);
        // 100 C times 9/5 plus 32 is 212 F, while Celsius passes through unchanged.
        assertEquals(212.0, UnitSystemTools.getTemperature(100, TemperatureUnitSystem.TEMP_F), 1e-9);
        assertEquals(100.0, UnitSystemTools.getTemperature(100, TemperatureUnitSystem.TEMP_C), 0);
    }
}
