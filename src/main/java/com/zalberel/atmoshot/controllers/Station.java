/*
 * A weather station that is also Parcelable, so it can be placed in Intent bundles.
 */
package com.zalberel.atmoshot.controllers;

import android.os.Parcelable;

import com.zalberel.spotassist.library.json.IStation;

import java.util.List;

public interface Station extends IStation, Parcelable {

    int getId();

    String getLocation();

    List<String> getStationTypes();
}
