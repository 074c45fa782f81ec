/*
 * Gives the library the user's stored choices: unit systems, canopy, pattern side, landing
 * direction and the opening, surface wind and cutaway altitudes. Only pattern, landing direction,
 * its wind and simulation mode can be written back through setters.
 */
package com.zalberel.spotassist.library.crossdata;

import com.zalberel.spotassist.library.json.AdjustPatternStrategy;
import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.DistanceUnitSystem;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.json.SpeedUnitSystem;

/**
 * The host's stored settings. Altitudes are in feet; a landing direction of -1 means none.
 */
public interface ISettingsProvider {
	AltitudeUnitSystem getAltitudeUnitSystem();

	SpeedUnitSystem getSpeedUnitSystem();

	DistanceUnitSystem getDistanceUnitSystem();

	ICanopy getCanopy();

	void loadCanopies();

	Pattern getPattern();

	void setPattern(Pattern pattern);

	AdjustPatternStrategy getAdjustPatternStrategy();

	int getSelectedLandingDirection();

	void setSelectedLandingDirection(int landingDirection);

	/**
	 * Read and written separately from the landing direction itself, with its own getter and
	 * setter pair.
	 */
	int getSelectedLandingDirectionMetarWind();

	void setSelectedLandingDirectionMetarWind(int windDirection);

	int getOpenAltitudeFt();

	int getSurfaceWindAltitudeFt();

	int getCutawayAltitudeFt();

	/**
	 * Returned as text rather than a date, like the datetimeLocal string that IWeatherRequester
	 * takes.
	 */
	String getCutawayDatetimeLocal();

	boolean isSimulationMode();

	void setSimulationMode(boolean simulationMode);
}
