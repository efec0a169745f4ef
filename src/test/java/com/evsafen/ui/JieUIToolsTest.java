/*
 * Unit tests, run under Robolectric, for the shared UI utilities and the stop value type: JSON
 * wrapping, status expiry, marker choice, list ordering and filtering by a field named as a
 * string, stored favourites and location updates. Before each test a fresh JieActivity is set up
 * and stored in the static JieActivity.currentActivity. After each test, the static user location
 * is put back, so one test's fix cannot leak into the next.
 */
package com.evsafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evsafen.ubike.JieUbikeTestCase;
import com.evsafen.ubike.vo.JieUbikeFaovrite;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.vo.JieLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JieUIToolsTest {

    /**
     * JUnit builds a new instance for each test, so this holds the user location as it was before
     * that test ran.
     */
    private final JieLocation userLocation = JieLocationTools.userLocation;

    @Before
    public void startScreen() {
        JieActivity.currentActivity = Robolectric.setupActivity(JieActivity.class);
    }

    @After
    public void restoreUserLocation() {
        JieLocationTools.userLocation = userLocation;
    }

    @Test
    public void jsonThatCannotBeReadFailsUncheckedAndAnAbsentKeyIsNotContained() {
        // A body that is not JSON is expected to fail with an unchecked exception, not a checked
        // one.
        assertThrows(RuntimeException.class, () -> new JieJSONObject("<html>查無資料</html>"));

        // The same constructor accepts a top-level array, whose elements come back as wrapped
        // objects.
        JieJSONObject station = new JieJSONObject("[{\"lat\":25.04,\"available_spaces_detail\":{\"eyb\":2}}]").getJSONArrayList().get(0);
        // A numeric value can be read as a string: 25.04 comes back as "25.04".
        assertEquals("25.04", station.getString("lat"));
        assertEquals(2, station.getObject("available_spaces_detail").getInt("eyb"));
        assertFalse(station.contains("empty_spaces"));
    }

    @Test
    public void aStopsStatusExpiresThirtySecondsAfterItsUpdate() {
        // The format keeps whole seconds only, so a time 20000 ms ago can read as up to 21 s old,
        // still inside the 30 s window. A time 31000 ms ago reads as 31 to 32 s, past it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        JieUbikeStop stop = new JieUbikeStop();
        stop.updateTime = format.format(new Date(System.currentTimeMillis() - 20000));
        assertFalse(stop.checkUpdateTimeExpired());
        stop.updateTime = format.format(new Date(System.currentTimeMillis() - 31000));
        assertTrue(stop.checkUpdateTimeExpired());
    }

    @Test
    public void theMarkerTellsTheShareOfBikesAndElectricBikes() {
        // stop(5, 15, 0) has 5 of 20 docks holding bikes and gives ubike_marker3. The same counts
        // with one electric bike give the _e variant. 0 of 20 gives ubike_marker0 and 20 of 20
        // gives ubike_marker12. Counts of -1, with a dock total of -2, give ubike_marker13.
        assertEquals(com.evsafen.ubike.R.drawable.ubike_marker3, stop(5, 15, 0).getMarkerDrawableResourseId());
        assertEquals(com.evsafen.ubike.R.drawable.ubike_marker_e3, stop(5, 15, 1).getMarkerDrawableResourseId());
        assertEquals(com.evsafen.ubike.R.drawable.ubike_marker0, stop(0, 20, 0).getMarkerDrawableResourseId());
        assertEquals(com.evsafen.ubike.R.drawable.ubike_marker12, stop(20, 0, 0).getMarkerDrawableResourseId());
        assertEquals(com.evsafen.ubike.R.drawable.ubike_marker13, stop(-1, -1, 0).getMarkerDrawableResourseId());
    }

    @Test
    public void listsAreOrderedAndFilteredByAPublicField() {
        JieUbikeStop far = stop(1, 1, 0);
        far.distance = 3;
        JieUbikeStop near = stop(1, 1, 0);
        near.distance = 1;
        near.city = "tainan";
        List<JieUbikeStop> stops = Arrays.asList(far, near);

        // The input is far then near, so the result shows an ascending sort by distance.
        assertEquals(Arrays.asList(near, far), JieArrayListTools.orderByKeyList("distance", stops));
        // Only near has its city set, so the filter keeps that one stop.
        assertEquals(Arrays.asList(near), JieArrayListTools.getObjectArrayListByKey("city", "tainan", stops));
        assertEquals(far, JieArrayListTools.getObjectByKey("distance", 3.0, stops));
    }

    @Test
    public void aFavouriteMadeAgainAfterAStatusUpdateIsFoundRemovedAndSwapped() {
        JieUbikeStop first = stop(3, 4, 0);
        first.id = "500101001";
        JieUbikeStop second = stop(5, 6, 0);
        second.id = "500101002";
        // Each insert goes through its own JieLocalData on the same name. The later instance still
        // sees both entries, so the data is kept by name and not by instance.
        new JieLocalData("tools.data").insert(new JieUbikeFaovrite(first));
        new JieLocalData("tools.data").insert(new JieUbikeFaovrite(second));

        // The available count is changed after storing. contains still matching shows that the
        // match does not depend on that count.
        first.availableSpaces = 9;
        JieLocalData data = new JieLocalData("tools.data");
        assertTrue(data.contains(new JieUbikeFaovrite(first)));
        // After the swap, index 0 holds the second favourite inserted.
        data.swap(0, 1);
        assertEquals("500101002", data.getDataList(JieUbikeFaovrite.class).get(0).id);
        data.remove(new JieUbikeFaovrite(first));
        assertEquals(1, data.getDataList().size());
        assertFalse(data.contains(new JieUbikeFaovrite(first)));
    }

    @Test
    public void aKnownLocationIsAnsweredFirstThenEachUpdate() {
        // The permission is granted and GPS is enabled with a last known fix, so the tools have
        // both a stored fix and a live provider.
        shadowOf(JieActivity.currentActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) JieActivity.currentActivity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(22.9965, 120.2140));

        ArrayList<Object> answers = new ArrayList<>();
        JieLocationTools.getLocation(JieUbikeTestCase.answersInto(answers));
        // The known fix is already applied when getLocation returns, before any update arrives.
        assertEquals(22.9965, JieLocationTools.userLocation.lat, 0);

        shadowOf(locationManager).simulateLocation(location(23.0010, 120.2100));
        // The simulated fix is delivered through the main looper, so idling it runs the pending
        // callback before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The answers come in order: the stored fix first, then the change.
        assertEquals(Arrays.asList("lastLocation", "changedLocation"), answers);
        assertEquals(23.0010, JieLocationTools.userLocation.lat, 0);
        // Stopping updates keeps the listener from running into later tests.
        JieLocationTools.stopUpdate();
    }

    private static JieUbikeStop stop(int availableSpaces, int emptySpaces, int availableESpaces) {
        JieUbikeStop stop = new JieUbikeStop();
        stop.availableSpaces = availableSpaces;
        stop.emptySpaces = emptySpaces;
        stop.availableESpaces = availableESpaces;
        // The dock total counts ordinary bikes plus empty docks only. For example, stop(5, 15, 1)
        // still has 20 docks.
        stop.parkingSpaces = availableSpaces + emptySpaces;
        return stop;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
