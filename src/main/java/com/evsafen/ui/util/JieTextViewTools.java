package com.evsafen.ui.util;

import android.graphics.Typeface;
import android.widget.TextView;

/** TextView helpers. */
public class JieTextViewTools {

    public static void setBlod(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
