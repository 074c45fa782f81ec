/*
 * Read-only canopy data: a name, a speed and a glide ratio.
 */
package com.zalberel.spotassist.library.json;

public interface ICanopy {
	String getName();

	double getSpeedMs();

	double getGlideRatio();
}
