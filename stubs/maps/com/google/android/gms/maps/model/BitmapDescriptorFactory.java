// Stand-in for the Google Maps SDK (it needs Google Play services, which no registry serves):
// only the members the app's map content calls. No tiles are drawn; markers are plain tappable views.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
