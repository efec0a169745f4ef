/*
 * Tests stop search. A query written with 台 must match names written with 臺, a district query
 * lists each matching stop, and an unknown query shows the empty-result texts. openSearch, also
 * used by the detail tests, starts the app, waits for its floating button and opens search from
 * it.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evsafen.ubike.activity.JieUbikeSearchStopActivity;
import com.pelnerix.taipeiubike.activity.MainActivity;

import org.junit.Test;

import java.util.List;

public class JieUbikeSearchStopActivityTest extends JieUbikeTestCase {

    @Test
    public void aQueryWritten台FindsStopsWritten臺AndAnUnknownOneSaysSo() {
        JieUbikeSearchStopActivity activity = openSearch();

        // Rows are read right after setQuery with no wait, so the list has to update during the
        // call.
        activity.searchView.setQuery("台大", false);
        List<String> rows = rows(activity);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("捷運臺大醫院站(2號出口) | ") && rows.get(0).endsWith(" | 站點資訊"));

        activity.searchView.setQuery("台北市", false);
        assertEquals(5, rows(activity).size());

        activity.searchView.setQuery("沒有這個站", false);
        assertNotNull(findText(activity, "查無站點"));
        assertNotNull(findText(activity, "請輸入其他搜尋關鍵字"));
    }

    static JieUbikeSearchStopActivity openSearch() {
        MainActivity mainActivity = start(MainActivity.class, new Intent());
        View floatingButton = mainActivity.findViewById(com.evsafen.ui.R.id.floatingActionButton);
        waitFor(() -> floatingButton.getVisibility() == View.VISIBLE);
        floatingButton.performClick();
        JieUbikeSearchStopActivity activity = startNext(mainActivity, JieUbikeSearchStopActivity.class);
        // The search layout must be visible before callers set queries.
        waitFor(() -> activity.searchLayout.getVisibility() == View.VISIBLE);
        return activity;
    }
}
