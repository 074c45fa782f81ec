/*
 * Enumerates wind speed display units, each with a long label, a short label and an integer index
 * from 0 to 3.
 */
package com.zalberel.spotassist.library.json;

// UNIT SYSTEM CONSTANTS

public enum SpeedUnitSystem {
	WIND_KTS("Knots", "kts", 0),
	WIND_MPH("Miles Per Hour", "mp/h", 1),
	WIND_KMH("Kilometers Per Hour", "km/h", 2),
	WIND_MS("Meters Per Second", "m/s", 3);

	private String label;
	private String shortLabel;
	private int index = 0;

	private SpeedUnitSystem(String label, String shortLabel, int index) {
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
	 * Returns the constant whose index matches, e.g. 3 gives WIND_MS; any index outside 0 to 3
	 * falls back to WIND_KTS.
	 */
	public static SpeedUnitSystem find(int index) {
		for (SpeedUnitSystem obj : SpeedUnitSystem.values()) {
			if (obj.getIndex() == index) {
				return obj;
			}
		}
		return WIND_KTS;
	}

}
