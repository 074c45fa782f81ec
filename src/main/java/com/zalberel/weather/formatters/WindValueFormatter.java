package com.zalberel.weather.formatters;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Wind and gust chart labels as whole numbers. The gust series carries 0 where there is no gust,
 * and those points get no label.
 */
public class WindValueFormatter implements ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return value > 0 ? Integer.toString(Math.round(value)) : "";
    }
}
