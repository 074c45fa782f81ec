package com.zalberel.spotassist.library.json;

/**
 * Authentication Token interface
 * <br><br>
 * Token object is basic authentication data after successful authentication<br>
 * Token object has information if User is the trial status or already a paying customer<br>
 */
public interface IAuthToken {

	/**
	 * The token string is issued after a successful authentication.
	 */
	public String getToken();

	/**
	 * True for a paying customer, false while the user is on trial.
	 */
	public boolean isRegistered();

	public int getDaysInUse();

	public String getTrialStartedOn();

	public String getUsername();

	public String getFullname();

}
