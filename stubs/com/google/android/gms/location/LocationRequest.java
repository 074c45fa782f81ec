// Stand-in for the fused location provider (Google Play services, not available here).
package com.google.android.gms.location;

/** Only a field type in the app; no request is ever made with it. */
public final class LocationRequest {
}
