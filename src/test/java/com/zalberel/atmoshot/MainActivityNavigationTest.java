package com.zalberel.atmoshot;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen's ways out and its kept state: stations opened from the panel and from a marker's
 * info window, my location, the map type, the saved camera, an airport from favorites, back and the
 * drawer. Each test launches MainActivity against the stand-in server and map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class, qualifiers = "h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityNavigationTest {
    private static final String DENVER = "{id:1,airport_id:KDEN,airport_name:'Denver International Airport',"
            + "lat:39.8617,lon:-104.6731,airport_type:large_airport}";

    /** The stand-in map's normal and satellite backgrounds. */
    private static final int BACKGROUND = 0xFFEFEBE0, SATELLITE = 0xFF2F4F2F;

    private MainActivity activity;
    private GoogleMap map;

    @Test
    public void stationRowInThePanelOpensItsWeather() throws Exception {
        launch(denverFromFavorites());
        final RecyclerView stations = activity.findViewById(R.id.stations_recycler_view);
        idleUntil(() -> stations.getChildCount() > 1);
        stations.getChildAt(1).performClick();
        assertOpenedWeatherOf("(KDEN) Denver Intl");
    }

    /** A tap on a station marker opens its info window; a tap on that opens the station. */
    @Test
    public void stationMarkerInfoWindowOpensItsWeather() throws Exception {
        launch(null);
        // Panned close in over Denver's weather station, away from the airport's marker.
        LatLng station = new LatLng(39.8466, -104.6562);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(station, 14));
        final Point at = map.getProjection().toScreenLocation(station);
        final int taf = color(R.drawable.taf_marker_72x72);
        // The marker (72 px, standing on its point) shows once the stations have come back.
        idleUntil(() -> pixel(at.x, at.y - 36) == taf);
        tap(at.x, at.y - 36);
        idle();
        assertEquals(Color.WHITE, pixel(at.x, at.y - 74));
        tap(at.x, at.y - 90);
        assertOpenedWeatherOf("(KDEN) Denver Intl");
    }

    /** Without the permission the button asks for it; once granted, the camera goes to the device. */
    @Test
    public void myLocationAsksForPermissionThenMovesThere() throws Exception {
        launch(null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.3769);
        here.setLongitude(8.5417);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);
        CameraPosition before = map.getCameraPosition();

        activity.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(before, map.getCameraPosition());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertCamera(47.3769, 8.5417, 11);
    }

    /** The button toggles satellite and back; the choice is kept for the next start, and one made while stopped shows on return. */
    @Test
    public void mapTypeTogglesAndSurvivesRestart() throws Exception {
        ActivityController<MainActivity> first = launch(null);
        assertShowsMapType(false);
        activity.findViewById(R.id.sat).performClick();
        idle();
        assertShowsMapType(true);
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = launch(null);
        assertShowsMapType(true);
        activity.findViewById(R.id.sat).performClick();
        idle();
        assertShowsMapType(false);

        second.pause().stop();
        AtmoshotApp.getInstance().setMapTypeSattelite(true);
        second.restart().resume();
        idle();
        assertShowsMapType(true);
    }

    @Test
    public void cameraIsSavedOnStopAndRestoredOnNextStart() throws Exception {
        ActivityController<MainActivity> first = launch(null);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.9141, 7.4971), 9));
        idle();
        first.pause().stop().destroy();

        launch(null);
        assertCamera(46.9141, 7.4971, 9);
    }

    /** The airport from favorites is selected: zoomed to, its panel open with its name and stations. */
    @Test
    public void airportFromFavoritesIsSelectedAndZoomedTo() throws Exception {
        launch(denverFromFavorites());
        final SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        final RecyclerView stations = activity.findViewById(R.id.stations_recycler_view);
        idleUntil(() -> stations.getChildCount() > 1);
        assertCamera(39.8617, -104.6731, 11);
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, panel.getPanelState());
        assertEquals("(KDEN) Denver International Airport", ((TextView) activity.findViewById(R.id.airport_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        // Its marker, once drawn, shows the selected icon (72 px, standing on the airport).
        final Point at = map.getProjection().toScreenLocation(new LatLng(39.8617, -104.6731));
        idleUntil(() -> pixel(at.x - 15, at.y - 36) != BACKGROUND);
        assertEquals(color(R.drawable.airport_72x72_selected), pixel(at.x - 15, at.y - 36));
    }

    /** Back collapses the open panel first, then closes the drawer, and only then leaves. */
    @Test
    public void backClosesPanelThenDrawerThenLeaves() throws Exception {
        launch(denverFromFavorites());
        final SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        idleUntil(() -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        idle();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensAboutAndSettings() throws Exception {
        launch(null);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AtmoshotAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(AtmoshotSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Intent denverFromFavorites() {
        return new Intent().putExtra("AIRPORT_PARSELABLE", new Gson().fromJson(DENVER, SearchAirportResponse.class));
    }

    /** Starts the screen and waits for its map. */
    private ActivityController<MainActivity> launch(Intent extras) throws Exception {
        Intent intent = new Intent(AtmoshotApp.getInstance(), MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        final GoogleMap[] ready = new GoogleMap[1];
        mapFragment().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ready[0] = googleMap;
            }
        });
        idleUntil(() -> ready[0] != null);
        map = ready[0];
        return controller;
    }

    private SupportMapFragment mapFragment() {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_map);
    }

    private View mapView() {
        return mapFragment().getView();
    }

    /** What the map shows (its background colour away from markers) and the button's tint. */
    private void assertShowsMapType(boolean satellite) {
        assertEquals(satellite ? SATELLITE : BACKGROUND, pixel(1, mapView().getHeight() - 2));
        int tint = activity.getResources().getColor(satellite ? R.color.googleBlue : android.R.color.black);
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN), ((ImageView) activity.findViewById(R.id.sat)).getColorFilter());
    }

    private void assertCamera(double lat, double lon, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 1e-6);
        assertEquals(lon, camera.target.longitude, 1e-6);
        assertEquals(zoom, camera.zoom, 1e-6);
    }

    private void assertOpenedWeatherOf(String title) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, ((Station) intent.getParcelableExtra("STATION_PARSELABLE")).getTitle());
    }

    /** The colour of a marker icon (a plain shape) at its centre. */
    private int color(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), drawable);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** What the map view shows at a point. */
    private int pixel(int x, int y) {
        View view = mapView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void tap(float x, float y) {
        View view = mapView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets queued work and animations run for about a second. */
    private void idle() {
        for (int i = 0; i < 60; i++) {
            frame();
        }
    }

    /** Runs frames until condition holds (the stand-in server answers on its own threads). */
    private void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            frame();
            Thread.sleep(5);
        }
    }

    private void frame() {
        TestAtmoshotApp.frame(activity.getWindow().getDecorView());
    }
}
