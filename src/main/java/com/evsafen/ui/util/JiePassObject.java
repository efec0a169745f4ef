package com.evsafen.ui.util;

/** Objects passed along by index. */
public class JiePassObject {
    private final Object[] objects;

    public JiePassObject(Object... objects) {
        this.objects = objects;
    }

    public Object getObject(int i) {
        if (objects == null || i < 0 || i >= objects.length) {
            return null;
        }
        return objects[i];
    }

    public String getString(int i) {
        return (String) getObject(i);
    }

    public boolean contains(int i) {
        return getObject(i) != null;
    }
}
