package com.zalberel.spotassist.library.crossdata;

import java.util.Map;

/**
 * Defines analytics reporting system
 */
public interface IAnalyticsReporter {
    /**
     * User type can be:
     * AnalyticsEvents.USER_TYPE_FREE
     * AnalyticsEvents.USER_TYPE_PAID
     * AnalyticsEvents.USER_TYPE_TRIAL
     * AnalyticsEvents.USER_TYPE_GIFT
     */
    void setUserType(String userType);

    /**
     * Sets some information about user
     * @param id identifier of the user
     */
    void setAnalyticsReporterUserDetails(String key, String id);

    /**
     * Reports event
     * @param category 'conversion_action', 'ui_action', 'exception'
     * @param action e.g. 'registration'
     * @param value e.g. 'facebook'
     * @param params optional parameters
     */
    void reportEvent(String category, String action, String value, Map<String, String> params);

    /**
     * Reports revenue event
     */
    void reportRevenue(String currencyCode, double amount);

    /**
     * Starts an app usage session
     */
    void reportStartSession();

    /**
     * Ends the app usage session
     */
    void reportEndSession();

    /**
     * Call this method when activity starts its operation
     */
    void reportScreenOpen(String screen);

    /**
     * Call this method when activity ends its operation
     */
    void reportScreenClose(String screen);
}
