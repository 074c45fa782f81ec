/*
 * Collects a map polygon's outline, holes and colours before it goes to IMapDelegate; setters
 * return this so calls chain.
 */
package com.zalberel.spotassist.library.crossdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled polygon to draw on the host's map, built with chained setters.
 */
public class MapPolygon {
	private List<MapPoint> polygonPoints = new ArrayList<MapPoint>();
	private List<List<MapPoint>> holes = new ArrayList<List<MapPoint>>();
	private int strokeColor;
	private float strokeWidth;
	private int fillColor;

	/**
	 * Appends to the outline, so a second call extends it instead of replacing it.
	 */
	public MapPolygon addAll(List<MapPoint> points) {
		polygonPoints.addAll(points);
		return this;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list reach the hole.
	 */
	public MapPolygon addHole(List<MapPoint> hole) {
		holes.add(hole);
		return this;
	}

	public MapPolygon strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public MapPolygon strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public MapPolygon fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	/**
	 * Returns the live list; changing it changes the outline.
	 */
	public List<MapPoint> getPolygonPoints() {
		return polygonPoints;
	}
}
