/*
 * Tests the near-stop screen. The city's stops are listed nearest first, with distance, walking
 * time and counts. With the status URL pointed at a closed port, the tests use the error panel's
 * report and retry actions.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsafen.ubike.activity.JieUbikeNearStopActivity;
import com.evsafen.ubike.data.JieUbikeStopDAO;

import org.junit.Test;

import java.util.List;

public class JieUbikeNearStopActivityTest extends JieUbikeTestCase {

    @Test
    public void listsTheCitysStopsNearestFirstWithTheirCounts() {
        JieUbikeNearStopActivity activity = openFromMainMenu("附近站點", JieUbikeNearStopActivity.class);
        waitForText(activity, "最後更新時間：");

        List<String> rows = rows(activity);
        // The stop the server does not know (捷運中山站) gets no status and is left out.
        assertEquals(4, rows.size());
        // Row 0 is the nearest stop; its distance and walking time are matched loosely with
        // wildcards.
        assertTrue(rows.get(0), rows.get(0).matches("臺北車站\\(忠孝西路\\) \\| 2.0E \\| .*公尺 / 步行約\\d+分鐘 \\| 可借：12 \\| 可停：8"));
        assertTrue(rows.get(3), rows.get(3).matches("二二八和平紀念公園 \\| 2.0 \\| .* \\| 可借：7 \\| 可停：13"));
        assertTrue(findText(activity, "目前查詢：雙北YouBike2.0") != null);
    }

    @Test
    public void offersTheReportAndARetryWhenTheServerCannotBeReached() {
        String serverURL = JieUbikeStopDAO.parkingInfoURL;
        // Port 1 on localhost normally refuses the connection, so the status request fails.
        JieUbikeStopDAO.parkingInfoURL = "http://localhost:1/tw2/parkingInfo";
        JieUbikeNearStopActivity activity = openFromMainMenu("附近站點", JieUbikeNearStopActivity.class);
        waitForText(activity, "無法取得站點資訊");

        click(activity, "回報錯誤");
        // The report action starts an intent whose data is a mailto address.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mailto:"));

        // The URL is restored before the retry, so the retry reaches the server and the list
        // fills.
        JieUbikeStopDAO.parkingInfoURL = serverURL;
        click(activity, "按此重試");
        waitForText(activity, "最後更新時間：");
        assertEquals(4, rows(activity).size());
    }
}
