/*
 * Runs once per process before any screen and stores itself as the static instance. It points the
 * purchase and station tools at the shared DatetimeParser, starts crash logging and analytics, and
 * builds the one ProductsProvider that both UIFlowDelegate and the analytics helper receive. Last,
 * it asks the back end for this device's record by its Android ID; until that answer arrives,
 * getDeviceInfo returns the empty placeholder. The map type is not kept in memory: it is read from
 * and written to the default preferences on each call.
 */
package com.zalberel.atmoshot;

import android.app.Application;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.zalberel.atmoshot.fetch.DeviceInfoApi;
import com.zalberel.atmoshot.fetch.DeviceInfoResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.mobile.AnalyticsReporter;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.json.IDeviceInfo;
import com.zalberel.spotassist.library.tools.PurchaseTools;
import com.zalberel.spotassist.library.tools.StationTools;
import com.zalberel.weather.UnitSystems;
import com.zalberel.weather.formatters.DatetimeParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Application: sets up parsers, logging, analytics and billing, and fetches this device's record
 * (trial start, user, candies) from the back end.
 */
public class AtmoshotApp extends Application {
    private static final String PREF_KEY_MAP_TYPE = "pref_key_map_type";

    /**
     * Set in onCreate, so it is still null if getInstance is called before Application.onCreate
     * has run.
     */
    private static AtmoshotApp instance;

    private UnitSystems unitSystems;
    private ProductsProvider productsProvider;
    // Empty until the back end answers, so callers never see null.
    private DeviceInfoResponse deviceInfo = new DeviceInfoResponse();

    public static AtmoshotApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code called from the steps below can already reach this object
        // through getInstance.
        instance = this;

        PurchaseTools.datetimeParser = DatetimeParser.getInstance();
        StationTools.datetimeParser = DatetimeParser.getInstance();

        CrashReporter.getInstance();
        AnalyticsReporter.getInstance(this).init(this, getString(R.string.analytics_amplitude_api_key), getString(R.string.analytics_facebook_app_id), false);

        productsProvider = new ProductsProvider(this);
        UIFlowDelegate.getInstance().setProductsProvider(productsProvider);
        // The log reporter first: setNativeDelegates already reports the user type through it.
        AtmoshotAnalyticsHelper.getInstance().setLogReporter(CrashReporter.getInstance().getLogReporter());
        AtmoshotAnalyticsHelper.getInstance().setNativeDelegates(AnalyticsReporter.getInstance(this), productsProvider);

        unitSystems = new UnitSystems(this);

        requestDeviceInfo();
    }

    private void requestDeviceInfo() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceInfoApi service = ServiceGenerator.createService(DeviceInfoApi.class);
        // The call is asynchronous, so onCreate returns before any answer; ServiceGenerator's
        // callback executor posts onResponse and onFailure to the main thread.
        service.requestDeviceInfo(android_id).enqueue(new Callback<DeviceInfoResponse>() {
            @Override
            public void onResponse(Call<DeviceInfoResponse> call, Response<DeviceInfoResponse> response) {
                if (response.isSuccessful()) {
                    setDeviceInfo(response.body());
                } else {
                    // A non-successful HTTP answer is only logged, as is a network failure below;
                    // in both cases deviceInfo keeps whatever it held before.
                    Log.d("com.zalberel.atmoshot", "device info failure response is " + response.raw().toString());
                }
            }

            @Override
            public void onFailure(Call<DeviceInfoResponse> call, Throwable t) {
                Log.e("com.zalberel.atmoshot", " Error :  " + t.getMessage());
            }
        });
    }

    public UnitSystems getUnitSystems() {
        return unitSystems;
    }

    public IDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Called from the network callback on the main thread; callers of getDeviceInfo see the new
     * object from then on.
     */
    public void setDeviceInfo(DeviceInfoResponse deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ProductsProvider getProductsProvider() {
        return productsProvider;
    }

    /**
     * Returns false until setMapTypeSattelite has stored true under the same key; apply writes
     * asynchronously, but later reads in the process see the new value.
     */
    public boolean isMapTypeSattelite() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_KEY_MAP_TYPE, false);
    }

    public void setMapTypeSattelite(boolean sattelite) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_KEY_MAP_TYPE, sattelite).apply();
    }
}
