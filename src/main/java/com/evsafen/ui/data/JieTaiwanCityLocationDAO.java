package com.evsafen.ui.data;

import com.evsafen.ui.vo.JieLocation;

import java.util.HashMap;

/** City-hall locations of the Taiwan cities the app serves. */
public class JieTaiwanCityLocationDAO {
    private static final HashMap<String, double[]> CITY_LOCATIONS = new HashMap<>();

    static {
        CITY_LOCATIONS.put("臺北市", new double[]{25.0375, 121.5637});
        CITY_LOCATIONS.put("桃園市", new double[]{24.9936, 121.3010});
        CITY_LOCATIONS.put("新竹市", new double[]{24.8066, 120.9686});
        CITY_LOCATIONS.put("苗栗縣", new double[]{24.5602, 120.8214});
        CITY_LOCATIONS.put("臺中市", new double[]{24.1618, 120.6469});
        CITY_LOCATIONS.put("嘉義市", new double[]{23.4813, 120.4535});
        CITY_LOCATIONS.put("屏東縣", new double[]{22.6830, 120.4880});
        CITY_LOCATIONS.put("高雄市", new double[]{22.6203, 120.3120});
        CITY_LOCATIONS.put("台東縣", new double[]{22.7557, 121.1504});
        CITY_LOCATIONS.put("臺南市", new double[]{22.9920, 120.1850});
    }

    public static JieLocation getTaiwanCityLocationByName(String name) {
        double[] latLng = CITY_LOCATIONS.get(name);
        return latLng == null ? null : new JieLocation(name, latLng[0], latLng[1]);
    }
}
