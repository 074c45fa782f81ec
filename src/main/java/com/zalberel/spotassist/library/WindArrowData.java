/*
 * A read-only pair of a map position and the flight unit whose wind the arrow drawn there shows;
 * both fields are set only by the constructor.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.math.FlightUnit;

/**
 * Where to draw the wind arrow of one flight unit.
 */
public class WindArrowData {
	private MapPoint location;
	private FlightUnit flightUnit;

	public WindArrowData(MapPoint location, FlightUnit flightUnit) {
		this.location = location;
		this.flightUnit = flightUnit;
	}

	public MapPoint getLocation() {
		return location;
	}

	public FlightUnit getFlightUnit() {
		return flightUnit;
	}
}
