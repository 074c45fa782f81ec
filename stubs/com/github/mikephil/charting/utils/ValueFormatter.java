// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), not served here: its value
// formatter interface, which turns a plotted value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
