/*
 * Retrofit declarations for reading and updating one device record by id. The PUT sends a
 * DeviceInfoResponse as its body and gets one back, as the GET does.
 */
package com.zalberel.atmoshot.fetch;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DeviceInfoApi {
    /**
     * With encoded=true the id goes into the path as given, without percent-encoding. The PUT path
     * ends in a slash and the GET path does not.
     */
    @PUT("api/device/{device_id}/")
    Call<DeviceInfoResponse> updateDeviceInfo(@Path(value="device_id", encoded=true) String device_id,
                                              @Body DeviceInfoResponse deviceInfoResponse);

    @GET("api/device/{device_id}")
    Call<DeviceInfoResponse> requestDeviceInfo(@Path(value="device_id", encoded=true) String device_id);

}
