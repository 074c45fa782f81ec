/*
 * Enumerates temperature display units with labels and an integer index that find maps back to a
 * constant.
 */
package com.zalberel.spotassist.library.json;

// UNIT SYSTEM CONSTANTS

public enum TemperatureUnitSystem {
	TEMP_F("Fahrenheit", "F", 0), 
	TEMP_C("Celsius", "C", 1);

	private String label;
	private String shortLabel;
	private int index = 0;

	private TemperatureUnitSystem(String label, String shortLabel, int index) {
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
	 * Index 1 gives TEMP_C; every other unmatched value, like 4, falls back to TEMP_F.
	 */
	public static TemperatureUnitSystem find(int index) {
		for (TemperatureUnitSystem obj : TemperatureUnitSystem.values()) {
			if (obj.getIndex() == index) {
				return obj;
			}
		}
		return TEMP_F;
	}

}
