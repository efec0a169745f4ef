/*
 * Tests two screens opened from the main menu by checking the URL of the intent each row starts.
 * One is a member row's sign-up page; the other is the route row's directions link, built from the
 * user's location with bicycling mode.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evsafen.ubike.activity.JieUbikeRegisterActivity;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.util.JieLocationTools;

import org.junit.Test;

public class JieUbikeRegisterAndRouteTest extends JieUbikeTestCase {

    @Test
    public void aMemberRowOpensItsCitysSignUpAddress() {
        JieUbikeRegisterActivity activity = openFromMainMenu("會員註冊/登入", JieUbikeRegisterActivity.class);
        click(activity, "桃園YouBike");
        assertEquals("https://www.youbike.com.tw/region/tycg/login/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRoutePlanningRowCarriesTheUsersPlaceAndTheBicyclingMode() {
        JieUINearbyActivity activity = openFromMainMenu("騎行路線規劃", JieUINearbyActivity.class);
        click(activity, "路線規劃與導航");
        // The destination is the latitude and longitude joined by a comma in Java's default double
        // format, for example 25.04,121.51.
        String place = JieLocationTools.userLocation.lat + "," + JieLocationTools.userLocation.lng;
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=" + place + "&travelmode=bicycling",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
