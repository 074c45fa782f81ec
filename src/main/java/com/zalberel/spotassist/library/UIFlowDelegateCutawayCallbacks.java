package com.zalberel.spotassist.library;

/**
 * Views of the cutaway screen, set up by the host and driven by UIFlowDelegate.
 */
public interface UIFlowDelegateCutawayCallbacks {
	void setupCutawayAltitudeButton(int altitudeFt);

	void setupCutawayDateLabel(String utcDatetime);

	void setupDrawCutawayTargetButton(boolean isPickDrawMode);

	void setupCutawayTargetLabel(boolean visible, String text);

	void setupCutawayLandingLabel(boolean visible);
}
