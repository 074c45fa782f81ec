package com.zalberel.spotassist.library.crossdata;

/**
 * A circle to draw on the host's map, built with chained setters; the radius is in metres.
 */
public class MapCircle {
	private MapPoint center;
	private double radius;
	private int fillColor;
	private int strokeColor;
	private float strokeWidth;

	public MapCircle center(MapPoint center) {
		this.center = center;
		return this;
	}

	public MapCircle radius(double radius) {
		this.radius = radius;
		return this;
	}

	public MapCircle fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public MapCircle strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public MapCircle strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}
}
