/*
 * Converts between epoch milliseconds and text: UTC timestamps in the form
 * yyyy-MM-dd'T'HH:mm:ss'Z' are parsed to and from millis, or reformatted as local date or
 * date-time strings for display. Four shared SimpleDateFormat instances get their zones once in
 * the static block, before any method uses them. getInstance creates one instance on first call
 * and returns it afterwards. Parse failures are swallowed and give -1 for millis or null for
 * strings.
 */
package com.zalberel.weather.formatters;

import android.text.format.DateUtils;

import com.zalberel.spotassist.library.crossdata.IDatetimeParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DatetimeParser implements IDatetimeParser
{
    private static final SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat localDatetimeFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");
    private static final SimpleDateFormat localDateFormat = new SimpleDateFormat("MMM dd, yyyy");
    public static final SimpleDateFormat cutawayDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static DatetimeParser instance;
    
    /**
     * The local zone is read once at class load, so the local formats keep the device zone that
     * was current then.
     */
    static
    {
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        TimeZone localZone = TimeZone.getDefault();
        
        localDatetimeFormat.setTimeZone(localZone);
        localDateFormat.setTimeZone(localZone);
        cutawayDateFormat.setTimeZone(localZone);
    }

    public static DatetimeParser getInstance()
    {
        if (instance == null)
        {
            instance = new DatetimeParser();
        }
        
        return instance;
    }
    
    @Override
    public long datetimeForNow()
    {
        // The UTC calendar does not change the result, since Date.getTime counts milliseconds
        // since the epoch whatever the zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date date = calendar.getTime();

        return date.getTime();
    }

    @Override
    public long datetimeForString(String dateString)
    {
        // -1 is returned when dateString does not match the UTC pattern.
        long result = -1;
        
        try
        {
            result = utcDateFormat.parse(dateString).getTime();
        }
        catch (ParseException e)
        {
        }
            
        return result;
    }

    @Override
    public String stringForDatetime(long datetime)
    {
        String result = null;
        
        Date date = new Date(datetime);
        result = utcDateFormat.format(date);

        return result;
    }

    @Override
    public String timeToStringLocal(String dateString)
    {
        String result = null;
        
        try
        {
            Date date = utcDateFormat.parse(dateString);
            result = localDatetimeFormat.format(date);
        }
        catch (ParseException e)
        {
        }

        return result;
    }

    @Override
    public String dateToStringLocal(String dateString)
    {
        String result = null;
        
        try
        {
            Date date = utcDateFormat.parse(dateString);
            result = localDateFormat.format(date);
        }
        catch (ParseException e)
        {
        }

        return result;
    }

    @Override
    public String cutawayLocalStringToUtcString(String localString)
    {
        String result = null;
        
        try
        {
            // The text is read in the device zone, and minute, second and millisecond are then
            // zeroed, so 14:37 local becomes 14:00 local before it is written out as UTC text.
            Date date = cutawayDateFormat.parse(localString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            
            date = calendar.getTime();

            result = DatetimeParser.getInstance().stringForDatetime(date.getTime());
        }
        catch (ParseException e)
        {
        }

        return result;
    }

    @Override
    public int getTimeLocalDay(long datetime)
    {
        Calendar c = Calendar.getInstance();
        
        c.setTimeInMillis(datetime);
        
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7) and is taken in the
        // device zone.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public String getRelativeTimeSpanString(long datetime)
    {
        // A minimum resolution of 0 lets DateUtils pick the unit, down to seconds, for the gap
        // between datetime and now.
        return DateUtils.getRelativeTimeSpanString(datetime, datetimeForNow(), 0).toString();
    }
}
