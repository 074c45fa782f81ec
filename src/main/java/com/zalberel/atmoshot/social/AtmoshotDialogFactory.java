/*
 * Registers a user by putting a name and email into the app's device record and sending that
 * record to the backend with the device's Android ID. It then stores the server's reply and tells
 * the caller's listener whether it worked. A single shared instance is handed out by getInstance.
 * processRegister builds the request at once, but it finishes in Retrofit's asynchronous callback,
 * so the listener runs after the method has returned.
 */
package com.zalberel.atmoshot.social;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.zalberel.atmoshot.AtmoshotApp;
import com.zalberel.atmoshot.fetch.DeviceInfoApi;
import com.zalberel.atmoshot.fetch.DeviceInfoResponse;
import com.zalberel.atmoshot.fetch.ServiceGenerator;
import com.zalberel.atmoshot.fetch.UserInfoResponse;
import com.zalberel.social.DialogFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtmoshotDialogFactory extends DialogFactory {
    private static AtmoshotDialogFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AtmoshotDialogFactory getInstance(){
        if(instance == null)
            instance = new AtmoshotDialogFactory();

        return instance;
    }

    @Override
    public void processRegister(Context context, final String username, final String email,
                                String password, final RegistrationListener registrationListener) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceInfoResponse deviceInfoResponse = (DeviceInfoResponse)AtmoshotApp.getInstance().getDeviceInfo();
        UserInfoResponse userInfo = new UserInfoResponse();
        // The display name is split on single spaces. The first word becomes first_name and the
        // second, if there is one, last_name: "Ann Lee Smith" gives Ann and Lee and drops Smith. A
        // name with no space leaves last_name unset.
        String[] splitted = username.split(" ");
        userInfo.first_name = splitted[0];
        if(splitted.length > 1) userInfo.last_name = splitted[1];
        userInfo.email = email;
        // The user details are sent inside the device record rather than in a separate request.
        deviceInfoResponse.user = userInfo;
        DeviceInfoApi service = ServiceGenerator.createService(DeviceInfoApi.class);
        Call<DeviceInfoResponse> call = service.updateDeviceInfo(android_id, deviceInfoResponse);

        call.enqueue(new Callback<DeviceInfoResponse>() {
            @Override
            public void onResponse(Call<DeviceInfoResponse> call, Response<DeviceInfoResponse> response) {
                // Only a 2xx status counts as success, and only then does the returned body
                // replace the app's device info. Any other status goes to registrationFailed.
                if(response.isSuccessful()){
                    Log.d("com.zalberel.atmoshot", "success - response is " + String.valueOf(response.body()));
                    AtmoshotApp.getInstance().setDeviceInfo(response.body());
                    // The listener may be null, as DialogFactory allows.
                    if(registrationListener != null) registrationListener.registrationSuccess(email, username);
                }
                else{
                    Log.d("com.zalberel.atmoshot","failure response is " + response.raw().toString());
                    if(registrationListener != null) registrationListener.registrationFailed();
                }
            }

            // Runs when no HTTP response could be obtained or processed, such as a network error,
            // so there is no status to inspect.
            @Override
            public void onFailure(Call<DeviceInfoResponse> call, Throwable t) {
                Log.e("com.zalberel.atmoshot", " Error :  " + t.getMessage());
                if(registrationListener != null) registrationListener.registrationFailed();
            }
        });
    }

    /**
     * Replaces the base class's page id with this app's fixed value.
     */
    @Override
    public String getFacebookPageId(){ return "894371944072676"; }
}
