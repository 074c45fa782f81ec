package com.zalberel.atmoshot.fetch;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for all the back end's APIs. Its base URL (ending in "/") comes from the system
 * property atmoshot.api.url, which the start command and the tests set to the server's address.
 * Callbacks run on the main thread, as Retrofit does on a device.
 */
public class ServiceGenerator {
    private static Retrofit retrofit;

    public static <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("atmoshot.api.url"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(serviceClass);
    }
}
