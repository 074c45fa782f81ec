package com.zalberel.spotassist.library.math;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One row of the forecast table: an altitude in feet above ground (0 is the surface) and its cells
 * keyed by time in milliseconds.
 */
public class AltitudeData {
	private Integer altitude;
	private Map<Long, AltitudeDataItem> altitudeDataMap = new TreeMap<Long, AltitudeDataItem>();

	public AltitudeData(Integer altitude) {
		this.altitude = altitude;
	}

	public Integer getAltitude() {
		return altitude;
	}

	public Map<Long, AltitudeDataItem> getAltitudeDataMap() {
		return altitudeDataMap;
	}

	/**
	 * The cells in time order.
	 */
	public List<AltitudeDataItem> getSortedAltitudeDataItems() {
		return new ArrayList<AltitudeDataItem>(altitudeDataMap.values());
	}
}
