/*
 * Enumerates 12-hour and 24-hour clock display modes with labels and an index that find maps back
 * to a constant.
 */
package com.zalberel.spotassist.library.json;

// UNIT SYSTEM CONSTANTS

public enum TimeUnitSystem {
	TIME_12("12 Hours", "12h", 0), 
	TIME_24("24 Hours", "24h", 1);

	private String label;
	private String shortLabel;
	private int index = 0;

	private TimeUnitSystem(String label, String shortLabel, int index) {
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
	 * Index 1 gives TIME_24; any unmatched index falls back to TIME_12.
	 */
	public static TimeUnitSystem find(int index) {
		for (TimeUnitSystem obj : TimeUnitSystem.values()) {
			if (obj.getIndex() == index) {
				return obj;
			}
		}
		return TIME_12;
	}

}
