/*
 * Issue time and periods; AltitudeDataBuilder treats a null period list as none.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public interface ITaf {

	public String getIssue_time();

	public List<Forecast> getForecasts();
}
