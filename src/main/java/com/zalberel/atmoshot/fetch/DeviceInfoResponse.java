/*
 * Data holder for a device record, exposed through IDeviceInfo getters that return the public
 * fields unchanged, including the nested user and its list of candies.
 */
package com.zalberel.atmoshot.fetch;

import com.zalberel.spotassist.library.json.Candie;
import com.zalberel.spotassist.library.json.IDeviceInfo;

import java.util.List;

public class DeviceInfoResponse implements IDeviceInfo {

    public String device_id;
    public String trial_started_on;
    public UserInfoResponse user;
    public List<Candie> candies;

    /**
     * The no-argument constructor leaves every field null, so each getter returns null until the
     * fields are assigned.
     */
    public DeviceInfoResponse(){};

    @Override
    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String getTrial_started_on() {
        return trial_started_on;
    }

    @Override
    public UserInfoResponse getUser() {
        return user;
    }

    @Override
    public List<Candie> getCandies() {
        return candies;
    }
}
