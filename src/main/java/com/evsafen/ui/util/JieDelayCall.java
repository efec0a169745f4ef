package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;

import com.evsafen.ui.handler.JieCallback;

/** Calls back on the main thread after a delay. */
public class JieDelayCall {

    public static void delay(double seconds, JieCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onComplete(), (long) (seconds * 1000));
    }
}
