package com.evsafen.ui.util;

/** Console output. */
public class JiePrint {

    public static void print(Object object) {
        System.out.println(String.valueOf(object));
        if (object instanceof Throwable) {
            ((Throwable) object).printStackTrace();
        }
    }
}
