/*
 * Forwards the app's log and crash data to Firebase Crashlytics. The initialized flag, fixed at
 * construction, gates every call except logNonFatalException: when it is false, the user id and
 * custom keys are dropped and logMessage only writes to logcat.
 */
package com.zalberel.mobile;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalberel.spotassist.library.crossdata.ILogReporter;

public class AndroidLogReporter implements ILogReporter {
	private boolean initialized = false;
	public AndroidLogReporter(boolean initialized)
	{
		this.initialized = initialized;
	}
	@Override
	public void logNonFatalException(Object ex) {
		// The cast means the argument must be an Exception; any other type throws
		// ClassCastException here.
		FirebaseCrashlytics.getInstance().recordException((Exception)ex);
	}
	@Override
	public void setLogReporterUserDetails(String email, String name) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setUserId(email);
	}
	@Override
	public void logMessage(String message) {
		// The logcat write comes before the flag check, so messages still appear locally when
		// Crashlytics is off.
		Log.i("AndroidLogReporter","AndroidLogReporter: "+message);
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().log(message);
		
	}
	@Override
	public void setBool(String key, boolean value) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}
	@Override
	public void setDouble(String key, double value) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}
	@Override
	public void setFloat(String key, float value) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}
	@Override
	public void setInt(String key, int value) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}
	@Override
	public void setString(String key, String value) {
		if(!initialized)return;
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}

}
