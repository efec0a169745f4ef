package com.evsafen.ui.handler;

import com.evsafen.ui.util.JiePassObject;

/** A completion callback that carries the objects given to its constructor. */
public abstract class JieCallback {
    private final Object[] objects;

    public JieCallback(Object... objects) {
        this.objects = objects;
    }

    public abstract void onComplete(Object object, JiePassObject passObject);

    public void onComplete() {
        onComplete(null, new JiePassObject(objects));
    }
}
