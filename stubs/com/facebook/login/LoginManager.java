// Stand-in for the Facebook SDK's LoginManager (com.facebook.login). A login is started for a result from the
// given activity; Facebook can't be reached here, so when that request's result comes back through the
// CallbackManager the login ends as cancelled: the registered callback's onCancel() is called.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    private static final int LOGIN_REQUEST_CODE = 0xFB01;
    private static LoginManager instance;
    private CallbackManager.Impl callbackManager;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = (CallbackManager.Impl) callbackManager;
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "logInWithReadPermissions " + permissions);
        final FacebookCallback<LoginResult> login = callback;
        callbackManager.waitForResult(LOGIN_REQUEST_CODE, new Runnable() {
            @Override
            public void run() {
                Log.i("LoginManager", "login cancelled");
                login.onCancel();
            }
        });
        activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST_CODE);
    }
}
