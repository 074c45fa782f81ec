/*
 * Checks the chart label formatters: the temperature one subtracts its offset, and the wind one
 * rounds and leaves zero blank.
 */
package com.zalberel.weather.formatters;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ValueFormattersTest {
    @Test
    public void temperatureLabelTakesTheChartOffsetBack() {
        // a minimum of -5 gives an offset of 10: -5 is plotted at 5 and 3 at 13
        TemperatureValueFormatter formatter = new TemperatureValueFormatter(10f);
        assertEquals("-5", formatter.getFormattedValue(5f));
        assertEquals("3", formatter.getFormattedValue(13f));
        assertEquals("3", new TemperatureValueFormatter(0f).getFormattedValue(3f));
    }

    @Test
    public void windLabelIsRoundedAndEmptyWithoutGust() {
        WindValueFormatter formatter = new WindValueFormatter();
        // 12.6 rounds up to 13, and a zero value, meaning no gust, gives an empty label.
        assertEquals("13", formatter.getFormattedValue(12.6f));
        assertEquals("", formatter.getFormattedValue(0f));
    }
}
