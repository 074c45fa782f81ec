package com.zalberel.spotassist.library;

/**
 * Sky cover of one cloud layer, named exactly as the sky_cover codes of TAF and METAR data so that
 * valueOf reads a code directly. SKC, CLR, NSC and CAVOK mean no cloud; OVX is an obscured sky.
 */
public enum SkyConditionType {
	SKC, CLR, NSC, CAVOK, FEW, SCT, BKN, OVC, OVX;

	public boolean isCloud() {
		return this != SKC && this != CLR && this != NSC && this != CAVOK;
	}
}
