/*
 * Stores the user's favourite airports and stations as JSON lists in the default shared
 * preferences, under one key for each kind. Every add or remove reads the whole stored list,
 * changes it in memory, serialises it with Gson and writes it back under the same key, so calls
 * see each other's results in call order. Reads deserialise into SearchAirportResponse and
 * SearchStationResponse objects, so lookups and removals match through those classes' equality and
 * id methods. Adding also reports the item to the analytics helper; removing reports nothing.
 */
package com.zalberel.atmoshot.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.atmoshot.fetch.SearchStationResponse;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.json.IAirport;

import java.util.ArrayList;
import java.util.List;

public class FavoritesController {
    private Context ctx;
    public FavoritesController(Context ctx) {
        this.ctx = ctx;
    }

    public static final String FAV_AIRPORTS_PREF_NAME = "FAV_AIRPORTS_PREF_NAME";

    public static final String FAV_STATIONS_PREF_NAME = "FAV_STATIONS_PREF_NAME";

    /**
     * Returned by getFavoriteAirports when nothing has been stored yet; as a static field it is
     * shared by all instances.
     */
    private static final List<IAirport> emptyAirports = new ArrayList<>();

    private static final List<Station> emptyStations = new ArrayList<>();

    public void addFavoriteAirport(IAirport airport) {
        List<IAirport> favAirports = getFavoriteAirports();
        // There is no duplicate check, so adding an airport that is already a favourite stores it
        // a second time.
        favAirports.add(airport);
        String favAirportsJson = new Gson().toJson(favAirports);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FAV_AIRPORTS_PREF_NAME, favAirportsJson);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate call to getFavoriteAirports already sees the change.
        editor.apply();
        AtmoshotAnalyticsHelper.getInstance().reportFavoriteAirport(airport);
    }

    public void removeFavoriteAirport(IAirport airport) {
        List<IAirport> favAirports = getFavoriteAirports();
        // Removes only the first equal entry, so an airport that was added twice is still a
        // favourite after one removal.
        favAirports.remove(airport);
        String favAirportsJson = new Gson().toJson(favAirports);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FAV_AIRPORTS_PREF_NAME, favAirportsJson);
        editor.apply();
    }

    public List<IAirport> getFavoriteAirports() {
        List<IAirport> airports = emptyAirports;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String favAirportsJson = sharedPref.getString(FAV_AIRPORTS_PREF_NAME, null);
        if (favAirportsJson != null) {
            // Gson cannot build interface instances, so the list is read with the concrete
            // response type and handed back as IAirport.
            airports = new Gson().fromJson(favAirportsJson, new TypeToken<List<SearchAirportResponse>>(){}.getType());
        }
        return airports;
    }

    public boolean isAirportFavorite(IAirport airport) {
        List<IAirport> favoriteAirports = getFavoriteAirports();
        return favoriteAirports.contains(airport);
    }

    public IAirport getFavoriteAirport(int airportId) {
        List<IAirport> favoriteAirports = getFavoriteAirports();
        for (IAirport airport : favoriteAirports) {
            // Matches on the numeric id rather than on equals. With duplicates the first stored
            // entry wins, and null means no match.
            if (airport.getId() == airportId) return airport;
        }
        return null;
    }

    public void addFavoriteStation(Station station) {
        List<Station> favStations = getFavoriteStations();
        favStations.add(station);
        String favStationsJson = new Gson().toJson(favStations);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FAV_STATIONS_PREF_NAME, favStationsJson);
        editor.apply();
        AtmoshotAnalyticsHelper.getInstance().reportFavoriteStation(station);
    }

    public void removeFavoriteStation(Station station) {
        List<Station> favStations = getFavoriteStations();
        favStations.remove(station);
        String favStationsJson = new Gson().toJson(favStations);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FAV_STATIONS_PREF_NAME, favStationsJson);
        editor.apply();
    }

    public List<Station> getFavoriteStations() {
        List<Station> stations = emptyStations;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String favStationsJson = sharedPref.getString(FAV_STATIONS_PREF_NAME, null);
        if (favStationsJson != null) {
            // As with airports, stored stations come back as SearchStationResponse objects.
            stations = new Gson().fromJson(favStationsJson, new TypeToken<List<SearchStationResponse>>(){}.getType());
        }
        return stations;
    }

    public boolean isStationFavorite(Station station) {
        List<Station> favoriteStations = getFavoriteStations();
        return favoriteStations.contains(station);
    }

    public Station getFavoriteStation(int stationId) {
        List<Station> favoriteStations = getFavoriteStations();
        for (Station favoriteStation : favoriteStations) {
            if (favoriteStation.getId() == stationId) return favoriteStation;
        }
        return null;
    }
}
