package com.evsafen.ui.util;

import android.view.View;
import android.view.ViewGroup;

/** Layout helpers. */
public class JieLayoutTools {

    public static void updateWith(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = EvsaFenTools.dpToPx(dp);
        view.setLayoutParams(params);
    }
}
