package com.evsafen.ui.handler;

import android.os.Handler;
import android.os.Looper;

import com.evsafen.ui.util.JiePassObject;

/** A success/failure answer delivered on the main thread, carrying the constructor's objects. */
public abstract class JieResponse {
    private final Object[] objects;

    public JieResponse(Object... objects) {
        this.objects = objects;
    }

    public abstract void onSuccess(Object object, JiePassObject passObject);

    public abstract void onFailure(String message, JiePassObject passObject);

    public void onSuccess(Object object) {
        runOnMainThread(() -> onSuccess(object, new JiePassObject(objects)));
    }

    public void onFailure(String message) {
        runOnMainThread(() -> onFailure(message, new JiePassObject(objects)));
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
