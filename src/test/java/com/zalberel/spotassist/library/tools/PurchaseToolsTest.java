/*
 * Checks the trial window that PurchaseTools derives from a server start-date string: a start two
 * days back is inside the seven-day trial, one eight days back is past it, and null or empty input
 * counts as no trial at all, with no expiry.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.weather.formatters.DatetimeParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PurchaseToolsTest {
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void trialLastsSevenDaysFromTheServerStartDate() {
        DatetimeParser parser = DatetimeParser.getInstance();
        // PurchaseTools reads and formats dates through this static field, so it has to be set
        // before any of its calls.
        PurchaseTools.datetimeParser = parser;
        String twoDaysAgo = parser.stringForDatetime(parser.datetimeForNow() - 2 * DAY);
        String eightDaysAgo = parser.stringForDatetime(parser.datetimeForNow() - 8 * DAY);

        assertTrue(PurchaseTools.isTrialStarted(twoDaysAgo));
        assertFalse(PurchaseTools.isTrialEnded(twoDaysAgo));
        assertTrue(PurchaseTools.isTrial(twoDaysAgo));
        // The expected expiry is the start plus seven days, turned back into a string and shown as
        // a local date.
        assertEquals(parser.dateToStringLocal(parser.stringForDatetime(parser.datetimeForString(twoDaysAgo) + 7 * DAY)),
                PurchaseTools.getTrialExpires(twoDaysAgo));

        assertTrue(PurchaseTools.isTrialStarted(eightDaysAgo));
        assertTrue(PurchaseTools.isTrialEnded(eightDaysAgo));
        assertFalse(PurchaseTools.isTrial(eightDaysAgo));

        for (String none : new String[]{null, ""}) {
            assertFalse(PurchaseTools.isTrialStarted(none));
            assertFalse(PurchaseTools.isTrialEnded(none));
            assertFalse(PurchaseTools.isTrial(none));
            assertNull(PurchaseTools.getTrialExpires(none));
        }
    }
}
