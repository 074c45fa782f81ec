package com.zalberel.spotassist.library.crossdata;

/**
 * A pair of floats, used for offsets in metres on x (east) and y (north).
 */
public class PointF {
	public float x;
	public float y;

	public PointF(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
