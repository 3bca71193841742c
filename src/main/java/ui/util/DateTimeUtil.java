/*
 * Date and time formatting and comparison helpers built on SimpleDateFormat and GregorianCalendar.
 * Each call builds its own formatter, so no formatter state is shared between calls.
 * formatMillisAsTime formats in GMT so the value reads as a duration; the other helpers use the
 * default time zone. Parse and calculation errors are caught and become fixed results.
 */
package ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimeUtil {

    /**
     * GMT+00:00 keeps the local offset out of the result. Example: 3723000 gives 01:02:03. HH
     * wraps at 24 hours, so 90000000 (25 h) gives 01:00:00.
     */
    public static String formatMillisAsTime(long millis) {
        if (millis <= 0)
            return "0";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(millis);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(gc.getTime());
    }

    public static String nowFormatted(String format) {
        return formatDate(new Date(), format);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat dtformat = new SimpleDateFormat(format);
        return dtformat.format(date);
    }

    /**
     * 格式化相对时间
     */
    public static String formatRelativeTime(Date date, boolean showTime) {
        // On the same calendar day as now the result is HH:mm only; within the same year it is
        // M/d, and in other years yyyy/M/d. When showTime is set, " HH:mm" is appended to those
        // two. An exception leaves the empty string.
        String reTime = "";
        try {
            GregorianCalendar currentTime = new GregorianCalendar();
            currentTime.setTime(new Date()); //取当前时间
            int currentYear = currentTime.get(currentTime.YEAR);
            int currentMonth = currentTime.get(currentTime.MONTH) + 1;
            int currentDay = currentTime.get(currentTime.DAY_OF_MONTH);

            GregorianCalendar time = new GregorianCalendar();
            time.setTime(date); //传入时间
            int execYear = time.get(time.YEAR);
            int execMonth = time.get(time.MONTH) + 1;
            int execDay = time.get(time.DAY_OF_MONTH);

            String fm = showTime ? " " + formatWithPattern(date, "HH:mm") : "";
            if (currentYear == execYear) {
                long lmsec = currentTime.getTimeInMillis();
                long nmsec = time.getTimeInMillis();
                if (currentMonth == execMonth && currentDay == execDay)
                    return formatWithPattern(date, "HH:mm");
                else
                    reTime = formatWithPattern(date, "M/d") + fm;
            } else {
                reTime = formatWithPattern(date, "yyyy/M/d") + fm;
            }
        } catch (Exception e) {
            System.err.println("计算出错：" + e.getMessage());
        }
        return reTime;
    }

    /**
     * Begin, end and the current time are all parsed with the same format, so a time-only format
     * such as HH:mm compares clock times only. Example across midnight: begin 22:00 and end 06:00
     * give true at 23:00 and false at 12:00. Both endpoints count as inside. A parse failure
     * returns false.
     */
    public static boolean isInRange(String beginTime, String endTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date b = null;
        Date e = null;
        Date d = null;
        try {
            b = sdf.parse(beginTime);
            e = sdf.parse(endTime);
            d = sdf.parse(DateTimeUtil.nowFormatted(format));
            if (b.after(e)) {//如果开始时间在结束时间之后，则表示跨天
                if (d.before(b) && d.after(e)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (d.before(b) || d.after(e)) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * 两个时间在同一天且间隔小于给定分钟数时返回 false
     *
     * @param barrierMilliseconds 经过分钟数
     */
    public static boolean isSameDayWithin(Date v1, Date v2, int barrierMilliseconds) {
        try {
            GregorianCalendar gcb = new GregorianCalendar();
            gcb.setTime(v2);
            int execYear = gcb.get(gcb.YEAR);
            int execMonth = gcb.get(gcb.MONTH) + 1;
            int execDay = gcb.get(gcb.DAY_OF_MONTH);

            GregorianCalendar current = new GregorianCalendar();
            current.setTime(v1); //传入时间
            int currentYear = current.get(current.YEAR);
            int currentMonth = current.get(current.MONTH) + 1;
            int currentDay = current.get(current.DAY_OF_MONTH);

            if (currentYear == execYear) {
                long lmsec = gcb.getTimeInMillis();
                long nmsec = current.getTimeInMillis();
                long subtractRes = lmsec - nmsec;

                if (execMonth == currentMonth && execDay == currentDay) {
                    // The difference is v2 minus v1, so a v2 earlier than v1 on the same day is
                    // negative and also gives false.
                    return subtractRes >= barrierMilliseconds * 60 * 1000;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            System.err.println("计算出错：" + e.getMessage());
            return true;
        }
    }

    /**
     * An invalid pattern or null date yields an empty string instead of throwing;
     * formatRelativeTime concatenates that result.
     */
    public static String formatWithPattern(Date date, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
