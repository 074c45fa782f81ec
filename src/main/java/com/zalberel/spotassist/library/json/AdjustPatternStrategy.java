package com.zalberel.spotassist.library.json;

/**
 * How the landing direction is picked when the wind changes.
 */
public enum AdjustPatternStrategy {
	ALWAYS_ADJUST_UPWIND,
	CONSIDER_LANDING_CORRIDOR
}
