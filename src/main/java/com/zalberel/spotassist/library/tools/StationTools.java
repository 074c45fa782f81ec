/*
 * Static helpers for weather stations: a SQL query for stations within a radius, comparisons of
 * the reports two stations hold, picking a sounding or METAR near a given time, age-based
 * staleness checks, per-type status rows for display, and merging two records of one station.
 * Staleness flows upward: isStationDataStale decides fresh or stale, checkStationDataStale turns
 * that into warnings, and calculateStationStatus turns the warnings into OK flags and status text.
 * The static datetimeParser is shared state and must be assigned before any time-based helper
 * runs. calculateStationStatus formats with the parser passed to it, but still reaches the static
 * one through checkStationDataStale.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.WeatherDataProvider;
import com.zalberel.spotassist.library.crossdata.IDatetimeParser;
import com.zalberel.spotassist.library.crossdata.ISettingsProvider;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.IRaobStation;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.OpenWeather;
import com.zalberel.spotassist.library.json.Rawinsonde;
import com.zalberel.spotassist.library.json.StationType;
import com.zalberel.spotassist.library.json.Taf;
import com.zalberel.spotassist.library.json.Windaloft;
import com.zalberel.spotassist.library.math.WeatherDisplayWarning;
import com.zalberel.spotassist.library.math.WeatherStatusData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StationTools {

	/**
	 * Cosine of the central angle between a stored station position and the center:
	 * sin(lat1)sin(lat2) + cos(lat1)cos(lat2)cos(lon1-lon2), with cos(lon1-lon2) expanded as
	 * sin(lon1)sin(lon2) + cos(lon1)cos(lon2). The expansion lets a table keep precomputed sines
	 * and cosines, so the query needs only products and sums. Placeholder words are replaced by
	 * plain text substitution.
	 */
	private static final String DISTANCE_ACOS_TEMPLATE =
		" (sinlatrad * sin_lat_rad_template + coslatrad * cos_lat_rad_template * (sinlonrad * sin_lon_rad_template + coslonrad * cos_lon_rad_template)) ";
	
	/**
	 * A larger cosine means a smaller angle, so "greater than cos(arc)" keeps stations inside the
	 * radius and DESC puts the nearest first. String.replace replaces every occurrence, so the
	 * WHERE and ORDER BY get the same expression.
	 */
	private static final String SELECT_RADIUS_STATIONS =
		"SELECT * " +
		" FROM station_template " +
		" WHERE distance_acos_template > arc_distance_template " +
		"ORDER BY distance_acos_template DESC";
	
	/**
	 * 21600000 ms is 6 hours; the 18000000 ms limits below are 5 hours.
	 */
	private final static int RAWINSONDE_STALE_MS    = 21600000;
	private final static int WINDALOFT_STALE_MS     = 21600000;
	private final static int METAR_STATION_STALE_MS = 18000000;
	private final static int TAF_STATION_STALE_MS        = 18000000;
	private final static int OPENWEATHER_STATION_STALE_MS = 18000000;
	
	/**
	 * Must be assigned before getClosestRawinsonde, getClosestMetar, isStationDataStale or
	 * checkStationDataStale is called, or those calls throw a NullPointerException.
	 */
	public static IDatetimeParser  datetimeParser;
	
	/**
	 * Builds SQL selecting stations within radius km of center, nearest first. geoParamNames must
	 * hold, in order, the table expressions for sin(lat), cos(lat), sin(lon) and cos(lon) in
	 * radians. The point values are inlined as text via Double.toString.
	 */
	public static String getGeoStationsQuery(String stationTable, List<String> geoParamNames, MapPoint center, double radius) {
		
		// Earth radius in km
		double arcDistance = radius / 6371.0;
		// Example: radius 100 km gives 100 / 6371 ≈ 0.0157 rad and a cosine of about 0.99988; a
		// station passes only if its cosine with the center is larger than that.
		double cosArcDistance = Math.cos(arcDistance);
		
		// The column names go into the expression first, then the whole expression goes into the
		// query. The placeholder names contain underscores, so they cannot collide with the column
		// placeholders. geoParamNames needs at least four entries, or get throws
		// IndexOutOfBoundsException.
		String dist = DISTANCE_ACOS_TEMPLATE;
		dist = dist.replace("sinlatrad", geoParamNames.get(0));
		dist = dist.replace("coslatrad", geoParamNames.get(1));
		dist = dist.replace("sinlonrad", geoParamNames.get(2));
		dist = dist.replace("coslonrad", geoParamNames.get(3));
		
		String query = SELECT_RADIUS_STATIONS;
		query = query.replace("distance_acos_template", dist);
		query = query.replace("station_template", stationTable);
		// The center's trig values become literal numbers in the SQL text via Double.toString,
		// which may use exponent notation for very small values.
		query = query.replace("sin_lat_rad_template", Double.toString(Math.sin(Math.toRadians(center.latitude))));
		query = query.replace("cos_lat_rad_template", Double.toString(Math.cos(Math.toRadians(center.latitude))));
		query = query.replace("sin_lon_rad_template", Double.toString(Math.sin(Math.toRadians(center.longitude))));
		query = query.replace("cos_lon_rad_template", Double.toString(Math.cos(Math.toRadians(center.longitude))));
		query = query.replace("arc_distance_template", Double.toString(cosArcDistance));
		
		return query;
	}
	
	/**
	 * Both null gives true; only the first null gives false. Otherwise the stations must be equal
	 * and their current METARs equal. Unlike the TAF, winds-aloft and OpenWeather variants below,
	 * a null current METAR on station1 yields false, so two equal stations that both lack a METAR
	 * compare unequal.
	 */
	public static boolean stationMetarsEquals(IWeatherStation station1, IWeatherStation station2) {
		
		if (null == station1) {
			if (null == station2) return true;
			else return false;
		} else {
			if (station1.equals(station2) == false) return false;	
			Metar currentMetar1 = station1.getCurrentMetar();
			Metar currentMetar2 = station2.getCurrentMetar();
			if (currentMetar1 == null) return false;
			return currentMetar1.equals(currentMetar2);
			
		}
	}

	/**
	 * When station1 has no TAF the result is true whatever station2 holds, so only station1's TAF
	 * is checked against the other's.
	 */
	public static boolean stationTafEquals(IWeatherStation station1, IWeatherStation station2) {
		if (null == station1 && null == station2) {
			return true;
		} else if (null == station1 && null != station2) {
			return false;
		} else {		
			if (station1.equals(station2) == false) return false;
			if (null == station1.getTaf()) return true;
			return station1.getTaf().equals(station2.getTaf());
		}
	}

	/**
	 * Same pattern as the TAF check: a missing winds-aloft report on station1 counts as equal.
	 */
	public static boolean stationWindaloftEquals(IWeatherStation station1, IWeatherStation station2) {
		if (null == station1 && null == station2) {
			return true;
		} else 	if (null == station1 && null != station2) {
			return false;
		} else {
			if (station1.equals(station2) == false) return false;
			if (null == station1.getWindaloft()) return true;
			return station1.getWindaloft().equals(station2.getWindaloft());
		}
	}

	public static boolean stationOpenWeatherEquals(IWeatherStation station1, IWeatherStation station2) {
		if (null == station1 && null == station2) {
			return true;
		} else 	if (null == station1 && null != station2) {
			return false;
		} else {
			if (station1.equals(station2) == false) return false;
			if (null == station1.getOpenWeather()) return true;
			return station1.getOpenWeather().equals(station2.getOpenWeather());
		}
	}

	
	/**
	 * Returns the first sounding in list order whose valid time is within 6 hours either side of
	 * localTime, not the one with the smallest gap. Example: localTime 12:00 and list [03:00,
	 * 10:00]: 03:00 is 9 h away and skipped, 10:00 is 2 h away and returned. An empty list or no
	 * match returns null.
	 */
	public static Rawinsonde getClosestRawinsonde(IRaobStation station, String localTime) {
		
		long millis = datetimeParser.datetimeForString(localTime);

		for (Rawinsonde rawinsonde: station.getRawinsondes()) {
			long deltaTimeMillis = Math.abs(datetimeParser.datetimeForString(rawinsonde.getValid()) - millis);
			if (deltaTimeMillis < RAWINSONDE_STALE_MS) {
				return rawinsonde;
			}
		}
		return null;
		
	}
	
	
	/**
	 * Same first-match rule as getClosestRawinsonde, with a 5-hour window around the observation
	 * time.
	 */
	public static Metar getClosestMetar(IWeatherStation station, String localTime) {
		
		long millis = datetimeParser.datetimeForString(localTime);

		for (Metar metar: station.getMetars()) {
			long deltaTimeMillis = Math.abs(datetimeParser.datetimeForString(metar.getObservation_time()) - millis);
			if (deltaTimeMillis < METAR_STATION_STALE_MS) {
				return metar;
			}
		}
		return null;
	}
	
	
	/**
	 * Starts as stale, and only the branch matching stationType can clear it, so any other type,
	 * or a missing report, stays stale. Age is now minus the report time, and only age strictly
	 * above the limit is stale, so exactly 5 hours still counts as fresh. A null station throws a
	 * NullPointerException here.
	 */
	public static boolean isStationDataStale(IWeatherStation station, StationType stationType) {
		
		boolean isStale = true;
		if (stationType == StationType.METAR) {
			isStale = true;
			Metar currentMetar = station.getCurrentMetar();
			if (null != currentMetar) {
				// Example: observed 08:00, now 13:30, age 5.5 h > 5 h, so stale.
				long observationTimeMillis = datetimeParser.datetimeForString(currentMetar.getObservation_time());
				if ((datetimeParser.datetimeForNow() - observationTimeMillis) > METAR_STATION_STALE_MS) {
					isStale = true;
				} else {
					isStale = false;
				}
			}
				
		}
		if (stationType == StationType.TAF) {
			isStale = true;
			Taf taf = station.getTaf();
			if (null != taf) {
				long issueTimeMillis = datetimeParser.datetimeForString(taf.getIssue_time());
				if ((datetimeParser.datetimeForNow() - issueTimeMillis) > TAF_STATION_STALE_MS) {
					isStale = true;
				} else {
					isStale = false;
				}
			}
		}
		if (stationType == StationType.openweather) {
			isStale = true;
			OpenWeather openWeather = station.getOpenWeather();
			if (null != openWeather) {
				long downloadTimeMillis = datetimeParser.datetimeForString(openWeather.getDownload_time());
				if ((datetimeParser.datetimeForNow() - downloadTimeMillis) > OPENWEATHER_STATION_STALE_MS) {
					isStale = true;
				} else {
					isStale = false;
				}
			}
		}
		if (stationType == StationType.windsaloft) {
			isStale = true;
			Windaloft windaloft = station.getWindaloft();
			if (null != windaloft) {
				// Winds aloft are aged from the end of their validity period, not its start. A
				// valid_to still in the future gives a negative age and counts as fresh until 6
				// hours after that end.
				long validToTimeMillis = datetimeParser.datetimeForString(windaloft.getValid_to());
				if ((datetimeParser.datetimeForNow() - validToTimeMillis) > WINDALOFT_STALE_MS) {
					isStale = true;
				} else {
					isStale = false;
				}
			}
		}
		
		return isStale; 
	}
	
	
	/**
	 * Gives NO_*_STATION for a null station, NO_* when the report is missing, STALE_* when it is
	 * too old, and an empty set when it is fresh or the type is not one of the four handled. Any
	 * exception is swallowed, and the warnings gathered so far are returned.
	 */
	public static Set<WeatherDisplayWarning> checkStationDataStale(IWeatherStation station, StationType stationType) {
		
		Set<WeatherDisplayWarning> warnings = new HashSet<WeatherDisplayWarning>();
		
		try {
			if (stationType == StationType.METAR) {
				if (null == station) {
					warnings.add(WeatherDisplayWarning.NO_METAR_STATION);
				} else {
					if (null == station.getCurrentMetar()) {
						warnings.add(WeatherDisplayWarning.NO_METAR);
					} else {
						// The stale warning is added before the check and removed only on success.
						// If parsing inside isStationDataStale throws, the catch below leaves
						// STALE_METAR in place, so an unparseable time counts as stale.
						warnings.add(WeatherDisplayWarning.STALE_METAR);
						if (!isStationDataStale(station, stationType)) {
							warnings.remove(WeatherDisplayWarning.STALE_METAR);
						}
					}
				}
			}
			if (stationType == StationType.TAF) {
				if (null == station) {
					warnings.add(WeatherDisplayWarning.NO_TAF_STATION);
				} else {
					if (null == station.getTaf()) {
						warnings.add(WeatherDisplayWarning.NO_TAF);
					} else {
						warnings.add(WeatherDisplayWarning.STALE_TAF);
						if (!isStationDataStale(station, stationType)) {
							warnings.remove(WeatherDisplayWarning.STALE_TAF);
						}
					}
				}
			}
			if (stationType == StationType.openweather) {
				if (null == station) {
					warnings.add(WeatherDisplayWarning.NO_OPENWEATHER_STATION);
				} else {
					if (null == station.getOpenWeather()) {
						warnings.add(WeatherDisplayWarning.NO_OPENWEATHER);
					} else {
						warnings.add(WeatherDisplayWarning.STALE_OPENWEATHER);
						if (!isStationDataStale(station, stationType)) {
							warnings.remove(WeatherDisplayWarning.STALE_OPENWEATHER);
						}
					}
				}
			}
			if (stationType == StationType.windsaloft) {
				if (null == station) {
					warnings.add(WeatherDisplayWarning.NO_WINDALOFT_STATION);
				} else {
					if (null == station.getWindaloft()) {
						warnings.add(WeatherDisplayWarning.NO_WINDALOFT);
					} else {
						warnings.add(WeatherDisplayWarning.STALE_WINDALOFT);
						if (!isStationDataStale(station, stationType)) {
							warnings.remove(WeatherDisplayWarning.STALE_WINDALOFT);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		
		return warnings;
	}
	
	
	
	
	/**
	 * Builds, for each of the four types, a list of status rows from the provider's stations in
	 * their given order. The map keeps up to three OK rows per type, and the matching *Full list
	 * keeps every row evaluated. The cap counts only OK rows, so stations keep being evaluated
	 * until three OK ones are found. Every type ends up with a key in the returned map.
	 */
	public static Map<StationType, List<WeatherStatusData>> calculateStationStatus(
			WeatherDataProvider weatherDataProvider, IDatetimeParser datetimeParser, ISettingsProvider iSettingsProvider) {
		
		Map<StationType, List<WeatherStatusData>> map = 
				new HashMap<StationType, List<WeatherStatusData>>();
		
		/*
		 * These all ready initialized lists allow to keep entries in all lists
		 * simultaneously when processing through station data
		 */
		List<WeatherStatusData> windsaloftStatusFull = new ArrayList<WeatherStatusData>();
		List<WeatherStatusData> metarStatusFull = new ArrayList<WeatherStatusData>();
		List<WeatherStatusData> tafStatusFull = new ArrayList<WeatherStatusData>();
		List<WeatherStatusData> openweatherStatusFull = new ArrayList<WeatherStatusData>();
		
		for (IWeatherStation station: weatherDataProvider.getStations()) {
			
			// Common for all types (windaloft, TAF, METAR, OpenWeather)
			String distance = UnitSystemTools.getDistanceString(UIFlowDelegate.getInstance().getMapDelegate().distanceBetween(
					UIFlowDelegate.getInstance().getPositionForWeather(),  
					new MapPoint(station.getLat(), station.getLon())), iSettingsProvider.getDistanceUnitSystem());
					
			if (station.getStationTypes().contains(StationType.windsaloft)) {
				
				// The map entry is created on first use and then filled in place, so later
				// stations see its current size.
				List<WeatherStatusData> windsaloftStatus = null;
				if (map.containsKey(StationType.windsaloft)) {
					windsaloftStatus = map.get(StationType.windsaloft);
				} else {
					windsaloftStatus = new ArrayList<WeatherStatusData>();
					map.put(StationType.windsaloft, windsaloftStatus);
				}
				
				// No more than 3 stations
				if (windsaloftStatus.size() < 3) {
					// Marks the row that matches the station the provider currently uses for winds
					// aloft.
					boolean selected = (station.equals(weatherDataProvider.getWindsaloftStation()));
					String stationName = "(" + station.getStation_id() + ") " + station.getTitle();
					
					boolean isOk = true;
					String statusText = "";
					Set<WeatherDisplayWarning> warnings = checkStationDataStale(station, StationType.windsaloft);
					if ((null == station.getWindaloft()) || (warnings.contains(WeatherDisplayWarning.NO_WINDALOFT)) ) {
						statusText = statusText + LocalityTools.getLocalString("station_no_upper_condition");
						isOk = false;
					} else {
					
						String localFrom = datetimeParser.timeToStringLocal(station.getWindaloft().getValid_from());
						String localTo = datetimeParser.timeToStringLocal(station.getWindaloft().getValid_to());
						// A null from timeToStringLocal is taken as an unreadable date, and the
						// row is not OK.
						if ((null == localFrom) || (null == localTo)) {
							statusText = statusText + LocalityTools.getLocalString("dates_unreadable");
							isOk = false;
						} else {
							statusText = statusText + LocalityTools.getLocalString("valid") + " " + localFrom;
							statusText = statusText + " " + LocalityTools.getLocalString("to") + " " + localTo;
							// Stale data still shows its validity window, but the row is flagged
							// not OK.
							if(warnings.contains(WeatherDisplayWarning.STALE_WINDALOFT)) isOk = false;
							if(warnings.contains(WeatherDisplayWarning.NO_WINDALOFT_LEVEL)) {
								statusText = statusText + "\n" + LocalityTools.getLocalString("station_no_upper_levels");
								isOk = false;
							}
						}
						
					}
					statusText = statusText + "\n" + LocalityTools.getLocalString("distance") + ": " + distance; 
					WeatherStatusData windsaloftStatusData = new WeatherStatusData(
							stationName, 
							statusText, 
							isOk, 
							selected,
							station,
							StationType.windsaloft);
	
					windsaloftStatusFull.add(windsaloftStatusData);
					// Only OK rows count toward the cap of three. The full list keeps every row so
					// it can stand in when no OK row exists.
					if (isOk) windsaloftStatus.add(windsaloftStatusData); 
				}
			}
			
			if (station.getStationTypes().contains(StationType.METAR)) {
				
				List<WeatherStatusData> metarStatus = null;
				if (map.containsKey(StationType.METAR)) {
					metarStatus = map.get(StationType.METAR);
				} else {
					metarStatus = new ArrayList<WeatherStatusData>();
					map.put(StationType.METAR, metarStatus);
				}
				
				if (metarStatus.size() < 3) {
				
					boolean selected = (station.equals(weatherDataProvider.getMetarStation()));
					// METAR and TAF names start with a space before the bracketed id; winds-aloft
					// names do not, and OpenWeather rows use the title alone.
					String stationName = " (" + station.getStation_id() + ") " + station.getTitle();
					
					boolean isOk = true;
					String statusText = "";
					Set<WeatherDisplayWarning> warnings = checkStationDataStale(station, StationType.METAR);	
					if ((null == station.getCurrentMetar()) || (warnings.contains(WeatherDisplayWarning.NO_METAR)) ) {
						statusText = statusText + LocalityTools.getLocalString("surface_conditions_unreliable");
						isOk = false;
					} else {
						long millis = datetimeParser.datetimeForString(station.getCurrentMetar().getObservation_time());
						// A negative parsed time is taken as an unreadable date.
						if (millis < 0) {
							statusText = statusText + LocalityTools.getLocalString("dates_unreadable");
							isOk = false;
						} else {
							// Shown as a span relative to now, with the row flagged not OK when
							// the METAR is past its 5-hour limit.
							String observationTime = datetimeParser.getRelativeTimeSpanString(millis);
							statusText = statusText + LocalityTools.getLocalString("observation_time") + ": " + observationTime;;
							if(warnings.contains(WeatherDisplayWarning.STALE_METAR)) isOk = false;
						}
					}
					statusText = statusText + "\n" + LocalityTools.getLocalString("distance") + ": " + distance;
					WeatherStatusData metarStatusData = new WeatherStatusData(
							stationName, 
							statusText, 
							isOk, 
							selected,
							station,
							StationType.METAR);
	
					metarStatusFull.add(metarStatusData);
					if (isOk) metarStatus .add(metarStatusData); 
				}
			}

			if (station.getStationTypes().contains(StationType.TAF)) {
				
				List<WeatherStatusData> tafStatus = null;
				if (map.containsKey(StationType.TAF)) {
					tafStatus = map.get(StationType.TAF);
				} else {
					tafStatus = new ArrayList<WeatherStatusData>();
					map.put(StationType.TAF, tafStatus);
				}
				
				if (tafStatus.size() < 3) {
				
					boolean selected = (station.equals(weatherDataProvider.getTafStation()));
					String stationName = " (" + station.getStation_id() + ") " + station.getTitle();
					
					boolean isOk = true;
					String statusText = "";
					Set<WeatherDisplayWarning> warnings = checkStationDataStale(station, StationType.TAF);
					if ((null == station.getTaf()) || (warnings.contains(WeatherDisplayWarning.NO_TAF)) ) {
						statusText = statusText + LocalityTools.getLocalString("forecast_unreliable");
						isOk = false;
					} else {
						// TAF rows are dated by issue time, the same instant isStationDataStale
						// uses for the 5-hour limit.
						long millis = datetimeParser.datetimeForString(station.getTaf().getIssue_time());
						if (millis < 0) {
							statusText = statusText + "\n" + LocalityTools.getLocalString("dates_unreadable");
							isOk = false;
						} else {
							String validTime = datetimeParser.getRelativeTimeSpanString(millis);
							statusText = statusText + LocalityTools.getLocalString("issue_time") + ": " + validTime;;
							if(warnings.contains(WeatherDisplayWarning.STALE_TAF)) isOk = false;
						}
					}
					statusText = statusText + "\n" + LocalityTools.getLocalString("distance") + ": " + distance;
					WeatherStatusData tafStatusData = new WeatherStatusData(
							stationName, 
							statusText, 
							isOk, 
							selected,
							station,
							StationType.TAF);
	
					tafStatusFull.add(tafStatusData);
					if (isOk) tafStatus.add(tafStatusData);
						
				}
			}

			if (station.getStationTypes().contains(StationType.openweather)) {
				
				List<WeatherStatusData> openweatherStatus = null;
				if (map.containsKey(StationType.openweather)) {
					openweatherStatus = map.get(StationType.openweather);
				} else {
					openweatherStatus = new ArrayList<WeatherStatusData>();
					map.put(StationType.openweather, openweatherStatus);
				}
				
				if (openweatherStatus.size() < 3) {
				
					boolean selected = (station.equals(weatherDataProvider.getOpenWeatherStation()));
					String stationName = station.getTitle();
					
					boolean isOk = true;
					String statusText = "";
					Set<WeatherDisplayWarning> warnings = checkStationDataStale(station, StationType.openweather);
					if ((null == station.getOpenWeather()) || (warnings.contains(WeatherDisplayWarning.NO_OPENWEATHER)) ) {
						statusText = statusText + LocalityTools.getLocalString("forecast_unreliable");
						isOk = false;
					} else {
						// OpenWeather rows are dated by download time, again matching the
						// staleness check.
						long millis = datetimeParser.datetimeForString(station.getOpenWeather().getDownload_time());
						if (millis < 0) {
							statusText = statusText + "\n" + LocalityTools.getLocalString("dates_unreadable");
							isOk = false;
						} else {
							String validTime = datetimeParser.getRelativeTimeSpanString(millis);
							statusText = statusText + LocalityTools.getLocalString("download_time") + ": " + validTime;;
							if (warnings.contains(WeatherDisplayWarning.STALE_OPENWEATHER)) isOk = false;
						}
					}
					statusText = statusText + "\n" + LocalityTools.getLocalString("distance") + ": " + distance;
					WeatherStatusData openweatherStatusData = new WeatherStatusData(
							stationName, 
							statusText, 
							isOk, 
							selected,
							station,
							StationType.openweather);
	
					openweatherStatusFull.add(openweatherStatusData);
					if (isOk) openweatherStatus.add(openweatherStatusData);
						
				}
			}
			
		}
		
		// With no OK winds-aloft row, the full list replaces the empty entry so the user still
		// sees the failing stations. If no station offered the type, or it never got a map entry,
		// a single placeholder row is used instead.
		List<WeatherStatusData> windsaloftStatus = map.get(StationType.windsaloft);
		if ((null == windsaloftStatus) || (windsaloftStatus.size() <= 0)) {
			// Placeholder: localized message as the name, empty text, not OK, not selected, null
			// station. Code reading these rows must allow a null station.
			if (windsaloftStatusFull.size() <= 0) windsaloftStatusFull.add(
					new WeatherStatusData(
							LocalityTools.getLocalString("no_upper_winds_stations"),
							"",
							false,
							false,
							null,
							StationType.windsaloft
							));
			map.put(StationType.windsaloft, windsaloftStatusFull);
		}
		
		// Same fallback for METAR rows.
		List<WeatherStatusData> metarStatus = map.get(StationType.METAR);
		if ((null == metarStatus) || (metarStatus.size() <= 0)) {
			if (metarStatusFull.size() <= 0) metarStatusFull.add(
					new WeatherStatusData(
							LocalityTools.getLocalString("no_current_conditions_stations"),
							"",
							false,
							false,
							null,
							StationType.METAR
							));
			map.put(StationType.METAR, metarStatusFull);
		}
		
		// Same fallback for TAF rows.
		List<WeatherStatusData> tafStatus = map.get(StationType.TAF);
		if ((null == tafStatus) || (tafStatus.size() <= 0)) {
			if (tafStatusFull.size() <= 0) tafStatusFull.add(
					new WeatherStatusData(
							LocalityTools.getLocalString("no_forecast_stations"),
							"",
							false,
							false,
							null,
							StationType.TAF
							));
			map.put(StationType.TAF, tafStatusFull);
		}
		
		// Same fallback for OpenWeather rows.
		List<WeatherStatusData> openweatherStatus = map.get(StationType.openweather);
		if ((null == openweatherStatus) || (openweatherStatus.size() <= 0)) {
			if (openweatherStatusFull.size() <= 0) openweatherStatusFull.add(
					new WeatherStatusData(
							LocalityTools.getLocalString("no_openweather_stations"),
							"",
							false,
							false,
							null,
							StationType.openweather
							));
			map.put(StationType.openweather, openweatherStatusFull);
		}
		
		return map;
	}

	
	/**
	 * Lists METARs that are neither historical nor the current one, matched by reference rather
	 * than equals. Nothing is removed here; the caller does that with the returned list, which is
	 * empty when only the current or historical METARs remain.
	 */
	public static List<Metar> findMetarsToRemove(IWeatherStation weatherStation) {
		List<Metar> candidateForRemovalList = new ArrayList<Metar>();
		List<Metar> metarsList = weatherStation.getMetars();
		for(Metar metar : metarsList) {
			if(!metar.isHistorical()) {
				if (metar != weatherStation.getCurrentMetar()) {
					candidateForRemovalList.add(metar);
				}
			}
		}
		return candidateForRemovalList;
	}

	
	/**
	 * Adds all METARs and station types from stationFrom to stationInto. Winds aloft, TAF and
	 * OpenWeather are copied only where stationInto has none and stationFrom has one, so reports
	 * already on stationInto are kept.
	 */
	public static void mergeStations(IWeatherStation stationFrom, 
			                         IWeatherStation stationInto) {
		stationInto.addMetars(stationFrom.getMetars());
		stationInto.addStationTypes(stationFrom.getStationTypes());
		if ((null == stationInto.getWindaloft()) && (null != stationFrom.getWindaloft())) 
			stationInto.copyWindaloftFrom(stationFrom);
		if ((null == stationInto.getTaf()) && (null != stationFrom.getTaf())) 
			stationInto.copyTafFrom(stationFrom);
		if ((null == stationInto.getOpenWeather()) && (null != stationFrom.getOpenWeather())) 
			stationInto.copyOpenWeatherFrom(stationFrom);
	}

}
