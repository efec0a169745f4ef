package com.evsafen.ui.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieActivity;

/** General device and app helpers. */
public class EvsaFenTools {

    public static int dpToPx(float dp) {
        float density = JieActivity.currentActivity.getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static boolean isHWDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openURL(String url) {
        JieActivity.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openReport() {
        openURL(JieResource.getString(R.string.reportURL));
    }

    public static void sleepMillis(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // swallowed
        }
    }
}
