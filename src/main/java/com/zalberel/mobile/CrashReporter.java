package com.zalberel.mobile;

import com.zalberel.spotassist.library.crossdata.ILogReporter;

/**
 * Holds the app's log reporter, so getLogReporter is never null.
 */
public class CrashReporter {
	private static CrashReporter instance = null;
	private ILogReporter logReporter = new AndroidLogReporter(true);

	public static CrashReporter getInstance()
	{
		if(instance == null)
			instance = new CrashReporter();
		return instance;
	}

	public ILogReporter getLogReporter()
	{
		return logReporter;
	}
}
