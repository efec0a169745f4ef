/*
 * Shows bike stops as map markers plus one marker for the current search position, and sends
 * marker taps to a stop detail screen or a nearby-services screen. initMap centres the map on
 * currentSearchLocation at zoom 16 and then fires initMapComplete. updateMarkers rebuilds the stop
 * markers from stopList, which is filled from outside this class. addSearchMarker adds the search
 * marker. The click handlers tell the two kinds apart by the marker tag: a JieLocation tag is the
 * search marker, and any other tag is cast to JieUbikeStop.
 */
package com.evsafen.ubike.content;

import com.google.android.gms.maps.model.Marker;
import com.evsafen.ubike.activity.JieUbikeStopDetailActivity;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.content.JieUIMapContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

/**
 * UbikeMapContent
 */
public class JieUbikeMapContent extends JieUIMapContent {
    // Var
    public JieLocation currentSearchLocation = JieLocationTools.userLocation;
    /**
     * Must be assigned before the map finishes loading, because initMap calls it with no null
     * check.
     */
    public JieCallback initMapComplete = null;

    /**
     * Read in order by updateMarkers, which treats element 0 as the nearest stop when choosing the
     * tip.
     */
    public ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    public JieUbikeMapContent() {

    }
    

    // Life Cycle

    @Override
    public void initMap(){
        // NOTE 地圖載入完成後的處理 | 移動到目前搜尋位置
        this.moveTo(this.currentSearchLocation, 16, false);

        this.initMapComplete.onComplete();
    }

    public void updateMarkers(){

        // Clearing first lets repeated calls replace the markers instead of stacking duplicates.
        this.removeAllMarkers();

        if(this.stopList.isEmpty()){
            JieTips.show("目前搜尋區域附近沒有站點", JieColor.orange);
        }else{
            // Only element 0 is checked. A first stop at 3 km gives the count tip, and one at 12
            // km gives the over-10 km warning, whatever the rest of the list holds.
            if(this.stopList.get(0).distance <= 10){
                JieTips.show("目前搜尋區域附近有" + this.stopList.size() + "個站點", JieColor.green);
            }else{
                JieTips.show("最近站點距離您大於10公里", JieColor.orange);
            }
        }

        for(JieUbikeStop stop : this.stopList){
            // The snippet shows bikes to borrow and free spaces; the e-bike count is added only
            // when it is above zero.
            String desc = "可借：" + stop.availableSpaces + " / 可停：" + stop.emptySpaces;
            if(stop.availableESpaces > 0){
                desc = "可借：" + stop.availableSpaces + " ( 電輔車：" + stop.availableESpaces + " ) / 可停：" + stop.emptySpaces;
            }
            // Checked last so it overrides both earlier texts. Only both counts at -1 mean
            // "loading"; a single -1 is shown as a number.
            if(stop.availableSpaces == -1 && stop.emptySpaces == -1){
                desc = "載入中...";
            }
            // The icon is scaled to 45x45, and the stop is passed as the tag that clickMarker and
            // clickInfoWindow later cast back.
            this.addMarker(
                    JieResource.getBitmapFromResource(stop.getMarkerDrawableResourseId(), 45, 45),
                    stop.name,
                    desc,
                    new JieLocation(stop.lat, stop.lng),
                    stop
            );
        }

    }

    public void addSearchMarker(){

        // This changes the shared object in place, so JieLocationTools.userLocation also gets the
        // search icon, colour and name until clickMarker replaces the reference.
        this.currentSearchLocation.iconResource = R.drawable.ic_search;
        this.currentSearchLocation.color = JieColor.accent;
        this.currentSearchLocation.name = "目前搜尋位置";

        this.addMarker(this.currentSearchLocation);

    }
    


    // Callback

    @Override
    public void clickMarker(Marker marker){

        // Tapping the search marker shows a tip whose action reuses clickInfoWindow, so both
        // routes end in the same activity.
        if (marker.getTag() instanceof JieLocation) {
            JieTips.show(((JieLocation) marker.getTag()).name, "導航/街景與周邊服務", JieColor.accent, new JieCallback() {
                @Override
                public void onComplete(Object data, JiePassObject passObject) {
                    clickInfoWindow(marker);
                }
            });
        } else {
            JieUbikeStop stop = (JieUbikeStop) marker.getTag();
            // The tapped stop becomes the search location, so a later initMap or addSearchMarker
            // uses the stop's position.
            this.currentSearchLocation = JieUbikeStopDAO.getStopLocation(stop);

            JieTips.show(stop.name, "站點詳細資訊", JieColor.accent, new JieCallback() {
                @Override
                public void onComplete(Object data, JiePassObject passObject) {
                    activity.openActivity(JieUbikeStopDetailActivity.class, stop);
                }
            });
        }
    }

    @Override
    public void clickInfoWindow(Marker marker){
        if (marker.getTag() instanceof JieLocation) {
            openActivity(JieUINearbyActivity.class, marker.getTag());
        } else {
            JieUbikeStop stop = (JieUbikeStop) marker.getTag();
            this.activity.openActivity(JieUbikeStopDetailActivity.class, stop);
        }
        // The interstitial ad runs after either branch has opened its activity.
        this.activity.showInterstitialAd();
    }

}
