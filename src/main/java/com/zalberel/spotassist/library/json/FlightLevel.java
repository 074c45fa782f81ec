package com.zalberel.spotassist.library.json;

/**
 * Flight Level data.
 * 
 */
public class FlightLevel {
	/**
	 * The defaults of -1 and Double.MIN_VALUE mark values that the no-argument constructor leaves
	 * unset.
	 */
	private int flightlevel = -1;
	private int direction = -1;
	private double speed = -1;
	private double temperature = Double.MIN_VALUE;

	public FlightLevel() {
	}

	/**
	 * Standard Constructor 
	 * 
	 * @param flightlevel Flightlevel (FL 30, 60, 90, ...) 
	 * @param direction Wind direction from
	 * @param speed Windspeed in knots
	 * @param temperature Temperature at Flight level
	 */
	public FlightLevel(int flightlevel, int direction, double speed,
			double temperature) {
		this.flightlevel = flightlevel;
		this.direction = direction;
		this.speed = speed;
		this.temperature = temperature;
	}

	/**
	 * Return Flight Level
	 * 
	 * @return Flight Level (FL 30, 60, 90, ...)
	 */
	public int getFlightlevel() {
		return flightlevel;
	}

	/**
	 * Return Wind Direction 
	 * 
	 * @return Wind Direction from
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * Return Wind Speed in knots
	 * 
	 * @return
	 */
	public double getSpeed() {
		return speed;
	}

	/**
	 * Return Wind Speed in meters/sec
	 * 
	 * @return
	 */
	public double getSpeedMs() {
		// One knot is 0.51444 m/s, so 10 kt gives about 5.14 m/s.
		return speed * 0.51444444444;
	}

	/**
	 * Return temperature in celsius
	 * 
	 * @return
	 */
	public double getTemperature() {
		return temperature;
	}

}
