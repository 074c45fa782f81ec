/*
 * Holder for a station's downloaded forecast set: the download time string and a list of
 * forecasts, exposed through IOpenWeather. The id field has no getter here.
 */
package com.zalberel.atmoshot.fetch;

import com.zalberel.spotassist.library.json.IOpenWeather;
import com.zalberel.spotassist.library.json.OpenWeatherForecast;

import java.util.List;

public class SearchOpenWeatherResponse implements IOpenWeather {
    public int id;
    public String download_time;
    public List<OpenWeatherForecast> openweatherforecasts;

    @Override
    public String getDownload_time() {
        return download_time;
    }

    @Override
    public List<OpenWeatherForecast> getOpenWeatherForecasts() {
        return openweatherforecasts;
    }
}
