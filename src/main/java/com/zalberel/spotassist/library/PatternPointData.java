package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.math.PatternPoint;

/**
 * One corner of the pattern. The target itself has no pattern point and gets no marker.
 */
public class PatternPointData {
	private PatternPoint patternPoint;
	private MapPoint location;

	public PatternPointData(PatternPoint patternPoint, MapPoint location) {
		this.patternPoint = patternPoint;
		this.location = location;
	}

	public boolean isMarker() {
		return patternPoint != null;
	}

	public PatternPoint getPatternPoint() {
		return patternPoint;
	}

	public MapPoint getLocation() {
		return location;
	}
}
