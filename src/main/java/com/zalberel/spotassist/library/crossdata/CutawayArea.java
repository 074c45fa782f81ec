package com.zalberel.spotassist.library.crossdata;

/**
 * The area the user picked for a cutaway: a centre and a radius in metres.
 */
public class CutawayArea {
	private MapPoint cutawayPoint;
	private double cutawayRadius;

	public CutawayArea(MapPoint cutawayPoint, double cutawayRadius) {
		this.cutawayPoint = cutawayPoint;
		this.cutawayRadius = cutawayRadius;
	}

	public MapPoint getCutawayPoint() {
		return cutawayPoint;
	}

	public double getCutawayRadius() {
		return cutawayRadius;
	}
}
