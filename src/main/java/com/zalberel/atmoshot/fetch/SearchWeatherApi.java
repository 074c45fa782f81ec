/*
 * Retrofit calls that fetch a station's METAR, OpenWeather or TAF data by integer station id. Each
 * returns a single response object rather than an array, and the id is inserted into the path
 * without encoding.
 */
package com.zalberel.atmoshot.fetch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SearchWeatherApi {
    @GET("api/stations/{station_id}/metar")
    Call<SearchMetarResponse> searchMetar(@Path(value="station_id", encoded=true) int station_id);

    @GET("api/stations/{station_id}/openweather")
    Call<SearchOpenWeatherResponse> searchOpenWeather(@Path(value="station_id", encoded=true) int station_id);

    @GET("api/stations/{station_id}/taf")
    Call<SearchTafResponse> searchTaf(@Path(value="station_id", encoded=true) int station_id);
}
