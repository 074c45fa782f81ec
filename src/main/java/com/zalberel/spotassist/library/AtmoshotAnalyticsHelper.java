package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.json.IAirport;
import com.zalberel.spotassist.library.json.IStation;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the airport weather app. Lazily created singleton, like SpotassistAnalyticsHelper.
 */
public class AtmoshotAnalyticsHelper extends AbstractAnalyticsHelper {

	private static AtmoshotAnalyticsHelper instance;
	public static AtmoshotAnalyticsHelper getInstance() {
		if(instance==null)
			instance=new AtmoshotAnalyticsHelper();
		return instance;
	}

	/**
	 * This app has no selection that every event shares, so nothing is added.
	 */
	@Override public void fillReportAttributes(Map<String,String> attributes) {
	}

	public void reportSelectAirport(IAirport airport){
		reportAirport("Select Airport", airport);
	}

	public void reportFavoriteAirport(IAirport airport){
		reportAirport("Favorite Airport", airport);
	}

	public void reportSelectStation(IStation station){
		reportStation("Select Station", station);
	}

	public void reportFavoriteStation(IStation station){
		reportStation("Favorite Station", station);
	}

	/**
	 * airport must be non-null; its code is both in the label and the "airport" attribute.
	 */
	private void reportAirport(String action, IAirport airport){
		String eventLabel="airport:"+airport.getAirportId();
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("airport", airport.getAirportId()==null ? "null" : airport.getAirportId());
		attributes.put("airport_name", airport.getAirportName()==null ? "null" : airport.getAirportName());
		fillReportAttributes(attributes);
		reportEventImpl("ui_action", action, eventLabel, attributes);
	}

	/**
	 * station must be non-null; its id is both in the label and the "station" attribute.
	 */
	private void reportStation(String action, IStation station){
		String eventLabel="station:"+station.getStation_id();
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("station", station.getStation_id()==null ? "null" : station.getStation_id());
		attributes.put("station_name", station.getStation_name()==null ? "null" : station.getStation_name());
		fillReportAttributes(attributes);
		reportEventImpl("ui_action", action, eventLabel, attributes);
	}
}
