/*
 * Drives MainActivity through the shared JieUbikeTestCase helpers in two flows. A plain start must
 * show the menu, keep Taipei as the current city and open the stop search from the floating
 * button. A start carrying a place in extras "0" and "1" must finish, pass through the city
 * chooser and list stations around that place. Each step waits for its screen to fill in before
 * asserting on it.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evsafen.ubike.activity.JieUbikeAroundStopActivity;
import com.evsafen.ubike.activity.JieUbikeCityActivity;
import com.evsafen.ubike.activity.JieUbikeSearchStopActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.pelnerix.taipeiubike.activity.MainActivity;

import org.junit.Test;

import java.util.List;

public class MainActivityTest extends JieUbikeTestCase {

    @Test
    public void startsWithTheMenuAndTheLoadedStopList() {
        MainActivity activity = start(MainActivity.class, new Intent());

        View floatingButton = activity.findViewById(com.evsafen.ui.R.id.floatingActionButton);
        // The menu is checked only after the floating button shows, which the test takes as the
        // point where the stop list has loaded.
        waitFor(() -> floatingButton.getVisibility() == View.VISIBLE);
        assertEquals(JieUbikeCityDAO.TAIPEI, JieUbikeCityDAO.currentCity);
        for (String menu : new String[]{"附近站點", "最愛站點", "站點地圖", "騎行路線規劃", "會員註冊/登入", "預訂飯店住宿"}) {
            // The label is the failure message, so a failed run names the missing menu item.
            assertNotNull(menu, findText(activity, menu));
        }

        floatingButton.performClick();
        startNext(activity, JieUbikeSearchStopActivity.class);
    }

    @Test
    public void aPlaceHandedInIsSearchedAroundInTheChosenCity() {
        Intent intent = new Intent().putExtra("0", 25.0410).putExtra("1", 121.5150);
        MainActivity activity = start(MainActivity.class, intent);
        // With a place handed in, the activity is expected to finish and hand on to the city
        // chooser instead of showing its menu.
        waitFor(activity::isFinishing);

        JieUbikeCityActivity cityActivity = startNext(activity, JieUbikeCityActivity.class);
        click(cityActivity, "雙北YouBike2.0");
        assertEquals(JieUbikeCityDAO.TAIPEI, JieUbikeCityDAO.getLastQueryCity());
        JieUbikeAroundStopActivity aroundActivity = startNext(cityActivity, JieUbikeAroundStopActivity.class);
        // Rows are read only once the update-time label appears.
        waitForText(aroundActivity, "最後更新時間：");

        // The expected text is the pair handed in with trailing zeros dropped: 25.0410 shows as
        // 25.041.
        assertNotNull(findText(aroundActivity, "25.041, 121.515"));
        List<String> rows = rows(aroundActivity);
        // Only the start is compared, so the distance value after the phrase is left unchecked;
        // the row is the failure message.
        assertTrue(rows.get(0), rows.get(0).startsWith("二二八和平紀念公園 | 2.0 | 距離您查詢的地點\n"));
    }
}
