/*
 * Turns dropzones, weather-station winds, canopy settings and cutaway data into markers, polygons,
 * polylines and circles through the map delegate. Each draw method first removes what it drew
 * before, then gets geometry from SkydiveMath and records the shapes it creates in lookup maps, so
 * a caller can map a marker back to its dropzone, flight unit, pattern point or position. Winds
 * pass through getOverridenAirColumnWinds, so user overrides keyed by top altitude replace
 * computed layers in range, pattern and arrow drawing alike. A missing weather station or report
 * adds an entry to drawingWarnings and the drawing goes on with null data. Subclasses implement
 * drawZoomBasedData to choose which of the protected draw methods to call.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.CutawayArea;
import com.zalberel.spotassist.library.crossdata.IMapDelegate;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.crossdata.ISettingsProvider;
import com.zalberel.spotassist.library.crossdata.MapBounds;
import com.zalberel.spotassist.library.crossdata.MapCircle;
import com.zalberel.spotassist.library.crossdata.MapMarker;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.crossdata.MapPolygon;
import com.zalberel.spotassist.library.crossdata.MapPolyline;
import com.zalberel.spotassist.library.crossdata.PointF;
import com.zalberel.spotassist.library.json.FlightLevel;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Rawinsonde;
import com.zalberel.spotassist.library.json.Windaloft;
import com.zalberel.spotassist.library.math.FlightUnit;
import com.zalberel.spotassist.library.math.FlightUnitComparator;
import com.zalberel.spotassist.library.math.MapTools;
import com.zalberel.spotassist.library.math.PatternPoint;
import com.zalberel.spotassist.library.math.SkydiveMath;
import com.zalberel.spotassist.library.math.WeatherDisplayWarning;
import com.zalberel.spotassist.library.math.WindUnit;
import com.zalberel.spotassist.library.math.ZoomLevel;
import com.zalberel.spotassist.library.tools.LocalityTools;
import com.zalberel.spotassist.library.tools.UnitSystemTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DrawingTools {
	/**
	 * Title given to markers of manual dropzones (isManual), both in the dropzone layer and on the
	 * pattern target marker, in place of the dropzone name.
	 */
	public static final String MANUAL_DZ_TITLE = "<Edit Target Name>"; 
	
	private static final String TAG = "DrawingTools";
	private IMapDelegate mapDelegate;
	private ISettingsProvider settingsProvider;
	private IProductsProvider productsProvider;
	
	/**
	 * setDropzones stores the caller's list by reference, and setManualDropzone adds and removes
	 * entries in it in place, so the caller's list changes too.
	 */
	private List<IDropzone> dropzones = new ArrayList<IDropzone>();  
	/**
	 * Forward and reverse sides of one marker/dropzone pairing. Every put and remove in this class
	 * touches both, so lookups from either side agree; clearDropzones empties both at once.
	 */
	private HashMap<MapMarker, IDropzone> markersDropzonesMap = new HashMap<MapMarker, IDropzone>(); 
	private HashMap<IDropzone, MapMarker> dropzonesMarkersMap = new HashMap<IDropzone, MapMarker>();
	private HashMap<MapMarker, IWeatherStation> markersStationMap = new HashMap<MapMarker, IWeatherStation>();
	private HashMap<MapMarker, FlightLevel> markersWindsaloftMap = new HashMap<MapMarker, FlightLevel>();
	/**
	 * Holds the draggable target marker first, then the pattern turn markers; clearPattern removes
	 * each one from the map and from both dropzone maps.
	 */
	private List<MapMarker> dropzonePatternMarkers = new ArrayList<MapMarker>(); // pattern corner markers
	/**
	 * Also holds the landing corridor marker, so setPatternMarkersVisible and clearPattern treat
	 * it like the crab-angle canopy markers.
	 */
	private List<MapMarker> dropzoneLegsMarkers = new ArrayList<MapMarker>(); // pattern leg markers with crab angle
	private List<MapMarker> windMarkers = new ArrayList<MapMarker>();
	/**
	 * Stores the position a wind marker was actually placed at, after any mid-point shift in
	 * drawWindArrow, not the coordinate passed in.
	 */
	private Map<MapMarker, MapPoint> windMarkersPositions = new HashMap<MapMarker, MapPoint>();// wind marker positions
	private Map<MapMarker, FlightUnit> markerFlightUnits = new HashMap<MapMarker, FlightUnit>(); // markers to correspondent flight units map
	/**
	 * Keyed by top altitude. Adding a unit with an existing top altitude replaces the earlier
	 * override. The key decides both which computed layer is swapped out and which arrow bitmap
	 * marks it as overridden.
	 */
	private Map<Integer, FlightUnit> overridenFlightUnits = new HashMap<Integer, FlightUnit>(); // user overriden flight units
	private Map<MapMarker, PatternPoint> markerPatternPointsMap = new HashMap<MapMarker, PatternPoint>(); // markers to pattern points map

	/**
	 * Static, so every instance shares these points; validatePatternPoints walks them in this
	 * array order and may raise the turn altitudes they hold for a dropzone.
	 */
	private static final PatternPoint[] patternPoints = {
			new PatternPoint(0, LocalityTools.getLocalString("base_to_final"), LocalityTools.getLocalString("final_l"), "point3"),
			new PatternPoint(90, LocalityTools.getLocalString("downwind_to_base"), LocalityTools.getLocalString("base"), "point2"),
			new PatternPoint(180, LocalityTools.getLocalString("start_downwind"), LocalityTools.getLocalString("downwind"), "point1"),
	};

	/**
	 * Null whenever no pattern line is on the map; clearPattern resets it.
	 */
	private MapPolyline patternPolyline;

	/**
	 * Each circle field holds the one circle of its kind on the map, so the next draw can remove
	 * it first.
	 */
	private MapCircle cutawayTargetCircle;
	private MapCircle cutawayLandingCircle;
	private IDropzone manualDropzone;
	/**
	 * Both polygons from drawCanopyRange map to the selected dropzone. polygonsStrokeColors keeps
	 * the stroke each one was drawn with, and clearCanopyRange empties both maps together.
	 */
	private Map<MapPolygon, IDropzone> rangeDropzonesMap = new HashMap<MapPolygon, IDropzone>();
	private Map<MapPolygon, Integer> polygonsStrokeColors = new HashMap<MapPolygon, Integer>();
	protected boolean canopyRangeBackwardFlying;
	protected boolean canopyPatternBackwardFlying;
	
	private String windArrowBitmapName = "wind_arrow";
	private String windArrowVariableBitmapName = "wind_arrow_variable";
	private String windArrowOverridenBitmapName = "wind_arrow_red";
	private String windArrowOverridenVariableBitmapName = "wind_arrow_variable_red";
	private String handBitmapName = "hand";
	private String dropzoneBitmapName = "dropzone";
	private String dropzoneSmallBitmapName = "red_pin";
	private String customDropzoneBitmapName = "red_pin";
	private String selectedDropzoneBitmapName = "dropzone_selected";
	private String rangeMarkerBitmapName = "range_marker";
	private String dropzoneSockBitmapName = "dropzone_sock";
	private String canopyWhiteBitmapName = "canopy_white";
	private String canopyBlackBitmapName = "canopy_black";
	private String landingCorridorWhiteBitmapName = "landing_corridor_white";
	private String landingCorridorBlackBitmapName = "landing_corridor_black";
	
	private static final int cutawayTargetFillColor = 0x7fc94c57;
	private static final int cutawayTargetStrokeColor = 0xffc94c57;
	private static final int cutawayLandingFillColor = 0x7f6fad6a;
	private static final int cutawayLandingStrokeColor = 0xff6fad6a;
	private static final int labelSelectedTargetFillColor = 0x99000000;
	private static final int labelSelectedTargetStrokeColor = 0xffeeeeee;
	private static final int labelLandedAreaFillColor = 0x7f6fad6a;
	private static final int labelLandedAreaStrokeColor = 0xff6fad6a;
	private static final int labelCutawayAreaFillColor = 0x7fc94c57;
	private static final int labelCutawayAreaStrokeColor = 0xffc94c57;
	private static final int rangePolygonFillColor = 0x3fadd8e6;
	private static final int rangePolygonSurfaceFillColor = 0x3fe6adbf;
	private static final int rangePolygonSurfaceStrokeColor = 0xffe6adbf;
	private static final int rangePolygon1kStrokeColor = 0xff9999ff;
	private static final int patternPolylineColor = 0x9f31aaff;
	private static final int labelSafeAreaFillColor = 0x7fadd8e6;
	private static final int labelSafeAreaStrokeColor = 0xff9999ff;
	private static final int labelWarningAreaFillColor = 0x7fe6adbf;
	private static final int labelWarningAreaStrokeColor = 0xffe6adbf;
	
	public static final String DIRECTION = "\u00b0"; // degrees sign
	/**
	 * Filled by getWindaloft, getMetar, drawPattern, drawSurfaceWind and the SkydiveMath calls
	 * that receive this set. This class only adds entries.
	 */
	protected Set<WeatherDisplayWarning> drawingWarnings = new HashSet<WeatherDisplayWarning>();
	
	public Set<WeatherDisplayWarning> getDrawingWarnings() {
		return drawingWarnings;
	}

	public boolean isCanopyRangeBackwardFlying() {
		return canopyRangeBackwardFlying;
	}

	public boolean isCanopyPatternBackwardFlying() {
		return canopyPatternBackwardFlying;
	}
	
	/**
	 * The delegate performs every map operation. Settings supply the canopy, altitudes and unit
	 * systems. Products gate the range and pattern drawing.
	 */
	public DrawingTools(IMapDelegate mapDelegate, ISettingsProvider settingsProvider, IProductsProvider productsProvider) {
		this.mapDelegate = mapDelegate;
		this.settingsProvider = settingsProvider;
		this.productsProvider = productsProvider;
	}
	
	public abstract void drawZoomBasedData(ZoomLevel zoomLevel, boolean forceRedraw, boolean updateTargetsProjection, IDropzone patternDropzone, Integer selectedLandingDirection, WeatherDataProvider weatherDataProvider, CutawayArea cutawayArea);
	
	protected Map<IDropzone, MapMarker> clearDropzones(List<IDropzone> ignoreList) {
		// Removes from the map each dropzone marker whose dropzone is not in ignoreList and
		// returns the kept markers keyed by dropzone. Both lookup maps are cleared even for kept
		// markers, so the caller must put back any marker it keeps using. A null ignoreList
		// removes every marker and returns an empty map.
		Map<IDropzone, MapMarker> skippedDropzones = new HashMap<IDropzone, MapMarker>();
		// remove dropzone markers which are not in the ignore list
		for(MapMarker marker : markersDropzonesMap.keySet()){
			IDropzone dropzone = markersDropzonesMap.get(marker);
			if(ignoreList != null && ignoreList.contains(dropzone)){
				skippedDropzones.put(dropzone, marker);
				continue;
			}
			mapDelegate.removeMarker(marker);
		}
		markersDropzonesMap.clear();
		dropzonesMarkersMap.clear();
		
		return skippedDropzones;
	}

	/**
	 * Main drawing method for dropzones
	 * @param selectedDropzone
	 */
	protected void drawDropzones(IDropzone selectedDropzone, ZoomLevel zoomLevel) {
		drawDropzones(selectedDropzone, zoomLevel, false);
	}
	
	protected void drawDropzones(IDropzone selectedDropzone, ZoomLevel zoomLevel, boolean dontDrawSelectedDz) {
		// A null list leaves the map untouched. Because clearDropzones gets the full current list,
		// only markers of dropzones no longer listed are removed; the others are reused below.
		if(getDropzones() == null) return;
		
		Map<IDropzone, MapMarker> markersMap = clearDropzones(getDropzones());
		
		for(IDropzone d : getDropzones()){
			// skip drawing selected dropzone if it is required; a marker it kept is put back in
			// the maps, as clearDropzones requires
			if(dontDrawSelectedDz && d != null && selectedDropzone != null &&
					(d.getDz_id() == selectedDropzone.getDz_id())) {
				if(markersMap.get(d) != null) {
					markersDropzonesMap.put(markersMap.get(d), d);
					dropzonesMarkersMap.put(d, markersMap.get(d));
				}
				continue;
			}
			
			// Null here means the dropzone had no marker before this call, so a new one is
			// created.
			MapMarker marker = markersMap.get(d);
			
			// select bitmaps
			String bitmapResource = getDropzoneIconResource(d, d != null && selectedDropzone != null &&
					(d.getDz_id() == selectedDropzone.getDz_id()), zoomLevel);
			
			// New markers are not draggable. An existing marker gets a new icon only when the
			// resource name differs, which avoids an icon update on every redraw.
			if(marker == null){
				marker = new MapMarker()
				.position(d.getTargetLatLng())
				.title(d.isManual() ? MANUAL_DZ_TITLE : d.getDz_name())
				.snippet(LocalityTools.getLocalString("press_to_select"))
				.draggable(false)
				.bitmapResourceName(bitmapResource);
				mapDelegate.addMarker(marker);
			} else if(!bitmapResource.equals(marker.getBitmapResourceName())) {
				// set icon only if it has changed
				mapDelegate.setMarkerIcon(marker, bitmapResource, 0);
			}
			 
			markersDropzonesMap.put(marker, d);
			dropzonesMarkersMap.put(d, marker);
		}
	}

	protected String getDropzoneIconResource(IDropzone d, boolean isSelectedDz, ZoomLevel zoomLevel) {
		// Selection wins over manual, and manual wins over zoom. Only non-manual, unselected
		// dropzones vary by zoom: the full icon at DROPZONES_ZOOM_LEVEL and the small pin at any
		// other level. The custom and small pins use the same bitmap name.
		String bitmapResource;
		if(isSelectedDz){
			bitmapResource = selectedDropzoneBitmapName;
		} else if(d.isManual()){
			bitmapResource = customDropzoneBitmapName;
		} else{
			if(zoomLevel == ZoomLevel.DROPZONES_ZOOM_LEVEL)
				bitmapResource = dropzoneBitmapName;
			else bitmapResource = dropzoneSmallBitmapName;
		}
		return bitmapResource;
	}

	public MapMarker getDropzoneMarker(IDropzone d) {
		return dropzonesMarkersMap.get(d);
	}

	public IDropzone getMarkerDropzone(MapMarker marker) {
		return markersDropzonesMap.get(marker);
	}

	public FlightUnit getMarkerFlightUnit(MapMarker marker) {
		return markerFlightUnits.get(marker);
	}

	public PatternPoint getMarkerPatternPoint(MapMarker marker) { 
		return markerPatternPointsMap.get(marker);
	}

	public MapPoint getWindMarkerPosition(MapMarker startMarker) { 
		return windMarkersPositions.get(startMarker);
	}

	public void addOverridenFlightUnit(FlightUnit flightUnit) {
		// Example: an override with top altitude 1000 replaces the computed layer whose top is
		// 1000 in every later getOverridenAirColumnWinds call, and its arrow uses the red bitmaps.
		overridenFlightUnits.put(flightUnit.getTopAltitudeFt(), flightUnit);
	}

	public void clearOverridenFlightUnits() {
		overridenFlightUnits.clear();
	}

	/**
	 * check if each next point turn altitude is higher than previous point
	 * altitude and fix if not
	 */
	public void validatePatternPoints(IDropzone patternDropzone) {
		// Walks patternPoints in array order and forces strictly rising turn altitudes for this
		// dropzone: a point not above the previous one is set to the previous value plus 50.
		// Example: 300, 250, 600 becomes 300, 350, 600; 300, 300, 320 becomes 300, 350, 400,
		// because the raised second value is used when checking the third.
		PatternPoint prevPoint = null;
		for(PatternPoint point : patternPoints){
			if(prevPoint != null){
				if(point.getTurnAltitude(patternDropzone) <= prevPoint.getTurnAltitude(patternDropzone))
					point.setTurnAltitude(patternDropzone, prevPoint.getTurnAltitude(patternDropzone) + 50);
			}
			prevPoint = point;
		}
	}

	/**
	 * Returns the live map, not a copy, so changes made by a caller are seen here and the other
	 * way round.
	 */
	public HashMap<MapMarker, IWeatherStation> getMarkersStationsMap() {
		return markersStationMap;
	}

	public HashMap<MapMarker, FlightLevel> getMarkersWindsaloftMap() {
		return markersWindsaloftMap;
	}

	/**
	 * Clear canopy fly range polygon
	 */
	protected void clearCanopyRange() {
		// drawCanopyRange calls this first, so at most the two polygons of one draw are on the map
		// at a time.
		for(MapPolygon p : rangeDropzonesMap.keySet()){
			mapDelegate.removePolygon(p);
		}
		rangeDropzonesMap.clear();
		polygonsStrokeColors.clear();
	}

	public boolean isRangeInView(MapBounds bounds) {
		// The result becomes true as soon as any point of any range polygon lies in bounds. The
		// break leaves only the inner loop, so later polygons are still scanned, but that cannot
		// change the result. With no range drawn the result is false.
		boolean result = false;
		for(MapPolygon p : rangeDropzonesMap.keySet()){
			// check if any point from polygon is visible 
			for(MapPoint point : p.getPolygonPoints()){
				if(mapDelegate.boundsContainPoint(bounds, point)){
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Draw canopy fly range
	 * @param selectedDz - dropzone for which to draw fly range 
	 */
	protected void drawCanopyRange(IDropzone selectedDz, IWeatherStation windaloftWeatherStation, IWeatherStation metarWeatherStation) {
		// Clearing happens before the null and product checks, so a null dropzone or a missing
		// product still leaves no old range on the map.
		clearCanopyRange();
		
		if (selectedDz == null){
			return;
		}
		
		
		if (!productsProvider.isCanopyRangeAvailable()) {
			return;
		}
		
		// draw range with user settings
		ICanopy canopy = settingsProvider.getCanopy();
		// The first air column runs from the open altitude down to the surface wind altitude from
		// settings, with user overrides applied.
		int openAltitude = settingsProvider.getOpenAltitudeFt();
		int surfaceAltitude = settingsProvider.getSurfaceWindAltitudeFt();
		List<FlightUnit> airColumnWinds = getOverridenAirColumnWinds(openAltitude, 
				surfaceAltitude, 
				getWindaloft(windaloftWeatherStation), 
				getMetar(metarWeatherStation));
		
		boolean backwardFlyingAtOpenAlt = SkydiveMath.isCanopyBackwardFlying(canopy, airColumnWinds);
		
		// calculate physics of canopy fly range
		List<MapPoint> range = SkydiveMath.calcRangePolygonGeo(selectedDz, canopy, airColumnWinds, openAltitude, surfaceAltitude, drawingWarnings);

		// draw polygon
		List<MapPoint> rangePolygonPoints = new ArrayList<MapPoint>();
		for(MapPoint p : range)
			rangePolygonPoints.add(p);
		MapPolygon  polygon = new MapPolygon()
		.addAll(rangePolygonPoints)
		.strokeColor(rangePolygon1kStrokeColor)
		.strokeWidth(4)
		.fillColor(rangePolygonFillColor);
		mapDelegate.addPolygon(polygon);

		rangeDropzonesMap.put(polygon, selectedDz);
		polygonsStrokeColors.put(polygon, rangePolygon1kStrokeColor);
		
		// draw surface range
		List<FlightUnit> airColumnWinds1k = getOverridenAirColumnWinds(openAltitude, 0, getWindaloft(windaloftWeatherStation), getMetar(metarWeatherStation));
		boolean backwardFlyingAtSurfaceAlt = SkydiveMath.isCanopyBackwardFlying(canopy, airColumnWinds1k);
		
		// The flag is true if either column makes the canopy fly backward.
		canopyRangeBackwardFlying = backwardFlyingAtOpenAlt || backwardFlyingAtSurfaceAlt;
		
		List<MapPoint> range1k = SkydiveMath.calcRangePolygonGeo(selectedDz, canopy, airColumnWinds1k, openAltitude, 0, drawingWarnings);
		List<MapPoint> range1kPolygonPoints = new ArrayList<MapPoint>();
		for(MapPoint p : range1k)
			range1kPolygonPoints.add(p);
	
		MapPolygon rangePolygon = new MapPolygon()
		.addAll(range1kPolygonPoints)
		.strokeColor(rangePolygonSurfaceStrokeColor)
		.strokeWidth(2)
		.fillColor(rangePolygonSurfaceFillColor);
	
		// The first polygon is cut out of the surface polygon so the two fills do not overlap
		// there. When the canopy flies backward, the hole is skipped and the whole surface polygon
		// is filled.
		if(!canopyRangeBackwardFlying)
			rangePolygon.addHole(rangePolygonPoints);
		
		mapDelegate.addPolygon(rangePolygon);
		rangeDropzonesMap.put(rangePolygon, selectedDz);
		polygonsStrokeColors.put(rangePolygon, rangePolygonSurfaceStrokeColor);
	}

	public void setPatternMarkersVisible(boolean isModePattern) {
		// Only leg and corridor markers are toggled; the target and turn markers stay as they are.
		for(MapMarker marker : dropzoneLegsMarkers){
			mapDelegate.setMarkerVisible(marker, isModePattern);
		}
	}
	
	/**
	 * Clear pattern points / draw lines
	 */
	protected void clearPattern() {
		// clear pattern markers
		for(MapMarker marker: dropzonePatternMarkers){
			// remove marker
			mapDelegate.removeMarker(marker);
			// remove map from marker
			IDropzone markerDropzone = markersDropzonesMap.get(marker);
			// The dropzone is looked up before removal so its reverse entry can go too. Turn
			// markers have no dropzone entry, so the lookup gives null, and removing a null key
			// from a HashMap does nothing.
			markersDropzonesMap.remove(marker);
			dropzonesMarkersMap.remove(markerDropzone);
		}
		for(MapMarker marker : dropzoneLegsMarkers){
			// remove map from marker
			IDropzone markerDropzone = markersDropzonesMap.get(marker);
			markersDropzonesMap.remove(marker);
			dropzonesMarkersMap.remove(markerDropzone);
			// remove marker
			mapDelegate.removeMarker(marker);
		}
		dropzonePatternMarkers.clear();
		markerPatternPointsMap.clear();
		dropzoneLegsMarkers.clear();
		
		// clear pattern line
		if(patternPolyline != null){
			mapDelegate.removePolyline(patternPolyline);
		}
		patternPolyline = null;
	}
	
	public FlightUnit checkOverridenFlightUnit(FlightUnit flightUnit){
		 // Returns the override stored under the unit's top altitude, or else the unit itself.
		 return overridenFlightUnits.containsKey(flightUnit.getTopAltitudeFt()) ? overridenFlightUnits.get(flightUnit.getTopAltitudeFt()) : flightUnit;
	}
	
	public FlightUnit findOverridenMetarFlightUnit(){
		// Prefers the override keyed 1000, then the one keyed 0, and returns null when neither
		// exists. Example: with both present, the 1000 override is returned.
		return overridenFlightUnits.containsKey(1000) ? overridenFlightUnits.get(1000) : 
			(overridenFlightUnits.containsKey(0) ? overridenFlightUnits.get(0) : null);
	}
	
	/**
	 * draw range pattern points and connecting lines
	 * @param dropzone
	 * @param jumpAltitude
	 * @param metarWeatherStation - can be null
	 */
	protected MapPoint drawPattern(boolean canopyAltitudeFromSettings, IDropzone dropzone, Integer jumpAltitude, IWeatherStation metarWeatherStation) {
		// Clearing first removes the previous target, turn and leg markers and the line, even when
		// this call returns null.
		clearPattern();
		
		if (dropzone == null){
			return null;
		}

		// draw target marker
		MapMarker targetMarker = new MapMarker()
		.position(dropzone.getTargetLatLng())
		.title(dropzone.isManual() ? MANUAL_DZ_TITLE : dropzone.getDz_name())
		.snippet(LocalityTools.getLocalString("long_press_to_move"))
		.draggable(true)
		.bitmapResourceName(dropzoneSockBitmapName);

		// The target marker is drawn and registered before the product check. It stays on the map
		// even when the pattern is unavailable or flies backward, until the next clearPattern.
		mapDelegate.addMarker(targetMarker);
		// Registered in dropzonePatternMarkers so clearPattern removes it, and in both maps so
		// getMarkerDropzone finds the dropzone for this marker.
		dropzonePatternMarkers.add(targetMarker);
		markersDropzonesMap.put(targetMarker, dropzone);
		dropzonesMarkersMap.put(dropzone, targetMarker);
		
			
		if(!productsProvider.isCanopyPatternAvailable()){
			// draw target marker even if pattern is not available
			return null;
		}
		
		Metar metar = null;
		// With no station, a NO_METAR_STATION warning is added and the pattern is computed with a
		// null metar.
		if(metarWeatherStation == null) {
			drawingWarnings.add(WeatherDisplayWarning.NO_METAR_STATION);
		}
		else {
			metar = metarWeatherStation.getCurrentMetar();
		}
		
		// draw pattern points
		PatternData patternData = SkydiveMath.calcPatternGeo(dropzone, settingsProvider.getCanopy(), 
				getOverridenAirColumnWinds( 0, 0, null, metar), 
				patternPoints, settingsProvider.getPattern(), jumpAltitude, canopyAltitudeFromSettings);
		
		// A backward-flying pattern returns null with only the target marker drawn: no turn
		// markers, legs or line.
		if(patternData.isCanopyPatternBackwardFlying()){
			return null;
		} 

		// create pattern polygon
		List<MapPoint> patternPolylinePoints = new ArrayList<MapPoint>();
		// The polyline starts at the target, then adds every pattern point location in the order
		// calcPatternGeo returns them, including points that get no marker.
		patternPolylinePoints.add(0, dropzone.getTargetLatLng());
		for(PatternPointData pointData : patternData.getPatternPointData()){
			if(pointData.isMarker()){
				// add pattern marker
				String turnAltitude = UnitSystemTools.getAltitudeString(pointData.getPatternPoint().getTurnAltitude(dropzone), settingsProvider.getAltitudeUnitSystem());
				MapMarker patternMarker = new MapMarker()
				.position(pointData.getLocation())
				.title(pointData.getPatternPoint().getPointName())
				.snippet(turnAltitude + " " + LocalityTools.getLocalString("press_to_change"))
				.bitmapResourceName(pointData.getPatternPoint().getBitmapResource());
				mapDelegate.addMarker(patternMarker);
				dropzonePatternMarkers.add(patternMarker);
				markerPatternPointsMap.put(patternMarker, pointData.getPatternPoint());
			}
			// add marker to points list for polygon
			patternPolylinePoints.add(pointData.getLocation());
		}
		for(PatternFlyData flyData : patternData.getPatternFlyData()){
			// add wind angle scale
			MapMarker legMarker = new MapMarker()
			.position(flyData.getLocation())
			.flat(true)
			.title(flyData.getPatternPoint().getLegName())
			.snippet(LocalityTools.getLocalString("crab_angle") + " " + Integer.toString(-flyData.getCrabAngle()) + DIRECTION);
			
			// Satellite mode selects the white canopy icon; otherwise the black one is used.
			legMarker.bitmapResourceName(mapDelegate.isSatelliteMode() ? canopyWhiteBitmapName : canopyBlackBitmapName); 
			
			mapDelegate.addMarker(legMarker);
			dropzoneLegsMarkers.add(legMarker);
			mapDelegate.setMarkerRotation(legMarker, flyData.getIconRotation());
		}
		
		// draw default landing corridor
		if(dropzone.getDz_landing_corridor() >= 0){
			String corridorBitmap = mapDelegate.isSatelliteMode() ? landingCorridorWhiteBitmapName : landingCorridorBlackBitmapName; 
			
			MapPoint corridorPosition = dropzone.getTargetLatLng();
			MapMarker corridorMarker = new MapMarker()
				.position(corridorPosition)
				.flat(true)
				.alpha(0.3F)
				.anchor(0.5F, 0.5F);
			
			corridorMarker.bitmapResourceName(corridorBitmap); 
			
			mapDelegate.addMarker(corridorMarker);
			dropzoneLegsMarkers.add(corridorMarker);
			mapDelegate.setMarkerRotation(corridorMarker, dropzone.getDz_landing_corridor());
		}
		
		// add pattern polygon
		patternPolyline = new MapPolyline().addAll(patternPolylinePoints).width(8).color(patternPolylineColor);
		mapDelegate.addPolyline(patternPolyline);
		
		// Returns the fourth polyline point, that is, the third location after the target, so at
		// least three pattern point entries are required.
		return patternPolylinePoints.get(3);
	}
	
	public List<FlightUnit> getOverridenAirColumnWinds(int openAltitude, int surfaceWindAltitude, Windaloft windaloft, Metar metar) {
		// Builds the column with SkydiveMath, then swaps in user overrides layer by layer by top
		// altitude. Order and count follow SkydiveMath's list.
		List<FlightUnit> flightUnits = SkydiveMath.getAirColumnWinds(openAltitude, surfaceWindAltitude, windaloft, metar, drawingWarnings);
		List<FlightUnit> overridingList = new ArrayList<FlightUnit>();
		for(FlightUnit flightUnit: flightUnits){
			overridingList.add(checkOverridenFlightUnit(flightUnit));
		}	
		return overridingList;
	}
	
	public Windaloft getWindaloft(IWeatherStation windaloftWeatherStation) {
		// A null station adds a warning and returns null, which callers then pass on to
		// SkydiveMath.
		Windaloft windaloft = null;
		if(windaloftWeatherStation == null) {
			drawingWarnings.add(WeatherDisplayWarning.NO_WINDALOFT_STATION);
		}
		else{
			windaloft = windaloftWeatherStation.getWindaloft();
		}
		return windaloft;
	}
	
	public Metar getMetar(IWeatherStation metarWeatherStation) {
		Metar metar = null;
		if(metarWeatherStation == null) {
			drawingWarnings.add(WeatherDisplayWarning.NO_METAR_STATION);
		}
		else {
			metar = metarWeatherStation.getCurrentMetar();
		}		
		return metar;
	}

	/** 
	 * draw cutaway target circle
	 */
	protected void drawCutawayTarget(CutawayArea cutawayArea) {
		// draw target circle
		if(cutawayTargetCircle != null){
			mapDelegate.removeCircle(cutawayTargetCircle);
			cutawayTargetCircle = null;
		}
		MapCircle cutawayCircle = new MapCircle().center(cutawayArea.getCutawayPoint())
				.radius(cutawayArea.getCutawayRadius())
				.fillColor(cutawayTargetFillColor)
				.strokeColor(cutawayTargetStrokeColor)
				.strokeWidth(3);
		mapDelegate.addCircle(cutawayCircle);
		cutawayTargetCircle = cutawayCircle;
	}

	/**
	 * draw cutaway landing circle
	 */
	protected void drawCutawayLanding(MapPoint landingPoint, double cutawayDispersion) {
		// draw landing circle
		if(cutawayLandingCircle != null){
			mapDelegate.removeCircle(cutawayLandingCircle);
			cutawayLandingCircle = null;
		}
		// A null landing point only removes the old circle.
		if(landingPoint != null){
			MapCircle landingCircle = new MapCircle().center(landingPoint)
					.radius(cutawayDispersion)
					.fillColor(cutawayLandingFillColor)
					.strokeColor(cutawayLandingStrokeColor)
					.strokeWidth(3);
			mapDelegate.addCircle(landingCircle);
			cutawayLandingCircle = landingCircle;
		}
	}

	/**
	 * Draw arrows and route for cutaway simulator screen
	 * @param cutawayArea 
	 * @param selectedRawinsonde 
	 * @param metar 
	 */
	protected MapPoint drawRawinsondeWinds(CutawayArea cutawayArea, Rawinsonde selectedRawinsonde, Metar metar) {
		// Arrows are cleared first, so returning null when there is neither a rawinsonde nor a
		// metar leaves no arrows.
		clearWindArrow();

		if (selectedRawinsonde == null && metar == null) return null;
		
		int cutawayAltitude = settingsProvider.getCutawayAltitudeFt();
		
		List<FlightUnit> flyingUnits;
		// use different wind calculations depending on source - raw insonde data or metar 
		if(selectedRawinsonde != null){
			flyingUnits = SkydiveMath.getAirColumnWinds(cutawayAltitude, 0, selectedRawinsonde);
	
			Collections.sort(flyingUnits, new FlightUnitComparator());
		} else {
			flyingUnits = new ArrayList<FlightUnit>();
			WindUnit windUnit = new WindUnit(metar.getWindSpeedMs(), metar.getWind_dir_degrees());
			FlightUnit metarFlightUnit = new FlightUnit(cutawayAltitude, 0, windUnit);
			flyingUnits.add(metarFlightUnit);
		}
		
		// rewind the winds back from the cutaway point
		MapPoint targetPoint = cutawayArea.getCutawayPoint();
		MapPoint dropPoint = targetPoint;
		// Walks the layers from last to first, starting at the cutaway point. Each arrow is drawn
		// at the current point with the mid-point shift, and then the point moves against that
		// layer's drift. The next arrow therefore starts where the previous rewind ended, and the
		// final point is returned as the drop point.
		for(int i=flyingUnits.size()-1; i>=0;i--){
			FlightUnit fu = flyingUnits.get(i);
			
			// show winds from raw insonde
			drawWindArrow(dropPoint, fu, false, true);
			
			double altitudesPerPoint = (fu.getTopAltitudeFt() - fu.getBottomAltitudeFt()) / 33;
			
			PointF windPointF = SkydiveMath.calcWindDrift(altitudesPerPoint, fu.getWindUnit().getWindAngleFrom(), fu.getWindUnit().getWindSpeedMs());
			// inverse windPointF because we rewind winds vector back
			dropPoint = MapTools.translateCoordinates(- windPointF.x, -windPointF.y, dropPoint);
		}
		
		return dropPoint;
	}
	
	/**
	 * draw winds arrows for current landing area
	 * @param windaloftWeatherStation 
	 * @param metarWeatherStation 
	 */
	protected void drawWindaloftWinds(IDropzone selectedDz, IWeatherStation windaloftWeatherStation, IWeatherStation metarWeatherStation) {
		// Arrows are cleared first. The column runs from the open altitude to the ground with
		// overrides, and canopy range availability is passed on to calcWindsArrowsGeo.
		clearWindArrow();
	
		// draw for canopy range 
		ICanopy canopy = settingsProvider.getCanopy();
		int openAltitude = settingsProvider.getOpenAltitudeFt();
		int surfaceAltitude = 0; // draw winds to ground
		
		List<WindArrowData> windsArrowsGeo = SkydiveMath.calcWindsArrowsGeo(selectedDz, canopy, 
				getOverridenAirColumnWinds(openAltitude, surfaceAltitude, getWindaloft(windaloftWeatherStation), getMetar(metarWeatherStation)),  
				openAltitude, surfaceAltitude, productsProvider.isCanopyRangeAvailable());
		
		for(WindArrowData data : windsArrowsGeo){
			drawWindArrow(data.getLocation(), data.getFlightUnit(), false, false);
		}
	}
	
	/**
	 * draw surface winds
	 * @param selectedDz
	 */
	protected void drawSurfaceWind(MapPoint originalCoord, IDropzone selectedDz , IWeatherStation metarWeatherStation, boolean clearWinds) {
		MapPoint coord = originalCoord;
		// Starts from a zero-speed unit at the original coordinate, so an arrow is drawn even
		// without a metar; speed 0 selects a variable bitmap unless an override is keyed at 0.
		FlightUnit surfaceFlightUnit = new FlightUnit(0, 0, new WindUnit(0.0, 0));
		
		// shift arrow from dropzone bitmap use bitmap arrow size for calculations
		int surfaceAltitude = 0;
		if(metarWeatherStation == null) {
			drawingWarnings.add(WeatherDisplayWarning.NO_METAR_STATION);
		}
		else {
			Metar metar = metarWeatherStation.getCurrentMetar();
			if (metar == null){
				drawingWarnings.add(WeatherDisplayWarning.NO_METAR);
			} else {
				// The surface unit is the first entry of the overridden column built from the
				// metar alone, with both altitudes 0.
				surfaceFlightUnit = getOverridenAirColumnWinds(surfaceAltitude, surfaceAltitude, null, metar).get(0);
				
				float offsetDistanceScale = 1.5f;
				// The arrow is offset by 1.5 dropzone bitmap sizes along the wind-from angle.
				// Example: wind from 90 gives sin 1 and cos 0, so the width offset is 1.5 times
				// the bitmap width and the height offset is 0; wind from 0 gives only a height
				// offset of 1.5 times the bitmap height.
				float arrowOffsetW = mapDelegate.getResourceBitmapWidthMeters(dropzoneBitmapName) * offsetDistanceScale *
						(float)Math.sin(Math.toRadians(surfaceFlightUnit.getWindUnit().getWindAngleFrom()));
				float arrowOffsetH = mapDelegate.getResourceBitmapHeightMeters(dropzoneBitmapName) * offsetDistanceScale *
						(float)Math.cos(Math.toRadians(surfaceFlightUnit.getWindUnit().getWindAngleFrom()));
				// The translation works on a fresh MapPoint built from originalCoord's fields.
				coord = new MapPoint(originalCoord.latitude, originalCoord.longitude);
				coord = MapTools.translateCoordinates(arrowOffsetW, arrowOffsetH, coord);
			}
		}
		// clearWinds true removes all earlier arrows first; otherwise this arrow is added to the
		// ones already drawn.
		drawWindArrow(coord,  surfaceFlightUnit, clearWinds, false);
	}

	protected void clearWindArrow() {
		// Also forgets positions and flight units, so lookups on removed markers return null.
		for(MapMarker m : windMarkers){
			mapDelegate.removeMarker(m);
		}
		windMarkers.clear();
		windMarkersPositions.clear();
		markerFlightUnits.clear();
	}

	protected String getWindArrowBitmapName(Map<Integer, FlightUnit> overridenFlightUnits, FlightUnit flightUnit){
		// select wind arrow bitmap according to wind speed
		String windArrowBitmapName = this.windArrowBitmapName;
		if(overridenFlightUnits.containsKey(flightUnit.getTopAltitudeFt())){
			windArrowBitmapName = flightUnit.getWindUnit().getWindSpeedMs() <= 0.0 ? this.windArrowOverridenVariableBitmapName : this.windArrowOverridenBitmapName;
		}
		else {
			windArrowBitmapName = flightUnit.getWindUnit().getWindSpeedMs() <= 0.0 ? this.windArrowVariableBitmapName : this.windArrowBitmapName;
		}
		
		return windArrowBitmapName;
	}
	
	private void drawWindArrow(MapPoint coord, FlightUnit flightUnit, boolean isClearWinds, boolean useMidPoint) {
		// With isClearWinds the arrow replaces all others. useMidPoint shifts the marker by half
		// the arrow bitmap size. The marker is registered so its position and flight unit can be
		// looked up later.
		if(isClearWinds){
			clearWindArrow();
		}
			
		String windArrowBitmapName = getWindArrowBitmapName(overridenFlightUnits, flightUnit);

		// shift coordinate up
		if(useMidPoint){
			// Negated half-size offsets move the point opposite the wind-from direction. Example:
			// wind from 0 gives a height offset of minus half the bitmap height and a width offset
			// of 0.
			float arrowOffsetW = - (mapDelegate.getResourceBitmapWidthMeters(windArrowBitmapName) * 0.5f *
					(float)Math.sin(Math.toRadians(flightUnit.getWindUnit().getWindAngleFrom())));
			float arrowOffsetH = - (mapDelegate.getResourceBitmapHeightMeters(windArrowBitmapName) * 0.5f *
					(float)Math.cos(Math.toRadians(flightUnit.getWindUnit().getWindAngleFrom())));
			// translate a copy of the coordinate
			coord = new MapPoint(coord.latitude, coord.longitude);
			coord = MapTools.translateCoordinates(arrowOffsetW, arrowOffsetH, coord);
		}
		
		// fill in marker title and description
		String title = flightUnit.getTopAltitudeFt() == 0 ? LocalityTools.getLocalString("surface") :
				UnitSystemTools.getAltitudeString(flightUnit.getTopAltitudeFt(), settingsProvider.getAltitudeUnitSystem());
		
		String snippet = LocalityTools.getLocalString("calm");
		if (flightUnit.getWindUnit().getWindSpeedMs() > 0){
			snippet = UnitSystemTools.getSpeedString(flightUnit.getWindUnit().getWindSpeedMs(), settingsProvider.getSpeedUnitSystem());
			// The gust is appended only when the gust in knots is above 0, and the shown value is
			// converted from the m/s gust speed.
			if (flightUnit.getWindUnit().getWindGustSpeedKt() > 0){
				snippet += ". Gust " + UnitSystemTools.getSpeedString(flightUnit.getWindUnit().getWindGustSpeedMs(), settingsProvider.getSpeedUnitSystem());
			}
			snippet += "  at " + flightUnit.getWindUnit().getWindAngleFrom() + DIRECTION;
		}

		MapMarker marker = new MapMarker()
		.position(coord).flat(true)
		.title(LocalityTools.getLocalString("wind_at") + ' ' + title);
		// Only a blowing wind rotates the arrow, so calm arrows keep their default orientation.
		if (flightUnit.getWindUnit().getWindSpeedMs() > 0){
			marker.rotation(flightUnit.getWindUnit().getWindAngleFrom());
		}
		
		// Simulation mode makes the arrow draggable, appends the move hint on a new line, and adds
		// the hand overlay, which is rotated by the negative wind angle when there is wind.
		if(settingsProvider.isSimulationMode()){
			marker.draggable(true);
			snippet += "\n";
			snippet += LocalityTools.getLocalString("long_press_to_move");
		}
			
		marker.snippet(snippet);
		marker.bitmapResourceName(windArrowBitmapName);

		if(settingsProvider.isSimulationMode()){
			// hand overlay shows that the marker is draggable
			marker.overlapResourceName(handBitmapName);
			if(flightUnit.getWindUnit().getWindSpeedMs() > 0){
				marker.overlapResourceRotation(-flightUnit.getWindUnit().getWindAngleFrom());
			}
		}
		
		mapDelegate.addMarker(marker);
		
		// These three registrations let getWindMarkerPosition and getMarkerFlightUnit resolve this
		// marker until clearWindArrow runs.
		windMarkers.add(marker);
		windMarkersPositions.put(marker, coord);
		markerFlightUnits.put(marker, flightUnit);
	}


	public List<IDropzone> getDropzones() {
		return dropzones;
	}

	public void setDropzones(List<IDropzone> dropzones, IDropzone selectedDropzone) {
		// Stores the reference, so later manual dropzone changes edit the caller's list.
		this.dropzones = dropzones;
		
		// The current manual dropzone is appended when one is set and the selected dropzone is not
		// in the new list.
		if(getManualDropzone() != null && !dropzones.contains(selectedDropzone)){
			this.getDropzones().add(getManualDropzone());
		}
	}

	public IDropzone getManualDropzone() {
		return manualDropzone;
	}

	public void setManualDropzone(IDropzone manualDropzone) {
		// Replacing a manual dropzone removes the old marker from the map and both maps and takes
		// the old entry out of the list. A null argument only removes the old one; a non-null one
		// is appended.
		if(this.manualDropzone != null){
			// remove drawable target from map
			MapMarker manualMarker = dropzonesMarkersMap.get(this.manualDropzone);
			if(manualMarker != null){
				mapDelegate.removeMarker(manualMarker);
				dropzonesMarkersMap.remove(this.manualDropzone);
				markersDropzonesMap.remove(manualMarker);
			}
			// remove manual target if previous manual is not null
			getDropzones().remove(this.manualDropzone);
		}
		// set new manual target
		this.manualDropzone = manualDropzone;
		if(manualDropzone != null){
			// for non null value add new manual target to the list 
			getDropzones().add(this.manualDropzone);
		}
	}
}
