/*
 * Data holder for one METAR observation of a station, with public fields returned unchanged
 * through the IMetar getters.
 */
package com.zalberel.atmoshot.fetch;

import com.zalberel.spotassist.library.json.IMetar;
import com.zalberel.spotassist.library.json.SkyCondition;

import java.util.List;

public class SearchMetarResponse implements IMetar {
    /**
     * The unit suffixes in the field names carry through to the getters: Celsius, inches of
     * mercury, knots, degrees and statute miles.
     */
    public int id;
    public double temp_c;
    public double dewpoint_c;
    public double altim_in_hg;
    public int wind_dir_degrees;
    public double wind_speed_kt;
    /**
     * Primitive fields left unassigned default to 0. A missing gust therefore reads the same as a
     * gust of zero.
     */
    public double wind_gust_kt;
    public String wx_string;
    public double visibility_statute_mi;
    public String observation_time;
    public String raw_text;
    public String flight_category;
    /**
     * Reference fields stay null if never assigned, so callers iterating the sky_conditions list
     * need a null check.
     */
    public List<SkyCondition> sky_conditions;

    @Override
    public double getTemp_c() {
        return temp_c;
    }

    @Override
    public double getDewpoint_c() {
        return dewpoint_c;
    }

    @Override
    public double getAltim_in_hg() {
        return altim_in_hg;
    }

    @Override
    public int getWind_dir_degrees() {
        return wind_dir_degrees;
    }

    @Override
    public double getWind_speed_kt() {
        return wind_speed_kt;
    }

    @Override
    public double getWind_gust_kt() {
        return wind_gust_kt;
    }

    @Override
    public String getWx_string() {
        return wx_string;
    }

    @Override
    public double getVisibility_statute_mi() {
        return visibility_statute_mi;
    }

    @Override
    public String getObservation_time() {
        return observation_time;
    }

    @Override
    public String getRaw_text() {
        return raw_text;
    }

    @Override
    public String getFlight_category() {
        return flight_category;
    }

    @Override
    public List<SkyCondition>  getSky_conditions() {
        return sky_conditions;
    }
};
