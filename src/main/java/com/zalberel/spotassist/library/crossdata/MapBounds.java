package com.zalberel.spotassist.library.crossdata;

/**
 * A map rectangle given by its north-east and south-west corners.
 */
public class MapBounds {
	public MapPoint northeast;
	public MapPoint southwest;

	public MapBounds(MapPoint northeast, MapPoint southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}
}
