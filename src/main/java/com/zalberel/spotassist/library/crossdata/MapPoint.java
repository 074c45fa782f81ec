package com.zalberel.spotassist.library.crossdata;

/**
 * A map position in degrees. Equal coordinates make equal points, so points can be map keys.
 */
public class MapPoint {
	public double latitude;
	public double longitude;

	public MapPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MapPoint))
			return false;
		MapPoint other = (MapPoint) o;
		return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
