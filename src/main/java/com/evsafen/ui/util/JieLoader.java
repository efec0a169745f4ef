package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;

/** Runs load() on a background thread, then complete() on the main thread; starts itself. */
public abstract class JieLoader {

    public JieLoader() {
        this(0);
    }

    /**
     * count: the number of items the caller will load; the loader itself needs no number.
     */
    public JieLoader(int count) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Started from the main looper so that subclass field initialisers have run.
        handler.post(() -> new Thread(() -> {
            load();
            handler.post(this::complete);
        }).start());
    }

    public abstract void load();

    public abstract void complete();
}
