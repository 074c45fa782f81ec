/*
 * Declares what UIFlowDelegate can ask of the canopy screen. The on...Requested methods ask the
 * host to let the user choose. The setup and display methods refresh one control from the state
 * passed in. The set...Visible methods show or hide a group of controls or a legend.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.math.FlightUnit;
import com.zalberel.spotassist.library.math.PatternPoint;
import com.zalberel.spotassist.library.math.PatternStrategy;

import java.util.List;

/**
 * Views of the canopy screen, set up by the host and driven by UIFlowDelegate.
 */
public interface UIFlowDelegateCallbacks {
	/**
	 * The dropzone comes with a status string for the host to show alongside it.
	 */
	void onTargetSelected(IDropzone dropzone, String status);

	/**
	 * Both the available strategies and the current one are passed, so the host can mark the
	 * current one among them.
	 */
	void onPatternStrategyRequested(List<PatternStrategy> patternStrategies, PatternStrategy currentStrategy);

	void onChangeFlightUnitRequested(FlightUnit flightUnit);

	void onChangePatternPointRequested(PatternPoint patternPoint);

	void displayFlightUnitInfo(FlightUnit flightUnit);

	void setupPatternButton(Pattern pattern);

	void setupCanopyButton(ICanopy canopy);

	void setupOpenAltitudeButton(int altitudeFt);

	void setupSimulation(boolean simulationMode);

	void setupDrawTargetButton(boolean isPickDrawMode);

	void setupPickDirectionButton(boolean pickDirectionMode, IDropzone dropzone, int selectedLandingDirection, FlightUnit metarWind);

	void setupMapMode(boolean isSatteliteMode);

	void setRangeControlsVisible(boolean visible);

	void setRangeLegendVisible(boolean visible);

	void setPatternControlsVisible(boolean visible);

	void setPatternLegendVisible(boolean visible);

	void setSelectedTargetLegendVisible(boolean visible);
}
