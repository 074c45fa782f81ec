package com.zalberel.spotassist.library.math;

import java.util.Comparator;

/**
 * Orders flight units from the lowest top altitude up.
 */
public class FlightUnitComparator implements Comparator<FlightUnit> {
	@Override
	public int compare(FlightUnit lhs, FlightUnit rhs) {
		return Integer.compare(lhs.getTopAltitudeFt(), rhs.getTopAltitudeFt());
	}
}
