package com.evsafen.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity; currentActivity is the screen created or resumed last, the context of the tools.
 */
public class JieActivity extends Activity {

    public static JieActivity currentActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }
}
