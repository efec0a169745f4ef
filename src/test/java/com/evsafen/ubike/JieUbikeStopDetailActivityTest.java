/*
 * Tests the stop detail screen, reached by searching and opening a result. It checks the fetched
 * bike and park counts, and the error state for a stop the server does not know. It also adds the
 * stop as a favourite and removes it, with a confirmation in between.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evsafen.ubike.activity.JieUbikeSearchStopActivity;
import com.evsafen.ubike.activity.JieUbikeStopDetailActivity;
import com.evsafen.ubike.data.JieUbikeFavoriteDAO;

import org.junit.Test;

public class JieUbikeStopDetailActivityTest extends JieUbikeTestCase {

    @Test
    public void showsTheStatusFetchedForTheStopOrThatTheServerDoesNotKnowIt() {
        JieUbikeStopDetailActivity activity = openDetail("臺北車站");
        waitForText(activity, "最後更新時間：");
        TextView bikeTextView = activity.findViewById(R.id.bikeTextView);
        TextView parkTextView = activity.findViewById(R.id.parkTextView);
        // The counts are awaited on their own, because the update label can show before they are
        // filled.
        waitFor(() -> bikeTextView.getText().toString().equals("12") && parkTextView.getText().toString().equals("8"));
        assertNotNull(findText(activity, "( 電輔車：2 )"));

        JieUbikeStopDetailActivity unknownActivity = openDetail("捷運中山站");
        waitForText(unknownActivity, "查無站點資訊");
        assertNotNull(findText(unknownActivity, "按此重試"));
        // An unknown stop shows a dash in place of the count and offers a retry.
        assertEquals("-", ((TextView) unknownActivity.findViewById(R.id.bikeTextView)).getText().toString());
    }

    @Test
    public void addsTheStopAsAFavouriteAndRemovesIt() {
        JieUbikeStopDetailActivity activity = openDetail("臺北車站");
        waitForText(activity, "最後更新時間：");

        click(activity, "加入最愛");
        waitForText(activity, "已加入最愛站點");
        assertEquals(1, JieUbikeFavoriteDAO.getList().size());
        assertEquals("臺北車站(忠孝西路)", JieUbikeFavoriteDAO.getList().get(0).name);

        click(activity, "取消最愛");
        waitForText(activity, "確定要取消最愛站點嗎？");
        // The same label is on the button and in the confirmation; click takes the last drawn
        // match, which is the confirmation over the screen.
        click(activity, "取消最愛");
        waitForText(activity, "已取消最愛站點");
        assertTrue(JieUbikeFavoriteDAO.getList().isEmpty());
        // After removal, the button offers adding again.
        assertNotNull(findText(activity, "加入最愛"));
    }

    /**
     * Searches for the stop and opens the first row found.
     */
    static JieUbikeStopDetailActivity openDetail(String query) {
        JieUbikeSearchStopActivity searchActivity = JieUbikeSearchStopActivityTest.openSearch();
        searchActivity.searchView.setQuery(query, false);
        // findText scans children from last to first, so when several rows match, the info label
        // of the lowest row is the one clicked.
        click(searchActivity, "站點資訊");
        return startNext(searchActivity, JieUbikeStopDetailActivity.class);
    }
}
