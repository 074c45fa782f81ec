package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.math.PatternPoint;

/**
 * How to fly one leg: its middle, the crab angle and the heading to show the canopy icon at.
 */
public class PatternFlyData {
	private PatternPoint patternPoint;
	private MapPoint location;
	private int crabAngle;
	private int iconRotation;

	public PatternFlyData(PatternPoint patternPoint, MapPoint location, int crabAngle, int iconRotation) {
		this.patternPoint = patternPoint;
		this.location = location;
		this.crabAngle = crabAngle;
		this.iconRotation = iconRotation;
	}

	public PatternPoint getPatternPoint() {
		return patternPoint;
	}

	public MapPoint getLocation() {
		return location;
	}

	public int getCrabAngle() {
		return crabAngle;
	}

	public int getIconRotation() {
		return iconRotation;
	}
}
