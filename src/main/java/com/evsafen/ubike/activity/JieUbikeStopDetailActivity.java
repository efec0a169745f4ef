/*
 * Shows one bike-share stop passed in from the previous screen: a header card and a list body both
 * bound to the same stop object, plus a status footer that reports freshness and offers refresh or
 * retry. Once the body content is ready, the footer is created and the city's stop list is
 * fetched. If the stop's update time has expired, its status is refreshed through the DAO before
 * the footer switches to success mode; otherwise success mode is shown directly. The favorite
 * toolbar item is relabeled whenever favorite state is checked or toggled, and onResume repeats
 * the check and the fetch once the footer exists.
 */
package com.evsafen.ubike.activity;

import com.evsafen.ubike.content.JieUbikeStopDetailContent;
import com.evsafen.ubike.content.JieUbikeStopDetailListContent;
import com.evsafen.ubike.data.JieUbikeFavoriteDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUIStatusFooter;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

public class JieUbikeStopDetailActivity extends JieUIActivity {

    /**
     * The stop being shown; a status refresh replaces it with the object the DAO returns, so both
     * content objects must be repointed whenever it changes.
     */
    private JieUbikeStop stop = null;
    private JieUbikeStopDetailContent stopDetailContent = null;
    private JieUbikeStopDetailListContent stopDetailListContent = null;
    /**
     * Stays null until the body-complete callback creates it. The fetch, refresh and mode methods
     * all write to it, and onResume treats null as "initial load not set up yet".
     */
    private JieUIStatusFooter statusFooter = null;

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);

        loadInterstitialAd();

        // The stop is expected at index 0 of the passed object; a null there finishes the activity
        // without building any content.
        stop = (JieUbikeStop) passObject.getObject(0);
        if (stop != null) {
            setTitle(stop.name);

            // Header height is the toolbar height plus 175 dp converted to pixels.
            updateHeaderContentHeight(getToolbarHeight() + EvsaFenTools.dpToPx(175));

            stopDetailContent = new JieUbikeStopDetailContent();
            stopDetailContent.stop = stop;
            addHeaderContent(stopDetailContent);
            addHeaderContentCompleteCallback(new JieCallback() {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    // The header update runs from the completion callback, so it happens after the
                    // header content has been added.
                    stopDetailContent.update();
                }
            });

            stopDetailListContent = new JieUbikeStopDetailListContent();
            stopDetailListContent.stop = stop;
            addBodyContent(stopDetailListContent);
            addBodyContentCompleteCallback(new JieCallback() {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    // The footer must exist before getStopList, because its success and failure
                    // paths write straight into the footer's views.
                    statusFooter = new JieUIStatusFooter(JieUbikeStopDetailActivity.this);

                    getStopList();
                }
            });

            addToolbarMenuComplete(new JieCallback() {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    // Waits for the toolbar menu to be built, since checkFavorite relabels menu
                    // item 1.
                    checkFavorite();
                }
            });
        } else {
            finish();
        }
    }

    private void getStopList() {
        showLoading();
        JieUbikeStopDAO.getStopList(new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject passObject) {
                ArrayList<JieUbikeStop> cityStopList = (ArrayList<JieUbikeStop>) object;
                // On the expired path, loading is not closed here; updateStopStatus shows it again
                // and closes it in its own callbacks.
                if (stop.checkUpdateTimeExpired()) {
                    updateStopStatus(cityStopList);
                } else {
                    closeLoading();

                    successMode(cityStopList);
                }
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                closeLoading();

                failureMode(errorMessage);
            }
        });
    }

    private void updateStopStatus(final ArrayList<JieUbikeStop> cityStopList) {
        showLoading();

        // 顯示載入站點訊息
        stop.availableSpaces = -1;
        // Both counts become -1 and the header is redrawn before the request is sent.
        stop.emptySpaces = -1;
        stopDetailContent.update();

        // The button stays disabled until successMode or failureMode re-enables it, so a refresh
        // cannot be tapped again while one is running.
        statusFooter.disableValueButton();
        statusFooter.descTextView.setText("");
        statusFooter.valueTextView.setText("正在載入站點資訊中...");

        // The DAO receives the whole city list along with the stop, and on success returns the
        // stop object to use from then on.
        JieUbikeStopDAO.updateStopStatus(stop, cityStopList, new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject passObject) {
                closeLoading();

                // 顯示更新站點訊息
                stop = (JieUbikeStop) object;

                // Each content holds its own reference to the stop, so both are reassigned to the
                // new object before redrawing.
                stopDetailContent.stop = stop;
                stopDetailContent.update();

                stopDetailListContent.stop = stop;
                stopDetailListContent.update();

                // The city list is passed through so a later tap on the footer refreshes this stop
                // against the same list instead of fetching it again.
                successMode(cityStopList);
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                closeLoading();

                failureMode(errorMessage);
            }
        });
    }

    /**
     * The footer shows the stop's last update time, and its button re-runs updateStopStatus with
     * the list that was already fetched.
     */
    private void successMode(final ArrayList<JieUbikeStop> cityStopList) {
        // 顯示手動更新站點資料訊息
        statusFooter.descTextView.setText("最後更新時間：" + stop.updateTime);
        statusFooter.valueTextView.setText("      按此更新      ");

        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object object, JiePassObject passObject) {
                updateStopStatus(cityStopList);
            }
        });
    }

    /**
     * After a failure the retry button repeats the full list fetch, not just the single-stop
     * refresh.
     */
    private void failureMode(String errorMessage) {
        statusFooter.descTextView.setText(errorMessage);
        statusFooter.valueTextView.setText("     按此重試     ");

        // 重新向伺服器取得資料
        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object object, JiePassObject passObject) {
                getStopList();
            }
        });
    }

    /**
     * Menu item 1 gets the label and icon that match whether the favorite DAO already contains
     * this stop.
     */
    private void checkFavorite() {
        if (JieUbikeFavoriteDAO.contains(stop)) {
            updateToolbarMenu(1, "取消最愛", R.drawable.ic_favorite);
        } else {
            updateToolbarMenu(1, "加入最愛", R.drawable.ic_favorite_border);
        }
    }

    @Override
    protected void addToolbarMenu() {
        super.addToolbarMenu();
        addToolbarMenu("站點地圖", R.drawable.ic_map);
        addToolbarMenu("加入最愛", R.drawable.ic_favorite_border);
    }

    @Override
    protected void clickToolbarMenu(int position, String title) {
        super.clickToolbarMenu(position, title);
        // The map item needs an exact title match; any title containing 最愛 covers both labels the
        // favorite item cycles through.
        if (title.equals("站點地圖")) {
            openActivity(JieUbikeMapActivity.class, JieUbikeStopDAO.getStopLocation(stop));
        } else if (title.contains("最愛")) {
            if (JieUbikeFavoriteDAO.contains(stop)) {
                JieTips.show("確定要取消最愛站點嗎？", "取消最愛", JieColor.red, new JieCallback() {
                    @Override
                    public void onComplete(Object object, JiePassObject passObject) {
                        // showInterstitialAd returns false when no ad is shown, and cancelFavorite
                        // then runs immediately; otherwise it is left to the ad's callback.
                        if (!showInterstitialAd(new JieCallback() {
                            @Override
                            public void onComplete(Object object, JiePassObject passObject) {
                                cancelFavorite();
                            }
                        })) {
                            cancelFavorite();
                        }
                    }
                });
            } else {
                // Adding needs no confirmation: the stop is inserted and the menu relabeled at
                // once, and the tip's button opens the favorites screen.
                JieUbikeFavoriteDAO.insert(stop);
                updateToolbarMenu(1, "取消最愛", R.drawable.ic_favorite);
                JieTips.show("已加入最愛站點", "查看最愛站點", JieColor.green, new JieCallback() {
                    @Override
                    public void onComplete(Object object, JiePassObject passObject) { // 點選查看最愛站點
                        openActivity(JieUbikeFavoriteActivity.class, false);
                        showInterstitialAd();
                    }
                });
            }
        }
    }

    /**
     * 取消最愛站點
     */
    public void cancelFavorite() {
        // Removes the stop from favorites, tells the user, and sets menu item 1 back to the add
        // label.
        JieUbikeFavoriteDAO.remove(stop);
        JieTips.show("已取消最愛站點", JieColor.orange);
        updateToolbarMenu(1, "加入最愛", R.drawable.ic_favorite_border);
    }

    @Override
    public void openHotelSiteActivity(JieLocation location) {
        // Only non-null locations are passed to the superclass; a null location is ignored.
        if (location != null) {
            super.openHotelSiteActivity(location);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the footer exists, so coming back to the screen re-checks favorite state
        // and reloads stops only after the initial load has been set up.
        if (statusFooter != null) {
            checkFavorite();
            getStopList();
        }
    }
}
