package com.zalberel.atmoshot;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberel.atmoshot.backend.BackendServer;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.atmoshot.fetch.DeviceInfoApi;
import com.zalberel.atmoshot.fetch.SearchStationApi;
import com.zalberel.atmoshot.fetch.SearchStationResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WeatherActivityTest {
    /**
     * 86,400,000 ms. Used to move the trial start 8 days into the past.
     */
    private static final long DAY_MS = 24 * 3600 * 1000L;

    private AtmoshotApp app;

    @Before
    public void waitForDeviceRecord() throws Exception {
        app = AtmoshotApp.getInstance();
        // Stored empty lists first: with nothing stored, FavoritesController adds to its shared empty list.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(FavoritesController.FAV_STATIONS_PREF_NAME, "[]").commit();
        // Tests depend on the trial state, so none starts until the device record carries a trial
        // start date.
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo().getTrial_started_on() != null);
    }

    @After
    public void restartTrial() throws Exception {
        // Device records outlive a test in the stand-in server: leave this device in its trial.
        BackendServer.setTrialStartedOn(TestAtmoshotApp.DEVICE_ID, utc(System.currentTimeMillis()));
    }

    /** Both kinds of report give a Taf and a Metar tab; a METAR-only station gets one Metar tab. */
    @Test
    public void tabsFollowStationTypes() throws Exception {
        TabLayout tabs = open(station("KDEN")).findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Taf", tabs.getTabAt(0).getText().toString());
        assertEquals("Metar", tabs.getTabAt(1).getText().toString());

        // KBJC only reports METAR, so it gets a single tab at index 0.
        tabs = open(station("KBJC")).findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Metar", tabs.getTabAt(0).getText().toString());
    }

    /** The Metar tab shows the server's observation in the user's units, and in new units once they change. */
    @Test
    public void metarTabShowsObservationInUserUnits() throws Exception {
        // Integer division drops the remainder, truncating now to the start of the hour. For
        // example, 10:47:12 becomes 10:00:00, and the observation is expected 9 minutes before
        // that.
        long hourStart = System.currentTimeMillis() / 3600000 * 3600000;
        WeatherActivity activity = open(station("KDEN"));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Index 1 is the Metar tab for a station with both report kinds. Selecting it starts the
        // observation request.
        tabs.getTabAt(1).select();
        awaitObservation(activity);

        // Uses the default locale and time zone, the same way the screen's text is expected to be
        // formatted.
        SimpleDateFormat local = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        assertEquals("Observation: " + local.format(new Date(hourStart - 9 * 60000)), text(activity, R.id.stationTitle));
        // These values are the same observation as the Celsius ones checked later: 18 C × 9/5 + 32
        // = 64.40 F, and 2 C gives 35.60 F.
        assertEquals("64.40 F", text(activity, R.id.temperature));
        assertEquals("35.60 F", text(activity, R.id.duePoint));
        assertEquals("30.12 hg", text(activity, R.id.pressure));
        assertEquals("10.00 mi", text(activity, R.id.visibility));
        assertEquals("VFR", text(activity, R.id.flightCategory));
        assertEquals("11.0 kts", text(activity, R.id.windSpeed));
        assertEquals("19.0 kts", text(activity, R.id.windGust));
        View arrow = activity.findViewById(R.id.windDirection);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // The arrow view is rotated by the reported wind direction, 200 degrees.
        assertEquals(200f, arrow.getRotation(), 0f);

        // Metres per second, kilometres and Celsius, then the Metar tab is opened again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_speed_units", "3")
                .putString("pref_key_distance_units", "1").putString("pref_key_temperature_units", "1").commit();
        // Only the preferences changed. Leaving the Metar tab and coming back is what makes it
        // show the new units.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        awaitObservation(activity);
        assertEquals("18.00 C", text(activity, R.id.temperature));
        assertEquals("2.00 C", text(activity, R.id.duePoint));
        // Worked conversions: 10 mi × 1.609 = 16.09 km, 11 kts × 0.514 ≈ 5.7 m/s, and 19 kts ×
        // 0.514 ≈ 9.8 m/s.
        assertEquals("16.09 km", text(activity, R.id.visibility));
        assertEquals("5.7 m/s", text(activity, R.id.windSpeed));
        assertEquals("9.8 m/s", text(activity, R.id.windGust));
    }

    /**
     * No wind reads "Calm" and a report without gust leaves the gust empty; a request that fails or
     * that the server refuses says so, on the Metar and on the Taf tab, and stops the spinner.
     */
    @Test
    public void metarCalmNoGustAndFailure() throws Exception {
        // NZCH's observation has no wind and no gust, which gives the "Calm" and empty-gust cases.
        WeatherActivity activity = open(station("NZCH"));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        awaitObservation(activity);
        assertEquals("Calm", text(activity, R.id.windSpeed));
        assertEquals("", text(activity, R.id.windGust));

        // The back end cannot be reached: a port nothing listens on.
        SearchStationResponse station = station("KBJC");
        SearchStationResponse withTaf = station("KDEN");
        Field retrofit = ServiceGenerator.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Object saved = retrofit.get(null);
        String url = System.getProperty("atmoshot.api.url");
        // Port 0 makes the system pick a free port. The socket closes when this block ends, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("atmoshot.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        // The cached client is cleared together with the new URL, so the requests that follow go
        // to the dead port.
        retrofit.set(null, null);
        try {
            final WeatherActivity failing = open(station);
            // matches() tests the whole string, so this pattern accepts only "" or exactly
            // "Loading...". The wait ends once the title has moved past both states.
            TestAtmoshotApp.idleUntil(() -> !text(failing, R.id.stationTitle).matches("|Loading\\.\\.\\."));
            assertEquals("Error retrieving.", text(failing, R.id.stationTitle));
            assertEquals(View.GONE, failing.findViewById(R.id.metarProgress).getVisibility());
            assertEquals("", text(failing, R.id.temperature));
            // The Taf tab must fail the same way, with the forecast spinner stopped and the error
            // in its title.
            assertForecastFailed(open(withTaf));
        } finally {
            retrofit.set(null, saved);
            System.setProperty("atmoshot.api.url", url);
        }

        BackendServer.setAvailable(false);
        try {
            final WeatherActivity refused = open(withTaf);
            assertForecastFailed(refused);
            ((TabLayout) refused.findViewById(R.id.tabLayout)).getTabAt(1).select();
            TestAtmoshotApp.idleUntil(() -> !text(refused, R.id.stationTitle).matches("|Loading\\.\\.\\."));
            assertEquals("Error retrieving.", text(refused, R.id.stationTitle));
            assertEquals(View.GONE, refused.findViewById(R.id.metarProgress).getVisibility());
        } finally {
            BackendServer.setAvailable(true);
        }
    }

    /**
     * Waits for the forecast spinner to be gone before reading the title, so the title is checked
     * only after the request has ended.
     */
    private static void assertForecastFailed(WeatherActivity activity) throws Exception {
        TestAtmoshotApp.idleUntil(() -> activity.findViewById(R.id.forecastProgress).getVisibility() == View.GONE);
        assertEquals("Error retrieving.", text(activity, R.id.forecastTitle));
    }

    /** The star adds the station to the favorites and turns yellow; a second tap removes it and turns it white. */
    @Test
    public void starTogglesFavorite() throws Exception {
        SearchStationResponse station = station("KBJC");
        WeatherActivity activity = open(station);
        TextView star = activity.findViewById(R.id.action_favorite);
        // A separate controller on the app checks the stored favorites apart from the activity's
        // own.
        FavoritesController favorites = new FavoritesController(app);
        // assertEquals depends on the filter's value equality with a freshly built SRC_IN filter
        // of the resolved colour.
        assertEquals(tint(activity, android.R.color.white), star.getCompoundDrawables()[0].getColorFilter());

        star.performClick();
        assertTrue(favorites.isStationFavorite(station));
        assertEquals(tint(activity, R.color.googleYellow), star.getCompoundDrawables()[0].getColorFilter());

        star.performClick();
        assertFalse(favorites.isStationFavorite(station));
        assertEquals(tint(activity, android.R.color.white), star.getCompoundDrawables()[0].getColorFilter());
    }

    /** In the trial the Taf tab tells that the trial started; its button hides the notice, also on the next visit. */
    @Test
    public void trialStartedNoticeHidesForGood() throws Exception {
        WeatherActivity activity = open(station("KDEN"));
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // The sliding notice needs drawn frames to reach its place, so visibility is judged
        // through noticeShown.
        assertTrue(noticeShown(panel));
        assertEquals(activity.getString(R.string.trial_started_title), text(activity, R.id.product_title));
        assertEquals(activity.getString(R.string.trial_started_snippet), text(activity, R.id.product_snippet));
        assertEquals(activity.getString(R.string.trial_started_buy), text(activity, R.id.product_buyButton));

        // On the trial-started notice, this button only hides the notice; it does not buy
        // anything.
        activity.findViewById(R.id.product_buyButton).performClick();
        assertFalse(noticeShown(panel));

        // A fresh activity for the same station keeps the notice hidden, so the choice outlives
        // the activity that made it.
        assertFalse(noticeShown(open(station("KDEN")).findViewById(R.id.sliding_layout)));
    }

    /** After 7 days the Taf tab offers the forecast; Buy goes through the store, which sells nothing, so the notice stays. */
    @Test
    public void trialOverBuyLeavesForecastLocked() throws Exception {
        // Moving the start 8 days back puts the device past the 7-day trial.
        BackendServer.setTrialStartedOn(TestAtmoshotApp.DEVICE_ID, utc(System.currentTimeMillis() - 8 * DAY_MS));
        // The record is fetched synchronously on the test thread and put into the app, so the next
        // screen already sees the expired trial.
        app.setDeviceInfo(ServiceGenerator.createService(DeviceInfoApi.class).requestDeviceInfo(TestAtmoshotApp.DEVICE_ID).execute().body());

        WeatherActivity activity = open(station("KDEN"));
        // Waits for the forecast table to be built, so the locked table can be checked afterwards.
        TestAtmoshotApp.idleUntil(() -> TafFragmentTest.table(activity, "tableC") != null && TafFragmentTest.table(activity, "tableC").getChildCount() > 0);
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        assertTrue(noticeShown(panel));
        assertEquals(activity.getString(R.string.trial_over_title), text(activity, R.id.product_title));
        assertEquals(activity.getString(R.string.trial_over_snippet), text(activity, R.id.product_snippet));
        assertEquals(activity.getString(R.string.trial_over_buy), text(activity, R.id.product_buyButton));

        // Clearing the log first means the events checked below come only from this click.
        ShadowLog.clear();
        activity.findViewById(R.id.product_buyButton).performClick();
        // The store sells nothing, so checkout ends with a cancel. The earlier "Product Checkout"
        // event must already be logged by then.
        TestAtmoshotApp.idleUntil(() -> logged("logEvent Cancel Checkout"));
        assertTrue(logged("logEvent Product Checkout"));
        assertFalse(activity.getProductsProvider().isForecastAvailable());
        assertTrue(noticeShown(panel));
        assertEquals(activity.getString(R.string.trial_over_title), text(activity, R.id.product_title));
        // Locked: no altitude caption, no surface weather and no descriptions.
        assertEquals("", TafFragmentTest.cells(TafFragmentTest.table(activity, "tableA"), 0).get(0).trim());
        // Rows 5 and 6 of tableD hold the surface-weather icons and their descriptions, and both
        // are blanked while the forecast is locked.
        for (int row = 5; row < 7; row++) {
            for (String cell : TafFragmentTest.cells(TafFragmentTest.table(activity, "tableD"), row)) assertEquals("", cell);
        }
    }

    static SearchStationResponse station(String stationId) throws Exception {
        double[][] places = {{39.8, -104.9}, {-43.5, 172.5}};
        for (double[] place : places) {
            for (SearchStationResponse station : ServiceGenerator.createService(SearchStationApi.class)
                    .getClosestStationsList("json", 10, place[0], place[1]).execute().body()) {
                if (station.getStation_id().equals(stationId)) return station;
            }
        }
        throw new AssertionError("no station " + stationId);
    }

    /** Opens the weather screen as the map and the favorites list do, and lets the first page load. */
    static WeatherActivity open(SearchStationResponse station) throws Exception {
        // The station travels in the intent as a Parcelable, the same way the map and the
        // favorites list pass it.
        Intent intent = new Intent(AtmoshotApp.getInstance(), WeatherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("STATION_PARSELABLE", station);
        intent.putExtras(bundle);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // Runs the work already posted to the main thread. Server answers arrive later on other
        // threads, so callers still wait with idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void awaitObservation(WeatherActivity activity) throws Exception {
        TestAtmoshotApp.idleUntil(() -> text(activity, R.id.stationTitle).startsWith("Observation: "));
    }

    /** Draws frames while the panel slides; true when its notice is then in view. */
    private static boolean noticeShown(SlidingUpPanelLayout panel) {
        // Draws at least 3 frames, then keeps drawing while the panel is still dragging. The cap
        // of 60 frames at 16 ms each bounds the wait to about 960 ms of clock.
        for (int frame = 0; frame < 60 && (frame < 3 || panel.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING); frame++) {
            TestAtmoshotApp.frame(panel.getRootView());
        }
        // Child 1 is the notice panel. A top edge above the panel's bottom means at least part of
        // it is in view.
        View notice = panel.getChildAt(1);
        return notice.getVisibility() == View.VISIBLE && notice.getTop() < panel.getHeight();
    }

    /**
     * Matches by prefix, because the logged messages go on past the event name.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Amplitude")) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the same kind of filter as the one expected on the star: SRC_IN with the colour
     * resolved from resources.
     */
    private static PorterDuffColorFilter tint(WeatherActivity activity, int color) {
        return new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
