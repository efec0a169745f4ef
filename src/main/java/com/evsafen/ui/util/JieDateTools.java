package com.evsafen.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date parsing and formatting. */
public class JieDateTools {

    public static Date getDateFromString(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int timeIntervalSinceNowSecond(Date date) {
        return (int) ((date.getTime() - System.currentTimeMillis()) / 1000);
    }

    public static String getTodayString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
