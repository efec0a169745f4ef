package com.evsafen.ui.util;

import android.view.View;

/** View animations. */
public class JieAnimation {

    public static void alphaTo(View view, float alpha) {
        view.animate().alpha(alpha).setDuration(250);
    }
}
