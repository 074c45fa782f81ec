/*
 * Holder for a station's TAF: the issue time string and its list of forecast periods, exposed
 * through ITaf. The id field is kept but has no getter here.
 */
package com.zalberel.atmoshot.fetch;

import com.zalberel.spotassist.library.json.Forecast;
import com.zalberel.spotassist.library.json.ITaf;

import java.util.List;

public class SearchTafResponse implements ITaf {
    public int id;
    public String issue_time;
    public List<Forecast> forecasts;

    @Override
    public String getIssue_time() {
        return issue_time;
    }

    @Override
    public List<Forecast> getForecasts() {
        return forecasts;
    }
};
