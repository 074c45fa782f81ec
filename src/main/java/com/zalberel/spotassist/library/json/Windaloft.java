/*
 * Holds a forecast validity window and its FlightLevel list, with a lookup of one level by its
 * number. Equality depends only on the end of the window.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public class Windaloft {
	private String valid_from;
	private String valid_to;
	private List<FlightLevel> flightLevels;

	/**
	 * Standard constructor 
	 * 
	 * @param valid_from Forecast validity from
	 * @param valid_to Forecast validity to
	 * @param flightLevels List of Flight Levels
	 */
	public Windaloft(String valid_from, String valid_to,
			List<FlightLevel> flightLevels) {
		this.valid_from = valid_from;
		this.valid_to = valid_to;
		this.flightLevels = flightLevels;
	}

	public Windaloft() {
	}

	public String getValid_from() {
		return valid_from;
	}

	public String getValid_to() {
		return valid_to;
	}

	public List<FlightLevel> getFlightLevels() {
		return flightLevels;
	}

	/**
	 * Linear scan that returns the first level whose number equals the argument, e.g. 90 finds FL
	 * 90, or null when none matches. The list must be non-null, or the loop throws
	 * NullPointerException.
	 */
	public FlightLevel getFlightLevel(int flightLevelHeight) {
		for (FlightLevel flightLevel : getFlightLevels()) {
			if (flightLevel.getFlightlevel() == flightLevelHeight) {
				return flightLevel;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Only valid_to is compared: valid_from and the levels are ignored, and a null valid_to on
		// this side equals any Windaloft.
		if (o == null || !(o instanceof Windaloft))
			return false;
		Windaloft newWindAloft = o == null ? null : ((Windaloft) o);
		String other = newWindAloft == null ? null : newWindAloft
				.getValid_to();
		return getValid_to() == null ? true : getValid_to().equals(other);
	}

	public String toString() {
		return (" valid_from=" + getValid_from() + " valid_to=" + getValid_to()
				+ " flightlevels number=" + (getFlightLevels() == null ? null : getFlightLevels().size()));
	}

}
