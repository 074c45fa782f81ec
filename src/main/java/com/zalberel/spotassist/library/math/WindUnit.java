/*
 * Holds one wind reading: speed in m/s and the direction it blows from, both fixed at
 * construction, plus a gust stored in knots that stays 0 until set and is read back in m/s.
 */
package com.zalberel.spotassist.library.math;

public class WindUnit {

    private double windSpeedMs = 0;
    private double windGustSpeedKt = 0;
    private int windAngleFrom = 0;
    public WindUnit(double windSpeedMs, int windAngleFrom) {
        this.windSpeedMs = windSpeedMs;
        this.windAngleFrom = windAngleFrom;
    }

    public double getWindSpeedMs() {
        return windSpeedMs;
    }

    public void setWindSpeedMs(double windSpeedMs) {
        this.windSpeedMs = windSpeedMs;
    }

    public double getWindGustSpeedKt() {
        return windGustSpeedKt;
    }

    /**
     * One knot is 0.51444 m/s, so a 20 kt gust reads as about 10.29 m/s.
     */
    public double getWindGustSpeedMs() {
        return windGustSpeedKt * 0.51444444444;
    }

    public void setWindGustSpeedKt(double windGustSpeedKt) {
        this.windGustSpeedKt = windGustSpeedKt;
    }

    public int getWindAngleFrom() {
        return windAngleFrom;
    }

    @Override
    public String toString() {
        // The gust part is printed only when a gust above zero was set.
        return "Speed ms:" + getWindSpeedMs() + (getWindGustSpeedKt()>0 ? ( " Gust ms:" + getWindGustSpeedMs() ) : "") +
                " From:" + getWindAngleFrom();
    }
}
