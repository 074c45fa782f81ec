/*
 * Collects how one map marker should look before it is handed to IMapDelegate. Each setter stores
 * one value and returns this, so calls chain; calling one again overwrites the earlier value. No
 * equals is overridden, so two markers with the same settings stay distinct keys.
 */
package com.zalberel.spotassist.library.crossdata;

/**
 * A marker to draw on the host's map, built with chained setters. Each marker is its own key:
 * equality is identity.
 */
public class MapMarker {
	private MapPoint position;
	private String title;
	private String snippet;
	private boolean draggable;
	private boolean flat;
	/**
	 * Unset fields keep these defaults: fully opaque, anchored at u 0.5 and v 1, rotation 0, no
	 * bitmap.
	 */
	private float alpha = 1f;
	private float anchorU = 0.5f;
	private float anchorV = 1f;
	private float rotation;
	private String bitmapResourceName;
	private String overlapResourceName;
	private int overlapResourceRotation;

	public MapMarker position(MapPoint position) {
		this.position = position;
		return this;
	}

	public MapMarker title(String title) {
		this.title = title;
		return this;
	}

	public MapMarker snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MapMarker draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MapMarker flat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MapMarker alpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	public MapMarker anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	/**
	 * Kept as a float, while IMapDelegate's rotation calls take an int.
	 */
	public MapMarker rotation(float rotation) {
		this.rotation = rotation;
		return this;
	}

	public MapMarker bitmapResourceName(String bitmapResourceName) {
		this.bitmapResourceName = bitmapResourceName;
		return this;
	}

	/**
	 * A second bitmap drawn over the marker's own, turned by its own rotation.
	 */
	public MapMarker overlapResourceName(String overlapResourceName) {
		this.overlapResourceName = overlapResourceName;
		return this;
	}

	/**
	 * Independent of the marker's own rotation, so the overlap bitmap can point another way.
	 */
	public MapMarker overlapResourceRotation(int overlapResourceRotation) {
		this.overlapResourceRotation = overlapResourceRotation;
		return this;
	}

	/**
	 * Null until position is called.
	 */
	public MapPoint getPosition() {
		return position;
	}

	public float getRotation() {
		return rotation;
	}

	public String getBitmapResourceName() {
		return bitmapResourceName;
	}
}
