package com.zalberel.spotassist.library.json;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.math.PatternStrategy;

import java.util.Map;

/**
 * A dropzone. A landing corridor of -1 means none.
 */
public interface IDropzone {
	int getDz_id();

	String getDz_name();

	boolean isManual();

	MapPoint getTargetLatLng();

	void setTargetLatLng(MapPoint target);

	int getDz_landing_corridor();

	void setDz_landing_corridor(int landingCorridor);

	PatternStrategy getDz_pattern_strategy();

	void setDz_pattern_strategy(PatternStrategy patternStrategy);

	/**
	 * Turn altitudes in feet the user set, by pattern point id; stored with the dropzone.
	 */
	Map<String, Integer> getPattern_turn_altitudes();
}
