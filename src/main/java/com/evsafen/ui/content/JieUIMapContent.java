/*
 * Wraps a MapView whose map arrives later through getMapAsync; once it does, the marker tap
 * listener is set and initMap runs, so subclasses start their map work there. Markers added with a
 * bitmap are kept in markerList and removed together, while a single place marker is tracked on
 * its own, replaced by each addMarker with a location and left in place by removeAllMarkers.
 */
package com.evsafen.ui.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.vo.JieLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * A map with markers; initMap runs once the map is ready, and a tap on a marker reaches
 * clickMarker. The place marker stays when the other markers are removed.
 */
public class JieUIMapContent extends JieUIContent {

    /**
     * Null until the map is ready, so moveTo, both addMarker methods and getCenterLocation must
     * run from initMap or later.
     */
    private GoogleMap map = null;
    private final ArrayList<Marker> markerList = new ArrayList<>();
    private Marker locationMarker = null;

    @Override
    protected View createContentView(ViewGroup parent) {
        // The view is made in code rather than inflated from a layout.
        return new MapView(activity);
    }

    @Override
    protected void initView(View view) {
        ((MapView) view).getMapAsync(googleMap -> {
            map = googleMap;
            map.setOnMarkerClickListener(marker -> {
                clickMarker(marker);
                // Returning true consumes the tap, so the map does not move to the marker or open
                // its info window itself.
                return true;
            });
            initMap();
        });
    }

    public void initMap() {
    }

    public void moveTo(JieLocation location, float zoom, boolean animated) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.lat, location.lng), zoom);
        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    public Marker addMarker(Bitmap icon, String title, String snippet, JieLocation location, Object tag) {
        Marker marker = addMapMarker(icon, title, snippet, location, tag);
        markerList.add(marker);
        return marker;
    }

    private Marker addMapMarker(Bitmap icon, String title, String snippet, JieLocation location, Object tag) {
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(location.lat, location.lng))
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(icon)));
        marker.setTag(tag);
        return marker;
    }

    /**
     * The place marker: its icon tinted with its colour, the location itself as the tag. It
     * replaces the previous one.
     */
    public Marker addMarker(JieLocation location) {
        Bitmap icon = JieResource.getBitmapFromResource(location.iconResource, 45, 45);
        Bitmap tintedIcon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the icon's shape and alpha but paints all of it in the location's colour.
        paint.setColorFilter(new PorterDuffColorFilter(location.color, PorterDuff.Mode.SRC_IN));
        new Canvas(tintedIcon).drawBitmap(icon, 0, 0, paint);
        // At most one place marker exists at a time.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        // Not added to markerList, which is why removeAllMarkers leaves it.
        locationMarker = addMapMarker(tintedIcon, location.name, "", location, location);
        return locationMarker;
    }

    /**
     * Removes the markers of addMarker(Bitmap, ...); the place marker stays.
     */
    public void removeAllMarkers() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
    }

    public JieLocation getCenterLocation() {
        LatLng target = map.getCameraPosition().target;
        // Only the coordinates are filled, from the camera's centre.
        return new JieLocation(target.latitude, target.longitude);
    }

    public void clickMarker(Marker marker) {
    }

    public void clickInfoWindow(Marker marker) {
    }
}
