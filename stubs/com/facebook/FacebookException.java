// Stand-in for the Facebook SDK's FacebookException (com.facebook); the stand-in login never raises one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
