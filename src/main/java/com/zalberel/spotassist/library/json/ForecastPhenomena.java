package com.zalberel.spotassist.library.json;

/**
 * A weather phenomenon of a forecast period; METAR and TAF data carry none yet.
 */
public class ForecastPhenomena {
}
