/*
 * Shows the latest weather observation for one station. onCreateView reads the station from the
 * host activity's intent extras, binds the widgets and blanks them with fillResults(null).
 * loadWeather comes through the WeatherActivity.WeatherLoader interface. If the fragment has no
 * activity yet, it only sets weatherLoadScheduled, which onResume checks later; otherwise it calls
 * loadMetar. loadMetar shows a loading title and progress bar, then sends an asynchronous Retrofit
 * request keyed on the station id. On success it stores the body in metar and passes it to
 * fillResults, which converts units and fills each field; on error only the title and progress bar
 * change.
 */
package com.zalberel.atmoshot;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalberel.atmoshot.controllers.Station;
import com.zalberel.atmoshot.fetch.SearchMetarResponse;
import com.zalberel.atmoshot.fetch.SearchWeatherApi;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.mobile.CrashReporter;
import com.zalberel.spotassist.library.json.IMetar;
import com.zalberel.spotassist.library.tools.UnitSystemTools;
import com.zalberel.weather.formatters.DatetimeParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetarFragment extends Fragment implements WeatherActivity.WeatherLoader {

    /**
     * Station whose id keys the request; set from the intent extras in onCreateView or through
     * setStation.
     */
    private Station station;
    /**
     * Last observation received; cleared at the start of each executed load and replaced in
     * onResponse.
     */
    private IMetar metar;
    private ProgressBar metarProgress;
    private TextView stationTitle;
    private TextView temperature;
    private TextView pressure;
    private TextView duePoint;
    private TextView visibility;
    private TextView flightCategory;
    private ImageView windDirection;
    private TextView windSpeed;
    private TextView windGust;
    /**
     * Set when loadWeather is called before the fragment is attached to an activity, so onResume
     * can run the load later.
     */
    private boolean weatherLoadScheduled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_metar, container, false);

        // Taking the station from the activity's launch intent replaces any station given earlier
        // through setStation whenever extras exist.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            station = bundle.getParcelable("STATION_PARSELABLE");
        }

        CrashReporter.getInstance().getLogReporter().logMessage("MetarFragment::onCreateView " + hashCode() + " - station=" + station.getTitle());

        stationTitle = (TextView) rootView.findViewById(R.id.stationTitle);
        metarProgress = (ProgressBar) rootView.findViewById(R.id.metarProgress);
        temperature = (TextView) rootView.findViewById(R.id.temperature);
        pressure = (TextView) rootView.findViewById(R.id.pressure);
        duePoint = (TextView) rootView.findViewById(R.id.duePoint);
        visibility = (TextView) rootView.findViewById(R.id.visibility);
        flightCategory = (TextView) rootView.findViewById(R.id.flightCategory);
        windDirection = (ImageView) rootView.findViewById(R.id.windDirection);
        windSpeed = (TextView) rootView.findViewById(R.id.windSpeed);
        windGust = (TextView) rootView.findViewById(R.id.windGust);


        // Passing null empties every field and hides the wind arrow, so no layout defaults show
        // before the first response arrives.
        fillResults(null);

        return rootView;
    }

    /**
     * Runs a load that was requested while the fragment had no activity, now that the activity and
     * views exist.
     */
    public void onResume (){
        super.onResume();
        if (weatherLoadScheduled)
            loadWeather();
    }

    public void setStation(Station station) {
        this.station = station;
    }


    @Override
    public void loadWeather() {
        CrashReporter.getInstance().getLogReporter().logMessage("MetarFragment:loadWeather " + hashCode());
        // getActivity() is null while the fragment is detached; loading then would touch views too
        // early, so the request is only recorded.
        if (getActivity()==null){
            CrashReporter.getInstance().getLogReporter().logMessage("MetarFragment:loadWeather scheduled " + hashCode());
            weatherLoadScheduled = true;
        }
        else {
            CrashReporter.getInstance().getLogReporter().logMessage("MetarFragment:loadWeather executed " + hashCode());
            metar = null;
            loadMetar();
        }
    }

    /**
     * Each field has its own null branch: a response fills it with converted, formatted values and
     * null empties it.
     */
    private void fillResults(SearchMetarResponse metarResult) {
        if (metarResult != null) {
            // Celsius from the response is formatted in the temperature unit system the app
            // currently holds.
            String val = UnitSystemTools.getTemperatureString(metarResult.getTemp_c(), AtmoshotApp.getInstance().getUnitSystems()
                    .getTemperatureUnitSystem());
            temperature.setText(val);
        } else {
            temperature.setText("");
        }

        if (metarResult != null) {
            // Pressure is shown as received, in inches of mercury, with no unit conversion.
            pressure.setText(metarResult.getAltim_in_hg() + " hg");
        } else {
            pressure.setText("");
        }

        if (metarResult != null) {
            String val = UnitSystemTools.getTemperatureString(metarResult.getDewpoint_c(), AtmoshotApp.getInstance().getUnitSystems()
                    .getTemperatureUnitSystem());
            duePoint.setText(val);
        } else {
            duePoint.setText("");
        }

        if (metarResult != null) {
            // Statute miles times 1609.344 gives meters before formatting in the user's distance
            // unit, e.g. 10 miles becomes 16093.44 meters.
            String val = UnitSystemTools.getDistanceString(metarResult.getVisibility_statute_mi() * 1609.344, AtmoshotApp.getInstance().getUnitSystems().getDistanceUnitSystem());
            visibility.setText(val);
        } else {
            visibility.setText("");
        }

        if (metarResult != null) {
            String val = metarResult.getFlight_category();
            // A missing flight category is shown as "VFR".
            if(val == null){
                val = "VFR";
            }
            flightCategory.setText(val);
        } else {
            flightCategory.setText("");
        }

        if (metarResult != null) {
            windDirection.setVisibility(View.VISIBLE);
            // The arrow is rotated by the reported wind direction in degrees; without data it is
            // made invisible rather than gone, so the layout keeps its space.
            windDirection.setRotation(metarResult.getWind_dir_degrees());
        } else {
            windDirection.setVisibility(View.INVISIBLE);
        }

        if (metarResult != null) {

            String val = "Calm";
            // Knots times 0.51444444444 gives meters per second, e.g. 10 kt becomes about 5.14
            // m/s; zero or less keeps the "Calm" text.
            double windSpeedMS = metarResult.getWind_speed_kt() * 0.51444444444;

            if (windSpeedMS > 0)
                val = UnitSystemTools.getSpeedString(windSpeedMS, AtmoshotApp.getInstance().getUnitSystems()
                    .getSpeedUnitSystem());

            windSpeed.setText(val);
        } else {
            windSpeed.setText("");
        }

        // Gust text appears only for a positive gust; zero or no data leaves it empty.
        if (metarResult != null && metarResult.getWind_gust_kt() > 0) {
            String val = UnitSystemTools.getSpeedString(metarResult.getWind_gust_kt() * 0.51444444444, AtmoshotApp.getInstance().getUnitSystems()
                        .getSpeedUnitSystem());

            windGust.setText(val);
        } else {
            windGust.setText("");
        }
    }

    /**
     * Needs the views bound in onCreateView, since it writes to stationTitle and metarProgress at
     * once and again in the callbacks.
     */
    private void loadMetar(){
        stationTitle.setText("Loading...");
        metarProgress.setVisibility(View.VISIBLE);

        SearchWeatherApi service = ServiceGenerator.createService(SearchWeatherApi.class);
        Call<SearchMetarResponse> call = service.searchMetar(station.getId());
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        call.enqueue(new Callback<SearchMetarResponse>() {
            @Override
            public void onResponse(Call<SearchMetarResponse> call, Response<SearchMetarResponse> response) {
                if (response.isSuccessful()) {

                    metar = response.body();

                    // The title becomes the observation time in local time, replacing
                    // "Loading...".
                    String ts = DatetimeParser.getInstance().timeToStringLocal(metar.getObservation_time());
                    stationTitle.setText("Observation: " + ts);
                    metarProgress.setVisibility(View.GONE);

                    // Fields are filled only on success; the error branches below change just the
                    // title and progress bar and leave earlier values in place.
                    fillResults(response.body());

                } else {
                    // A response with an unsuccessful HTTP status lands here; its raw form is
                    // logged.
                    Log.d("com.zalberel.atmoshot","failure response is " + response.raw().toString());

                    stationTitle.setText("Error retrieving.");
                    metarProgress.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<SearchMetarResponse> call, Throwable t) {
                Log.e("com.zalberel.atmoshot", " Error : " +  " " + t.getMessage());

                stationTitle.setText("Error retrieving.");
                metarProgress.setVisibility(View.GONE);
            }
        });
    }
}
