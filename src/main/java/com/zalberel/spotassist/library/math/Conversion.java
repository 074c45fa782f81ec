package com.zalberel.spotassist.library.math;

public class Conversion {
	/**
	 * Celsius to Fahrenheit: 0 gives 32, 100 gives 212.
	 */
	public static double C_TO_F(double celsius) {
		return celsius * 9.0 / 5.0 + 32.0;
	}
}
