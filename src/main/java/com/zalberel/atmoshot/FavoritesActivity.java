/*
 * Shows the user's saved stations and airports in a list and sends each tap to the matching
 * screen. onCreate builds the navigation drawer and a RecyclerFavoritesAdapter that is given this
 * activity for all three constructor arguments, so item taps come back to
 * onRecycleStationItemClick or onRecycleAirportItemClick. onResume reloads the adapter each time
 * the screen returns. A station tap opens WeatherActivity with the station under
 * "STATION_PARSELABLE", and an airport tap opens MainActivity with the airport under
 * "AIRPORT_PARSELABLE". The add button in the action bar also opens MainActivity, but with no
 * extras.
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eggheadgames.aboutbox.share.EmailUtil;
import com.google.android.material.navigation.NavigationView;
import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.atmoshot.ui.RecyclerAirportViewClickListener;
import com.zalberel.atmoshot.ui.RecyclerFavoritesAdapter;
import com.zalberel.atmoshot.ui.RecyclerStationViewClickListener;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.json.IAirport;

public class FavoritesActivity extends AppCompatActivity implements RecyclerStationViewClickListener, RecyclerAirportViewClickListener
{
    /**
     * Key handed to AtmoshotConstants.showcase together with the add button, identifying the
     * add-favorite hint.
     */
    private static final String showcase_favorites_key = "showcase_favorites";

    ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    private RecyclerView recyclerView;
    private RecyclerFavoritesAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        setupDrawerLayout();

        recyclerView = (RecyclerView) findViewById(R.id.favorites_recycler_view);
        // Passing the activity for every argument makes it the context and both click listeners
        // the adapter calls back.
        adapter = new RecyclerFavoritesAdapter(this, this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, not only at creation, so favorites changed while another
        // activity was on top are shown on return.
        adapter.updateData();
    }

    private void setupDrawerLayout() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the action bar home button; syncState then draws the indicator to
        // match the drawer's current open or closed state.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Only about and settings are handled; any other item falls through and still
                // returns true, which marks it as selected.
                switch (menuItem.getItemId()) {
                    case R.id.nav_about:
                        AtmoshotAboutActivity.launch(FavoritesActivity.this);
                        break;

                    case R.id.nav_settings:
                        startActivity(new Intent(FavoritesActivity.this, AtmoshotSettingsActivity.class));
                        break;
                }
                return true;
            }
        });

        // Header 0 is the drawer header; tapping its email text opens a contact message through
        // EmailUtil.
        TextView emailView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.emailTextView);
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailUtil.contactUs(FavoritesActivity.this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorites, menu);

        // Posted so it runs after the action bar has laid out the inflated menu, because before
        // that no view with the menu item's id exists to attach the hint to.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuItemView = FavoritesActivity.this.findViewById(R.id.action_add_favorite); // SAME ID AS MENU ID
                AtmoshotConstants.showcase(FavoritesActivity.this, menuItemView, "Add favorite station or airport!", showcase_favorites_key);
            }
        });

        // Item 0 is taken as the add button; mutate gives this icon its own state, so the white
        // tint does not reach other users of the same drawable.
        Drawable drawable = menu.getItem(0).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle goes first so the home button opens and closes the drawer instead of
        // reaching the checks below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.action_add_favorite) {
            // Opens the map screen without extras so the user can find a station or airport to
            // add; the call still falls through to super.
            startActivity(new Intent(this, MainActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRecycleStationItemClick(View view, Station station, int position) {
        CrashReporter.getInstance().getLogReporter().logMessage("onRecycleStationItemClick - station=" + station.getTitle());

        // Log station selection
        AtmoshotAnalyticsHelper.getInstance().reportSelectStation(station);

        Intent intent = new Intent(this, WeatherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("STATION_PARSELABLE", station);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRecycleAirportItemClick(View view, IAirport airport, int position) {
        CrashReporter.getInstance().getLogReporter().logMessage("onRecycleAirportItemClick - airport=" + airport.getTitle());

        // Log airport selection
        AtmoshotAnalyticsHelper.getInstance().reportSelectAirport(airport);

        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        // putParcelable needs a Parcelable, so the airport is cast to SearchAirportResponse; any
        // other IAirport type would throw ClassCastException here. MainActivity reads it back
        // under the same key.
        bundle.putParcelable("AIRPORT_PARSELABLE", (SearchAirportResponse)airport);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
