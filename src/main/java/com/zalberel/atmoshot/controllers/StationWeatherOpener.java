/*
 * Opens WeatherActivity for a station when its marker's info window is clicked, and ignores clicks
 * on any other cluster item. The station is passed as a Parcelable extra under STATION_PARSELABLE,
 * the same key the sliding panel's station list uses.
 */
package com.zalberel.atmoshot.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.maps.android.clustering.ClusterItem;
import com.zalberel.atmoshot.WeatherActivity;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;

public class StationWeatherOpener implements MapActionsController.InfoWindowClickListener {

    private Activity activityContext;

    public StationWeatherOpener(Activity activityContext) {
        this.activityContext = activityContext;
    }

    @Override
    public void infoWindowClicked(ClusterItem clusterItem) {
        // The instanceof check filters out non-station items and also null.
        if(clusterItem instanceof Station){
            Station station = (Station) clusterItem;
            CrashReporter.getInstance().getLogReporter().logMessage("StationWeatherOpener::onClusterItemInfoWindowClick - station=" + station.getTitle());
            AtmoshotAnalyticsHelper.getInstance().reportSelectStation(station);
            //Launch an activity to showcase the selected Weather Station
            Intent intent = new Intent(activityContext, WeatherActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("STATION_PARSELABLE", station);
            intent.putExtras(bundle);
            activityContext.startActivity(intent);
        }
    }
}
