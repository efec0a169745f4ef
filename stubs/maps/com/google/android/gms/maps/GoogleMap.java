// Stand-in for the Google Maps SDK (it needs Google Play services, which no registry serves):
// only the members the app's map content calls. No tiles are drawn; markers are plain tappable views.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener onMarkerClickListener = null;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * The marker is an image view of its icon, described by its title, with the marker as the
     * view's tag.
     */
    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = new ImageView(mapView.getContext());
        Marker marker = new Marker(options, markerView);
        markerView.setImageBitmap(options.getIcon().bitmap);
        markerView.setContentDescription(options.getTitle());
        markerView.setTag(marker);
        markerView.setOnClickListener(view -> {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(marker);
            }
        });
        mapView.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarker(markerView);
        return marker;
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        cameraPosition = cameraUpdate.cameraPosition;
        placeMarkers();
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        moveCamera(cameraUpdate);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    void placeMarkers() {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            placeMarker(mapView.getChildAt(i));
        }
    }

    /**
     * Web Mercator around the camera centre; the marker's bottom centre sits on its position.
     */
    private void placeMarker(View markerView) {
        LatLng position = ((Marker) markerView.getTag()).getPosition();
        double pixelsPerDegree = 256 * Math.pow(2, cameraPosition.zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
        double x = (position.longitude - cameraPosition.target.longitude) * pixelsPerDegree;
        double y = (mercatorY(cameraPosition.target.latitude) - mercatorY(position.latitude)) * pixelsPerDegree;
        markerView.setTranslationX((float) (mapView.getWidth() / 2.0 + x - markerView.getWidth() / 2.0));
        markerView.setTranslationY((float) (mapView.getHeight() / 2.0 + y - markerView.getHeight()));
    }

    private static double mercatorY(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }
}
