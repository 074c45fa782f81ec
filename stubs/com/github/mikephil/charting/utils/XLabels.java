// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), not served here: the x-axis
// label settings a chart hands out. The stand-in chart draws no x labels, so the setting is kept only.
package com.github.mikephil.charting.utils;

public class XLabels {
    private boolean avoidFirstLastClipping;

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
