/*
 * Converts timestamps in seconds or milliseconds into display strings. It also estimates server
 * time from the offset between serverTime and localTime, which are both initialised to the clock
 * at class load.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    public static final String TAG = "k";
    public static long serverTime = System.currentTimeMillis();
    public static long localTime = System.currentTimeMillis();
    public static ThreadLocal<DateFormat> dateFormatCache = new ThreadLocal<>();

    public static long toMillis(long time) {
        String value = String.valueOf(time);
        // A 10-digit value is taken as seconds, so 1234567890 becomes 1234567890000; a value of
        // any other length is left as milliseconds.
        if (value.length() == 10) {
            return time * 1000;
        }
        return time;
    }

    public static String formatTime(long millis, String format) {
        millis = toMillis(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String timeStr = dateFormat.format(millis);
        return timeStr;
    }

    public static String padZero(long num) {
        if (num < 10) {
            return String.format("0%d", num);
        }
        return num + "";
    }

    public static long getServerTime() {
        LogUtils.debugTagged(DateUtils.TAG, ">>>Time=" + serverTime + " localTime=" + localTime);
        // Adds the server-minus-local offset to the current clock, so when the two fields are
        // equal the result is just the local time.
        return System.currentTimeMillis() + (serverTime - localTime);
    }

    public static String formatDate(long millis) {
        millis = toMillis(millis);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        StringBuffer dateStr = new StringBuffer();
        // The year is prefixed only when it differs from the current year, giving "M-d" or
        // "yyyy-M-d".
        if (currentYear != year) {
            dateStr.append(year).append("-");
        }
        dateStr.append(formatTime(millis, "M-d"));
        return dateStr.toString();
    }

    public static String formatTimeAgo(long millis) {
        millis = toMillis(millis);
        // Times under 6 minutes old, including future ones (negative minutes), read as "刚刚". At
        // 150 minutes the result is "2小时前", and beyond 5 whole days it falls back to formatDate.
        long minutes = (System.currentTimeMillis() - millis) / 60 / 1000;
        if (minutes < 6) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else {
            long hours = minutes / 60;
            if (hours < 24) {
                return hours + "小时前";
            } else {
                long days = hours / 24;
                if (days > 5) {
                    return formatDate(millis);
                }
                return days + "天前";
            }
        }
    }

    public static String formatDuration(long duration) {
        // Input is milliseconds: 125000 becomes 125 seconds, which is 2 minutes and 5 seconds,
        // formatted as "02:05".
        duration = duration / 1000;
        long minute = duration / (60);
        long second = duration % 60;
        return String.format("%s:%s", padZero(minute), padZero(second));
    }
}
