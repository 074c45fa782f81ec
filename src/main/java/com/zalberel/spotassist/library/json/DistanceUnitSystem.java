/*
 * Enumerates distance display units with labels and an integer index that find turns back into a
 * constant.
 */
package com.zalberel.spotassist.library.json;

public enum DistanceUnitSystem {
	DISTANCE_MI("Miles", "mi", 0),
	DISTANCE_KM("Kilometers", "km", 1);

	private String label;
	private String shortLabel;
	private int index = 0;

	private DistanceUnitSystem(String label, String shortLabel, int index) {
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
	 * Scans values() for a matching index: find(1) gives DISTANCE_KM, and an unknown index like -3
	 * falls back to DISTANCE_MI.
	 */
	public static DistanceUnitSystem find(int index) {
		for (DistanceUnitSystem obj : DistanceUnitSystem.values()) {
			if (obj.getIndex() == index) {
				return obj;
			}
		}
		return DISTANCE_MI;
	}
}
