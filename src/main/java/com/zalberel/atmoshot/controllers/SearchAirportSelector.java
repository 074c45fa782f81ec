/*
 * Passes a search suggestion the user tapped to the map controller as the selected airport, with
 * zooming turned on.
 */
package com.zalberel.atmoshot.controllers;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.zalberel.atmoshot.fetch.SearchAirportResponse;

public class SearchAirportSelector implements FloatingSearchView.OnSearchListener {

    private MapActionsController mapActionsController;

    public SearchAirportSelector(MapActionsController mapActionsController) {
        this.mapActionsController = mapActionsController;
    }

    /**
     * Submitting the query text does nothing, so an airport can only be selected by tapping a
     * suggestion.
     */
    @Override
    public void onSearchAction(String currentQuery) {
        /* Intentionally Empty */
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
        // Every suggestion shown must be a SearchAirportResponse, or this cast throws.
        SearchAirportResponse item = (SearchAirportResponse) searchSuggestion;
        // true zooms the map to the chosen airport.
        mapActionsController.setSelectedAirport(item, true);
    }
}
