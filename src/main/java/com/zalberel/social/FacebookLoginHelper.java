/*
 * Runs a Facebook login with read permissions for the public profile and email. Cancel and error
 * reach the listener directly. Success needs a second, asynchronous Graph "me" request for the id,
 * name and email fields, so loginSuccess arrives only after that request completes. The login
 * callback is registered on one static CallbackManager, which the activity's forwarded results
 * must reach.
 */
package com.zalberel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Logs in with Facebook and reads the user's name, email and id. Activity results must reach
 * getCallbackManager so the login can finish.
 */
public class FacebookLoginHelper {
	public interface FacebookLoginListener {
		void loginSuccess(String name, String email, String id);
		void loginError(String errorMessage);
		void loginCancel();
	}

	/**
	 * Created on first use and kept for the process, so the callback registered at login and the
	 * activity results forwarded later share the same manager.
	 */
	private static CallbackManager callbackManager;

	public static CallbackManager getCallbackManager()
	{
		if(callbackManager == null)
			callbackManager = CallbackManager.Factory.create();
		return callbackManager;
	}

	// The context must be an Activity, since the login starts from it.
	public static void showFacebookRegisterDialog(Context context, final FacebookLoginListener listener)
	{
		LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						// optString returns a default instead of throwing when a field is absent,
						// so a declined email permission does not turn the success into an
						// exception.
						listener.loginSuccess(object.optString("name"), object.optString("email"), object.optString("id"));
					}
				});
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,email");
				request.setParameters(parameters);
				// Runs off the calling thread; the listener is called from the request's callback,
				// not from within onSuccess.
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				listener.loginCancel();
			}

			@Override
			public void onError(FacebookException error) {
				listener.loginError(error.getMessage());
			}
		});
		LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
	}
}
