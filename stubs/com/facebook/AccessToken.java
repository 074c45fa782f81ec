// Stand-in for the Facebook SDK's AccessToken (com.facebook): only passed from a login result to a request.
package com.facebook;

public class AccessToken {
}
