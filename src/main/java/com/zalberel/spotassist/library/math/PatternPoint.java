package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.json.IDropzone;

/**
 * A turn of the landing pattern: its angle from the final leg, the names of the turn and of the
 * leg flown after it, and its marker bitmap, which also identifies the point. The turn altitude
 * is kept per dropzone; a dropzone without one gets the default for the angle.
 */
public class PatternPoint {
	private int angleFromFinal;
	private String pointName;
	private String legName;
	private String bitmapResource;

	public PatternPoint(int angleFromFinal, String pointName, String legName, String bitmapResource) {
		this.angleFromFinal = angleFromFinal;
		this.pointName = pointName;
		this.legName = legName;
		this.bitmapResource = bitmapResource;
	}

	public int getAngleFromFinal() {
		return angleFromFinal;
	}

	public String getPointName() {
		return pointName;
	}

	public String getLegName() {
		return legName;
	}

	public String getBitmapResource() {
		return bitmapResource;
	}

	/**
	 * Defaults in feet: 300 for the turn to final, 600 for the turn to base, 1000 for the start of
	 * downwind.
	 */
	public int getDefaultTurnAltitude() {
		if (angleFromFinal <= 0)
			return 300;
		return angleFromFinal <= 90 ? 600 : 1000;
	}

	public int getTurnAltitude(IDropzone dropzone) {
		Integer altitude = dropzone == null ? null : dropzone.getPattern_turn_altitudes().get(bitmapResource);
		return altitude == null ? getDefaultTurnAltitude() : altitude;
	}

	public void setTurnAltitude(IDropzone dropzone, int altitude) {
		dropzone.getPattern_turn_altitudes().put(bitmapResource, altitude);
	}
}
