/*
 * Holds one cloud layer: a cover code, readable cover text and a cloud base in feet above ground.
 */
package com.zalberel.spotassist.library.json;

public class SkyCondition implements ISkyCondition {
	public SkyCondition(String sky_cover, String sky_cover_human,
			int cloud_base_ft_agl) {
		this.sky_cover = sky_cover;
		this.sky_cover_human = sky_cover_human;
		this.cloud_base_ft_agl = cloud_base_ft_agl;
	}

	public SkyCondition() {
	}

	public String sky_cover;
	public String sky_cover_human;
	/**
	 * Stays -1 when the no-arg constructor is used, marking an unknown base.
	 */
	public int cloud_base_ft_agl = -1;

	public String getSky_cover() {
		return sky_cover;
	}

	public String getSky_cover_human() {
		return sky_cover_human;
	}

	public int getCloud_base_ft_agl() {
		return cloud_base_ft_agl;
	}
}
