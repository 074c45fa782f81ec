/*
 * A user account's numeric id, email, first and last name.
 */
package com.zalberel.spotassist.library.json;

public interface IUserInfo {

	public int getId();

	public String getEmail();

	public String getFirst_name();

	public String getLast_name();
}
