/*
 * Lists the stops nearest the user, sorted by distance, with a footer that shows the last update
 * time. Once the body content is added, it builds the optional city header, creates the status
 * footer, keeps the footer hidden, refreshes the location and loads. getStopList empties the list,
 * shows a loading placeholder, and follows the same cache rule as the map screen, using stopList.
 * updateStopListStatus queries statuses around the stop nearest the user. On success the footer
 * offers a refresh that clears the cache; on failure the footer offers an error report and the
 * placeholder offers a retry. A toolbar item opens the stop search screen.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeStopListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.view.JieUbikeCitySelectorStatusFooter;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.view.JieUIStatusFooter;

import java.util.ArrayList;

public class JieUbikeNearStopActivity extends JieUIActivity {

    private boolean enableCitySelector = true;

    private JieUbikeCitySelectorStatusFooter citySelectorStatusFooter = null;

    private JieUbikeStopListContent stopListContent = null;

    private JieUIStatusFooter statusFooter = null;

    private ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        setTitle("附近站點");

        //不啟用城市切換列
        enableCitySelector = JieUbikeCityDAO.defaultEnableCitySelector();
        // Any object in slot 0 turns the city selector off here, whatever its type.
        if ( passObject.getObject(0) != null ) {
            enableCitySelector = false;
        }

        stopListContent = new JieUbikeStopListContent();
        addBodyContent(stopListContent);

        addBodyContentCompleteCallback(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                setUpCitySelectorStatusFooter();

                // The footer is created before the location update, so it exists before the first
                // call to successMode or failureMode.
                statusFooter = new JieUIStatusFooter(JieUbikeNearStopActivity.this);

                // The footer stays hidden until a load succeeds or fails.
                footerLayout.setVisibility(View.GONE);

                //更新目前位置
                JieUbikeCityDAO.updateCurrentLocation(new JieCallback() {
                    @Override
                    public void onComplete(Object result, JiePassObject passObject) {
                        getStopList();
                    }
                });
            }
        });
    }

    private void setUpCitySelectorStatusFooter() {
        if ( ! enableCitySelector ) {
            return;
        }

        enableHeaderLayout(30);
        citySelectorStatusFooter = new JieUbikeCitySelectorStatusFooter(this, headerLayout);
        citySelectorStatusFooter.statusFooterLayout.setBackgroundColor(JieColor.primaryDark);
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void returnView(JiePassObject passObject) {
        super.returnView(passObject);

        // Slot 0 holds the chosen city key, and emptying stopList forces fresh statuses for that
        // city. Unlike the map screen, getStopList then runs every time, so returning without a
        // city still reloads, reusing the cache if its first stop has not expired.
        if ( passObject.getObject(0) != null ) {
            //設定目前城市資料
            JieUbikeCityDAO.currentCity = passObject.getString(0);
            citySelectorStatusFooter.descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());

            stopList = new ArrayList<>();
        }

        getStopList();
    }

    private void getStopList() {
        if ( headerLayout != null ) {
            headerLayout.setVisibility(View.GONE);
        }

        showLoading();
        //隱藏狀態列
        footerLayout.setVisibility(View.GONE);

        // An empty list is pushed first so the old rows disappear and the loading placeholder is
        // what shows.
        stopListContent.stopList = new ArrayList<>();
        stopListContent.update();

        //顯示預設顯示
        stopListContent.disableDefaultLayoutDescButton();
        stopListContent.updateDefaultLayout(R.drawable.ic_place, "正在載入站點中", "請稍候");
        stopListContent.showDefaultLayout();

        //取得站點列表資料
        JieUbikeStopDAO.getStopList(new JieResponse() {
            @Override
            public void onSuccess(Object value, JiePassObject passObject) {
                ArrayList<JieUbikeStop> list = (ArrayList<JieUbikeStop>) value;
                // Statuses are refetched when the cache is empty or its first stop has expired;
                // otherwise the cached ordered list is shown again without a network status call.
                if (stopList.isEmpty()) {
                    updateStopListStatus(list);
                } else if ( stopList.get(0).checkUpdateTimeExpired() ) {
                    updateStopListStatus(list);
                } else {
                    //停止動畫
                    closeLoading();

                    stopListContent.stopList = stopList;
                    stopListContent.update();

                    successMode();
                }
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                closeLoading();

                failureMode(errorMessage);
            }
        });
    }

    private void updateStopListStatus(ArrayList<JieUbikeStop> list) {
        //取得使用者直線距離最短的站點
        JieUbikeStop shortestStop = JieUbikeStopDAO.getNearestStop(JieLocationTools.userLocation, list);
        //取得目前站點狀態
        JieUbikeStopDAO.updateStopListStatus(shortestStop.lat, shortestStop.lng, list, new JieResponse() {
            @Override
            public void onSuccess(Object value, JiePassObject passObject) {
                //停止動畫
                closeLoading();

                //取得站點資料
                ArrayList<JieUbikeStop> list = (ArrayList<JieUbikeStop>) value;
                //依據使用者位置排列站點資料
                stopList = JieUbikeStopDAO.orderStopListByLocation(JieLocationTools.userLocation, list);

                stopListContent.stopList = stopList;
                stopListContent.update();
                successMode();
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                closeLoading();

                failureMode(errorMessage);
            }
        });
    }

    @Override
    protected void addToolbarMenu() {
        super.addToolbarMenu();
        addToolbarMenu("站點搜尋", R.drawable.ic_search);
    }

    @Override
    protected void clickToolbarMenu(int index, String menuTitle) {
        super.clickToolbarMenu(index, menuTitle);
        // The item is matched by its title, so this string must equal the one registered in
        // addToolbarMenu.
        if ( menuTitle.equals("站點搜尋") ) {
            openActivity(JieUbikeSearchStopActivity.class, false);
        }
    }

    private void successMode() {
        if ( headerLayout != null ) {
            headerLayout.setVisibility(View.VISIBLE);
        }

        //顯示狀態列
        footerLayout.setVisibility(View.VISIBLE);

        //顯示目前資料狀況
        JieUbikeStop stop = stopList.get(0);

        statusFooter.descTextView.setText("最後更新時間：" + stop.updateTime);
        statusFooter.valueTextView.setText("      按此更新      ");
        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                // The refresh button empties the cache so the reload fetches new statuses instead
                // of reusing them.
                stopList = new ArrayList<>();
                getStopList();
            }
        });
    }

    private void failureMode(String errorMessage) {
        if ( headerLayout != null ) {
            headerLayout.setVisibility(View.VISIBLE);
        }

        //顯示狀態列
        footerLayout.setVisibility(View.VISIBLE);

        //顯示目前資料狀況
        statusFooter.descTextView.setText(errorMessage);
        // In failure mode the footer button opens an error report, while retrying is offered by
        // the placeholder button below.
        statusFooter.valueTextView.setText("     回報錯誤     ");
        statusFooter.enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                EvsaFenTools.openReport();
            }
        });

        stopListContent.updateDefaultLayout(R.drawable.ic_error, errorMessage, "按此重試");
        //啟用預設顯示重試按鈕
        stopListContent.enableDefaultLayoutDescButton(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                getStopList();
            }
        });
        //顯示預設顯示
        stopListContent.showDefaultLayout();
    }

    @Override
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder bodyBannerAdViewHolder) {
        super.setBodyBannerAdViewHolder(bodyBannerAdViewHolder);

        // Top media is shown only when the list has no rows, letting the ad fill the otherwise
        // empty body.
        if ( stopListContent.stopList.isEmpty() ) {
            bodyBannerAdViewHolder.enableTopMedia();
            return;
        }

        bodyBannerAdViewHolder.disableMedia();
    }

}
