/*
 * Holds the weather state shown for a location: the stations near it, one chosen station per data
 * type (winds aloft, METAR, TAF, OpenWeather), a rawinsonde or historical METAR for a cutaway
 * time, and staleness warnings. The two read methods query the station database around a point,
 * pick stations, update these fields and then notify the registered WeatherDataAware listeners,
 * which read the values back through the getters. The setUser methods let the user pick a station
 * by hand; the pick is saved for the selected dropzone, and the canopy read prefers that saved
 * station next time.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.IUserDropzoneStation;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.db.IStationDbReader;
import com.zalberel.spotassist.library.json.IRaobStation;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Metar;
import com.zalberel.spotassist.library.json.Rawinsonde;
import com.zalberel.spotassist.library.json.StationType;
import com.zalberel.spotassist.library.math.WeatherDisplayWarning;
import com.zalberel.spotassist.library.tools.StationTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultWeatherDataProvider implements WeatherDataProvider {
    private static DefaultWeatherDataProvider instance;

    private IStationDbReader stationDbReader;


    /**
     * Current pick for each data type; null when no candidate qualified, and kept as the same
     * object while StationTools reports the new pick equal.
     */
    private IWeatherStation currentWindsaloftStation = null;
    private IWeatherStation currentMetarStation = null;
    private IWeatherStation currentTafStation = null;
    private IWeatherStation currentOpenWeatherStation = null;

    /**
     * Replaced by a new list on each canopy read, so a list obtained earlier from getStations
     * keeps the old stations.
     */
    private List<IWeatherStation> currentStations = new ArrayList<>();
    /**
     * Cleared and refilled in place by each canopy read, so the list returned by
     * getWeatherDisplayWarnings follows later reads.
     */
    private List<WeatherDisplayWarning> currentCanopyWeatherDisplayWarnings = new ArrayList<>();

    /**
     * The cutaway read resets the rawinsonde every time, but the historical METAR only when no
     * rawinsonde is found.
     */
    private Rawinsonde currentRawinsonde;
    private Metar currentHistoricalMetar;

    /**
     * A set, so registering the same listener twice keeps one entry that is notified once;
     * notification order is not defined.
     */
    private Set<WeatherDataAware> weatherDataAwares = new HashSet<>();

    public DefaultWeatherDataProvider( IStationDbReader stationDbReader ) {
        this.stationDbReader = stationDbReader;
    }

    private Set<WeatherDataAware> getWeatherDataAwares() {
        return weatherDataAwares;
    }

    public void registerWeatherDataAware( WeatherDataAware aware, boolean onImmediateUpdate ) {
        weatherDataAwares.add( aware );

        // Pushes the current state at once, in the same order a canopy read uses: station list
        // first, then chosen stations.
        if (onImmediateUpdate) {
            aware.stationsReceived( this );
            aware.weatherStationReceived( this );
        }
    }

    public void unregisterWeatherDataAware( WeatherDataAware aware ) {
        weatherDataAwares.remove( aware );
    }

    public void weatherDisplayWarningReceived() {
        for (WeatherDataAware aware : getWeatherDataAwares()) {
            aware.weatherDisplayWarningReceived( this );
        }
    }

    /*
        WeatherData interface implementation
     */

    @Override
    public List<IWeatherStation> getStations() {
        return currentStations;
    }

    @Override
    public IWeatherStation getWindsaloftStation() {
        return currentWindsaloftStation;
    }

    /**
     * Listeners are notified before the analytics report and the save; the save happens only while
     * a dropzone is selected, and readCurrentDbCanopyWeatherData later prefers the saved station
     * for that type. The METAR and TAF setters follow the same order.
     */
    public void setUserWindsaloftStation( IWeatherStation windsaloftStation ) {
        currentWindsaloftStation = windsaloftStation;

        for (WeatherDataAware aware : getWeatherDataAwares()) {
            aware.weatherStationReceived( this );
        }

        SpotassistAnalyticsHelper.getInstance().reportWeatherStationChanged( windsaloftStation, StationType.windsaloft );

        if (UIFlowDelegate.getInstance().getSelectedDropzone() != null) {
            stationDbReader.updateUserDropzonesStations( UIFlowDelegate.getInstance().getSelectedDropzone(), windsaloftStation, StationType.windsaloft );
        }
    }

    @Override
    public IWeatherStation getMetarStation() {
        return currentMetarStation;
    }

    public void setUserMetarStation( IWeatherStation metarStation ) {
        currentMetarStation = metarStation;

        for (WeatherDataAware aware : getWeatherDataAwares()) {
            aware.weatherStationReceived( this );
        }

        SpotassistAnalyticsHelper.getInstance().reportWeatherStationChanged( metarStation, StationType.METAR );

        if (UIFlowDelegate.getInstance().getSelectedDropzone() != null)
            stationDbReader.updateUserDropzonesStations( UIFlowDelegate.getInstance().getSelectedDropzone(), metarStation, StationType.METAR );
    }

    @Override
    public IWeatherStation getTafStation() {
        return currentTafStation;
    }

    public void setUserTafStation( IWeatherStation tafStation ) {
        currentTafStation = tafStation;

        for (WeatherDataAware aware : getWeatherDataAwares()) {
            aware.weatherStationReceived( this );
        }

        SpotassistAnalyticsHelper.getInstance().reportWeatherStationChanged( tafStation, StationType.TAF );

        if (UIFlowDelegate.getInstance().getSelectedDropzone() != null)
            stationDbReader.updateUserDropzonesStations( UIFlowDelegate.getInstance().getSelectedDropzone(), tafStation, StationType.TAF );
    }

    @Override
    public IWeatherStation getOpenWeatherStation() {
        return currentOpenWeatherStation;
    }

    @Override
    public Rawinsonde getRawinsonde() {
        return currentRawinsonde;
    }

    @Override
    public Metar getHistoricalMetar() {
        return currentHistoricalMetar;
    }

    @Override
    public List<WeatherDisplayWarning> getWeatherDisplayWarnings() {
        return currentCanopyWeatherDisplayWarnings;
    }

    public boolean readCurrentDbCutawayWeatherData( MapPoint location, boolean force, String time ) {
        String query = StationTools.getGeoStationsQuery( stationDbReader.getRaobStationsTable(), stationDbReader.getGeoParamNames(), new MapPoint( location.latitude, location.longitude ), 200 );
        List<IRaobStation> candidateRaobStations = stationDbReader.readRaobStationsRawSql( query );

        // Cleared first so a search with no hit leaves it null and control falls through to the
        // METAR fallback.
        currentRawinsonde = null;

        boolean newDataReceived = false;

        // The first candidate in query order with a sounding close to the given time wins; later
        // candidates are not checked.
        for (IRaobStation candidate : candidateRaobStations) {
            Rawinsonde r = StationTools.getClosestRawinsonde( candidate, time );
            if (r != null) {
                currentRawinsonde = r;
                newDataReceived = true;
                break;
            }
        }

        // Finding a rawinsonde returns false and leaves currentHistoricalMetar as an earlier read
        // set it; isCurrentCutawayDataReliable looks at the rawinsonde first, so that older METAR
        // does not change its result.
        if (currentRawinsonde != null) {
            if (newDataReceived) {
                for (WeatherDataAware aware : getWeatherDataAwares()) {
                    aware.weatherStationReceived( this );
                }
            }

            return false;
        }

        //No rawinsonde, trying to update metar instead
        query = StationTools.getGeoStationsQuery( stationDbReader.getStationsTable(), stationDbReader.getGeoParamNames(), new MapPoint( location.latitude, location.longitude ), 200 );
        List<IWeatherStation> candidateStations = stationDbReader.readStationsRawSql( query );

        currentHistoricalMetar = null;
        newDataReceived = false;

        for (IWeatherStation s : candidateStations) {
            Metar m = StationTools.getClosestMetar( s, time );
            if (m != null) {
                currentHistoricalMetar = m;

                newDataReceived = true;
                break;
            }

        }

        if (newDataReceived) {
            for (WeatherDataAware aware : getWeatherDataAwares()) {
                aware.weatherStationReceived( this );
            }
        }

        // True only when neither a rawinsonde nor a historical METAR was found, so the caller
        // learns that no cutaway data is available.
        return currentHistoricalMetar == null;
    }

    public boolean readCurrentDbCanopyWeatherData( MapPoint location, boolean force ) {
        // Warnings from the previous read are dropped first, so the list holds only warnings for
        // the stations chosen below.
        currentCanopyWeatherDisplayWarnings.clear();

        String query = StationTools.getGeoStationsQuery( stationDbReader.getStationsTable(), stationDbReader.getGeoParamNames(), new MapPoint( location.latitude, location.longitude ), 300 );
        currentStations = stationDbReader.readStationsRawSql( query );

        // Stations the user saved for the selected dropzone, keyed by type; each branch checks
        // containsKey before get.
        Map<StationType, IUserDropzoneStation> selectedStations = stationDbReader.getUserDropzonesStations( UIFlowDelegate.getInstance().getSelectedDropzone() );
        IWeatherStation windsaloft = null;
        IWeatherStation metar = null;
        IWeatherStation taf = null;
        IWeatherStation openWeather = null;

        for (IWeatherStation s : currentStations) {
            // For each type the pick is the saved station if it appears, else the first one with
            // data; a later station with data then replaces the pick when the pick is stale and it
            // is not. With no saved station, stale A then fresh B: A is taken first, and at B the
            // staleness rule swaps to B. A saved station can be swapped the same way, and a saved
            // station later in the list replaces an earlier pick.
            if (s.isStationType( StationType.windsaloft )) {
                if (selectedStations.containsKey( StationType.windsaloft ) && selectedStations.get( StationType.windsaloft ).getStationId().equals( s.getStation_id() )) {
                    windsaloft = s;
                } else if (s.getWindaloft() != null && windsaloft == null) {
                    windsaloft = s;
                }

                if (s.getWindaloft() != null && windsaloft != null && StationTools.isStationDataStale( windsaloft, StationType.windsaloft ) && !StationTools.isStationDataStale( s, StationType.windsaloft )) {
                    windsaloft = s;
                }
            }

            if (s.isStationType( StationType.METAR )) {
                if (selectedStations.containsKey( StationType.METAR ) && selectedStations.get( StationType.METAR ).getStationId().equals( s.getStation_id() )) {
                    metar = s;
                } else if (s.getCurrentMetar() != null && metar == null) {
                    metar = s;
                }

                if (s.getCurrentMetar() != null && metar != null && StationTools.isStationDataStale( metar, StationType.METAR ) && !StationTools.isStationDataStale( s, StationType.METAR )) {
                    metar = s;
                }
            }

            if (s.isStationType( StationType.TAF )) {
                if (selectedStations.containsKey( StationType.TAF ) && selectedStations.get( StationType.TAF ).getStationId().equals( s.getStation_id() )) {
                    taf = s;
                } else if (s.getTaf() != null && taf == null) {
                    taf = s;
                }

                if (s.getTaf() != null && taf != null && StationTools.isStationDataStale( taf, StationType.TAF ) && !StationTools.isStationDataStale( s, StationType.TAF )) {
                    taf = s;
                }
            }

            if (s.isStationType( StationType.openweather )) {
                // OpenWeather has no saved-station preference, and its first pick needs at least
                // one forecast, while the staleness swap only needs getOpenWeather to be non-null.
                if (s.getOpenWeather() != null && s.getOpenWeather().getOpenWeatherForecasts().size() > 0 && openWeather == null) {
                    openWeather = s;
                }

                if (s.getOpenWeather() != null && openWeather != null && StationTools.isStationDataStale( openWeather, StationType.openweather ) && !StationTools.isStationDataStale( s, StationType.openweather )) {
                    openWeather = s;
                }
            }
        }

        // True when any selected station produced a display warning
        boolean hasWarnings = false;
        boolean stationsChanged = false;

        // Without force a field changes only when StationTools says the new pick differs; with
        // force every pick is stored and listeners get weatherStationReceived even if nothing
        // changed.
        if (force || !StationTools.stationWindaloftEquals( currentWindsaloftStation, windsaloft )) {
            currentWindsaloftStation = windsaloft;
            stationsChanged = true;
        }

        if (force || !StationTools.stationMetarsEquals( currentMetarStation, metar )) {
            currentMetarStation = metar;
            stationsChanged = true;
        }

        if (force || !StationTools.stationTafEquals( currentTafStation, taf )) {
            currentTafStation = taf;
            stationsChanged = true;
        }

        if (force || !StationTools.stationOpenWeatherEquals( currentOpenWeatherStation, openWeather )) {
            currentOpenWeatherStation = openWeather;
            stationsChanged = true;
        }

        // Warnings come from the stored stations, which may still be the previous objects when the
        // new picks compared equal.
        Set<WeatherDisplayWarning> windsaloftWarnings = StationTools.checkStationDataStale( currentWindsaloftStation, StationType.windsaloft );

        if (windsaloftWarnings.size() > 0) {
            currentCanopyWeatherDisplayWarnings.addAll( windsaloftWarnings );
            hasWarnings = true;
        }

        Set<WeatherDisplayWarning> metarWarnings = StationTools.checkStationDataStale( currentMetarStation, StationType.METAR );

        if (metarWarnings.size() > 0) {
            currentCanopyWeatherDisplayWarnings.addAll( metarWarnings );
            hasWarnings = true;
        }

        Set<WeatherDisplayWarning> tafWarnings = StationTools.checkStationDataStale( currentTafStation, StationType.TAF );

        if (tafWarnings.size() > 0) {
            currentCanopyWeatherDisplayWarnings.addAll( tafWarnings );
            hasWarnings = true;
        }

        Set<WeatherDisplayWarning> openWeatherWarnings = StationTools.checkStationDataStale( currentOpenWeatherStation, StationType.openweather );

        if (openWeatherWarnings.size() > 0) {
            currentCanopyWeatherDisplayWarnings.addAll( openWeatherWarnings );
            hasWarnings = true;
        }

        // The station list was replaced above, so listeners always get the new one.
        for (WeatherDataAware aware : getWeatherDataAwares()) {
            aware.stationsReceived( this );
        }

        // Chosen-station callbacks come after the station-list callback, and only when a pick
        // changed or force was set.
        if (stationsChanged) {
            for (WeatherDataAware aware : getWeatherDataAwares()) {
                aware.weatherStationReceived( this );
            }
        }

        // True means at least one staleness warning was collected; isCurrentCanopyDataReliable
        // reads the same list.
        return hasWarnings;
    }

    /**
     * Before any canopy read the list is empty, so this returns true.
     */
    public boolean isCurrentCanopyDataReliable() {
        return currentCanopyWeatherDisplayWarnings.size() == 0;
    }

    /**
     * A rawinsonde takes precedence: one with no sonde levels gives false even when a historical
     * METAR is also held.
     */
    public boolean isCurrentCutawayDataReliable() {
        if (currentRawinsonde == null && currentHistoricalMetar == null)
            return false;

        if (currentRawinsonde != null)
            return currentRawinsonde.getSondeLevels().size() > 0;

        // Reached only with a null rawinsonde, where the first check already proved the METAR
        // non-null, so this returns true.
        return currentHistoricalMetar != null;
    }
}
