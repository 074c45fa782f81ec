/*
 * Robolectric tests of the favorites screen, launched with two stations and one airport already
 * stored. They check the order of headers and rows in the list; that clicking a row starts the
 * weather screen or the map with that item as a parcelable extra; that the add action starts the
 * map with no extras; and what the drawer entries start. Every test gets a fresh store and
 * activity from @Before.
 */
package com.zalberel.atmoshot;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.atmoshot.fetch.SearchStationResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the list is laid out.
@Config(application = TestAtmoshotApp.class, qualifiers = "h1000dp")
public class FavoritesActivityTest {
    private FavoritesActivity activity;
    private RecyclerView list;

    @Before
    public void launchWithFavorites() {
        // Stored empty lists first: with nothing stored, FavoritesController adds to its shared empty list.
        PreferenceManager.getDefaultSharedPreferences(AtmoshotApp.getInstance()).edit()
                .putString(FavoritesController.FAV_STATIONS_PREF_NAME, "[]")
                .putString(FavoritesController.FAV_AIRPORTS_PREF_NAME, "[]").commit();
        // Favorites are added through the controller before the activity launches, so the screen
        // shows them when it first builds its list.
        FavoritesController favorites = new FavoritesController(AtmoshotApp.getInstance());
        Gson gson = new Gson();
        // Gson's fromJson reads leniently, so it accepts these unquoted names and values.
        favorites.addFavoriteStation(gson.fromJson("{id:21,station_id:KDEN,station_name:Denver,station_types:[METAR,TAF]}", SearchStationResponse.class));
        favorites.addFavoriteStation(gson.fromJson("{id:22,station_id:KBJC,station_name:Broomfield,station_types:[METAR]}", SearchStationResponse.class));
        // The airport type here is a raw value; the row shows it as a readable label, which the
        // test checks.
        favorites.addFavoriteAirport(gson.fromJson("{id:1,airport_id:KDEN,airport_name:'Denver International Airport',airport_type:large_airport}", SearchAirportResponse.class));
        activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        list = activity.findViewById(R.id.favorites_recycler_view);
    }

    /** Headers and rows in order: stations under the first header, the airport under the second. */
    @Test
    public void listsStationsThenAirports() {
        // Five rows: the stations header, two stations, the airports header and one airport. Every
        // row is present only because the screen is tall.
        assertEquals(5, list.getChildCount());
        assertEquals("Favorite Stations", text(0, R.id.headerTitle));
        // A station's title is its id in parentheses followed by its name.
        assertEquals("(KDEN) Denver", text(1, R.id.title));
        assertEquals("(KBJC) Broomfield", text(2, R.id.title));
        assertEquals("Favorite Airports", text(3, R.id.headerTitle));
        assertEquals("(KDEN) Denver International Airport", text(4, R.id.title));
        assertEquals("Large Airport", text(4, R.id.snippet));
    }

    @Test
    public void stationOpensItsWeather() {
        // Child 2 is the second station, so the extra must carry that station and not the first.
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        // The extra key is spelled the way the app spells it.
        assertEquals("(KBJC) Broomfield", ((Station) intent.getParcelableExtra("STATION_PARSELABLE")).getTitle());
    }

    @Test
    public void airportOpensTheMapOnIt() {
        // Child 4 is the only airport row, below the airports header.
        list.getChildAt(4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KDEN", ((SearchAirportResponse) intent.getParcelableExtra("AIRPORT_PARSELABLE")).getAirportId());
    }

    @Test
    public void addActionOpensTheMapWithoutExtras() {
        shadowOf(activity).clickMenuItem(R.id.action_add_favorite);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // No extras at all, unlike the airport click, which starts the same screen with an airport
        // extra.
        assertNull(intent.getExtras());
    }

    /** About and Settings open their screens; the header's address starts a mail. */
    @Test
    public void drawerOpensAboutSettingsAndMail() {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Each getNextStartedActivity call takes the oldest intent not yet read, so the next call
        // sees the settings intent.
        assertEquals(AtmoshotAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(AtmoshotSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The address view sits in the drawer's first header view.
        navigation.getHeaderView(0).findViewById(R.id.emailTextView).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The expected address is read from the contact_email resource rather than written out.
        assertEquals("mailto:" + activity.getString(R.string.contact_email), mail.getDataString());
    }

    private String text(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
