// Stand-in for the Facebook SDK's LoginResult (com.facebook.login); the stand-in login never produces one.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
