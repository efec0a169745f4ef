/*
 * Searches bike-share stops by keyword within the current city. initView hides the search bar and
 * builds the optional city selector in the footer, then loads stops once the body content is
 * added. getStopList fetches the full stop list into stopList and only then reveals the search
 * bar; there is no status refresh or cache check here. Each text change filters stopList into the
 * content's list, and an empty query shows no rows. Returning with a city clears the query if the
 * city changed and reloads.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeSearchStopListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.view.JieUbikeCitySelectorStatusFooter;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUISearchActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;

public class JieUbikeSearchStopActivity extends JieUISearchActivity {

    private boolean enableCitySelector = true;

    private JieUbikeCitySelectorStatusFooter citySelectorStatusFooter = null;

    private JieUbikeSearchStopListContent stopListContent = null;

    private ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        setTitle("站點搜尋");
        searchView.setQueryHint("請輸入租借站名或地址關鍵字");
        // The search bar stays hidden until stops load, so nothing is typed before stopList is
        // filled.
        searchLayout.setVisibility(View.GONE);

        //不啟用城市切換列
        enableCitySelector = JieUbikeCityDAO.defaultEnableCitySelector();
        if ( passObject.getObject(0) != null ) {
            enableCitySelector = false;
        }

        setUpCitySelectorStatusFooter();

        stopListContent = new JieUbikeSearchStopListContent();
        addBodyContent(stopListContent);

        addBodyContentCompleteCallback(new JieCallback() {
            @Override
            public void onComplete(Object value, JiePassObject passObject) {
                getStopList();
            }
        });
    }

    private void setUpCitySelectorStatusFooter() {
        if ( ! enableCitySelector ) {
            return;
        }

        // Here the city selector lives in footerLayout rather than a header, and it stays hidden
        // until a load ends.
        citySelectorStatusFooter = new JieUbikeCitySelectorStatusFooter(this, footerLayout);
        citySelectorStatusFooter.statusFooterLayout.setBackgroundColor(JieColor.primaryDark);
        footerLayout.setVisibility(View.GONE);
    }

    private void getStopList() {
        //顯示動畫
        showLoading();
        //隱藏狀態列
        if( footerLayout != null ) {
            footerLayout.setVisibility(View.GONE);
        }
        //隱藏搜尋列
        searchLayout.setVisibility(View.GONE);

        //顯示預設顯示
        stopListContent.disableDefaultLayoutDescButton();
        stopListContent.updateDefaultLayout(R.drawable.ic_place, "正在載入站點中", "請稍候");
        stopListContent.showDefaultLayout();

        //取得站點列表資料
        JieUbikeStopDAO.getStopList(new JieResponse() {
            @Override
            public void onSuccess(Object value, JiePassObject passObject) {
                closeLoading();

                if( footerLayout != null ) {
                    //顯示狀態列
                    footerLayout.setVisibility(View.VISIBLE);
                }
                //顯示搜尋列
                searchLayout.setVisibility(View.VISIBLE);

                // Only the search source is replaced; the displayed results change on the next
                // query change.
                stopList = (ArrayList<JieUbikeStop>) value;
                stopListContent.update();
            }

            @Override
            public void onFailure(String errorMessage, JiePassObject passObject) {
                closeLoading();

                if( footerLayout != null ) {
                    //顯示狀態列
                    footerLayout.setVisibility(View.VISIBLE);
                }

                // On failure the search bar stays hidden, so the user can only retry or switch
                // city.
                stopListContent.showErrorDefaultLayout(errorMessage, "按此重試");
                //啟用預設顯示重試按鈕
                stopListContent.enableDefaultLayoutDescButton(new JieCallback() {
                    @Override
                    public void onComplete(Object value, JiePassObject passObject) {
                        getStopList();
                    }
                });

            }
        });
    }

    @Override
    protected void returnView(JiePassObject passObject) {
        super.returnView(passObject);
        // Without a city in slot 0 nothing reloads, unlike the other two screens.
        if ( passObject.getObject(0) != null ) {
            String newCity = passObject.getString(0);
            //如果城市不一樣的話，清除搜尋資料
            if ( ! JieUbikeCityDAO.currentCity.equals(newCity) ) {
                searchView.setQuery("", true);
            }

            //設定目前城市資料
            JieUbikeCityDAO.currentCity = newCity;
            citySelectorStatusFooter.descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());

            stopListContent.updateDefaultLayout(R.drawable.ic_place, JieUbikeCityDAO.getCurrentCityLabel(), "站點搜尋");
            //取得站點列表資料
            getStopList();
        }
    }

    @Override
    protected void onQueryTextChange(String query) {
        stopListContent.searchText = query;

        // An empty query shows no rows rather than every stop in the city.
        if ( query.equals("") ) {
            stopListContent.stopList = new ArrayList<>();
        } else {
            // Filtering always runs over the full stopList, never over the previous results, so
            // deleting characters widens the matches again.
            stopListContent.stopList = JieUbikeStopDAO.getQueryStopList(query, stopList);
        }
        stopListContent.update();
    }

    /**
     * Submitting does nothing, because results already follow each text change.
     */
    @Override
    protected void onQueryTextSubmit(String query) {

    }

    @Override
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder bodyBannerAdViewHolder) {
        super.setBodyBannerAdViewHolder(bodyBannerAdViewHolder);

        // Top media is shown only when no results are listed.
        if ( stopListContent.stopList.isEmpty() ) {
            bodyBannerAdViewHolder.enableTopMedia();
            return;
        }

        bodyBannerAdViewHolder.disableMedia();
    }
}
