/*
 * Retrofit queries against one airports endpoint. One is a text search and the other a lookup
 * between two latitude/longitude pairs. Both return an array of SearchAirportResponse and pass a
 * limit and a format through as query parameters.
 */
package com.zalberel.atmoshot.fetch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchAirportApi {
    @GET("api/airports/")
    Call<SearchAirportResponse[]> searchAirports(@Query("format") String format,
                                                 @Query("search") String search,
                                                 @Query("limit") int limit);

    /**
     * This uses the same path as searchAirports, and only the query parameters differ. The two
     * coordinate pairs are sent exactly as given.
     */
    @GET("api/airports/")
    Call<SearchAirportResponse[]> getAirportsInBounds(@Query("format") String format,
                                                      @Query("lat1") double lat1,
                                                      @Query("lon1") double lon1,
                                                      @Query("lat2") double lat2,
                                                      @Query("lon2") double lon2,
                                                      @Query("limit") int limit);
}
