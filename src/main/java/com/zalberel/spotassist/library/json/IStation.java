/*
 * Declares the id, name, coordinate and title accessors common to station types.
 */
package com.zalberel.spotassist.library.json;

public interface IStation {

	public String getStation_id();

	public String getStation_name();

	public double getLat();

	public double getLon();

	public String getTitle();
}
