// Stand-in for the Google Maps SDK (it needs Google Play services, which no registry serves):
// only the members the app's map content calls. No tiles are drawn; markers are plain tappable views.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }
}
