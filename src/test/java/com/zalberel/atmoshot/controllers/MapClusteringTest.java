/*
 * Wires a SupportMapFragment's map to a ClusterManager, an IconClusterRenderer and a
 * MapActionsController the same way MainActivity does. It adds two separate stations and five
 * close ones, moves the camera, and polls until the renderer has placed markers. The camera-idle
 * event travels from the map to the controller, then to the listener, then to
 * manager.onCameraIdle, which reclusters. Taps sent to the fragment's view then open an info
 * window, click it and click empty map. A shared events list records the controller's callbacks in
 * the order they fire.
 */
package com.zalberel.atmoshot.controllers;

import android.app.Application;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;
import com.zalberel.spotassist.library.json.IAirport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station markers' path as MainActivity wires it: android-maps-utils clusters the items on the
 * map of a SupportMapFragment when the camera goes idle, IconClusterRenderer draws them, and taps
 * reach MapActionsController (marker, info window) and the map-click selection reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapClusteringTest {

    @Test
    public void itemsAreClusteredOnCameraIdleAndTapsReachTheControllers() throws Exception {
        // A bare FragmentActivity is enough as the fragment's host, and the app is a plain
        // Application.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = new SupportMapFragment();
        // commitNow attaches the fragment at once, so its view exists before the map is requested
        // and tapped.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A one-element array lets the anonymous callback hand the map back out, since a captured
        // local must be effectively final.
        final GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ready[0] = googleMap;
            }
        });
        // The ready callback is posted to the main looper, so the map is available only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ready[0];
        assertNotNull(map);

        final ClusterManager<ClusterItemWithIcon> manager = new ClusterManager<>(activity, map);
        IconClusterRenderer renderer = new IconClusterRenderer(activity, map, manager);
        MapActionsController controller = new MapActionsController();
        // Gets the renderer so it can look up a marker for a clicked item and open that marker's
        // info window.
        controller.addMarkerClickListener(new LastOpenMarkerController(renderer));
        map.setOnMarkerClickListener(controller);
        map.setOnMapClickListener(controller);
        // Info-window clicks go to the manager, which passes them to the renderer, whose
        // cluster-item listener is the controller.
        map.setOnInfoWindowClickListener(manager);
        renderer.setOnClusterItemInfoWindowClickListener(controller);
        final List<Object> events = new ArrayList<>();
        controller.addInfoWindowClickListener(new MapActionsController.InfoWindowClickListener() {
            @Override
            public void infoWindowClicked(ClusterItem clusterItem) {
                events.add(clusterItem);
            }
        });
        controller.addAirportSelectionListener(new MapActionsController.AirportSelectionListener() {
            @Override
            public void airportSelected(IAirport airport, boolean zoomToAirport) {
                events.add("selection cleared");
            }
        });
        // Without this forward, the manager would never recluster, and no marker would appear.
        controller.addCameraIdleListener(new MapActionsController.CameraIdleListener() {
            @Override
            public void cameraIdle() {
                manager.onCameraIdle();
            }
        });
        // The map reports idle to the controller, which fans the event out to its listeners,
        // including the one just added.
        map.setOnCameraIdleListener(controller);

        // Two stations apart and five close together, which the renderer shows as one cluster.
        ClusterItemWithIcon west = item(48.0, 11.0, "EDDM"), east = item(48.0, 12.0, "EDMO");
        manager.addItem(west);
        manager.addItem(east);
        List<ClusterItemWithIcon> near = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // The five items are 0.001° of latitude apart (about 110 m), far closer than the
            // distance that splits clusters at zoom 8.
            near.add(item(47.5 + i * 0.001, 11.5, "NEAR" + i));
        }
        manager.addItems(near);
        // Centres between the two lone stations at zoom 8. When the camera settles, the idle path
        // starts clustering.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.0, 11.5), 8));
        Marker marker = null;
        // Clustering runs off the main thread, so this polls up to 200 times with 10 ms sleeps
        // (about 2 s) until both lone markers exist.
        for (int i = 0; i < 200 && (marker == null || renderer.getMarker(east) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            marker = renderer.getMarker(west);
        }
        assertNotNull(marker);
        assertEquals(west.getPosition(), marker.getPosition());
        assertEquals("EDDM", marker.getTitle());
        assertNotNull(renderer.getMarker(east));
        // Items drawn as part of a cluster have no marker of their own.
        assertNull(renderer.getMarker(near.get(0)));

        // The controller consumes the click; LastOpenMarkerController opens the station's info window.
        View view = fragment.getView();
        // Converts the station's position to the fragment view's pixel coordinates, so the taps
        // below hit known spots.
        Point point = map.getProjection().toScreenLocation(west.getPosition());
        // A few pixels above the position lands on the marker's icon. The click reaches
        // LastOpenMarkerController through the controller.
        tap(view, point.x, point.y - 3);
        assertTrue(marker.isInfoWindowShown());
        // 40 px above the position lands on the open info window. Its click reaches the listener
        // with the station's item as the first event.
        tap(view, point.x, point.y - 40);
        assertEquals(west, events.get(0));
        // The corner at (5, 5) is empty map. The map click clears the selection and closes the
        // open info window.
        tap(view, 5, 5);
        assertEquals("selection cleared", events.get(1));
        assertTrue(!marker.isInfoWindowShown());
    }

    /**
     * A down and an up at the same time and place make a tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Builds a fixed item whose title is the station ID. The null icons are acceptable for this
     * renderer, since the test adds markers built from these items.
     */
    private static ClusterItemWithIcon item(final double lat, final double lon, final String title) {
        return new ClusterItemWithIcon() {
            @Override
            public LatLng getPosition() {
                return new LatLng(lat, lon);
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getSnippet() {
                return "METAR";
            }

            @Override
            public BitmapDescriptor getIcon() {
                return null;
            }

            @Override
            public BitmapDescriptor getSelectedIcon() {
                return null;
            }
        };
    }
}
