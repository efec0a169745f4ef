// Stand-in for the Google Maps SDK (it needs Google Play services, which no registry serves):
// only the members the app's map content calls. No tiles are drawn; markers are plain tappable views.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
