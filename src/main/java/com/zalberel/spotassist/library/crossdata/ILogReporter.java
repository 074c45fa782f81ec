/*
 * Declares a log reporter that attaches named typed values and user details, and records messages
 * and non-fatal exceptions. The exception parameter is an Object, so each implementation decides
 * which types it accepts.
 */
package com.zalberel.spotassist.library.crossdata;

/**
 * Defines log reporting system
 */
public interface ILogReporter {
    void setBool(String name, boolean value);
    void setFloat(String name, float value);
    void setDouble(String name, double value);
    void setInt(String name, int value);
    void setString(String name, String value);
    void logNonFatalException(Object exception);
    void logMessage(String message);
    void setLogReporterUserDetails(String key, String id);
}
