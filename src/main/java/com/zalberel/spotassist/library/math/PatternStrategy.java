package com.zalberel.spotassist.library.math;

/**
 * How the pattern side follows the landing direction, in the order the user is offered them.
 */
public enum PatternStrategy {
	PATTERN_NO_STRATEGY,
	PATTERN_STAY_NORTH,
	PATTERN_STAY_SOUTH,
	PATTERN_STAY_EAST,
	PATTERN_STAY_WEST,
	PATTERN_ALWAYS_LEFT,
	PATTERN_ALWAYS_RIGHT
}
