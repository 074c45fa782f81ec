/*
 * Shows a TAF forecast for one station alongside OpenWeather data, plus a bottom panel about
 * forecast access. loadWeather clears both results, shows the spinner and starts two asynchronous
 * Retrofit requests. Each successful response stores its body and calls refreshDataView, which
 * passes to the superclass render only once both fields are non-null; the superclass reads them
 * through getTaf and getOpenWeather. If loadWeather is called while the fragment is detached, it
 * only sets a flag that onResume acts on. setupTrialPanel picks the panel content from the
 * products provider and a trial-acknowledged flag kept in default shared preferences.
 */
package com.zalberel.atmoshot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchOpenWeatherResponse;
import com.zalberel.atmoshot.fetch.SearchTafResponse;
import com.zalberel.atmoshot.fetch.SearchWeatherApi;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.social.FacebookLoginHelper;
import com.zalberel.spotassist.library.json.IOpenWeather;
import com.zalberel.spotassist.library.json.ITaf;
import com.zalberel.weather.ForecastFragment;
import com.zalberel.weather.UnitSystems;
import com.zalberel.weather.formatters.DatetimeParser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TafFragment extends ForecastFragment implements WeatherActivity.WeatherLoader {
    /**
     * Latest TAF body; reset to null at the start of each load so refreshDataView cannot render a
     * mix of old and new data.
     */
    private ITaf taf = null;
    private TextView forecastTitle;
    private ProgressBar forecastProgress;
    private SlidingUpPanelLayout mSlidingPanel;

    /**
     * Latest OpenWeather body, cleared and filled in the same way as taf.
     */
    private IOpenWeather openweather = null;
    /**
     * Its id keys both requests, so it must be set before loadWeather runs.
     */
    private Station station;

    private static final String TRIAL_ACK_KEY = "pref_key_trial_ack";
    /**
     * Set when loadWeather is called with no activity attached; it is not reset afterwards, so
     * each later onResume reloads as well.
     */
    private boolean weatherLoadScheduled = false;

    /**
     * Defaults to false when the key has never been written; needs an attached activity as the
     * preferences context.
     */
    private boolean isTrialAcknowledged() {
        return PreferenceManager
            .getDefaultSharedPreferences(getActivity())
            .getBoolean( TRIAL_ACK_KEY , false);
    }

    private void setTrialAcknowledged(boolean flag) {
        SharedPreferences.Editor edit =  PreferenceManager
            .getDefaultSharedPreferences(getActivity())
            .edit();

        edit.putBoolean( TRIAL_ACK_KEY , flag);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the isTrialAcknowledged call made right after in setupTrialPanel already sees true.
        edit.apply();
    }

    private void setupTrialPanel() {
        TextView titleTextView = (TextView)mSlidingPanel.findViewById(R.id.product_title);
        TextView snippetTextView = (TextView)mSlidingPanel.findViewById(R.id.product_snippet);
        Button buyButton = (Button)mSlidingPanel.findViewById(R.id.product_buyButton);

        // Three outcomes: hide for paid access, hide for an acknowledged trial, show trial text
        // until acknowledged, or show the purchase prompt once access has ended.
        if (getProductsProvider().isForecastAvailable()){
            // Forecast access available, set sliding layout accordingly.
            if (!getProductsProvider().isTrial()) {
                // Not a trial, for forecast access available means user has paid. Not to display the trial layout.
                mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else if (isTrialAcknowledged()){
                // In a trial activation, acknowledged by user.
                mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                // In a trial activation, not yet acknowledged by the user.
                titleTextView.setText(getResources().getString(R.string.trial_started_title));
                snippetTextView.setText(getResources().getString(R.string.trial_started_snippet));
                buyButton.setText(getResources().getString(R.string.trial_started_buy));
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-running setupTrialPanel after storing the flag takes the acknowledged
                        // branch, so the panel hides immediately.
                        setTrialAcknowledged(true);
                        setupTrialPanel();
                    }
                });
            }
        } else {
            // Forecast access is not available, set sliding layout accordingly.
            titleTextView.setText(getResources().getString(R.string.trial_over_title));
            snippetTextView.setText(getResources().getString(R.string.trial_over_snippet));
            buyButton.setText(getResources().getString(R.string.trial_over_buy));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase result comes back through onActivityResult, where the products
                    // provider gets the first chance to handle it.
                    getProductsProvider().buyProductId(getActivity(), ProductsConstants.FORECAST_PRODUCT_ID, "Taf");
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below rely on the superclass having built a view that contains
        // forecastTitle, forecastProgress and sliding_layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // View specific elements
        Bundle extras = getActivity().getIntent().getExtras();
        // When the host intent carries extras, this replaces any station given earlier through
        // setStation.
        if(extras != null) {
            this.station = (Station) extras.getParcelable("STATION_PARSELABLE");
        }
        CrashReporter.getInstance().getLogReporter().logMessage("TafFragment::onCreateView " + hashCode() + " - station=" + station.getTitle());
        this.forecastTitle = (TextView) rootView.findViewById(R.id.forecastTitle);
        this.forecastProgress = (ProgressBar) rootView.findViewById(R.id.forecastProgress);
        // Kept hidden until loadWeather starts a load.
        this.forecastProgress.setVisibility(View.GONE);

        // Sliding panel layout
        this.mSlidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        // The user cannot drag the panel; its state changes only through setupTrialPanel.
        this.mSlidingPanel.setTouchEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (weatherLoadScheduled) {
            loadWeather();
        }

        // Rebuilt on every resume, so a purchase or trial change made elsewhere shows when the
        // user returns.
        setupTrialPanel();
    }

    public void setStation(Station station) {
        this.station = station;
    }

    /**
     * Calls the fragments to load all its weather data.
     */
    public void loadWeather() {
        CrashReporter.getInstance().getLogReporter().logMessage("TafFragment:loadWeather " + hashCode());
        // Without an activity, the views and the products provider reached through it are not
        // available yet.
        if (getActivity() == null) {
            CrashReporter.getInstance().getLogReporter().logMessage("TafFragment:loadWeather scheduled " + hashCode());
            weatherLoadScheduled = true;
        } else {
            CrashReporter.getInstance().getLogReporter().logMessage("TafFragment:loadWeather executed " + hashCode());
            // Clearing both makes refreshDataView wait for the two responses of this round.
            taf = null;
            openweather = null;
            this.forecastProgress.setVisibility(View.VISIBLE);

            // Both requests run concurrently, and whichever completes second triggers the full
            // render.
            loadTaf();
            loadOpenWeather();
        }
    }


    protected int getForecastLayoutId() {
        return R.layout.fragment_taf;
    }

    @Override
    protected void setupWeatherStatus() {
        // Do nothing.
    }

    @Override
    protected void refreshDataView() {
        this.forecastProgress.setVisibility(View.GONE);

        if (taf == null || openweather == null) {
            return;
        }

        super.refreshDataView();
    }

    private void loadTaf() {
        SearchWeatherApi searchWeatherApi = ServiceGenerator.createService(SearchWeatherApi.class);
        Call<SearchTafResponse> call = searchWeatherApi.searchTaf(station.getId());
        //asynchronous call
        call.enqueue(new Callback<SearchTafResponse>() {
            @Override
            public void onResponse(Call<SearchTafResponse> call, Response<SearchTafResponse> response) {
                if(response.isSuccessful()) {
                    Log.d("com.zalberel.atmoshot", "success - response is " + response.body());
                    taf = response.body();
                    // The issue time is shown in local time as the forecast title.
                    String time = DatetimeParser.getInstance().timeToStringLocal(taf.getIssue_time());
                    forecastTitle.setText("Issued: " + time);

                    refreshDataView();
                } else {
                    // A failed request leaves its field null, so refreshDataView keeps returning
                    // early until loadWeather runs again; it only hides the spinner.
                    Log.d("com.zalberel.atmoshot", "failure response is " + response.raw().toString());
                    forecastTitle.setText("Error retrieving.");
                    refreshDataView();
                }
            }

            @Override
            public void onFailure(Call<SearchTafResponse> call, Throwable throwable) {
                Log.e("com.zalberel.atmoshot", " Error :  "+throwable.getMessage());
                forecastTitle.setText("Error retrieving.");
                refreshDataView();
            }
        });
    }

    /**
     * Unlike loadTaf, a non-success response or failure here is only logged: the title is left
     * unchanged and refreshDataView is not called.
     */
    private void loadOpenWeather() {
        SearchWeatherApi searchWeatherApi = ServiceGenerator.createService(SearchWeatherApi.class);
        Call<SearchOpenWeatherResponse> call = searchWeatherApi.searchOpenWeather(station.getId());
        //asynchronous call
        call.enqueue(new Callback<SearchOpenWeatherResponse>() {
            @Override
            public void onResponse(Call<SearchOpenWeatherResponse> call, Response<SearchOpenWeatherResponse> response) {
                if(response.isSuccessful()) {
                    Log.d("com.zalberel.atmoshot", "success - response is " + response.body());
                    openweather = response.body();
                    refreshDataView();
                } else {
                    Log.d("com.zalberel.atmoshot", "failure response is " + response.raw().toString());
                }
            }

            @Override
            public void onFailure(Call<SearchOpenWeatherResponse> call, Throwable throwable) {
                Log.e("com.zalberel.atmoshot", " Error :  "+throwable.getMessage());
            }
        });
    }

    @Override
    protected ProductsProvider getProductsProvider() {
        // The provider is assigned in WeatherActivity.onResume, so this returns null before the
        // host has resumed.
        return ((WeatherActivity) getActivity()).getProductsProvider();
    }

    @Override
    protected UnitSystems getUnitSystems() {
        return AtmoshotApp.getInstance().getUnitSystems();
    }

    @Override
    protected ITaf getTaf() {
        return taf;
    }

    @Override
    protected IOpenWeather getOpenWeather() {
        return openweather;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The provider handles purchase results first, and other results go to the superclass; the
        // Facebook callback manager receives every result either way.
        if (!getProductsProvider().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }


        FacebookLoginHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
