package com.zalberel.spotassist.library;

import java.util.List;

/**
 * A computed landing pattern: its corner points from the target outward and, when asked for, the
 * data to fly each leg.
 */
public class PatternData {
	private boolean canopyPatternBackwardFlying;
	private List<PatternPointData> patternPointData;
	private List<PatternFlyData> patternFlyData;

	public boolean isCanopyPatternBackwardFlying() {
		return canopyPatternBackwardFlying;
	}

	public void setCanopyPatternBackwardFlying(boolean canopyPatternBackwardFlying) {
		this.canopyPatternBackwardFlying = canopyPatternBackwardFlying;
	}

	public List<PatternPointData> getPatternPointData() {
		return patternPointData;
	}

	public void setPatternPointData(List<PatternPointData> patternPointData) {
		this.patternPointData = patternPointData;
	}

	public List<PatternFlyData> getPatternFlyData() {
		return patternFlyData;
	}

	public void setPatternFlyData(List<PatternFlyData> patternFlyData) {
		this.patternFlyData = patternFlyData;
	}
}
