/*
 * Tests the favourites screen and JieUbikeFavoriteDAO. Favourites are inserted directly through
 * the DAO before the screen opens. The tests then check the loading placeholders and the fetched
 * counts, removal in delete mode, and reordering by long press and drag. They also check that
 * overlapping refreshes each answer into the list they were given. storeFavorites waits for the
 * main screen's floating button before asking for the city's stops.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ubike.activity.JieUbikeFavoriteActivity;
import com.evsafen.ubike.data.JieUbikeFavoriteDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.util.JieArrayListTools;
import com.pelnerix.taipeiubike.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JieUbikeFavoriteActivityTest extends JieUbikeTestCase {

    @Test
    public void listsTheFavouritesAsLoadingThenWithTheirStatus() {
        JieUbikeFavoriteActivity activity = openFavorites("500101004", "500101001");
        // Right after the screen opens, both status fields of a row read as loading, because the
        // counts arrive from a background request.
        assertTrue(rows(activity).get(0), rows(activity).get(0).matches("二二八和平紀念公園 \\| 2.0 \\| .* \\| 載入中 \\| 載入中"));

        waitFor(() -> rows(activity).get(1).contains("可借：12 | 可停：8"));
        assertTrue(rows(activity).get(0), rows(activity).get(0).contains("可借：7 | 可停：13"));
        waitForText(activity, "最後更新時間：");
    }

    @Test
    public void removesAFavouriteInDeleteMode() {
        JieUbikeFavoriteActivity activity = openFavorites("500101004", "500101001");

        click(activity, "取消最愛站點");
        // In delete mode each row ends with a remove label; clicking the stop's name and then that
        // label removes it.
        assertTrue(rows(activity).get(0), rows(activity).get(0).endsWith("取消最愛"));
        click(activity, "二二八和平紀念公園");
        click(activity, "取消最愛");

        waitForText(activity, "已取消最愛站點『二二八和平紀念公園』");
        assertEquals(1, rows(activity).size());
        // The screen and the stored list must both drop to one entry, leaving the other stop.
        assertEquals(1, JieUbikeFavoriteDAO.getList().size());
        assertEquals("臺北車站(忠孝西路)", JieUbikeFavoriteDAO.getList().get(0).name);
    }

    @Test
    public void aLongPressAndADragDownReordersTheStoredFavourites() {
        JieUbikeFavoriteActivity activity = openFavorites("500101004", "500101001");
        ViewGroup itemLayout = activity.findViewById(com.evsafen.ui.R.id.itemLayout);
        View firstRow = itemLayout.getChildAt(0);
        waitFor(() -> firstRow.getHeight() > 0);

        firstRow.performLongClick();
        long time = SystemClock.uptimeMillis();
        // y is the middle of the second row, measured in the first row's own coordinates, because
        // events dispatched to a view use its local position. For example, if the first row sits
        // at top 0 and rows are 100 px tall, y = 100 + 50 - 0 = 150.
        float y = itemLayout.getChildAt(1).getTop() + itemLayout.getChildAt(1).getHeight() / 2f - firstRow.getTop();
        // The move and the up carry the same timestamp; the up at the same point drops the dragged
        // row over its neighbour.
        firstRow.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        firstRow.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));

        // The drop must reorder both the shown rows and the order the DAO stores.
        assertTrue(rows(activity).get(0).startsWith("臺北車站(忠孝西路)"));
        assertEquals("臺北車站(忠孝西路)", JieUbikeFavoriteDAO.getList().get(0).name);
        assertEquals("二二八和平紀念公園", JieUbikeFavoriteDAO.getList().get(1).name);
    }

    @Test
    public void aRefreshStartedWhileAnotherRunsLeavesTheFirstItsOwnFavourites() {
        ArrayList<JieUbikeStop> stopList = new ArrayList<>();
        storeFavorites(stopList, "500101004", "500101001");
        ArrayList<JieUbikeStop> first = JieUbikeFavoriteDAO.getFavoriteStopList();
        // Removing the first favourite after taking the first list means the second refresh works
        // on a one-stop list, while the first list still holds two stops.
        JieUbikeFavoriteDAO.remove(first.get(0));
        ArrayList<Object> firstAnswers = new ArrayList<>();

        // Both refreshes are started before either answers, and each reports through its own
        // response list.
        JieUbikeFavoriteDAO.updateFavoriteStopList(first, stopList, answersInto(firstAnswers));
        JieUbikeFavoriteDAO.updateFavoriteStopList(JieUbikeFavoriteDAO.getFavoriteStopList(), stopList, answersInto(new ArrayList<>()));

        // The first refresh must answer twice, each time with the very list it was given and not
        // the second refresh's list; its second stop then holds the server's 12 available spaces.
        waitFor(() -> firstAnswers.size() == 2);
        assertSame(first, firstAnswers.get(0));
        assertSame(first, firstAnswers.get(1));
        assertEquals(12, first.get(1).availableSpaces);
    }

    /**
     * Stores the stops as favourites of the current city, then opens the favourites from the main
     * menu.
     */
    private static JieUbikeFavoriteActivity openFavorites(String... stopIds) {
        MainActivity mainActivity = storeFavorites(new ArrayList<>(), stopIds);
        click(mainActivity, "最愛站點");
        return startNext(mainActivity, JieUbikeFavoriteActivity.class);
    }

    /**
     * Starts the app and stores the stops as favourites of the current city; stopList receives
     * the city's stops.
     */
    @SuppressWarnings("unchecked")
    private static MainActivity storeFavorites(ArrayList<JieUbikeStop> stopList, String... stopIds) {
        MainActivity mainActivity = start(MainActivity.class, new Intent());
        View floatingButton = mainActivity.findViewById(com.evsafen.ui.R.id.floatingActionButton);
        waitFor(() -> floatingButton.getVisibility() == View.VISIBLE);
        ArrayList<Object> answers = new ArrayList<>();
        JieUbikeStopDAO.getStopList(answersInto(answers));
        // The answer is read with no wait, so getStopList has to answer during the call itself.
        stopList.addAll((List<JieUbikeStop>) answers.get(0));
        for (String stopId : stopIds) {
            // Each id is matched to a stop of the city's list and inserted in argument order,
            // which sets the order of the favourites.
            JieUbikeFavoriteDAO.insert((JieUbikeStop) JieArrayListTools.getObjectByKey("id", stopId, stopList));
        }
        return mainActivity;
    }
}
