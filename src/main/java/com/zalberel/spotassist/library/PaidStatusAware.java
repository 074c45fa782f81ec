package com.zalberel.spotassist.library;

/**
 * Told when the paid status may have changed.
 */
public interface PaidStatusAware {
	void paidStatusChanged(boolean paidStatusChanged);
}
