/*
 * Supplies one or two weather tabs for a station: a TafFragment for forecasts and a MetarFragment
 * for current conditions, depending on whether the station's types include "TAF" and "METAR". Both
 * fragments are created once in the constructor and handed out by getItem after being given the
 * station. getCount, getItem and getPageTitle check the station's types again on each call. With
 * both types, position 0 is TAF and 1 is METAR; with one type, position 0 is whichever exists.
 */
package com.zalberel.atmoshot.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalberel.atmoshot.MetarFragment;
import com.zalberel.atmoshot.TafFragment;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.mobile.CrashReporter;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private Station station;
    /**
     * Index 0 holds the TafFragment and index 1 the MetarFragment, and getItem casts by index.
     */
    private Fragment[] tabs;

    public WeatherPagerAdapter(FragmentManager fm, Station station) {
        super(fm);
        this.station = station;
        tabs = new Fragment[2];
        tabs[0] = new TafFragment();
        tabs[1] = new MetarFragment();
    }

    private boolean hasTaf(){
        return this.station.getStationTypes().contains("TAF");
    }
    private boolean hasMetar(){
        return this.station.getStationTypes().contains("METAR");
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        // With a single tab the position is ignored and the available type picks the fragment. A
        // station with neither type leaves frag null.
        if (getCount() == 2 ) {
            switch (position) {
                case 0:
                    ((TafFragment)tabs[0]).setStation(station);
                    frag = tabs[0];
                    break;
                case 1:
                    ((MetarFragment)tabs[1]).setStation(station);
                    frag = tabs[1];
                    break;
            }
        }else{
            if(hasTaf()){
                ((TafFragment)tabs[0]).setStation(station);
                frag = tabs[0];
            }else if(hasMetar()){
                ((MetarFragment)tabs[1]).setStation(station);
                frag = tabs[1];
            }
        }

        // Logs each fragment handed out, with its hash code and the station title, to the crash
        // reporter.
        if(frag != null){
            CrashReporter.
                    getInstance().
                    getLogReporter().
                    logMessage("WeatherPagerAdapter::getItem " +
                            String.valueOf(frag.hashCode()) +
                            "- station=" + station.getTitle()
                    );
        }

        return frag;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(hasTaf()) count++;
        if(hasMetar()) count++;
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem, so each tab's label matches its fragment.
        if(getCount() == 2){
            switch (position) {
                case 0:
                    return "Taf";
                case 1:
                    return "Metar";
                default:
                    return null;
            }
        }else {
            if (hasTaf()) {
                return "Taf";
            } else if (hasMetar()) {
                return "Metar";
            }
        }
        return null;
    }
}
