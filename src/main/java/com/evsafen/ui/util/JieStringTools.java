package com.evsafen.ui.util;

/** String helpers. */
public class JieStringTools {

    public static String substringAfterFromTo(String text, String from, String to) {
        int start = text.indexOf(from);
        if (start < 0) {
            return "";
        }
        start += from.length();
        int end = text.indexOf(to, start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }
}
