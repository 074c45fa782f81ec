/*
 * Enumerates altitude display units. Each carries a long label, a short label and an integer
 * index, and find maps a stored index back to its constant.
 */
package com.zalberel.spotassist.library.json;

// UNIT SYSTEM CONSTANTS

public enum AltitudeUnitSystem {
	ALTITUDE_FT("Feet", "ft", 0), 
	ALTITUDE_M("Meters", "m", 1);

	private String label;
	private String shortLabel;
	private int index = 0;

	private AltitudeUnitSystem(String label, String shortLabel, int index) {
		this.label = label;
		this.shortLabel = shortLabel;
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public String getShortLabel() {
		return shortLabel;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Linear scan over values(): find(1) gives ALTITUDE_M, and any unmatched index such as find(7)
	 * falls back to ALTITUDE_FT.
	 */
	public static AltitudeUnitSystem find(int index) {
		for (AltitudeUnitSystem obj : AltitudeUnitSystem.values()) {
			if (obj.getIndex() == index) {
				return obj;
			}
		}
		return ALTITUDE_FT;
	}

}
