/*
 * Shows bike-share stops as map markers around a search location. initView picks that location (an
 * object in pass slot 0, which also turns off the city selector, otherwise the user's location)
 * and waits for the map's ready callback. That callback builds the optional city header, refreshes
 * the current location, and only then creates statusFooter and starts getStopList. getStopList
 * reuses the cached stopList unless it is empty or its first stop has expired, in which case
 * updateStopListStatus fetches fresh statuses. Both paths end in successMode, which arms the
 * footer button to search around the map centre; failures arm a retry button instead.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeMapContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.view.JieUbikeCitySelectorStatusFooter;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieDelayCall;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIStatusFooter;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

public class JieUbikeMapActivity extends JieUIActivity {
    /**
     * Overwritten in initView; when false no city header is built, so citySelectorStatusFooter
     * stays null.
     */
    private boolean enableCitySelector = true;

    private JieUbikeCitySelectorStatusFooter citySelectorStatusFooter = null;

    private JieUbikeMapContent mapContent = null;

    /**
     * Stays null until the location update answers, and returnView reads that null as "not ready
     * to load yet".
     */
    public JieUIStatusFooter statusFooter = null;

    /**
     * Cache of stops with fetched status, ordered by distance from the user; an empty list means
     * the next getStopList must refresh statuses.
     */
    private ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        loadInterstitialAd();
        setTitle("站點地圖");

        mapContent = new JieUbikeMapContent();


        //不啟用城市切換列
        enableCitySelector = JieUbikeCityDAO.defaultEnableCitySelector();

        //設定搜尋位置
        if (passObject.contains(0)) {
            enableCitySelector = false;
            // The passed location replaces the user's location as the search centre, and this
            // screen then gets no city header.
            mapContent.currentSearchLocation = (JieLocation) passObject.getObject(0);
        } else {
            mapContent.currentSearchLocation = JieLocationTools.userLocation;
        }

        addBodyContent(mapContent);

        // Footer setup and the first load wait for the map to be ready, because getStopList adds a
        // marker and reads the map centre.
        mapContent.initMapComplete = new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                setUpCitySelectorStatusFooter();
                //更新目前位置
                JieUbikeCityDAO.updateCurrentLocation(new JieCallback() {
                    @Override
                    public void onComplete(Object value, JiePassObject passObject) {
                        statusFooter = new JieUIStatusFooter(JieUbikeMapActivity.this);
                        getStopList();
                    }
                });
            }
        };

        enableBodyBannerAd();
    }

    private void setUpCitySelectorStatusFooter() {
        if (!enableCitySelector) {
            return;
        }

        // The header is built hidden and is shown only after a load succeeds or fails, so the city
        // cannot be changed mid-load.
        enableHeaderLayout(30);
        citySelectorStatusFooter = new JieUbikeCitySelectorStatusFooter(this, headerLayout);
        citySelectorStatusFooter.statusFooterLayout.setBackgroundColor(JieColor.primaryDark);
        headerLayout.setVisibility(View.GONE);
    }

    private void getStopList() {

        // The search marker is placed before loading, so the user sees the searched spot while
        // stops are fetched.
        mapContent.addSearchMarker();

        showLoading();

        // headerLayout is checked for null because no header is built when the city selector is
        // off.
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }

        statusFooter.statusFooterLayout.setVisibility(View.VISIBLE);

        //顯示目前資料狀況
        statusFooter.disableValueButton();
        statusFooter.descTextView.setText("");
        statusFooter.valueTextView.setText("正在搜尋附近站點中...");

        //取得站點列表資料
        JieUbikeStopDAO.getStopList(new JieResponse() {
            @Override
            public void onSuccess(Object value, JiePassObject passObject) {
                ArrayList<JieUbikeStop> list = (ArrayList<JieUbikeStop>) value;

                // Cache rule: an empty cache or an expired first stop triggers a status request.
                // For example, coming back from the city chooser without a city keeps stopList, so
                // a fresh first stop is redrawn without a network status call.
                if (stopList.isEmpty()) {
                    updateStopListStatus(list);
                } else if (stopList.get(0).checkUpdateTimeExpired()) {
                    updateStopListStatus(list);
                } else {
                    // The cached list is handed to the map by reference, so the markers draw from
                    // the same list this activity holds.
                    mapContent.stopList = stopList;

                    JieDelayCall.delay(0.5, new JieCallback() {
                        @Override
                        public void onComplete(Object result, JiePassObject passObject) {
                            //停止動畫
                            closeLoading();
                            //顯示站點
                            mapContent.removeAllMarkers();
                            mapContent.updateMarkers();
                            //檢查顯示模式
                            successMode();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                //停止動畫
                closeLoading();
                //錯誤時顯示城市切換列
                if (enableCitySelector) {
                    // On a list failure the header appears only when the selector is enabled, so
                    // the user can switch to another city.
                    headerLayout.setVisibility(View.VISIBLE);
                }
                //顯示目前資料狀況
                statusFooter.descTextView.setText(errorMessage);
                statusFooter.valueTextView.setText("     按此重試     ");
                // Retry reruns the whole load, including the cache check.
                statusFooter.enableValueButton(new JieCallback() {
                    @Override
                    public void onComplete(Object value, JiePassObject passObject) {
                        getStopList();
                    }
                });
                mapContent.removeAllMarkers();
            }
        });
    }

    /**
     * Slot 0 holds the chosen city key. Clearing stopList forces a fresh status fetch for the new
     * city. Without a city the load still runs and may reuse the cache, once the first load has
     * started.
     */
    @Override
    protected void returnView(JiePassObject passObject) {
        super.returnView(passObject);
        //更新城市並且重新取得站點列表
        if (passObject.getObject(0) != null) {
            //設定目前城市資料
            JieUbikeCityDAO.currentCity = passObject.getString(0);

            citySelectorStatusFooter.descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());

            stopList = new ArrayList<>();
        }

        // Before the location answers there is no statusFooter yet, and that answer starts the load.
        if (statusFooter != null) {
            getStopList();
        }
    }

    /**
     * The status query point is the stop nearest the map centre, while the result is then ordered
     * by distance from the user.
     */
    private void updateStopListStatus(ArrayList<JieUbikeStop> list) {
        //取得距離目前地圖中心最近的站點
        JieUbikeStop nearestStop = JieUbikeStopDAO.getNearestStop(mapContent.getCenterLocation(), list);
        //取得目前站點狀態
        JieUbikeStopDAO.updateStopListStatus(nearestStop.lat, nearestStop.lng, list, new JieResponse() {
            @Override
            public void onSuccess(Object value, JiePassObject passObject) {
                //取得站點資料
                ArrayList<JieUbikeStop> list = (ArrayList<JieUbikeStop>) value;
                //依據使用者位置排列站點資料
                stopList = JieUbikeStopDAO.orderStopListByLocation(JieLocationTools.userLocation, list);
                mapContent.stopList = stopList;

                // Loading closes and markers are redrawn half a second later on this path as well
                // as on the cache path.
                JieDelayCall.delay(0.5, new JieCallback() {
                    @Override
                    public void onComplete(Object value, JiePassObject passObject) {
                        //停止動畫
                        closeLoading();
                        //顯示站點
                        mapContent.removeAllMarkers();
                        mapContent.updateMarkers();
                        //檢查顯示模式
                        successMode();
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                //停止動畫
                closeLoading();
                //顯示錯誤訊息並且重試
                failureMode(errorMessage);
            }
        });
    }

    /**
     * Zoom 16 frames the search location; the footer button then arms a new search around wherever
     * the user has panned.
     */
    private void successMode() {
        //移動地圖到定位位置
        mapContent.moveTo(mapContent.currentSearchLocation, 16, true);

        if ( headerLayout != null ) {
            headerLayout.setVisibility(View.VISIBLE);
        }

        //顯示目前資料狀況
        statusFooter.descTextView.setText("以目前地圖位置為中心搜尋 → ");
        statusFooter.valueTextView.setText("     搜尋附近站點     ");
        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                // Emptying the cache forces updateStopListStatus on the next load, so statuses are
                // fetched for the new centre rather than reused.
                stopList = new ArrayList<>();
                mapContent.currentSearchLocation = mapContent.getCenterLocation();
                mapContent.removeAllMarkers();
                mapContent.addSearchMarker();
                // This moves to zoom 20 on the new centre, and successMode later zooms back out to
                // 16 on the same point.
                mapContent.moveTo(mapContent.currentSearchLocation, 20, true);
                getStopList();
            }
        });
    }

    /**
     * Unlike the onFailure in getStopList, this shows the header whenever it exists, without
     * checking enableCitySelector.
     */
    private void failureMode(String errorMessage) {

        if ( headerLayout != null ) {
            headerLayout.setVisibility(View.VISIBLE);
        }

        //顯示目前資料狀況
        statusFooter.descTextView.setText(errorMessage);
        statusFooter.valueTextView.setText("     按此重試     ");
        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                getStopList();
            }
        });

        // Old markers are cleared so stale stops are not left on the map beside the error.
        mapContent.removeAllMarkers();
    }
}
