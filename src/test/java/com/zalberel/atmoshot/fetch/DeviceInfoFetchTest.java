/*
 * Exercises the device-info API against a backend started once for the class. A first request for
 * a device returns a record whose trial began at most a minute ago, with no candies and no user.
 * Sending the record back with a user stores that user and keeps the trial start. An update for an
 * unknown device id answers 404.
 */
package com.zalberel.atmoshot.fetch;

import android.app.Application;

import com.zalberel.atmoshot.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoFetchTest {
    @BeforeClass
    public static void startBackEnd() throws Exception {
        // The backend's URL goes into a system property before any test builds a service, so it is
        // already in place when ServiceGenerator.createService runs.
        System.setProperty("atmoshot.api.url", BackendServer.start());
    }

    /** A new device's trial starts on the server now; registering stores the user on the record. */
    @Test
    public void deviceRecordStartsTrialAndKeepsRegisteredUser() throws Exception {
        DeviceInfoApi api = ServiceGenerator.createService(DeviceInfoApi.class);
        DeviceInfoResponse device = api.requestDeviceInfo("device-1").execute().body();
        // The timestamp ends in a literal Z, so the format is pinned to UTC; left on the JVM's
        // default zone, the parsed time would be off by that zone's offset and could fall outside
        // the one-minute window.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long age = System.currentTimeMillis() - utc.parse(device.getTrial_started_on()).getTime();
        assertTrue(age >= 0 && age < 60000);
        assertTrue(device.getCandies().isEmpty());
        assertNull(device.getUser());

        device.user = new UserInfoResponse();
        device.user.first_name = "Ann";
        device.user.email = "ann@example.com";
        DeviceInfoResponse stored = api.updateDeviceInfo("device-1", device).execute().body();
        assertEquals("ann@example.com", stored.getUser().getEmail());
        // A second read must give the same trial start, so storing a user does not restart the
        // trial.
        assertEquals(device.getTrial_started_on(), api.requestDeviceInfo("device-1").execute().body().getTrial_started_on());

        Response<DeviceInfoResponse> unknown = api.updateDeviceInfo("never-seen", device).execute();
        assertEquals(404, unknown.code());
    }
}
