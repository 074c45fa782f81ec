package com.zalberel.spotassist.library.math;

/**
 * Simple 1-D Kalman filter.
 */
public class KalmanFilter {
	private double x_abs_, x_vel_;

	private double p_abs_abs_, p_abs_vel_, p_vel_vel_;

	private double var_accel_;

    /**
     * Creates a Kalman filter with default constants
     */
	public KalmanFilter() {
		// The variance must be set before reset, because reset copies it into the starting
		// velocity variance.
		setAccelerationVariance(1.0);
		reset();
	}

    /**
     * Creates a Kalman filter with provided acceleration variance
     */
	public KalmanFilter(double accelerationVariance) {
		setAccelerationVariance(accelerationVariance);
		reset();
	}

	/**
	 * Reset the filter to initial default values of x = 0, v = 0
	 */
	public void reset() {
		reset(0.0, 0.0);
	}

	/**
	 * Reset the filter to initial supplied value of x = x, v = 0
	 */
	public void reset(double x_abs) {
		reset(x_abs, 0.0);
	}

	/**
	 * Reset the filter to supplied values
	 */
	public void reset(double x_abs, double x_vel) {
		// position, velocity, and covariances
		x_abs_ = x_abs;
		x_vel_ = x_vel;
		// A very large starting position variance makes the first update's gain close to 1, so the
		// first measurement is taken almost as is.
		p_abs_abs_ = 1e10;
		p_abs_vel_ = 0.0;
		p_vel_vel_ = var_accel_;
	}

	/**
	 * Set the filter acceleration variance
	 */
	public void setAccelerationVariance(double var_accel) {
		var_accel_ = var_accel;
	}

	public void update(double z_x_abs, double var_z_x_abs, double dt) {
		// prediction step
		double x_abs_pred = x_abs_ + x_vel_ * dt;
		x_abs_ = x_abs_pred;

		// Constant-velocity prediction with acceleration noise. dt must be in the same time unit
		// as the velocity.
		double p_abs_abs_pred = p_abs_abs_ + (2 * dt * p_abs_vel_ + dt * dt * p_vel_vel_ + var_accel_ * dt * dt * dt * dt / 4);
		double p_abs_vel_pred = p_abs_vel_ + (dt * p_vel_vel_ + var_accel_ * dt * dt * dt / 2);
		double p_vel_vel_pred = p_vel_vel_ + var_accel_ * dt * dt;
		p_abs_abs_ = p_abs_abs_pred;
		p_abs_vel_ = p_abs_vel_pred;
		p_vel_vel_ = p_vel_vel_pred;

		// update step
		double y = z_x_abs - x_abs_pred;
		// This is the inverse of the residual variance, so the predicted variance plus the
		// measurement variance must not be zero.
		double s = 1.0 / (p_abs_abs_pred + var_z_x_abs);
		double k_abs = p_abs_abs_pred * s;
		double k_vel = p_abs_vel_pred * s;

		x_abs_ = x_abs_pred + k_abs * y;
		x_vel_ = x_vel_ + k_vel * y;

		// All three lines read only the predicted values, so their order does not change the
		// result.
		p_vel_vel_ = p_vel_vel_pred - k_vel * p_abs_vel_pred;
		p_abs_vel_ = p_abs_vel_pred - k_abs * p_abs_vel_pred;
		p_abs_abs_ = p_abs_abs_pred - k_abs * p_abs_abs_pred;
	}

	/**
	 * @return the abs x
	 */
	public double getXAbs() {
		return x_abs_;
	}

	/**
	 * @return the vel x
	 */
	public double getXVel() {
		return x_vel_;
	}

	/**
	 * @return the abs x vs abs x variance.
	 */
	public double getCovAbsAbs() {
		return p_abs_abs_;
	}

	/**
	 * @return the abs x vs vel x variance.
	 */
	public double getCovAbsVel() {
		return p_abs_vel_;
	}

	/**
	 * @return the vel x vs vel x variance.
	 */
	public double getCovVelVel() {
		return p_vel_vel_;
	}


}
