package com.evsafen.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.evsafen.ui.activity.JieActivity;

/** Resource lookups through the current activity's application context. */
public class JieResource {

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static int getDrawableByName(String name) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getRadiusDrawable(int radiusPx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    public static Bitmap getBitmapFromResource(int id, int widthDp, int heightDp) {
        int width = EvsaFenTools.dpToPx(widthDp);
        int height = EvsaFenTools.dpToPx(heightDp);
        Drawable drawable = getContext().getDrawable(id);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Context getContext() {
        return JieActivity.currentActivity.getApplicationContext();
    }
}
