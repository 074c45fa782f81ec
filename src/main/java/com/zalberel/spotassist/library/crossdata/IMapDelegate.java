/*
 * Lets the library draw on and query the host's map without knowing its map toolkit: the library
 * builds MapMarker, MapPolygon, MapPolyline and MapCircle values and passes them to the add,
 * change and remove calls. MapMarker keeps identity equality, so a remove or change call must get
 * the same instance that was added, not an equal-looking copy.
 */
package com.zalberel.spotassist.library.crossdata;

/**
 * The host's map. Distances are in metres.
 */
public interface IMapDelegate {
	void addMarker(MapMarker marker);

	void removeMarker(MapMarker marker);

	/**
	 * The MapMarker that the host's own marker object stands for.
	 */
	MapMarker getMapMarker(Object marker);

	/**
	 * Sets bitmap and rotation together; setMarkerRotation changes only the rotation.
	 */
	void setMarkerIcon(MapMarker marker, String bitmapResourceName, int rotation);

	void setMarkerRotation(MapMarker marker, int rotation);

	void setMarkerVisible(MapMarker marker, boolean visible);

	void showMarkerInfoWindow(MapMarker marker);

	void hideMarkerInfoWindow(MapMarker marker);

	void addPolygon(MapPolygon polygon);

	void removePolygon(MapPolygon polygon);

	void addPolyline(MapPolyline polyline);

	void removePolyline(MapPolyline polyline);

	void addCircle(MapCircle circle);

	void removeCircle(MapCircle circle);

	/**
	 * Size the named bitmap covers on the ground, so it can be laid over the map at true scale.
	 */
	float getResourceBitmapWidthMeters(String bitmapResourceName);

	float getResourceBitmapHeightMeters(String bitmapResourceName);

	float distanceBetween(MapPoint point1, MapPoint point2);

	boolean boundsContainPoint(MapBounds bounds, MapPoint point);

	float getZoom();

	void animateCamera(MapPoint position, float zoom);

	boolean isSatelliteMode();

	void setSatelliteMode(boolean satelliteMode);
}
