/*
 * Pairs an issue time with its Forecast list. Equality depends on issue_time alone, and toString
 * reports the list size, or null when there is no list.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public class Taf implements ITaf {
	private String issue_time;
	private List<Forecast> forecasts;
	/**
	 * Standard Constructor 
	 * 
	 * @param issue_time
	 * @param forecasts
	 */
	public Taf(String issue_time, List<Forecast> forecasts) {
		this.issue_time = issue_time;
		this.forecasts = forecasts;
	}

	public Taf() {
	}

	public String getIssue_time() {
		return issue_time;
	}

	public List<Forecast> getForecasts() {
		return forecasts;
	}

	@Override
	public boolean equals(Object o) {
		// With a null issue_time, this Taf equals any Taf; otherwise the issue times must match
		// exactly.
		if (o == null || !(o instanceof Taf))
			return false;
		Taf newTaf = o == null ? null : ((Taf) o);
		String other = newTaf == null ? null : newTaf.getIssue_time();
		return getIssue_time() == null ? true : getIssue_time().equals(other);
	}

	@Override
	public String toString() {
		return ("issue_time=" + getIssue_time() + " forecasts number=" + (getForecasts() == null ? null : getForecasts()
				.size()));
	}

}
