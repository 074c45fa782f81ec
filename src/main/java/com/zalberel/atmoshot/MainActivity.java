/*
 * Map screen for finding airports and weather stations. onCreate wires up the search bar, the two
 * buttons and the sliding panel, then requests the map asynchronously. onMapReady builds one
 * ClusterManager for stations and one for airports and registers every marker, info-window,
 * camera-idle and airport-selection handler on a single MapActionsController, which the map calls
 * and which passes events on. The map type is kept as a setting in AtmoshotApp: the button flips
 * it, and setupMapType applies it from onMapReady, onStart and the preference listener. The camera
 * target and zoom are saved to default preferences in onStop and restored in onMapReady, and an
 * airport passed in the launch intent is held until the map is ready and then selected.
 */
package com.zalberel.atmoshot;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.ClusterManager;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.clusterer.IconClusterRenderer;
import com.zalberel.atmoshot.controllers.AirportsRequester;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.atmoshot.controllers.LastOpenMarkerController;
import com.zalberel.atmoshot.controllers.MapActionsController;
import com.zalberel.atmoshot.controllers.MapMovingController;
import com.zalberel.atmoshot.controllers.MarkerClickedAirportSelector;
import com.zalberel.atmoshot.controllers.MarkerIconController;
import com.zalberel.atmoshot.controllers.SearchAirportSelector;
import com.zalberel.atmoshot.controllers.SlidingPanelContentController;
import com.zalberel.atmoshot.controllers.SlidingPanelVisibilityController;
import com.zalberel.atmoshot.controllers.StationWeatherOpener;
import com.zalberel.atmoshot.controllers.StationsRequester;
import com.zalberel.mobile.AnalyticsReporter;
import com.zalberel.spotassist.library.json.IAirport;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String showcase_search_key = "showcase_search";
    private GoogleMap mMap;
    /**
     * Stations and airports use separate managers, so each set clusters on its own and has its own
     * IconClusterRenderer.
     */
    private ClusterManager<ClusterItemWithIcon> clusterStationsManager;
    private ClusterManager<ClusterItemWithIcon> clusterAirportsManager;
    /**
     * Created in onCreate, before the map exists, so the search listener can use it at once; the
     * map-dependent listeners are added to it in onMapReady.
     */
    private MapActionsController mapActionsController;
    /**
     * Main-thread handler used only to debounce search queries in setupSearchBar.
     */
    private Handler mHandler = new Handler();

    private SlidingUpPanelLayout mSlidingPanel;

    private FloatingSearchView mSearchView;
    private FloatingActionButton myLocationButton;
    private FloatingActionButton mapModeButton;
    /**
     * A single SearchTask is reused; each keystroke replaces its query before it is posted again.
     */
    private SearchTask mSendQuery;
    /**
     * Set only from the launch intent in onCreate and applied once in onMapReady, because
     * selecting it needs the map.
     */
    private IAirport preselectedAirport;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 1;


    private FavoritesController favoritesController;

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister in onStop. Map type changes made while the activity is
        // stopped are not delivered here, so the current type is applied again on each start.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // On the first start the map is usually not ready yet, so this does nothing; onMapReady
        // applies the type in that case.
        setupMapType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsReporter.getInstance(this).reportStartSession(AtmoshotApp.getInstance());

        setContentView(R.layout.activity_main);

        favoritesController = new FavoritesController(this);

        mSearchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        // Built once around the search view and later posted by the debounce in setupSearchBar.
        mSendQuery = new SearchTask(mSearchView);

        myLocationButton = (FloatingActionButton) findViewById(R.id.fab);
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMyLocation();
            }
        });

        mapModeButton = (FloatingActionButton) findViewById(R.id.sat);
        mapModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMapType();
            }
        });

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        mSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                // The search bar's home action closes this activity and returns to the screen that
                // launched it.
                finish();
            }
        });
        mSearchView.setDismissFocusOnItemSelection(true);

        setupSearchBar();

        mSlidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mSlidingPanel.setOverlayed(true);

        // Starts hidden; its visibility is managed by the SlidingPanelVisibilityController
        // registered in onMapReady, which is also given the location button.
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        myLocationButton.setVisibility(View.VISIBLE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.main_map);
        // onMapReady runs later on the main thread; until then mMap is null, and the methods that
        // use it check for that.
        mapFragment.getMapAsync(this);

        this.mapActionsController = new MapActionsController();
        // Search submissions go to SearchAirportSelector, which is given the same controller, so
        // choosing a search result reaches the same airport-selection listeners as a marker tap.
        mSearchView.setOnSearchListener(new SearchAirportSelector(mapActionsController));

        // Extract airport if passed in parcelable, only on creation.
        Bundle bundle = getIntent().getExtras();
        // Read only here in onCreate; the airport is kept and selected later in onMapReady.
        if (bundle != null) {
            IAirport airport = (IAirport) bundle.getParcelable("AIRPORT_PARSELABLE");
            if (airport != null) {
                this.preselectedAirport = airport;
            }
        }

        // Shows the search hint once, keyed by showcase_search_key, on the search bar's text
        // field.
        AtmoshotConstants.showcase(this, mSearchView.findViewById(R.id.search_bar_text), "Search for airports and stations!", showcase_search_key);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // If the activity stops before the map is ready, nothing is saved and the previously
        // stored position is kept.
        if (mMap != null) {
            // Save the location
            LatLng location = mMap.getCameraPosition().target;

            Gson gson = new Gson();
            // The LatLng is stored as a JSON string, which restoreLatLngBounds turns back into a
            // LatLng with Gson.
            String locationJson = gson.toJson(location);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("pref_key_last_map_location", locationJson);
            editor.putFloat("pref_key_last_map_zoom", mMap.getCameraPosition().zoom);
            // apply writes in the background, so onStop is not held up by disk I/O.
            editor.apply();
        }

        // Matches the registration in onStart, so map-type changes are not delivered while the
        // activity is stopped.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    private void setupSearchBar() {

        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                mSendQuery.setQuery(newQuery);
                // Debounce: any pending search is cleared and a new one is posted for 1000 ms
                // later. Typing "KJ" and then "KJF" within a second sends only "KJF". Clearing
                // with null removes every pending message on mHandler, which only this code posts
                // to.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mSendQuery, 1000);
                Log.d("com.zalberel.atmoshot", "onSearchTextChanged() - " + newQuery);
            }

        });
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first collapses an expanded or anchored panel, then closes an open drawer, and only
        // otherwise does the default, which finishes the activity. A collapsed or hidden panel
        // does not stop back.
        if (mSlidingPanel != null && (mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
        } else {
                super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Any other item is left to super.
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, AtmoshotSettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Two separate checks; whichever item was chosen, the drawer is closed and true is
        // returned.
        if (id == R.id.nav_about) {
            AtmoshotAboutActivity.launch(this);

        }
        if (id == R.id.nav_settings) {
            startActivity(new Intent(this, AtmoshotSettingsActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void switchMapType() {

        // Changes only the stored setting. The map and button change through setupMapType, which
        // runs from onMapReady, onStart and when "pref_key_map_type" changes.
        boolean isSattelite = AtmoshotApp.getInstance().isMapTypeSattelite();
        AtmoshotApp.getInstance().setMapTypeSattelite(!isSattelite);
    }

    private void setupMapType() {

        // Both branches need mMap, so before the map is ready neither the map nor the button tint
        // changes.
        if (AtmoshotApp.getInstance().isMapTypeSattelite()) {
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                // A blue button tint marks satellite mode as active, and black marks the normal
                // map.
                mapModeButton.setColorFilter(getResources().getColor(R.color.googleBlue), PorterDuff.Mode.SRC_IN);
            }
        }
        else {
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mapModeButton.setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void restoreLatLngBounds() {

        // Restore last known map location
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = mPrefs.getString("pref_key_last_map_location", null);
        // The 0.0f default never takes effect on its own: the zoom is used only when the location
        // JSON exists, and onStop always writes the two together.
        float zoom = mPrefs.getFloat("pref_key_last_map_zoom", 0.0f);
        if (json != null) {
            Gson gson = new Gson();
            LatLng location = gson.fromJson(json, new TypeToken<LatLng>(){}.getType());

            // Runs before any cluster manager or listener exists; on a first launch with nothing
            // saved, the camera stays at the map's default.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
        }

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        setupMapType();
        restoreLatLngBounds();

        this.clusterStationsManager = new ClusterManager<>(this, mMap);
        IconClusterRenderer iconClusterRenderer = new IconClusterRenderer(this, mMap, clusterStationsManager);

        // The map sends info-window clicks only to the station cluster manager, which passes item
        // clicks to its renderer's listener, mapActionsController, and that in turn reaches
        // StationWeatherOpener.
        mMap.setOnInfoWindowClickListener(clusterStationsManager);
        iconClusterRenderer.setOnClusterItemInfoWindowClickListener(mapActionsController);
        mapActionsController.addInfoWindowClickListener(new StationWeatherOpener(this));

        // Cluster Airport Markers
        clusterAirportsManager = new ClusterManager<>(this, mMap);
        IconClusterRenderer iconAirportsClusterRenderer = new IconClusterRenderer(this, mMap, clusterAirportsManager);

        // The map sends marker clicks only to mapActionsController, so neither ClusterManager gets
        // them directly; these two listeners receive them through the controller.
        mapActionsController.addMarkerClickListener(new LastOpenMarkerController(iconClusterRenderer));
        mapActionsController.addMarkerClickListener(new MarkerClickedAirportSelector(iconAirportsClusterRenderer, mapActionsController));

        // The map holds one listener per event type, so the controller is the single receiver for
        // marker clicks, map clicks and camera idle, and it passes each event on to what was
        // registered here.
        mMap.setOnMarkerClickListener(mapActionsController);
        mMap.setOnMapClickListener(mapActionsController);

        MarkerIconController markerIconController = new MarkerIconController(iconAirportsClusterRenderer);
        iconAirportsClusterRenderer.addClusterItemRenderListener(markerIconController);
        mapActionsController.addAirportSelectionListener(markerIconController);

        // The airport requester listens both for airport selections and for the camera coming to
        // rest.
        AirportsRequester airportsRequester = new AirportsRequester(mMap, clusterAirportsManager, iconAirportsClusterRenderer);
        mapActionsController.addAirportSelectionListener(airportsRequester);
        mapActionsController.addCameraIdleListener(airportsRequester);

        StationsRequester stationsRequester = new StationsRequester(mMap, clusterStationsManager);
        // The station requester is not an airport-selection listener itself; it is reached through
        // MapMovingController and is also registered for camera idle below.
        mapActionsController.addAirportSelectionListener(new MapMovingController(mMap, stationsRequester));
        mapActionsController.addAirportSelectionListener(new SlidingPanelVisibilityController(mSlidingPanel, myLocationButton));
        mapActionsController.addAirportSelectionListener(new SlidingPanelContentController(this));

        mapActionsController.addCameraIdleListener(stationsRequester);

        // Set after all camera-idle listeners are registered on the controller.
        mMap.setOnCameraIdleListener(mapActionsController);

        // Select the airport passed in via parcelable.
        if (preselectedAirport != null) {
            // Done last so that every airport-selection listener registered above receives this
            // selection.
            mapActionsController.setSelectedAirport(preselectedAirport, true);
        }

    }

    private void goToMyLocation() {
        if (mMap == null) return;

        // Below API 23, location permission is granted at install time, so the location layer is
        // switched on directly; that branch does not move the camera.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // permission is already granted
                mMap.setMyLocationEnabled(true);
                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mFusedLocationClient.getLastLocation()
                        .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // The last known location can be null, for example when the device
                                // has no fix yet; in that case a warning is logged and the camera
                                // stays where it is.
                                if (task.isSuccessful() && task.getResult() != null) {
                                    // Set the map's camera position to the current location of the device.
                                    Location mLastLocation = task.getResult();
                                    goToLocation(mLastLocation);

                                } else {
                                    Log.w("com.zalberel.atmoshot", "getLastLocation:exception", task.getException());
                                }
                            }
                        });
            }
            else {
                // request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_FINE_LOCATION);
            }
        }
        else {
            // Only the blue-dot layer is switched on here; no camera move follows.
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the map-type key matters; changes to other preferences are ignored.
        if(key.equals("pref_key_map_type")) {
                setupMapType();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the user grants permission, goToMyLocation runs again and now takes the granted
        // branch. A denial or a cancelled request, which gives an empty array, does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    goToMyLocation();

                }
                return;
            }

        }
    }


    public void goToLocation(Location location) {
        // Moves the camera at once to a fixed zoom of 11. mMap must already be set; the only
        // caller shown, goToMyLocation, checks that first.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11.0f));
    }

}
