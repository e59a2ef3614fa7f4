package com.lanbevio.huban.utili;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates travel as text in "yyyy-MM-dd" (days) and "yyyy-MM-dd HH:mm:ss" (moments);
 * a screen formats them for display with its own pattern.
 */
public class TimeUtils {

    /** The calendar field that offset moves. */
    public enum DateField {
        MONTH(Calendar.MONTH),
        DAY_OF_WEEK(Calendar.DAY_OF_WEEK),
        DAY_OF_MONTH(Calendar.DAY_OF_MONTH),
        WEEK_OF_MONTH(Calendar.WEEK_OF_MONTH);

        private final int field;

        DateField(int field) {
            this.field = field;
        }
    }

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getStringDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String longToString(long time, String pattern) {
        return getStringDate(new Date(time), pattern);
    }

    /** Reads a "yyyy-MM-dd" date; null when the text is not one. */
    public static Date dateFormat(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The "yyyy-MM-dd" date as a Calendar for a picker; today when the text is not a date. */
    public static Calendar stringToCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = dateFormat(date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** The date moved by amount units of field, formatted with pattern. */
    public static String offset(Date date, DateField field, int amount, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field.field, amount);
        return getStringDate(calendar.getTime(), pattern);
    }

    /** Monday of the week (Monday to Sunday) holding the date, as "yyyy-MM-dd". */
    public static String getMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return getStringDate(calendar.getTime(), DATE);
    }

    /**
     * The Sunday on or before the date, as "yyyy-MM-dd": for next week's Monday that is the last
     * day of this week, which is how the callers ask for it.
     */
    public static String getSunday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int back = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return getStringDate(calendar.getTime(), DATE);
    }

    /** "星期一" … "星期日". */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekDay() {
        return getWeekOfDate(new Date());
    }

    public static String getCurrentDate() {
        return getStringDate(new Date(), DATE);
    }

    public static String getCurrMonthFirstDay() {
        return getStringDate(new Date(), "yyyy-MM-01");
    }

    public static String getThisDateTime() {
        return getStringDate(new Date(), DATE_TIME);
    }

    /** Seconds from one getThisDateTime value to another; 0 when either can't be read. */
    public static int getTimeDiff(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            return (int) ((format.parse(to).getTime() - format.parse(from).getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Milliseconds since the epoch. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** True from 6:00 to 17:59, when the light picker theme is used. */
    public static boolean isDayOrNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }
}
