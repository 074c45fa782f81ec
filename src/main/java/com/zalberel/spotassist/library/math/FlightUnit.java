/*
 * Holds one altitude band, with its top and bottom in feet and the wind for that band. All three
 * are set only in the constructor and are only read afterwards.
 */
package com.zalberel.spotassist.library.math;

public class FlightUnit {

    private int topAltitudeFt;
    private int bottomAltitudeFt;
    private WindUnit windUnit;

    public FlightUnit(int altitudeTop, int altitudeBottom, WindUnit windUnit) {
        topAltitudeFt = altitudeTop;
        bottomAltitudeFt = altitudeBottom;
        this.windUnit = windUnit;
    }

    public int getTopAltitudeFt() {
        return topAltitudeFt;
    }

    public int getBottomAltitudeFt() {
        return bottomAltitudeFt;
    }

    public WindUnit getWindUnit() {
        return windUnit;
    }

    @Override
    public String toString() {
        // The wind unit is left out, so two bands with the same altitudes but different winds
        // print the same.
        return "Top:" + getTopAltitudeFt() + " Bottom:" + getBottomAltitudeFt();
    }
}
