package com.zalberel.spotassist.library.crossdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points to draw on the host's map, built with chained setters.
 */
public class MapPolyline {
	private List<MapPoint> points = new ArrayList<MapPoint>();
	private float width;
	private int color;

	public MapPolyline addAll(List<MapPoint> points) {
		this.points.addAll(points);
		return this;
	}

	public MapPolyline width(float width) {
		this.width = width;
		return this;
	}

	public MapPolyline color(int color) {
		this.color = color;
		return this;
	}
}
