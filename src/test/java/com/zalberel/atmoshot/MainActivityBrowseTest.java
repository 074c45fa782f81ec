package com.zalberel.atmoshot;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberel.atmoshot.backend.BackendServer;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.spotassist.library.json.IAirport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen as a user browses it: the camera over a place, the search bar, a tap on an
 * airport marker and the panel it opens, against the stand-in server and map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class, qualifiers = "w400dp-h800dp")
public class MainActivityBrowseTest {
    private static final String DENVER = "(KDEN) Denver International Airport";
    private static final LatLng DENVER_AIRPORT = new LatLng(39.8617, -104.6731);

    private MainActivity activity;
    private GoogleMap map;
    private View mapView;
    private SlidingUpPanelLayout panel;

    @Before
    public void launch() throws Exception {
        // Stored empty list first: with nothing stored, FavoritesController adds to its shared empty list.
        PreferenceManager.getDefaultSharedPreferences(AtmoshotApp.getInstance()).edit()
                .putString(FavoritesController.FAV_AIRPORTS_PREF_NAME, "[]").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        mapView = fragment.getView();
        panel = activity.findViewById(R.id.sliding_layout);
        TestAtmoshotApp.idleUntil(() -> map != null);
    }

    /** Camera idle asks for what is in view: over Denver its four airports and four stations show. */
    @Test
    public void cameraOverAPlaceShowsItsAirportsAndStations() throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.86, -104.9), 9));
        final List<String> expected = Arrays.asList(DENVER, "(KAPA) Centennial Airport",
                "(KBJC) Rocky Mountain Metropolitan Airport", "(KLMO) Vance Brand Airport",
                "(KDEN) Denver Intl", "(KAPA) Centennial", "(KBJC) Broomfield/Jeffco", "(KLMO) Longmont");
        TestAtmoshotApp.idleUntil(() -> shownTitles().containsAll(expected));
        assertEquals(new HashSet<>(expected), new HashSet<>(shownTitles()));
    }

    /** Suggestions come a second after the last keystroke, for the last text; an empty text clears them. */
    @Test
    public void searchSuggestsAirportsAndSelectsOne() throws Exception {
        EditText input = activity.findViewById(R.id.search_bar_text);
        // The search bar's list is the support library's RecyclerView.
        android.support.v7.widget.RecyclerView suggestions = activity.findViewById(R.id.suggestions_list);
        input.requestFocus();
        input.setText("den");
        idleFor(500);
        input.setText("lsz");
        // Nothing is searched until a second has passed since the last keystroke: no answer
        // arrives in the meantime, though the server answers within milliseconds.
        idleFor(999);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, suggestions.getAdapter().getItemCount());
        idleFor(1);
        TestAtmoshotApp.idleUntil(() -> suggestions.getAdapter().getItemCount() > 0);
        idleFor(100);
        // The bar lists the answers bottom up.
        assertEquals(Arrays.asList("(LSZF) Birrfeld Airfield", "(LSZG) Grenchen Airport", "(LSZB) Bern Airport", "(LSZH) Zurich Airport"),
                texts(suggestions, R.id.body));

        input.setText("");
        idleFor(1000);
        assertEquals(0, suggestions.getAdapter().getItemCount());

        input.setText("bern");
        idleFor(1000);
        TestAtmoshotApp.idleUntil(() -> suggestions.getAdapter().getItemCount() > 0);
        idleFor(100);
        suggestions.getChildAt(0).performClick();
        frames(30);
        assertEquals(new LatLng(46.9141, 7.4971), map.getCameraPosition().target);
        assertEquals(11, map.getCameraPosition().zoom, 0);
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, panel.getPanelState());
        assertEquals("(LSZB) Bern Airport", text(R.id.airport_name));
    }

    /** A search the server refuses stops the progress. */
    @Test
    public void refusedSearchStopsTheProgress() throws Exception {
        EditText input = activity.findViewById(R.id.search_bar_text);
        View progress = activity.findViewById(R.id.search_bar_search_progress);
        BackendServer.setAvailable(false);
        try {
            input.requestFocus();
            input.setText("den");
            idleFor(1000);
            TestAtmoshotApp.idleUntil(() -> ShadowLog.getLogsForTag("com.zalberel.atmoshot").stream()
                    .anyMatch(log -> log.msg.startsWith("failure response is")));
        } finally {
            BackendServer.setAvailable(true);
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** An airport found by search that the map already shows keeps one marker, selected, however often the camera stops. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchedAirportAlreadyOnTheMapKeepsOneSelectedMarker() throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DENVER_AIRPORT, 11));
        TestAtmoshotApp.idleUntil(() -> marker(DENVER) != null);
        Marker marker = marker(DENVER);
        EditText input = activity.findViewById(R.id.search_bar_text);
        android.support.v7.widget.RecyclerView suggestions = activity.findViewById(R.id.suggestions_list);
        input.requestFocus();
        input.setText("kden");
        idleFor(1000);
        TestAtmoshotApp.idleUntil(() -> suggestions.getAdapter().getItemCount() > 0);
        idleFor(100);
        suggestions.getChildAt(0).performClick();
        frames(30);
        assertEquals(72, marker.getIcon().getBitmap(activity.getResources()).getWidth());

        for (int i = 0; i < 5; i++) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(DENVER_AIRPORT, 11 + (i % 2) * 0.1f));
            frames(5);
        }
        RecyclerView stations = activity.findViewById(R.id.stations_recycler_view);
        TestAtmoshotApp.idleUntil(() -> stations.getAdapter().getItemCount() > 0);
        frames(30);
        assertEquals(Collections.singletonList(DENVER), shownTitles().stream().filter(DENVER::equals).collect(Collectors.toList()));
        Field airports = MainActivity.class.getDeclaredField("clusterAirportsManager");
        airports.setAccessible(true);
        assertEquals(1, ((ClusterManager<ClusterItemWithIcon>) airports.get(activity)).getAlgorithm().getItems().stream()
                .filter(item -> DENVER.equals(item.getTitle())).count());
    }

    /**
     * An airport marker opens the panel with the nearest stations, TAF ones first, each with its
     * distance, and marks the marker selected; a tap on the map closes it again.
     */
    @Test
    public void airportMarkerOpensPanelWithNearbyStations() throws Exception {
        Marker marker = selectDenverByItsMarker();
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, panel.getPanelState());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(DENVER, text(R.id.airport_name));
        assertEquals(72, marker.getIcon().getBitmap(activity.getResources()).getWidth());
        RecyclerView stations = activity.findViewById(R.id.stations_recycler_view);
        assertEquals(Arrays.asList("Taf Stations (Forecast)", "", "", "Metar Stations (Current Conditions)", ""), texts(stations, R.id.headerTitle));
        assertEquals(Arrays.asList("", "(KDEN) Denver Intl", "(KAPA) Centennial", "", "(KBJC) Broomfield/Jeffco"), texts(stations, R.id.title));
        assertEquals(Arrays.asList("", "1.38 mi away", "22.20 mi away", "", "23.83 mi away"), texts(stations, R.id.away));

        Point empty = map.getProjection().toScreenLocation(DENVER_AIRPORT);
        tapScreen(empty.x, empty.y - 150);
        frames(30);
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(48, marker.getIcon().getBitmap(activity.getResources()).getWidth());
    }

    /** The star adds the airport to the favorites and turns yellow; again, it takes it out and turns black. */
    @Test
    public void favoriteButtonAddsAndRemovesTheAirport() throws Exception {
        selectDenverByItsMarker();
        ImageButton favorite = activity.findViewById(R.id.addFavoriteAirport);
        FavoritesController favorites = new FavoritesController(activity);
        favorite.performClick();
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.googleYellow), PorterDuff.Mode.SRC_IN), favorite.getColorFilter());
        assertEquals(Collections.singletonList(DENVER), titles(favorites.getFavoriteAirports()));
        favorite.performClick();
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN), favorite.getColorFilter());
        assertEquals(Collections.emptyList(), titles(favorites.getFavoriteAirports()));
    }

    /** With the server down, the panel shows the network error instead of the title and the list. */
    @Test
    public void failingStationRequestShowsErrorPanel() throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DENVER_AIRPORT, 13));
        TestAtmoshotApp.idleUntil(() -> marker(DENVER) != null);
        BackendServer.setAvailable(false);
        try {
            tapMarker(marker(DENVER));
            TestAtmoshotApp.idleUntil(() -> activity.findViewById(R.id.error_panel).getVisibility() == View.VISIBLE);
        } finally {
            BackendServer.setAvailable(true);
        }
        assertEquals(activity.getString(R.string.network_error_title), text(R.id.error_title));
        assertEquals(View.GONE, activity.findViewById(R.id.title_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stations_recycler_view).getVisibility());
    }

    /** Zooms in on Denver's airport, taps its marker and waits for the panel's station list. */
    private Marker selectDenverByItsMarker() throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DENVER_AIRPORT, 13));
        TestAtmoshotApp.idleUntil(() -> marker(DENVER) != null);
        Marker marker = marker(DENVER);
        tapMarker(marker);
        RecyclerView stations = activity.findViewById(R.id.stations_recycler_view);
        TestAtmoshotApp.idleUntil(() -> stations.getAdapter().getItemCount() > 0);
        frames(30);
        return marker;
    }

    @SuppressWarnings("unchecked")
    private Marker marker(String title) throws Exception {
        Field field = GoogleMap.class.getDeclaredField("mMarkers");
        field.setAccessible(true);
        for (Marker marker : new ArrayList<>((List<Marker>) field.get(map))) {
            if (title.equals(marker.getTitle())) return marker;
        }
        return null;
    }

    /** Titles of the markers drawn inside the map's view. */
    @SuppressWarnings("unchecked")
    private List<String> shownTitles() throws Exception {
        Field field = GoogleMap.class.getDeclaredField("mMarkers");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Marker marker : new ArrayList<>((List<Marker>) field.get(map))) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            if (marker.isVisible() && point.x >= 0 && point.y >= 0 && point.x < mapView.getWidth() && point.y < mapView.getHeight()) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    /** Taps just above the marker's point, inside its icon. */
    private void tapMarker(Marker marker) {
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        tapScreen(point.x, point.y - 10);
    }

    /** A tap on the screen at a place of the map's view, through every view above it. */
    private void tapScreen(int x, int y) {
        int[] origin = new int[2];
        mapView.getLocationInWindow(origin);
        View screen = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, origin[0] + x, origin[1] + y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, origin[0] + x, origin[1] + y, 0));
    }

    /** Lets screen frames pass: the panel slides only as it is drawn. */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            TestAtmoshotApp.frame(activity.getWindow().getDecorView());
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id in each row shown, "" where a row has none. */
    private static List<String> texts(android.view.ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view == null ? "" : view.getText().toString());
        }
        return texts;
    }

    private static List<String> titles(List<IAirport> airports) {
        List<String> titles = new ArrayList<>();
        for (IAirport airport : airports) {
            titles.add(airport.getTitle());
        }
        return titles;
    }
}
