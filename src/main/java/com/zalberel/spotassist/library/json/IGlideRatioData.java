package com.zalberel.spotassist.library.json;

/**
 * One reading of the flight instruments: altitude, speeds in m/s and the ground position.
 */
public interface IGlideRatioData {
	double getAltitude();

	double getDescentSpeedMs();

	double getAirSpeedMs();

	double getGroundLat();

	double getGroundLon();
}
