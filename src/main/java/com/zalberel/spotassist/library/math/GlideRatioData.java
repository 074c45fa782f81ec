package com.zalberel.spotassist.library.math;

/**
 * What GlideRatioMath last computed: speeds in m/s, the last ground fix and its time in ms.
 */
public class GlideRatioData {
	public double altitude;
	public double descentSpeedMs;
	public double airSpeedMs;
	public double airGlideRatio;
	public double groundSpeedMs;
	public double groundLat;
	public double groundLon;
	public long time;
}
