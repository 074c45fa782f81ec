// Stand-in for the Facebook SDK's GraphResponse (com.facebook): only passed to a request's callback.
package com.facebook;

public class GraphResponse {
}
