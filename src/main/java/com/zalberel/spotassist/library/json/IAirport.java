/*
 * Read-only airport record: two ids, name, title, latitude and longitude.
 */
package com.zalberel.spotassist.library.json;

public interface IAirport {

	public int getId();

	public String getAirportId();

	public String getAirportName();

	public double getLat();

	public double getLon();

	public String getTitle();
}
