package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.CutawayArea;
import com.zalberel.spotassist.library.crossdata.IAnalyticsReporter;
import com.zalberel.spotassist.library.crossdata.IMapDelegate;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.crossdata.ISettingsProvider;
import com.zalberel.spotassist.library.crossdata.IWeatherRequester;
import com.zalberel.spotassist.library.crossdata.MapBounds;
import com.zalberel.spotassist.library.crossdata.MapMarker;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.db.IDropzoneDbReader;
import com.zalberel.spotassist.library.db.IStationDbReader;
import com.zalberel.spotassist.library.json.AdjustPatternStrategy;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.math.FlightUnit;
import com.zalberel.spotassist.library.math.MapTools;
import com.zalberel.spotassist.library.math.PatternPoint;
import com.zalberel.spotassist.library.math.PatternStrategy;
import com.zalberel.spotassist.library.math.SkydiveMath;
import com.zalberel.spotassist.library.math.WindUnit;
import com.zalberel.spotassist.library.math.ZoomLevel;
import com.zalberel.spotassist.library.tools.LocalityTools;
import com.zalberel.spotassist.library.tools.StationTools;
import com.zalberel.spotassist.library.tools.UnitSystemTools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UIFlowDelegate implements WeatherDataAware {
	private boolean paidStatusChanged = false;
	private Set<TargetAware> targetAwares = new HashSet<TargetAware>();
	private Set<PaidStatusAware> paidStatusAwares = new HashSet<PaidStatusAware>();

	private static UIFlowDelegate  instance ;
	/**
	 * 1000*60 = 60000 and 1000*60*5 = 300000.
	 */
	public static final int TIMER_TO_CHECK_NEWDATA = 1000*60;
	public static final int TIMER_TO_GET_NEWDATA = 1000*60*5;

	private static final int DISTANCE_TO_REFRESH_WEATHER = 10000;

	/*
	 * We have 4 zoom levels: DROPZONES, CANOPY, PATTERN, DETAILED PATTERN
	 * Each zoom level defines a range of map zoom levels
	 * 
	 * The values assigned below define the boundaries of transitioning to the 
	 * next zoom level (zooming in)
	 * 
	 * The ...ZOOM_VALUE_NEXT defines where the map should be zoomed when zooming in
	 * The precise value of .1 is done to make the difference between 
	 * the current zoom and the next zoom meaningful 
	 */
	public static final float DROPZONES_ZOOM_VALUE = 10f;
	public static final float CANOPY_ZOOM_VALUE = 15f;
	public static final float PATTERN_ZOOM_VALUE = 16f;
	public static final float PATTERN_DATA_ZOOM_VALUE = 17f;

	public static final float DROPZONES_ZOOM_VALUE_NEXT = 13f;
	public static final float CANOPY_ZOOM_VALUE_NEXT = 15.1f;
	public static final float PATTERN_ZOOM_VALUE_NEXT = 16.1f;
	public static final float PATTERN_DATA_ZOOM_VALUE_NEXT = 13f;
	
	public static final int STATION_CURRENT_GREEN = 0xFFd6e8d1;
	public static final int STATION_UNCURRENT_RED = 0xFFffe9e6;
	
	/**
	 * List of types of data to request from the weather station service
	 * when in the Canopy zoom level - This is used for this method of the weather request service
	 */
	private final static String canopyStationTypes ="metar,taf,windaloft,openweather";
	
	/**
	 * List of types of data to request from the weather station service
	 * when in the Cutaway flow - This is used for this method of the weather request service
	 */
	private final static String cutawayStationTypes ="rawinsonde,metar";

	/**
	 * UI callbacks to reflect changes in state to the views
	 */
	private UIFlowDelegateCallbacks uiFlowDelegateCanopyCallbacks;
	private UIFlowDelegateCutawayCallbacks uiFlowDelegateCutawayCallbacks;
	private UIFlowPaidContentCallbacks uiFlowPaidContentCallbacks;

	/**
	 * DB reader for dropzone data
	 */
	private IDropzoneDbReader dropzoneDbReader;

	/**
	 * Delegate that will request weather data from the weather station service
	 * This is used to solicit new weather data from the weather station server
	 */
	private IWeatherRequester weatherRequester;

	/**
	 * This is the main provider of weather data to the application
	 */
	private DefaultWeatherDataProvider weatherDataProvider;


	/**
	 * Access to the settings manager delegate
	 */
	private ISettingsProvider settingsProvider;
	/**
	 * Access the list of products
	 */
	private IProductsProvider productsProvider;
	/**
	 * Used to get access to the marker information from the map
	 */
	private DrawingTools drawingTools;
	/**
	 * Our meta map that offers a common abstracton and behavior
	 * regardless if we use gmaps or apple maps
	 */
	private IMapDelegate mapDelegate;

	private String currentMapSource;
	/**
	 * The area of the mobile device screen we are currently seeing
	 */
	private MapBounds currentBounds;
	/**
	 * Position of the map center
	 * Could also be found with: currentBounds CG of corner points
	 */
	private MapPoint currentPosition;
	/**
	 * The current zoom level of the map
	 */
	private float currentZoom;
	/**
	 * The dropzone that we selected from the UI
	 */
	private IDropzone selectedDropzone;
	
	/**
	 * The last non-null dropzone that was selected
	 * Set by setSelectedDropzone() so a change of dropzone triggers
	 * a recalculation of the landing direction
	 */
	private IDropzone lastNonNullSelectedDropzone;
	/**
	 * Saving this so later we can go back to the same
	 * dropzone to find the landing direction (it can be changed separately)
	 */
	private IDropzone selectedLandingDirectionDropzone;
	/**
	 * When we are picking manually the landing direction
	 */
	private boolean pickDirectionMode = false;
	/**
	 * The position that is used to query weather data with
	 */
	private MapPoint positionForWeather;
	/**
	 * The position at which the last refresh was done
	 */
	private MapPoint lastRefreshPosition;
	
	/**
	 * User selected cutaway area that will be used to display cutaway data
	 */
	private CutawayArea cutawayTarget;
	/**
	 * This map records for which weather stations we sent a full request (full locations)
	 * to the weather station server. Needed because if we turn on cutaway mode on a dropzone,
	 * we should still make a request instead of relying on local weather data
	 */
	private Map<String,Boolean> requestedRawinsondesMap = new HashMap<String, Boolean>();

	/**
	 * The auto-adjust strategy that was in effect at the last landing direction adjustment
	 */
	private AdjustPatternStrategy lastAdjustPatternStrategy = null;

	/*
	 * Constructor/creation method
	 * Make this behave as a singleton since it can be accessed from multiple places like OS View controllers
	 */
	public static UIFlowDelegate getInstance ( )
	{
		// The single instance is created lazily and shared by every caller.
		if ( instance == null )
		{
			instance = new UIFlowDelegate ( ) ;
		}
		return instance ; 
	}

	// Set by OS class to make calls to OS View methods
	public void setFlowDelegateCallbacks ( UIFlowDelegateCallbacks callbacks )
	{
		uiFlowDelegateCanopyCallbacks = callbacks;
	}

	public void setFlowDelegateCutawayCallbacks ( UIFlowDelegateCutawayCallbacks callbacks )
	{
		uiFlowDelegateCutawayCallbacks = callbacks;
	}

	public void setPaidContentCallbacks ( UIFlowPaidContentCallbacks callbacks )
	{
		uiFlowPaidContentCallbacks = callbacks;
	}
	/*
	 * Native delegate components - 
	 * These are the side functions that reside on the OS side and implement
	 * their side of the functionality of a foundational or a dynamic nature that could change
	 * (so we abstract them on Java side of the library and call out to the main OS side code)
	 * 
	 * The OS side of this then initializes these side functions based on it's platform 
	 * and feeds them in here.
	 */
	public void setNativeDelegates(IDropzoneDbReader dropzoneDbReader, IStationDbReader stationDbReader, IAnalyticsReporter analyticsReporter,
			IWeatherRequester weatherRequester, IProductsProvider productsProvider, ISettingsProvider settingsProvider)
	{
		this.dropzoneDbReader = dropzoneDbReader;
		this.weatherRequester = weatherRequester;
		this.settingsProvider = settingsProvider;
		this.productsProvider = productsProvider;
		SpotassistAnalyticsHelper.getInstance().setNativeDelegates(analyticsReporter,  productsProvider);
		weatherDataProvider = new DefaultWeatherDataProvider ( stationDbReader );
		weatherDataProvider.registerWeatherDataAware ( this, false );
		// Clearing the bounds and the refresh position makes the next camera change behave as a
		// startup and fetch weather.
		currentBounds = null;
		currentPosition = null;
		lastRefreshPosition = null;
		selectedDropzone = null;
	}

	/**
	 * Instantiate the product provider so the library knows about it.
	 * @param productsProvider
	 */
	public void setProductsProvider ( IProductsProvider productsProvider )
	{
		this.productsProvider = productsProvider;
	}

	public void setNativeDelegatesDynamic(DrawingTools drawingTools, IMapDelegate mapDelegate, IProductsProvider productsProvider) {
		this.drawingTools = drawingTools;
		this.mapDelegate = mapDelegate;
		this.productsProvider = productsProvider;
		SpotassistAnalyticsHelper.getInstance().setNativeDelegatesDynamic(productsProvider);
	}

	public DefaultWeatherDataProvider getDefaultWeatherDataProvider() {
		return weatherDataProvider;
	}

	public DrawingTools getDrawingTools()
	{
		return drawingTools;
	}

	public IWeatherRequester getWeatherRequester()
	{
		return weatherRequester;
	}


	public void registerTargetAware ( TargetAware aware, boolean now )  {
		targetAwares.add ( aware );
		if ( now )
			aware.targetChanged(getSelectedDropzone ( ));
	}
	public void unregisterTargetAware ( TargetAware aware )  {
		targetAwares.remove ( aware );
	}
	public void registerPaidStatusAware ( PaidStatusAware aware, boolean now )  {
		paidStatusAwares.add ( aware );
		// The immediate notification always passes true, whatever the current paid status.
		if ( now )
			aware.paidStatusChanged ( true );
	}
	public void unregisterPaidStatusAware ( PaidStatusAware aware )  {
		paidStatusAwares.remove ( aware );
	}
	public IDropzoneDbReader getDropzoneReader() {
		return dropzoneDbReader ;	
	}
	public ISettingsProvider getSettingsProvider() {
		return settingsProvider;		
	}
	public IMapDelegate getMapDelegate() {
		return mapDelegate ;
	}
	public IProductsProvider getProductsProvider() {
		return productsProvider;		
	}
	public MapPoint getPositionForWeather() {
		return positionForWeather;
	}

	@Override
	public void weatherStationReceived(WeatherDataProvider provider) {
		// The pick direction controls are refreshed with the new metar wind only when a metar
		// station exists.
		if(weatherDataProvider.getMetarStation() != null) {
			onPickDirectionMode(pickDirectionMode);
		}
		// Recalculate landing direction in case the metar station changes and we have a different metar wind speed
		autoAdjustLandingDirection(false);
		drawZoomBasedData();
	}

	@Override
	public void weatherDisplayWarningReceived(WeatherDataProvider provider) {
		
	}

	@Override
	public void stationsReceived(WeatherDataProvider provider) {
	}

	private void autoAdjustLandingDirection(boolean forceCalculateValues) {
		
		int newMetarWind = findMetarWindDirection();
		
		boolean autoAdjustLandingDirection = false;
		// We have a different metar wind speed than the one we assumed
		if (newMetarWind >= 0 && settingsProvider.getSelectedLandingDirectionMetarWind() != newMetarWind) {
			autoAdjustLandingDirection = true;
		}

		// We changed the settings to a different auto-pick strategy
		if (settingsProvider.getAdjustPatternStrategy() != lastAdjustPatternStrategy) {
			autoAdjustLandingDirection = true;
		}
		
		if (autoAdjustLandingDirection || forceCalculateValues) {
			
			// Reset landing direction so we can use the function to calculate one
			settingsProvider.setSelectedLandingDirection(-1);
			setSelectedLandingDirection(recalculateLandingDirection());
			lastAdjustPatternStrategy = settingsProvider.getAdjustPatternStrategy();
			// The wind in effect is stored even when it is -1, so a direction that becomes known
			// later counts as a change.
			settingsProvider.setSelectedLandingDirectionMetarWind(newMetarWind);
		}
	}

	/**
	 * Try to logically evaluate the best landing direction option if none is explicitly selected by the user
	 * Returns -1 unless the landing corridor strategy is in effect
	 */
	private int recalculateLandingDirection()
	{
		int selectedLandingDirection;
		int winddir = findMetarWindDirection();
		
		/*
		 * Auto landing direction/pattern selection logic
		 * choice is driven by product option
		 */
		AdjustPatternStrategy strategy = settingsProvider.getAdjustPatternStrategy();
		strategy  = AdjustPatternStrategy.ALWAYS_ADJUST_UPWIND;

		// Only the landing corridor strategy yields a direction; every other strategy returns -1,
		// meaning no selected direction.
		if (settingsProvider.getAdjustPatternStrategy() == AdjustPatternStrategy.CONSIDER_LANDING_CORRIDOR) {
			selectedLandingDirection = -1 ;
			IDropzone dropzone;
			// A database dropzone is read back through getSelectedDropzoneForEdit so that a
			// freshly saved corridor is used; a manual dropzone is used as it is.
			if(selectedDropzone != null && !selectedDropzone.isManual()) {
				dropzone = getSelectedDropzoneForEdit();
			}
			else {
				dropzone = selectedDropzone;
			}
			if (settingsProvider.getSelectedLandingDirection() < 0 && dropzone != null) {
	
				// We can use our corridor setting to find upcorridor landing direction
				int corridor = dropzone.getDz_landing_corridor();
		
				// Either argument can be -1 here: the wind when no metar is known, or the corridor
				// after a reset.
				selectedLandingDirection = SkydiveMath.getUpCorridorLandingDirection(winddir, corridor);
			}
			else {
				// Whatever is persisted
				selectedLandingDirection = settingsProvider.getSelectedLandingDirection();
			}
		} else {
			selectedLandingDirection = -1;
		}

		return selectedLandingDirection;
	}
	
	public void requestPatternStrategy(int landingDirection)
	{
		// These strategies require us to now ask the user what strategy to use
		// To take advantage of the landing corridor
		List<PatternStrategy> patternStrategies = SkydiveMath.calcLandingDirectionStrategies(landingDirection);
		if ( uiFlowDelegateCanopyCallbacks != null )
		{
			// A selected dropzone is required whenever canopy callbacks are registered.
			PatternStrategy currentStrategy = getSelectedDropzoneForEdit().getDz_pattern_strategy();
			uiFlowDelegateCanopyCallbacks.onPatternStrategyRequested(patternStrategies, currentStrategy);
		}
	}
	
	public boolean isPatternAuto()
	{
		boolean isAuto = false;
		if ( selectedDropzone != null )
		{
			IDropzone dz = getSelectedDropzoneForEdit();
			// A null strategy or PATTERN_NO_STRATEGY means the pattern is chosen by hand.
			if ( dz.getDz_pattern_strategy() != null &&
					dz.getDz_pattern_strategy() != PatternStrategy.PATTERN_NO_STRATEGY )
			{
				isAuto = true;
			}
		}
		return isAuto;
	}
	
	public void setCurrentDropzonePatternStrategy(PatternStrategy strategy)
	{
		IDropzone dz = getSelectedDropzoneForEdit();
		dz.setDz_pattern_strategy(strategy);
		dropzoneDbReader.updateDropzone(dz);

		notifyPatternChange();
		drawZoomBasedData();
	}
	
	public void makeSelectedLandingDirectionLandingCorridor()
	{
		IDropzone dz = getSelectedDropzoneForEdit();
		// The current direction is read here before it is reset to -1 below. Swapping the two
		// lines would store -1 as the corridor.
		dz.setDz_landing_corridor(settingsProvider.getSelectedLandingDirection());
		dropzoneDbReader.updateDropzone(dz);
		settingsProvider.setSelectedLandingDirection(-1); // Reset it so we do auto adjust pick
		setSelectedLandingDirection(recalculateLandingDirection());
		// If we modify the landing corridor we need to reset pattern strategy
		requestPatternStrategy(dz.getDz_landing_corridor());
		drawZoomBasedData();
		onPickDirectionMode(false);
		SpotassistAnalyticsHelper.getInstance().reportLandingCorridorSet(true);
	}
	
	public void resetSelectedDropzoneLandingCorridor()
	{
		IDropzone dz = getSelectedDropzoneForEdit();
		// The corridor is persisted before the strategy reset, because
		// setCurrentDropzonePatternStrategy fetches the dropzone again and saves it.
		dz.setDz_landing_corridor(-1);
		dropzoneDbReader.updateDropzone(dz);
		settingsProvider.setSelectedLandingDirection(-1); // Reset it so we do auto adjust pick
		setCurrentDropzonePatternStrategy(null); // Reset pattern strategy too
		setSelectedLandingDirection(recalculateLandingDirection());
		notifyPatternChange();
		drawZoomBasedData();
		onPickDirectionMode(false);
		SpotassistAnalyticsHelper.getInstance().reportLandingCorridorSet(true);
	}


	public boolean isFarToRefresh ( MapPoint currentPosition, MapPoint referencePosition ) {
		// The distance must be strictly greater than 10000, in the units of
		// mapDelegate.distanceBetween; exactly 10000 does not refresh.
		if ( mapDelegate.distanceBetween(currentPosition, referencePosition) > DISTANCE_TO_REFRESH_WEATHER)
			return true;
		return false;
	}

	// Cases when we need refreshing:
	// A) Moved too far from last refresh position
	// B) Initiliazed
	private boolean isFarToRefresh ( String newMapSource, MapPoint newPosition )
	{
		boolean needsRefresh = false;
		
		newMapSource.equals(currentMapSource);
		if ( currentBounds != null && lastRefreshPosition != null )
		{
			// Moved too far - will use a reference position to see 
			if ( isFarToRefresh ( newPosition, lastRefreshPosition))
			{
				needsRefresh = true;
			}
		}
		else {
			// Starting up the app currentBounds are null
			needsRefresh = true;
		}
		// The reference point moves only when a refresh happens, so distance accumulates from the
		// last refresh rather than from the last camera move.
		if ( needsRefresh )
			lastRefreshPosition = newPosition;
		return needsRefresh;
	}

	public void onCameraChange(String mapSource, MapBounds newBounds, MapPoint newPosition, float newZoom)
	{
		// The previous bounds, zoom and zoom level are captured before the fields are overwritten,
		// because requestProjectionDataUpdate compares them to decide on a redraw.
		MapBounds prevBounds = currentBounds;
		float prevZoom = currentZoom;
		
		ZoomLevel prevZoomLevel = getZoomLevel();

		boolean refreshWeatherData = true;
		if ( newBounds != null )
			refreshWeatherData = isFarToRefresh( mapSource, newBounds.northeast );
		else
			refreshWeatherData = true;

		currentMapSource = mapSource;
		currentBounds = newBounds;
		currentPosition = newPosition;
		currentZoom = newZoom;

		// Report the new zoom level to the log reporter
		SpotassistAnalyticsHelper.getInstance().getLogReporter().setString ( "zoom_level", getZoomLevel().name() );

		// If getSelectedDropzone == null too - this happens when we dont have any dropzones on the map
		if ( refreshWeatherData || getSelectedDropzone() == null)
			readVisibleDropzones ( currentBounds );

		requestProjectionDataUpdate ( refreshWeatherData, prevBounds, prevZoom, prevZoomLevel  );

		// If the status view has been initialized, update the text
		String status = generateLegendText ();
		
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.onTargetSelected( selectedDropzone, status);
	}

	public void onMapClick(MapPoint point) {
	}


	public void onInfoWindowClick(Object marker) {
		MapMarker mark = mapDelegate.getMapMarker ( marker );
		IDropzone dz = drawingTools.getMarkerDropzone ( mark );
		if ( dz != null )
		{
			mapDelegate.hideMarkerInfoWindow ( mark );
			getInstance().onDropzoneInfoWindowClick ( dz );
		}
		// One marker is checked as a dropzone, a flight unit and a pattern point, and each match
		// is handled independently.
		FlightUnit alt = drawingTools.getMarkerFlightUnit( mark );
		if ( alt != null ){
			// In simulation mode, tapping a wind marker asks to change the flight unit instead of
			// showing its info.
			if ( settingsProvider.isSimulationMode() )
			{
				if ( uiFlowDelegateCanopyCallbacks != null )
					uiFlowDelegateCanopyCallbacks.onChangeFlightUnitRequested ( alt );
			}
			else getInstance().onFlightUnitInfoWindowClick( alt );
			mapDelegate.hideMarkerInfoWindow ( mark );
		}
		PatternPoint point = drawingTools.getMarkerPatternPoint( mark );
		if ( point != null ) {
			if ( uiFlowDelegateCanopyCallbacks != null ) {
				uiFlowDelegateCanopyCallbacks.onChangePatternPointRequested( point );
			}
			mapDelegate.hideMarkerInfoWindow ( mark );
		}
	}

	public void onMarkerDrag(Object marker, MapPoint position) {
		// During a drag keep the marker inline with the move
		MapMarker mark = mapDelegate.getMapMarker ( marker );
		mark.position(position);
		FlightUnit alt = drawingTools.getMarkerFlightUnit ( mark );
		if ( alt != null )
			setupWindMarkerBearing( mark );
	}

	public void onMarkerDragStart(Object marker,MapPoint position) {
		// During a drag keep the marker inline with the move
		MapMarker mark = getInstance ( ).getMapDelegate ( ).getMapMarker ( marker );
		mark.position(position);
		FlightUnit alt = drawingTools.getMarkerFlightUnit ( mark );
			if ( alt != null )
				setupWindMarkerBearing( mark );
	}

	public void onMarkerDragEnd(Object m,MapPoint markerPosition) {
		// Save any changes made to the corridors of the dropzones back to the db
		// or persist any updated wind settings for simulation mode
		MapMarker marker = getInstance().getMapDelegate().getMapMarker(m);
		marker.position(markerPosition);

		IDropzone dz = drawingTools.getMarkerDropzone ( marker );
		if ( dz != null )
		{
			dz.setTargetLatLng(marker.getPosition());
			
			if ( selectedDropzone.equals(dz) )
			{
				selectedDropzone.setTargetLatLng(marker.getPosition());
			}

			// Manual dropzones are moved only in memory; database dropzones are persisted and the
			// move is reported.
			if ( !dz.isManual() ) 
			{
				dropzoneDbReader.updateDropzone(dz);
				SpotassistAnalyticsHelper.getInstance().reportDropzoneMoved( dz.getDz_name() );
			}
			
			// Reload the visible dropzones so the moved target is picked up
			readVisibleDropzones(currentBounds);

			getInstance ( ).drawZoomBasedData( );
		}
		FlightUnit alt = drawingTools.getMarkerFlightUnit( marker );
		if (alt != null) {
			float bearing = marker.getRotation();
			// The altitude bounds and wind speed are kept; only the direction changes, taken from
			// the marker rotation truncated to an int.
			FlightUnit currentworkingAltitude = new FlightUnit(alt.getTopAltitudeFt(),alt.getBottomAltitudeFt(), new WindUnit(alt.getWindUnit().getWindSpeedMs(),(int) bearing));
			
			getInstance().onFlightUnitChange(currentworkingAltitude);
		}

	}

	// Call back for PatternSelection component to signal that the pattern type is now changed
	public void notifyPatternChange()
	{
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupPatternButton( settingsProvider.getPattern() );
	}
	
	public void onPatternChange(Pattern pattern)
	{
		notifyPatternChange( );
		this.drawZoomBasedData();
		SpotassistAnalyticsHelper.getInstance().reportPatternChange( pattern );
	}
	
	public void onPatternPointChange( PatternPoint point, int altitude ) {
		
		IDropzone dz = getSelectedDropzoneForEdit();
		
		point.setTurnAltitude( dz, altitude );
		
		drawingTools.validatePatternPoints( dz );

		dropzoneDbReader.updateDropzone( dz ); // Persist so we have the state of any swapped point pairs
		
		this.drawZoomBasedData();
	}

	public void onFlightUnitChange(FlightUnit alt) {
		// The override is added first so that autoAdjustLandingDirection sees its wind direction.
		drawingTools.addOverridenFlightUnit(alt);
		autoAdjustLandingDirection(true);
		getInstance ( ).drawZoomBasedData ( ) ;
	}

	public void reloadCanopies()
	{
		settingsProvider.loadCanopies();
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupCanopyButton( settingsProvider.getCanopy() );
	}

	public void onCanopyChange(ICanopy canopy) {
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupCanopyButton( canopy );
		this.drawZoomBasedData();
		SpotassistAnalyticsHelper.getInstance().reportCanopyChange( canopy );
	}

	/**
	 * UI State change
	 * @param altitudeFt
	 */
	public void onOpenAltitudeChange(int altitudeFt) {
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupOpenAltitudeButton( altitudeFt );
		this.drawZoomBasedData();
		SpotassistAnalyticsHelper.getInstance().reportOpenAltitudeChange( altitudeFt );
	}

	public void onCutawayAltitudeChange(int altitudeFt) {
		if ( uiFlowDelegateCutawayCallbacks != null )
			uiFlowDelegateCutawayCallbacks.setupCutawayAltitudeButton( altitudeFt );
		drawZoomBasedData();
		SpotassistAnalyticsHelper.getInstance().reportCutawayAltitudeChange( altitudeFt );
	}

	public void onCutawayLocalDateChange(String utcDatetime)
	{
		if ( uiFlowDelegateCutawayCallbacks != null )
			uiFlowDelegateCutawayCallbacks.setupCutawayDateLabel( utcDatetime );
		
		// The current bounds and zoom are passed as the previous ones, so the zoom level does not
		// count as changed, while the weather refresh is forced.
		requestProjectionDataUpdate(true, currentBounds, currentZoom, getZoomLevel());

		SpotassistAnalyticsHelper.getInstance().reportCutawayLocalDateChange( utcDatetime );
	}
	
	public void onBuyProduct(Object context, String productCode, String store)
	{
		productsProvider.buyProductId ( context, productCode, store );
	}
	public void onSeeProductScreenshot(String productCode)
	{
		SpotassistAnalyticsHelper.getInstance().reportSeeProductScreenshot ( productCode );
		if ( uiFlowPaidContentCallbacks != null )
			uiFlowPaidContentCallbacks.onSeeProductScreenshotRequested ( productCode );
	}


	public void onMapModeChange(boolean isCutaway) {
		drawZoomBasedData();
	}

	public void onSimulationModeChange(boolean simulationMode) {
		if ( simulationMode == false )  {
			// Clear the working winds whenever we exit simulation mode
			drawingTools.clearOverridenFlightUnits();
		}
		autoAdjustLandingDirection(true);
		drawZoomBasedData();
		requestProjectionDataUpdate(false, currentBounds, currentZoom, getZoomLevel());
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupSimulation(simulationMode);

		SpotassistAnalyticsHelper.getInstance().reportSimulationModeChange( simulationMode );
	}

	// Point the wind marker away from the selected target
	private void setupWindMarkerBearing(MapMarker mark) {
		// This is the reciprocal of the bearing from the marker to the target, so the marker
		// points away from the target. It requires a selected dropzone.
		int rotation = SkydiveMath.getDirectionReciprocal((int)SkydiveMath.calcBearing(mark.getPosition(),selectedDropzone.getTargetLatLng ( )));
		mark.rotation(rotation);
		mapDelegate.setMarkerRotation(mark, rotation);
	}

	public void landingDirectionPicked(Integer direction, boolean altPick)
	{
		setSelectedLandingDirection(direction);
		drawZoomBasedData();
		onPickDirectionMode(false);
		SpotassistAnalyticsHelper.getInstance().reportLandingDirectionPicked( direction, altPick );
		
		// Recording the metar direction that was in effect at the time of the pick keeps
		// autoAdjustLandingDirection from replacing the manual choice until the metar direction
		// changes.
		settingsProvider.setSelectedLandingDirectionMetarWind( findMetarWindDirection() );
	}
	
    public void landingTargetPicked(IDropzone targetSelected){
		// If setting a manual target, mark as manual so that we dont attempt to make
		// a projection based on it
    	boolean refresh = false;

		// We are setting the manual dropzone for the first time OR
		// the current manual dropzone is the selected one
		if ( drawingTools.getManualDropzone() == null || drawingTools.getManualDropzone().equals(selectedDropzone))
			refresh = true;

		drawingTools.setManualDropzone(targetSelected);
		
		if ( refresh || 
				getZoomLevel() == ZoomLevel.PATTERN_ZOOM_LEVEL ||
				getZoomLevel() == ZoomLevel.DETAILED_PATTERN_ZOOM_LEVEL ) {
		    setSelectedDropzone(targetSelected, true);
		} // For regular dropzones we dont need to refresh since selecting the dropzone already refreshes
		else
			drawZoomBasedData();
		
		if ( uiFlowDelegateCanopyCallbacks != null ) {
			uiFlowDelegateCanopyCallbacks.setupDrawTargetButton(false);
		}

		MapMarker dzMarker = drawingTools.getDropzoneMarker(targetSelected);
		if ( dzMarker != null )
			mapDelegate.showMarkerInfoWindow(dzMarker);
	}

	public void cutawayTargetPicked(CutawayArea target){
		this.cutawayTarget = target;
		drawZoomBasedData();
		if ( uiFlowDelegateCutawayCallbacks != null ) {
			uiFlowDelegateCutawayCallbacks.setupDrawCutawayTargetButton(false);
			if ( cutawayTarget == null ) {
				uiFlowDelegateCutawayCallbacks.setupCutawayTargetLabel(true, LocalityTools.getLocalString("select_cutaway_area_label") );
				uiFlowDelegateCutawayCallbacks.setupCutawayLandingLabel ( false );
			}
			else {
				uiFlowDelegateCutawayCallbacks.setupCutawayTargetLabel(true, LocalityTools.getLocalString("cutaway_area_label"));
				uiFlowDelegateCutawayCallbacks.setupCutawayLandingLabel ( true );
			}

			
			SpotassistAnalyticsHelper.getInstance().reportCutawayTargetPicked( target );
		}
	}

	public void onPickDrawTargetMode(boolean isPickDrawMode)
	{
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupDrawTargetButton( isPickDrawMode );
	}

	public void onPickDrawCutawayTargetMode(boolean isPickDrawMode)
	{
		if ( uiFlowDelegateCutawayCallbacks != null )
			uiFlowDelegateCutawayCallbacks.setupDrawCutawayTargetButton( isPickDrawMode );
	}

	public void onPickDirectionMode(boolean pickDirectionMode) {
		this.pickDirectionMode = pickDirectionMode;
		drawingTools.setPatternMarkersVisible(!pickDirectionMode);
		Metar currentMetar = null;
		if (weatherDataProvider != null && weatherDataProvider.getMetarStation() != null) {
			currentMetar = weatherDataProvider.getMetarStation().getCurrentMetar();
		}
    	// At least one entry is expected in the returned list; the first one is passed on as the
    	// metar wind.
    	FlightUnit metarWind = drawingTools.getOverridenAirColumnWinds(0, 0, null, currentMetar).get(0);

	    if ( uiFlowDelegateCanopyCallbacks != null )
	    	uiFlowDelegateCanopyCallbacks.setupPickDirectionButton(pickDirectionMode, selectedDropzone, settingsProvider.getSelectedLandingDirection(), metarWind);
	}

	public void onSetMapSatteliteMode(boolean isSatteliteMode)
	{
		mapDelegate.setSatelliteMode(isSatteliteMode);
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.setupMapMode( isSatteliteMode );
	}

	public void setPaidStatusChanged ( boolean paidStatusChanged ) {
		this.paidStatusChanged = paidStatusChanged;
		for ( PaidStatusAware paidAware : paidStatusAwares )
			paidAware.paidStatusChanged(paidStatusChanged);
		// Only a change to true triggers a projection update; false only notifies.
		if ( paidStatusChanged )
			requestProjectionDataUpdate(true, currentBounds, currentZoom, getZoomLevel());

	}
	public boolean isPaidStatusChanged(){
		return paidStatusChanged;
	}

	private void requestProjectionDataUpdate(boolean refreshWeatherData, MapBounds prevBounds, float prevZoom, ZoomLevel prevZoomLevel)
	{
		// At start up we need a full load of weather data so override the regular logic
		// and flag full update
		if ( currentBounds == null || weatherDataProvider == null || weatherDataProvider.getWindsaloftStation() == null ) {
			positionForWeather = currentPosition;
			refreshWeatherData = true;
		}

		boolean fullEnvUpdate = false;

		MapMarker dzMarker = getDrawingTools().getDropzoneMarker(selectedDropzone);
		// No marker for the selected dropzone, which includes having no selection, means it has
		// not been drawn yet, so everything is redrawn.
		if ( dzMarker == null )
			fullEnvUpdate = true;

		// Flag if we move from one dropzone to another aka the selectedDropzone is no the same as the position used for weather so we need to refresh
		if ( getSelectedDropzone() != null && !getSelectedDropzone().getTargetLatLng().equals(positionForWeather) )
		{
			positionForWeather = getSelectedDropzone().getTargetLatLng();
			refreshWeatherData = true;
			fullEnvUpdate = true;
		}

		if ( positionForWeather == null ) {
			positionForWeather = currentPosition;
			refreshWeatherData = true;
		}

		ZoomLevel currentZoomLevel = getZoomLevel();
		switch ( getZoomLevel() )
		{
		// At the dropzone overview only drawing happens; there is no landing direction adjustment
		// and no weather request at this level.
		case DROPZONES_ZOOM_LEVEL:
			drawZoomBasedData();
			break;

		case CANOPY_ZOOM_LEVEL :
		case PATTERN_ZOOM_LEVEL:
		case DETAILED_PATTERN_ZOOM_LEVEL :
			// Should we flag that a full environment redraw is needed as well:
			// A) switch of paid mode
			// B) switch of zoom level
			// C) full environment update or weather refresh
			boolean forcePatternRedraw = currentZoomLevel != prevZoomLevel || fullEnvUpdate  || refreshWeatherData || isPaidStatusChanged();
			// isPaidStatusChanged has already been read into forcePatternRedraw, so it can be
			// cleared here. Passing false notifies every PaidStatusAware but does not call back
			// into this method, so the pass started by setPaidStatusChanged(true) ends after one
			// round.
			setPaidStatusChanged(false);

			autoAdjustLandingDirection(false);

			// Target projections are recomputed only when the zoom value changed or a full
			// environment update is flagged. A pan at the same zoom over an already drawn dropzone
			// passes false.
			drawZoomBasedData( forcePatternRedraw,  currentZoom != prevZoom || fullEnvUpdate );

			requestWeatherDataUpdate ( refreshWeatherData, fullEnvUpdate );
			break;
		}
	}

	public void requestWeatherDataUpdate ( boolean refreshWeatherData, boolean fullEnvUpdate )
	{
		if ( positionForWeather != null )
		{
			// Nothing is requested while simulation mode is on, and nothing at all unless a
			// refresh was asked for.
			if ( refreshWeatherData && !settingsProvider.isSimulationMode() )
			{
				// Cutaway flow
				if (uiFlowDelegateCutawayCallbacks != null ) {
					boolean needsWeatherRequest = false;
					
					// Read from the store if we are not doing a full env refresh (like time window change)
					// Only for Rawinsonde this needs to be done because metar weather data is always loaded from the background thread
					if ( !fullEnvUpdate )
					{
						// A true result from the local store read is treated as needing a server
						// request. A full environment update skips this read and always requests.
						needsWeatherRequest = weatherDataProvider.readCurrentDbCutawayWeatherData(positionForWeather, false, StationTools.datetimeParser.cutawayLocalStringToUtcString(settingsProvider.getCutawayDatetimeLocal() ));
						if ( !needsWeatherRequest && weatherDataProvider.getRawinsonde() == null )
						{
							// We never requested THIS station's rawinsonde so try at least 1 request
							if ( requestedRawinsondesMap.get(positionForWeather.toString()) == null )
							{
								needsWeatherRequest = true;
								requestedRawinsondesMap.put(positionForWeather.toString(), true);
							}
						}
					}
					
					if ( needsWeatherRequest || fullEnvUpdate )
					{
						weatherRequester.requestWeather(positionForWeather,  cutawayStationTypes, true, settingsProvider.getCutawayDatetimeLocal());
					}
				}
				
				// Canopy flow
				if ( uiFlowDelegateCutawayCallbacks == null  )
				{
					boolean needsWeatherRequest = false;
					// Read from the store if we are not doing a full env refresh (like time window change)
					if ( !fullEnvUpdate )
						needsWeatherRequest = weatherDataProvider.readCurrentDbCanopyWeatherData(positionForWeather, false);

					if ( needsWeatherRequest || fullEnvUpdate )
						weatherRequester.requestWeather(positionForWeather, canopyStationTypes, false, null);
				}
			}
		}
	}

	public void drawZoomBasedData () {
		drawZoomBasedData(true, true);
	}

	public void drawZoomBasedData ( boolean forceRedraw, boolean updateTargetsProjection) {
		 ZoomLevel zoomLevel = getZoomLevel ( );

		// Syncronize the system level pattern to a pattern calculated based on the landing direction
		IDropzone dropzone = getSelectedDropzoneForEdit ( );
		// With an automatic strategy, the persisted pattern is replaced before drawing by one
		// computed from the landing direction and the strategy.
		if ( dropzone != null && dropzone.getDz_pattern_strategy() != null && dropzone.getDz_pattern_strategy() != PatternStrategy.PATTERN_NO_STRATEGY )
		{
			Pattern newPattern = SkydiveMath.calcPatternForLandingDirectionAndStrategy( recalculateLandingDirection(), dropzone.getDz_pattern_strategy() );
			if ( newPattern != settingsProvider.getPattern() )
				settingsProvider.setPattern( newPattern );
		}

		drawingTools.drawZoomBasedData(zoomLevel, forceRedraw, updateTargetsProjection, dropzone, settingsProvider.getSelectedLandingDirection(), weatherDataProvider, cutawayTarget );

		// Drawing warnings are appended to the provider's list, and any warning in that list
		// triggers the display warning notification.
		if ( drawingTools.getDrawingWarnings().size() > 0 )
			weatherDataProvider.getWeatherDisplayWarnings().addAll( drawingTools.getDrawingWarnings());
		if ( weatherDataProvider.getWeatherDisplayWarnings().size() > 0)
			weatherDataProvider.weatherDisplayWarningReceived ( );

		setupZoomBasedControls ( getZoomLevel () );
	}

	private void setupZoomBasedControls ( ZoomLevel zoomLevel ) {
		// If we dont have any Dropzones visible, even when we are at dropzone or pattern zoom we show them
		if (getSelectedDropzone() == null )
			zoomLevel = ZoomLevel.DROPZONES_ZOOM_LEVEL;

		switch ( zoomLevel )
		{
		case DROPZONES_ZOOM_LEVEL :
			if ( uiFlowDelegateCanopyCallbacks != null ) {
				uiFlowDelegateCanopyCallbacks.setRangeControlsVisible ( false );
				uiFlowDelegateCanopyCallbacks.setRangeLegendVisible(false);
				uiFlowDelegateCanopyCallbacks.setPatternControlsVisible( false );
				uiFlowDelegateCanopyCallbacks.setPatternLegendVisible(false);

				uiFlowDelegateCanopyCallbacks.setSelectedTargetLegendVisible(true);
			}

			if ( uiFlowPaidContentCallbacks != null )
				uiFlowPaidContentCallbacks.setProductSlider( false, null, null, null, null );
			break;
		case CANOPY_ZOOM_LEVEL :
			if ( uiFlowDelegateCanopyCallbacks != null ) {
				uiFlowDelegateCanopyCallbacks.setPatternControlsVisible( false  );
				uiFlowDelegateCanopyCallbacks.setPatternLegendVisible( false );

				uiFlowDelegateCanopyCallbacks.setRangeControlsVisible(productsProvider.isCanopyRangeAvailable());
				uiFlowDelegateCanopyCallbacks.setRangeLegendVisible( productsProvider.isCanopyRangeAvailable() && drawingTools.isRangeInView(currentBounds) );

				uiFlowDelegateCanopyCallbacks.setSelectedTargetLegendVisible(true);
			}

			if ( uiFlowPaidContentCallbacks != null )
				uiFlowPaidContentCallbacks.setProductSlider( productsProvider.isCanopyRangeAvailable() == false, productsProvider.getCanopyRangeProductId(),  LocalityTools.getLocalString("product_buy_action_text") , LocalityTools.getLocalString("product_ad_exit_product_text"), LocalityTools.getLocalString("product_ad_exit_snippet"));
			break;
		case PATTERN_ZOOM_LEVEL :
		case DETAILED_PATTERN_ZOOM_LEVEL :
			if ( uiFlowDelegateCanopyCallbacks != null ) {
				uiFlowDelegateCanopyCallbacks.setRangeControlsVisible( false );
				uiFlowDelegateCanopyCallbacks.setRangeLegendVisible(false);
				uiFlowDelegateCanopyCallbacks.setSelectedTargetLegendVisible ( true );

				uiFlowDelegateCanopyCallbacks.setPatternControlsVisible( productsProvider.isCanopyPatternAvailable());
				uiFlowDelegateCanopyCallbacks.setPatternLegendVisible( drawingTools.isCanopyPatternBackwardFlying() );
			}

			if ( uiFlowPaidContentCallbacks != null )
				uiFlowPaidContentCallbacks.setProductSlider( productsProvider.isCanopyPatternAvailable() == false, productsProvider.getCanopyPatternProductId(),  LocalityTools.getLocalString("product_buy_action_text") , LocalityTools.getLocalString("product_ad_canopy_product_text"), LocalityTools.getLocalString("product_ad_canopy_snippet"));
			break;
		}
	}
	
	/**
	 * After adding/updating dropzone we refresh the data for that dropzone to make sure that our on-memory object 
	 * has all the edits similar to what is in the database, then we replace old corresponding object in the
	 * in-memory dropzone list with the new one that is guaranteed to be proper
	 * @param refreshedDropzone
	 */
	public void processDropzoneRefreshed(IDropzone refreshedDropzone)
	{
		// Replace the dropzones in the drawing tools list
		IDropzone toRemove = null;
		for (IDropzone dz : getDrawingTools().getDropzones()) {
			// When several entries share the id, only the last match is removed.
			if (dz.getDz_id() == refreshedDropzone.getDz_id() ) {
				toRemove = dz;
			}
		}
		if ( toRemove != null )
			getInstance ( ).getDrawingTools().getDropzones().remove(toRemove);
		// The refreshed object is added even when no old entry matched, so a new dropzone joins
		// the list.
		getInstance ( ).getDrawingTools().getDropzones().add(refreshedDropzone);

		// Select the newly added or edited dropzone
		getInstance().setSelectedDropzone( refreshedDropzone, true );
	}
	
	public void processDropzoneDeleted(IDropzone deletedDropzone)
	{
		// The selection is cleared before rereading, so findBestDropzoneForSelection cannot keep
		// the deleted dropzone.
		if ( deletedDropzone.equals(selectedDropzone)) {
			getInstance().setSelectedDropzone( null, false );
		}
		
		readVisibleDropzones( currentBounds );
	}

	
	private int findMetarWindDirection ( )
	{
		int windDirection = -1 ;

		// Without a metar station the result is -1, even when a simulated metar override exists.
		if ( weatherDataProvider == null || weatherDataProvider.getMetarStation() == null )
			return -1;

		Metar metar = weatherDataProvider.getMetarStation().getCurrentMetar();
		if ( metar != null )
			windDirection = metar.getWind_dir_degrees();
		
		FlightUnit metarOverride = getDrawingTools().findOverridenMetarFlightUnit();
		// A simulated metar override takes precedence over the reported metar direction.
		if ( metarOverride != null )
			windDirection = metarOverride.getWindUnit().getWindAngleFrom();
		
		return windDirection;
	}

	public void animateToDropzone(IDropzone dropzone) {
		MapPoint newPosition = currentPosition;
		if ( dropzone != null )
			newPosition = dropzone.getTargetLatLng();
		float zoomTo = currentZoom;
		// The zoom changes only at the overview; from any closer level the zoom stays and the
		// camera just moves.
		if ( getZoomLevel() == ZoomLevel.DROPZONES_ZOOM_LEVEL )
		{
			zoomTo = DROPZONES_ZOOM_VALUE_NEXT;
		}
		mapDelegate.animateCamera( newPosition, zoomTo );
	}

	private void setSelectedLandingDirection ( int landingDirection ) {
		settingsProvider.setSelectedLandingDirection( landingDirection );

		if ( selectedDropzone != null )
			selectedLandingDirectionDropzone = selectedDropzone;
	}

	public void setSelectedDropzone(IDropzone dropzone, boolean refreshDisplay) {
		// Any selection change, including the automatic one after a map move, ends simulation
		// mode.
		if ( settingsProvider.isSimulationMode() )
			settingsProvider.setSimulationMode(false);
			
		SpotassistAnalyticsHelper.getInstance().reportSetSelectedDropzone(  dropzone );

		selectedDropzone = dropzone;
		
		// The landing direction is recalculated only when the selection moves to a different
		// non-null dropzone. Deselecting keeps lastNonNullSelectedDropzone, so reselecting the
		// same dropzone keeps its direction.
		if ( selectedDropzone != null && !selectedDropzone.equals(lastNonNullSelectedDropzone) )
		{
			// Recalculate the landing direction for the newly selected dropzone
			settingsProvider.setSelectedLandingDirection( -1 );
			int recalculatedLandingDirection = recalculateLandingDirection();
			setSelectedLandingDirection( recalculatedLandingDirection );

			lastNonNullSelectedDropzone = selectedDropzone;
		}

		// Notify target aware
		for ( TargetAware targetAware : targetAwares )
			targetAware.targetChanged(getSelectedDropzone ( ));

		setupZoomBasedControls ( getZoomLevel() );
		

		if ( refreshDisplay )
			requestProjectionDataUpdate(true, currentBounds, currentZoom, getZoomLevel());
		
		String status = generateLegendText ();
		if ( uiFlowDelegateCanopyCallbacks != null ) {
			uiFlowDelegateCanopyCallbacks.onTargetSelected( selectedDropzone , status );
			uiFlowDelegateCanopyCallbacks.setupPatternButton ( settingsProvider.getPattern() );
		}
	}
	
	private String generateLegendText() {
		String zoomLevelStatus =  selectedDropzone == null ? LocalityTools.getLocalString("no_target_selected") :  LocalityTools.getLocalString("target_label") + ": " + selectedDropzone.getDz_name();
		
		// 3.28084 feet per metre; for example, a view altitude of 1000 m becomes about 3281 ft
		// before unit formatting.
		double altFeet =  MapTools.getAltitudeMeters(mapDelegate.getZoom()  ) * 3.28084; 
		
		zoomLevelStatus += " " +  LocalityTools.getLocalString("view_from") + ": "  +  UnitSystemTools.getAltitudeString(altFeet, settingsProvider.getAltitudeUnitSystem());
			

		return zoomLevelStatus;
	}

	public IDropzone getSelectedDropzone()
	{
		return selectedDropzone;
	}
	
	public IDropzone getSelectedDropzoneForEdit()
	{
		IDropzone editDropzone = selectedDropzone;
		// Database dropzones are looked up by id through dropzoneDbReader, so changes to them must
		// be written back with updateDropzone. For manual dropzones the selected object itself is
		// returned.
		if ( editDropzone != null && editDropzone.isManual() == false )
			editDropzone = dropzoneDbReader.findDropzone(selectedDropzone.getDz_id());
		return editDropzone;
	}

	public void onDropzoneInfoWindowClick(IDropzone dropzone)
	{
		ZoomLevel oldZoom = getZoomLevel ( );
		
		boolean refresh = false;
		
		if ( dropzone != null && selectedDropzone != null && 
				(dropzone.getDz_id() == selectedDropzone.getDz_id()) || 
				oldZoom == ZoomLevel.DROPZONES_ZOOM_LEVEL)
			refresh = true;

		setSelectedDropzone ( dropzone, true );
		
		if ( refresh )
			zoomToNextLevel ( );
	}

	public void onFlightUnitInfoWindowClick( FlightUnit alt )
	{
		SpotassistAnalyticsHelper.getInstance().reportFlightUnitInfoWindowClick( alt );
		if ( uiFlowDelegateCanopyCallbacks != null )
			uiFlowDelegateCanopyCallbacks.displayFlightUnitInfo( alt  );
	}

	// Maps the current map zoom value to one of our zoom levels
	public ZoomLevel getZoomLevel() {
		ZoomLevel zoomLevel = null;
		// Zoom bands, with the boundaries exactly as written. A zoom up to and including 10 is
		// DROPZONES, above 10 and below 15 is CANOPY, from 15 up to but not including 16 is
		// PATTERN, and 16 or more is DETAILED_PATTERN. For example, 15.1 maps to PATTERN and 16.1
		// maps to DETAILED_PATTERN, which is why the ..._NEXT values sit 0.1 past a boundary.
		if ( currentZoom <= DROPZONES_ZOOM_VALUE )
			zoomLevel = ZoomLevel.DROPZONES_ZOOM_LEVEL;
		else if ( currentZoom < CANOPY_ZOOM_VALUE )
			zoomLevel = ZoomLevel.CANOPY_ZOOM_LEVEL;
		else if ( currentZoom < PATTERN_ZOOM_VALUE )
			zoomLevel = ZoomLevel.PATTERN_ZOOM_LEVEL;
		else
			zoomLevel = ZoomLevel.DETAILED_PATTERN_ZOOM_LEVEL;
		return zoomLevel;
	}

	public void zoomToNextLevel() {
		// This starting value covers the DETAILED_PATTERN band, where no branch below matches, so
		// from zoom 16 or more the camera animates back out to 13, which is in the CANOPY band.
		// From DROPZONES the target is 13 (CANOPY), from CANOPY it is 15.1 (PATTERN), and from
		// PATTERN it is 16.1 (DETAILED_PATTERN).
		float nextZoomLevel = DROPZONES_ZOOM_VALUE_NEXT;
		if ( currentZoom <= DROPZONES_ZOOM_VALUE )
			nextZoomLevel = DROPZONES_ZOOM_VALUE_NEXT;
		else if ( currentZoom < CANOPY_ZOOM_VALUE )
			nextZoomLevel = CANOPY_ZOOM_VALUE_NEXT;
		else if ( currentZoom < PATTERN_ZOOM_VALUE )
			nextZoomLevel = PATTERN_ZOOM_VALUE_NEXT;

		MapPoint nextPosition = currentPosition;
		if ( selectedDropzone != null  )
			nextPosition = selectedDropzone.getTargetLatLng();

		mapDelegate.animateCamera( nextPosition, nextZoomLevel  );
	}

	public MapPoint getCurrentPosition() {
		return currentPosition;
	}

	private boolean readVisibleDropzones ( MapBounds bounds )
	{
		if ( bounds == null )
			return false;

		// Widen the visible area so nearby dropzones are read as well
		MapPoint sw = MapTools.translateCoordinates(-10000.0, -10000.0, bounds.southwest );
		MapPoint ne = MapTools.translateCoordinates(10000.0, 10000.0, bounds.northeast);
		bounds = new MapBounds(ne, sw );
		List<IDropzone> readDropzones = dropzoneDbReader.getGeoRectDropzones ( bounds ) ;

		drawingTools.setDropzones( readDropzones, selectedDropzone);
		
		// This always goes through setSelectedDropzone with a refresh, so reading dropzones also
		// ends simulation mode and requests a projection update.
		setSelectedDropzone(findBestDropzoneForSelection(), true);

		return true;
	}

	public IDropzone findBestDropzoneForSelection ()
	{
		// The current selection is kept only while it is in the loaded list and its target lies
		// inside the visible bounds. Otherwise the dropzone nearest the map centre wins. The
		// result is null when the list is empty or no dropzone has a target.
		if ( selectedDropzone != null && drawingTools.getDropzones().contains(selectedDropzone))
		{
			for ( IDropzone dz : drawingTools.getDropzones() )
			{
				if ( dz.equals(selectedDropzone)  && mapDelegate.boundsContainPoint( currentBounds, dz.getTargetLatLng()) )
					return dz;
			}
		}

		IDropzone defaultSelection = null;
		float minDistance = Float.MAX_VALUE;
		for ( IDropzone dz : drawingTools.getDropzones() )
		{
			// Dropzones without a target cannot be measured, so they are logged and skipped.
			if ( dz.getTargetLatLng() == null )
			{
				// Log dropzones without a target and skip them
				SpotassistAnalyticsHelper.getInstance().getLogReporter().logMessage( "findBestDropzoneForSelection - analyzing dropzone: " +  dz.getDz_name() );
				SpotassistAnalyticsHelper.getInstance().getLogReporter().logMessage( "findBestDropzoneForSelection - Comparing positions currentPosition=" +  currentPosition + " dz.getTargetLatLng()=" + dz.getTargetLatLng() );
				continue;
			}
			float currentDistance = mapDelegate.distanceBetween(currentPosition, dz.getTargetLatLng());
			if ( currentDistance < minDistance )
			{
				defaultSelection = dz;
				minDistance = currentDistance;
			}
		}
		return defaultSelection;
	}
}
