package com.evsafen.ui.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ui.activity.JieUIActivity;

/**
 * A part of a screen; the activity that adds it sets activity, builds its view and calls initView.
 */
public class JieUIContent {

    public JieUIActivity activity = null;

    public JieUIContent() {
    }

    /**
     * Called by the activity that adds this content: builds the view into parent at index, then
     * initView.
     */
    public void attach(JieUIActivity activity, ViewGroup parent, int index) {
        this.activity = activity;
        View view = createContentView(parent);
        parent.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(view);
    }

    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(getContentViewSource(), parent, false);
    }

    protected int getContentViewSource() {
        return 0;
    }

    protected void initView(View view) {
    }

    public void openActivity(Class<?> activityClass, Object object) {
        activity.openActivity(activityClass, object);
    }
}
