/*
 * Hosts the weather pages for one station. It reads the Station parcel from the intent, builds a
 * WeatherPagerAdapter with it and ties the ViewPager to a TabLayout. Weather loads lazily: each
 * page selection calls that page's WeatherLoader, and the first page is loaded from the first
 * at-rest scroll callback. The menu toggles the station as a favorite and recolors its star, opens
 * settings, or closes the screen. Activity results go to the products provider and the Facebook
 * callback manager.
 */
package com.zalberel.atmoshot;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalberel.atmoshot.controllers.FavoritesController;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.ui.WeatherPagerAdapter;
import com.zalberel.mobile.AnalyticsReporter;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.social.FacebookLoginHelper;
import com.zalberel.spotassist.library.math.AltitudeDataBuilder;
import com.zalberel.weather.formatters.DatetimeParser;

public class WeatherActivity  extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    private WeatherPagerAdapter weatherPagerAdapter;
    private Station station;

    private Menu menu;
    private FavoritesController favoritesController;
    private ProductsProvider productsProvider;

    /**
     * Key passed to AtmoshotConstants.showcase along with the favorite-button hint.
     */
    private static final String showcase_station_key = "showcase_station";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        favoritesController = new FavoritesController(this);

        // Sets a shared static parser on AltitudeDataBuilder before any page is created.
        AltitudeDataBuilder.datetimeParser = new DatetimeParser();
        // UI
        setContentView(R.layout.activity_weather);
        setTitle(getString(R.string.app_name) +  " - Weather");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup the ViewPager to properly paginate.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        station = null;
        Bundle extras = getIntent().getExtras();
        // With no extras, station stays null and the adapter receives null.
        if (extras != null) {
            station = (Station) extras.getParcelable("STATION_PARSELABLE");
            setTitle(station.getTitle());
        }
        weatherPagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), station);
        viewPager.setAdapter(weatherPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched again and given this activity as context on every resume; fragments read it
        // through getProductsProvider.
        productsProvider = AtmoshotApp.getInstance().getProductsProvider();
        productsProvider.setContext(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ProductsProvider getProductsProvider() {
        return productsProvider;
    }

    private void adjustFavoriteVisuals(Station station) {
        // Relies on the favorite item being at index 1 of R.menu.weather.
        MenuItem favoriteItem = this.menu.getItem(1);
        Drawable drawable = favoriteItem.getIcon();
        // Yellow marks a favorite station, and white marks any other.
        if (favoritesController.isStationFavorite(station)) {
            if (drawable != null) {
                // mutate gives this icon its own drawable state, so the color filter does not
                // change other users of the same resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.googleYellow), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Sole purpose of this boolean class member is to call the onPageSelected only once at
     * application loading (to load the weather of the first page).
     */
    boolean first = true;
    /**
     * Loads the first page once, as soon as the pager reports it at rest.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: the first callback with offset 0.0 and 0 pixels calls onPageSelected(0), and
        // clearing first stops any later rest position from loading again.
        if (first && positionOffset == 0.0f && positionOffsetPixels == 0) {
            onPageSelected(0);
            first = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The cast requires every page the adapter returns to implement WeatherLoader.
        WeatherLoader fragment = (WeatherLoader)weatherPagerAdapter.getItem(position);
        if (fragment instanceof MetarFragment) {
            AnalyticsReporter.getInstance(this).reportScreenOpen("Metar");
        }
        if (fragment instanceof TafFragment) {
            AnalyticsReporter.getInstance(this).reportScreenOpen("Taf");
        }
        CrashReporter.getInstance().getLogReporter().logMessage("WeatherActivity::onPageSelected " + fragment.hashCode());
        fragment.loadWeather();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.weather, menu);
        // Posting defers the lookup until this callback has returned and the action bar has
        // created the favorite item's view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                    View v = findViewById(R.id.action_favorite);
                    AtmoshotConstants.showcase(WeatherActivity.this, v, "Make this station favorite!", showcase_station_key);

            }
        });

        this.menu =  menu;
        // Colors the star for the current state as soon as the menu exists.
        adjustFavoriteVisuals(station);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_favorite) {
            // Toggles membership, then recolors the icon to match.
            if (favoritesController.isStationFavorite(station)) {
                favoritesController.removeFavoriteStation(station);
            } else {
                favoritesController.addFavoriteStation(station);
            }
            adjustFavoriteVisuals(station);
        }

        if( id == R.id.nav_settings) {
            Intent settingsIntent = new Intent(this, AtmoshotSettingsActivity.class);
            startActivity(settingsIntent);
        }

        // Up navigation closes this screen and consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by the pages so onPageSelected can start their loading without knowing their
     * concrete type.
     */
    interface WeatherLoader {
        public void loadWeather();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same order as in TafFragment: purchase results go to the provider first, and the
        // Facebook callback manager always receives the result.
        if (!productsProvider.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        FacebookLoginHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
