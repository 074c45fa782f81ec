/*
 * Read-only device record: id, trial start as text, user and gifts.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public interface IDeviceInfo {

	public String getDevice_id();

	public String getTrial_started_on();

	public IUserInfo getUser();

	public List<Candie> getCandies();
}
