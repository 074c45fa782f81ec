/*
 * Holds one level of a sounding with height, wind direction, wind speed and temperature. The
 * no-arg constructor leaves -1 in the first three and Double.MIN_VALUE in the temperature.
 */
package com.zalberel.spotassist.library.json;

public class SondeLevel {
	private int heightM = -1;
	private int directionFrom = -1;
	private double speedMs = -1;
	private double tempC = Double.MIN_VALUE;

	public SondeLevel(int heightM, int directionFrom, double speedMs,
			double tempC) {
		this.heightM = heightM;
		this.directionFrom = directionFrom;
		this.speedMs = speedMs;
		this.tempC = tempC;
	}

	public SondeLevel() {
	}

	public int getHeightM() {
		return heightM;
	}

	public int getDirectionFrom() {
		return directionFrom;
	}

	public double getSpeedMs() {
		return speedMs;
	}

	public double getTempC() {
		return tempC;
	}
}
