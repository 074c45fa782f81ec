/*
 * Searches airports for the query set through setQuery and shows the results as suggestions in a
 * FloatingSearchView. An empty query clears the suggestions without a request. Any other query
 * shows the view's progress and sends an asynchronous Retrofit search, passing "json", the query
 * and 10. A successful response replaces the suggestions with the returned airports; an error only
 * hides the progress.
 */
package com.zalberel.atmoshot;

import android.util.Log;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zalberel.atmoshot.fetch.SearchAirportApi;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTask implements Runnable {
    private FloatingSearchView mSearchView;
    /**
     * Null until setQuery is called, and run calls equals on it, so setQuery must come before run.
     */
    private String query = null;

    public SearchTask(FloatingSearchView searchView){
        this.mSearchView = searchView;
    }

    public void run() {
        // An empty query only clears the suggestions; no request is sent and no progress is shown.
        if (query.equals("")){
            mSearchView.clearSuggestions();
        }
        else{
            mSearchView.showProgress();

            SearchAirportApi service = ServiceGenerator.createService(SearchAirportApi.class);
            Call<SearchAirportResponse[]> call = service.searchAirports("json", query, 10);
            // Retrofit on Android runs these callbacks on the main thread, so the search view is
            // updated directly.
            call.enqueue(new Callback<SearchAirportResponse[]>() {
                @Override
                public void onResponse(Call<SearchAirportResponse[]> call, Response<SearchAirportResponse[]> response) {
                    if (response.isSuccessful()) {
                        Log.d("com.zalberel.atmoshot","success - response is " + String.valueOf(response.body()));

                        final List<SearchAirportResponse> airportList = new ArrayList<>();

                        SearchAirportResponse receivedAirports[] = response.body();

                        // The returned array is copied into a list because swapSuggestions takes a
                        // List.
                        for(SearchAirportResponse airport: receivedAirports){
                            airportList.add(airport);
                        }

                        mSearchView.swapSuggestions(airportList);
                        mSearchView.hideProgress();

                    } else {
                        // An unsuccessful HTTP status hides the progress and leaves the previous
                        // suggestions shown.
                        mSearchView.hideProgress();
                        Log.d("com.zalberel.atmoshot","failure response is " + response.raw().toString());
                    }
                }


                @Override
                public void onFailure(Call<SearchAirportResponse[]> call, Throwable t) {
                    // On a network failure, as on a refused request, the progress is hidden and
                    // the previous suggestions stay shown.
                    mSearchView.hideProgress();
                    Log.e("com.zalberel.atmoshot", " Error : " +  " " + t.getMessage());
                }
            });
        }
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
