package com.zalberel.spotassist.library.math;

/**
 * The four bands of map zoom, from the widest view in.
 */
public enum ZoomLevel {
	DROPZONES_ZOOM_LEVEL,
	CANOPY_ZOOM_LEVEL,
	PATTERN_ZOOM_LEVEL,
	DETAILED_PATTERN_ZOOM_LEVEL
}
