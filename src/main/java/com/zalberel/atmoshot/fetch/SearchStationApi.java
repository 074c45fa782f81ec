/*
 * Retrofit station lookups on one endpoint. One finds stations between two coordinate pairs and
 * the other finds stations closest to one point. Both send format and typelimit and return
 * SearchStationResponse arrays.
 */
package com.zalberel.atmoshot.fetch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchStationApi {
    @GET("api/stations/")
    Call<SearchStationResponse[]> getStationsList(@Query("format") String format,
                                                  @Query("typelimit") int typeLimit,
                                                  @Query("lat1") double lat1,
                                                  @Query("lon1") double lon1,
                                                  @Query("lat2") double lat2,
                                                  @Query("lon2") double lon2);

    /**
     * This uses the same path as getStationsList but sends a single point. Neither call sends a
     * limit on the number of results.
     */
    @GET("api/stations/")
    Call<SearchStationResponse[]> getClosestStationsList(@Query("format") String format,
                                                         @Query("typelimit") int typeLimit,
                                                         @Query("lat") double lat,
                                                         @Query("lon") double lon);
}
