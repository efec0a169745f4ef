package com.evsafen.ui.util;

/** Object checks. */
public class JieObjectTools {

    public static boolean isNumeric(String text) {
        if (text == null) {
            return false;
        }
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
