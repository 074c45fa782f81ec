/*
 * Declares time handling that converts between long datetime values and strings, reads the current
 * time, formats local date, time and relative spans, and converts cutaway local times to UTC.
 */
package com.zalberel.spotassist.library.crossdata;

public interface IDatetimeParser {
    long datetimeForNow();
    long datetimeForString(String s);
    String stringForDatetime(long dt);
    String dateToStringLocal(String datetime);
    String timeToStringLocal(String datetime);
    String getRelativeTimeSpanString(long datetime);
    int getTimeLocalDay(long datetime);
    String cutawayLocalStringToUtcString(String inputLocalTime);
}
