/*
 * Robolectric tests of the around-stop and near-stop screens, driven through the shared
 * JieUbikeTestCase helpers against the local station server. One test goes from a stop's detail
 * screen to the list of stops around it. The other switches the city from the near-stop screen and
 * checks that the choice carries into a fresh start of the app.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evsafen.ubike.activity.JieUbikeAroundStopActivity;
import com.evsafen.ubike.activity.JieUbikeCityActivity;
import com.evsafen.ubike.activity.JieUbikeNearStopActivity;
import com.evsafen.ubike.activity.JieUbikeStopDetailActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.pelnerix.taipeiubike.activity.MainActivity;

import org.junit.Test;

import java.util.List;

public class JieUbikeAroundStopActivityTest extends JieUbikeTestCase {

    @Test
    public void listsTheStopsAroundTheStopByDistanceFromIt() {
        JieUbikeStopDetailActivity detailActivity = JieUbikeStopDetailActivityTest.openDetail("二二八");
        waitForText(detailActivity, "最後更新時間：");
        click(detailActivity, "附近還車站點查詢");
        JieUbikeAroundStopActivity activity = startNext(detailActivity, JieUbikeAroundStopActivity.class);
        waitForText(activity, "最後更新時間：");

        List<String> rows = rows(activity);
        // rows() counts only item rows, so four stops are expected; row 0 is the starting stop
        // itself, and later rows give their distance from it.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("二二八和平紀念公園 | 2.0 | 出發站點 | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("捷運臺大醫院站(2號出口) | 2.0 | 距離二二八和平紀念公園\n"));
        assertTrue(rows.get(3), rows.get(3).startsWith("捷運北門站(3號出口) | 2.0E | 距離二二八和平紀念公園\n"));
    }

    @Test
    public void aCityChosenInTheSelectorReloadsTheScreenAndIsRemembered() {
        JieUbikeNearStopActivity activity = openFromMainMenu("附近站點", JieUbikeNearStopActivity.class);
        waitForText(activity, "最後更新時間：");

        click(activity, "切換城市");
        JieUbikeCityActivity cityActivity = startNext(activity, JieUbikeCityActivity.class);
        click(cityActivity, "桃園YouBike2.0");
        assertTrue(cityActivity.isFinishing());
        returnTo(activity);

        waitFor(() -> rows(activity).get(0).startsWith("桃園火車站(前站)"));
        assertNotNull(findText(activity, "目前查詢：桃園YouBike2.0"));
        assertEquals(JieUbikeCityDAO.TAOYUAN, JieUbikeCityDAO.getLastQueryCity());

        // After the current city is reset in memory, starting MainActivity again must bring back
        // the last queried city, so the choice has to be stored outside that field.
        JieUbikeCityDAO.currentCity = JieUbikeCityDAO.TAIPEI;
        start(MainActivity.class, new Intent());
        assertEquals(JieUbikeCityDAO.TAOYUAN, JieUbikeCityDAO.currentCity);
    }
}
