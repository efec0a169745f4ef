package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Counts a number up from 0 on a TextView. */
public class JieTextCounter {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JieTextCounter() {
    }

    public void count(TextView textView, int value, String prefix, String suffix, int stepMillis) {
        if (value <= 0) {
            textView.setText(prefix + value + suffix);
            return;
        }
        int step = Math.max(1, value / 30);
        new Runnable() {
            private int current = 0;

            @Override
            public void run() {
                textView.setText(prefix + current + suffix);
                if (current < value) {
                    current = Math.min(value, current + step);
                    handler.postDelayed(this, stepMillis);
                }
            }
        }.run();
    }
}
