/*
 * Tests the stop map by reading its markers back from the MapView's children: each child carries
 * its Marker as tag and its title as content description, so markers() collects them by title and
 * tapMarker clicks by title. The tests check marker snippets and the info-window actions of the
 * search and stop markers. They also check that a map opened before a location fix loads once the
 * fix arrives after returning to it.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ubike.activity.JieUbikeMapActivity;
import com.evsafen.ubike.activity.JieUbikeStopDetailActivity;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.util.JieLocationTools;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.pelnerix.taipeiubike.activity.MainActivity;

import org.junit.Test;

import java.util.HashMap;

public class JieUbikeMapActivityTest extends JieUbikeTestCase {

    @Test
    public void marksTheSearchPlaceAndTheStopsWithTheirCounts() {
        JieUbikeMapActivity activity = openFromMainMenu("站點地圖", JieUbikeMapActivity.class);
        waitForText(activity, "目前搜尋區域附近有4個站點");

        HashMap<String, Marker> markers = markers(activity);
        // There are five markers: the four stops found plus the search-position marker.
        assertEquals(5, markers.size());
        // A stop with electric-assist bikes lists them in brackets after the borrowable count; a
        // stop without them shows only the borrowable and parkable counts.
        assertEquals("可借：12 ( 電輔車：2 ) / 可停：8", markers.get("臺北車站(忠孝西路)").getSnippet());
        assertEquals("可借：0 / 可停：20", markers.get("捷運臺大醫院站(2號出口)").getSnippet());
        // The search-position marker has an empty snippet, unlike the stop markers.
        assertEquals("", markers.get("目前搜尋位置").getSnippet());
    }

    @Test
    public void aStopMarkerOpensItsDetailAndTheSearchMarkerTheNearbyServices() {
        JieUbikeMapActivity activity = openFromMainMenu("站點地圖", JieUbikeMapActivity.class);
        waitForText(activity, "目前搜尋區域附近有4個站點");

        tapMarker(activity, "目前搜尋位置");
        click(activity, "導航/街景與周邊服務");
        startNext(activity, JieUINearbyActivity.class);
        // Returning resumes the map, which must show the stop count again before the next marker
        // is tapped.
        returnTo(activity);
        waitForText(activity, "目前搜尋區域附近有4個站點");

        tapMarker(activity, "二二八和平紀念公園");
        click(activity, "站點詳細資訊");
        // The detail screen opened from a stop marker takes the stop's name as its title.
        assertEquals("二二八和平紀念公園", startNext(activity, JieUbikeStopDetailActivity.class).getTitle());
    }

    @Test
    public void comingBackBeforeTheLocationAnswersLoadsOnceItDoes() {
        MainActivity mainActivity = start(MainActivity.class, new Intent());
        View floatingButton = mainActivity.findViewById(com.evsafen.ui.R.id.floatingActionButton);
        waitFor(() -> floatingButton.getVisibility() == View.VISIBLE);
        // Grants fine location and enables the GPS provider through the Robolectric shadows before
        // the map opens, so the map can ask for a fix.
        shadowOf(mainActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(mainActivity, "站點地圖");
        JieUbikeMapActivity activity = startNext(mainActivity, JieUbikeMapActivity.class);

        // Goes back to the map before any fix arrives; the fix simulated next, at
        // JieLocationTools.userLocation, must still lead to the four-stop result.
        returnTo(activity);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(JieLocationTools.userLocation.lat);
        location.setLongitude(JieLocationTools.userLocation.lng);
        shadowOf(locationManager).simulateLocation(location);
        waitForText(activity, "目前搜尋區域附近有4個站點");
    }

    private static HashMap<String, Marker> markers(Activity activity) {
        HashMap<String, Marker> markers = new HashMap<>();
        ViewGroup mapView = findMapView(activity.getWindow().getDecorView());
        for (int i = 0; i < mapView.getChildCount(); i++) {
            Marker marker = (Marker) mapView.getChildAt(i).getTag();
            // Markers are keyed by title, so if two share a title only the last one is kept.
            markers.put(marker.getTitle(), marker);
        }
        return markers;
    }

    private static void tapMarker(Activity activity, String title) {
        ViewGroup mapView = findMapView(activity.getWindow().getDecorView());
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Clicks every child whose content description equals the title; if none matches,
            // nothing is clicked and no error is raised.
            if (title.equals(mapView.getChildAt(i).getContentDescription())) {
                mapView.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Searches the view tree depth first, in child order, for the first MapView and returns null
     * if there is none; the callers then fail with a NullPointerException on getChildCount.
     */
    private static MapView findMapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView mapView = findMapView(((ViewGroup) view).getChildAt(i));
                if (mapView != null) {
                    return mapView;
                }
            }
        }
        return null;
    }
}
