/*
 * Builds the app's main menu: near stops, favorites, the map and cycling route planning; then a
 * membership entry unless isHWDevice is true; then hotel booking and the shared extra menu. For
 * the TAIWAN default city the membership entry opens the in-app register screen; for other cities
 * it is a URL entry built from that city's register info. openMenu intercepts route planning and
 * opens the nearby screen with the user's location set to bicycling mode.
 */
package com.evsafen.ubike.content;

import android.view.View;

import com.evsafen.ubike.activity.JieUbikeFavoriteActivity;
import com.evsafen.ubike.activity.JieUbikeMapActivity;
import com.evsafen.ubike.activity.JieUbikeNearStopActivity;
import com.evsafen.ubike.activity.JieUbikeRegisterActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.vo.JieUbikeRegister;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIDirectionsActivity;
import com.evsafen.ui.activity.JieUIHotelSiteActivity;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.content.JieUIMainListContent;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.vo.JieLocation;
import com.evsafen.ui.vo.JieMenu;

public class JieUbikeMainListContent extends JieUIMainListContent {

    @Override
    protected void initView(View view) {
        super.initView(view);

        addMenu("activity", "附近站點", "快速查詢附近站點，即時掌握租借動態", JieUbikeNearStopActivity.class, "", R.drawable.ic_place, JieColor.yellowDark);
        addMenu("activity", "最愛站點", "常用站點加入最愛，再次查詢省時快速", JieUbikeFavoriteActivity.class, "", R.drawable.ic_favorite, JieColor.red);
        addMenu("activity", "站點地圖", "地圖定位快速搜尋附近租借站點位置", JieUbikeMapActivity.class, "", R.drawable.ic_map, JieColor.green);
        addMenu("activity", "騎行路線規劃", "單車騎行建議路線規劃導航系統", JieUIDirectionsActivity.class, "", R.drawable.ic_directions, JieColor.purple);

        if (!EvsaFenTools.isHWDevice()) {
            // Register info for the default city supplies the membership label suffix, description
            // and, for non-TAIWAN cities, the URL.
            JieUbikeRegister register = JieUbikeCityDAO.getRegister(JieUbikeCityDAO.defaultCity);
            if (JieUbikeCityDAO.defaultCity.equals(JieUbikeCityDAO.TAIWAN)) {
                addMenu("activity", "會員" + register.value, register.desc, JieUbikeRegisterActivity.class, "", com.evsafen.ubike.R.drawable.ic_person, JieColor.blue);
            } else {
                addMenu("url", "會員" + register.value, register.desc, register.url, "", com.evsafen.ubike.R.drawable.ic_person, JieColor.blue);
            }
        }
        addMenu("activity", "預訂飯店住宿", "全球飯店搜尋引擎讓您輕鬆訂房比價", JieUIHotelSiteActivity.class, "", R.drawable.ic_hotel, JieColor.blue);

        addMoreMenu();
    }

    @Override
    public void openMenu(JieMenu menu) {
        if (menu.title.equals("騎行路線規劃")) {
            // This is the shared userLocation object itself, so setting directionsMode here also
            // changes it for any other code that reads JieLocationTools.userLocation.
            JieLocation location = JieLocationTools.userLocation;
            location.directionsMode = "bicycling";
            openActivity(JieUINearbyActivity.class, location);
        } else {
            // Every other menu entry is handled by the superclass.
            super.openMenu(menu);
        }
    }
}
