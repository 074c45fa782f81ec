package com.zalberel.weather.formatters;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Temperature chart labels as whole numbers. The chart plots temperature plus an offset that keeps
 * every point at or above zero; the label takes the offset back off.
 */
public class TemperatureValueFormatter implements ValueFormatter {
    private float offset;

    public TemperatureValueFormatter(float offset) {
        this.offset = offset;
    }

    @Override
    public String getFormattedValue(float value) {
        return Integer.toString(Math.round(value - offset));
    }
}
