/*
 * Holds one stop's identity, location and live dock counts. It turns those counts into a marker
 * drawable name, checks whether the data is more than 30 seconds old, and makes an independent
 * copy.
 */
package com.evsafen.ubike.vo;

import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieResource;

import java.util.Date;

public class JieUbikeStop {
    public String type = "";
    public String city = "";
    public String id = "";
    public String name = "";
    public String area = "";
    public String areaCode = "";
    public String address = "";
    public int parkingSpaces = 0;
    public int availableSpaces = 0;
    public int availableESpaces = 0;
    public int emptySpaces = 0;
    public double lat = 0;
    public double lng = 0;
    public double distance = 0;
    public String updateTime = "";

    /**
     * Picks a marker from 0 to 13: 13 for no counts or both counts -1, 12 when no docks are empty,
     * 0 when no bikes are available. Otherwise it is 12 times the share of available bikes,
     * floored but at least 1; e.g. 5 of 20 gives 3 and 1 of 20 gives 1. A positive number with any
     * electric bikes gets the _e form, as in ubike_marker_e3.
     */
    public int getMarkerDrawableResourseId() {
        int markerNumber = 13;

        if ((availableSpaces == 0) && (emptySpaces == 0)) {
            markerNumber = 13;
        } else if (emptySpaces == 0) {
            markerNumber = 12;
        } else if (availableSpaces != 0) {
            float usageRate = (float) availableSpaces / (float) parkingSpaces;

            markerNumber = (int) (12 * usageRate);

            if (markerNumber == 0) {
                markerNumber = 1;
            }
        } else {
            markerNumber = 0;
        }

        if ((availableSpaces == -1) && (emptySpaces == -1)) {
            markerNumber = 13;
        }

        boolean isElectric = (markerNumber > 0) && (availableESpaces > 0);
        String markerIcon = "ubike_marker" + (isElectric ? "_e" : "");
        markerIcon = markerIcon + markerNumber;

        return JieResource.getDrawableByName(markerIcon);
    }

    // 檢查最後更新時間是否超過30秒
    public boolean checkUpdateTimeExpired() {
        Date updateDate = JieDateTools.getDateFromString(updateTime, "yyyy/MM/dd HH:mm:ss");

        int timeIntervalSecond = JieDateTools.timeIntervalSinceNowSecond(updateDate);

        // Counts as expired once the interval reaches -30, i.e. updateTime lies 30 seconds or more
        // back; updateTime must use the pattern parseStopListStatus writes.
        if (timeIntervalSecond <= -30) {
            JiePrint.print(name + "(最後更新時間：" + updateTime + ")");
            return true;
        } else {
            JiePrint.print(name + "(不需更新)");
            return false;
        }
    }

    /**
     * Copies every field one by one, so changing distance on the copy leaves the original
     * unchanged.
     */
    public JieUbikeStop copy() {
        JieUbikeStop stop = new JieUbikeStop();
        stop.type = type;
        stop.city = city;
        stop.id = id;
        stop.name = name;
        stop.area = area;
        stop.areaCode = areaCode;
        stop.address = address;
        stop.parkingSpaces = parkingSpaces;
        stop.availableSpaces = availableSpaces;
        stop.availableESpaces = availableESpaces;
        stop.emptySpaces = emptySpaces;
        stop.lat = lat;
        stop.lng = lng;
        stop.distance = distance;
        stop.updateTime = updateTime;

        return stop;
    }
}
