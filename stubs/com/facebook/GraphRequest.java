// Stand-in for the Facebook SDK's GraphRequest (com.facebook). The Graph API can't be reached here, so a
// request only logs what it is given; the stand-in login never succeeds, so no request is made.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private Bundle parameters;

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        Log.i("GraphRequest", "executeAsync me " + parameters);
    }
}
