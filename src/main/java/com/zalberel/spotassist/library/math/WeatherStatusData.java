package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.StationType;

/**
 * Only type can change after construction; the constructor sets the other fields once.
 */
public class WeatherStatusData
{
    // Defines data layout
    public int type = ITEM;
    public static final int ITEM = 0;
    /**
     * Derived from ITEM, so the two layouts stay distinct if ITEM changes.
     */
    public static final int SECTION = ITEM + 1;

    private String stationTitle;
    private String validityString;
    private boolean statusValid;
    private boolean stationSelected;
    private IWeatherStation station;
    private StationType stationType; // Type of the station

    public WeatherStatusData(final String stationTitle, final String validityString, final boolean statusValid, final boolean stationSelected, final IWeatherStation station, final StationType stationType)
    {
        this.stationTitle = stationTitle;
        this.validityString = validityString;
        this.statusValid = statusValid;
        this.stationSelected = stationSelected;
        this.station = station;
        this.stationType = stationType;
    }

    /** @return textual representation of the station name */
    public String getStationTitle()
    {
        return this.stationTitle;
    }

    /** @return formatted string of the validity of the METAR/TAF/WINDALOFT data */
    public String getValidityString()
    {
        return this.validityString;
    }

    /** @return true if the validity time of the weather is valid, otherwise false */
    public boolean isStatusValid()
    {
        return this.statusValid;
    }

    /** @return true if the given station is the one selected to be used in this area, otherwise false */
    public boolean isStationSelected()
    {
        return this.stationSelected;
    }

    /** @return the station this instance of WeatherStatus represents */
    public IWeatherStation getStation()
    {
        return this.station;
    }

    /** @return the type of station this instance of WeatherSTatus represents */
    public StationType getStationType()
    {
        return this.stationType;
    }

}
