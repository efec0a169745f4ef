/*
 * Maps the supported city ids to display labels, registration details and a fallback map position,
 * and holds the current and default city as shared static state. Other code reads currentCity
 * directly; the favorites store, for one, names its files by it. The last queried city is saved in
 * a local data store, so it can be restored on a later run. updateCurrentLocation wraps the
 * location lookup so that the caller gets a single completion signal, and setDefaultLocation fills
 * in the user position from defaultCity.
 */
package com.evsafen.ubike.data;

import com.evsafen.ubike.vo.JieUbikeRegister;
import com.evsafen.ui.data.JieTaiwanCityLocationDAO;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

public class JieUbikeCityDAO {

    /**
     * City ids act as switch labels, array entries and parts of stored file names, so changing a
     * value orphans data already saved under the old one.
     */
    public static final String HSINCHU = "hsinchu";
    public static final String KAOHSIUNG = "kaohsiung";
    public static final String TAICHUNG = "taichung";
    public static final String MIAOLI = "miaoli";
    public static final String TAITUNG = "taitung";
    public static final String TAINAN = "tainan";
    public static final String TAOYUAN = "taoyuan";
    public static final String CHIAYI = "chiayi";
    public static final String PINGTUNG = "pingtung";
    public static final String TAIPEI = "taipei";
    public static final String TAIWAN = "taiwan";

    /**
     * Mutable and shared by every caller; switching it changes which city label and favorites list
     * later calls see.
     */
    public static String currentCity= TAIPEI;
    /**
     * TAIWAN is not in the city arrays, so it means "no fixed city": the selector is enabled, and
     * setDefaultLocation leaves the position unchanged.
     */
    public static String defaultCity= TAIWAN;

    /**
     * Same ids in the same order as taiwanCityArray; being a public array, its elements can be
     * reassigned by any caller.
     */
    public static final String[] registerCityArray = {TAIPEI, TAOYUAN, HSINCHU, MIAOLI, TAICHUNG, CHIAYI, TAINAN, KAOHSIUNG, TAITUNG, PINGTUNG};
    private static final String[] taiwanCityArray = {TAIPEI, TAOYUAN, HSINCHU, MIAOLI, TAICHUNG, CHIAYI, TAINAN, KAOHSIUNG, TAITUNG, PINGTUNG};
    /**
     * Parallel to taiwanCityArray by index, so both arrays must keep the same order and length.
     */
    private static final String[] taiwanCityLabelArray = {"雙北YouBike2.0", "桃園YouBike2.0", "新竹YouBike2.0", "苗栗YouBike2.0", "台中YouBike2.0", "嘉義YouBike2.0", "台南YouBike2.0", "高雄YouBike2.0", "台東YouBike2.0", "屏東YouBike2.0"};

    /**
     * Returns the internal array itself rather than a copy, so writing into it changes every later
     * label lookup.
     */
    public static String[] getCityArray() {
        return taiwanCityArray;
    }

    public static boolean defaultEnableCitySelector(){
        return defaultCity.equals(TAIWAN);
    }

    /**
     * Finds cityId's index in the city array and returns the label at that index. For example,
     * "tainan" is at index 6 and gets the seventh label. An unknown id, including TAIWAN, gives an
     * empty string, and a null id throws because equals is called on it.
     */
    public static String getCityLabel(String cityId) {
        String[] cityArray = getCityArray();
        String[] cityLabelArray = taiwanCityLabelArray;
        String cityLabel = "";
        int cityIndex = -1;
        for(int i = 0 ; i < cityArray.length; i++) {
            if(cityId.equals(cityArray[i])){
                cityIndex = i;
                break;
            }
        }
        if(cityIndex!=-1)
            cityLabel = cityLabelArray[cityIndex];
        return cityLabel;
    }

    public static String getCurrentCityLabel() {
        return getCityLabel(currentCity);
    }

    /**
     * A single store shared by the two methods below; the name fixes which file holds the value.
     */
    private final static JieLocalData lastQueryCityLocalData = new JieLocalData("lastQueryCityV05.data");

    public static void updateLastQueryCity(String cityId) {
        // Clearing first keeps the newest id as the entry that getLastQueryCity reads at index 0.
        lastQueryCityLocalData.clear();
        lastQueryCityLocalData.insert(cityId);
    }

    public static String getLastQueryCity() {
        // With nothing saved yet, falls back to the first city in the array, which is TAIPEI.
        String defaultLastQueryCity = getCityArray()[0];
        return lastQueryCityLocalData.getDataList().size()!=0?(String)lastQueryCityLocalData.getDataList().get(0):defaultLastQueryCity;
    }

    /**
     * Only title and url vary by city; desc and value are identical in every branch. A switch on a
     * null String throws, and any unmatched id, TAIWAN included, falls to default and gets the
     * TAIPEI values.
     */
    public static JieUbikeRegister getRegister(String city) {
        JieUbikeRegister register = new JieUbikeRegister();
        switch(city) {
            case TAIPEI:
                register.title = "雙北YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/taipei/login/";
                break;
            case TAOYUAN:
                register.title = "桃園YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/tycg/login/";
                break;
            case HSINCHU:
                register.title = "新竹YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/hccg/login/";
                break;
            case MIAOLI:
                register.title = "苗栗YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/miaoli/login/";
                break;
            case TAICHUNG:
                register.title = "台中YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/i/login/";
                break;
            case CHIAYI:
                register.title = "嘉義YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/chiayi/login/";
                break;
            case PINGTUNG:
                register.title = "屏東YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/pthg/login/";
                break;
            case KAOHSIUNG:
                register.title = "高雄YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/kcg/login/";
                break;
            case TAITUNG:
                register.title = "台東YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/taitung/login/";
                break;
            case TAINAN:
                register.title = "台南YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/tainan/login/";
                break;
            default:
                register.title = "雙北YouBike";
                register.desc = "會員開卡註冊/登入管理卡片";
                register.value = "註冊/登入";
                register.url = "https://www.youbike.com.tw/region/taipei/login/";
                break;
        }
        return register;
    }

    /**
     * "lastLocation" completes the callback, and "changedLocation" only stops further updates. A
     * failure stops updates and still completes the callback, so the caller proceeds with whatever
     * position is already set.
     */
    public static void updateCurrentLocation(JieCallback callback) {
        JieLocationTools.getLocation(new JieResponse() {
            @Override
            public void onSuccess(Object key, JiePassObject passObject) {
                if(key.equals("lastLocation")) {
                    callback.onComplete();
                }else if(key.equals("changedLocation")) {
                    JieLocationTools.stopUpdate();
                }
            }
            @Override
            public void onFailure(String error, JiePassObject passObject) {
                JieLocationTools.stopUpdate();
                callback.onComplete();
                JiePrint.print(error);
            }
        });
    }

    /**
     * Maps defaultCity to a place name and looks up its coordinates. With TAIWAN or an unknown id
     * the default branch leaves userLocation as it was, so the print below needs userLocation to
     * be non-null already.
     */
    public static void setDefaultLocation() {
        switch(defaultCity) {
            case JieUbikeCityDAO.TAIPEI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺北市");
                break;
            case JieUbikeCityDAO.TAOYUAN:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("桃園市");
                break;
            case JieUbikeCityDAO.HSINCHU:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("新竹市");
                break;
            case JieUbikeCityDAO.MIAOLI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("苗栗縣");
                break;
            case JieUbikeCityDAO.TAICHUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺中市");
                break;
            case JieUbikeCityDAO.CHIAYI:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("嘉義市");
                break;
            case JieUbikeCityDAO.PINGTUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("屏東縣");
                break;
            case JieUbikeCityDAO.KAOHSIUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("高雄市");
                break;
            case JieUbikeCityDAO.TAITUNG:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("台東縣");
                break;
            case JieUbikeCityDAO.TAINAN:
                JieLocationTools.userLocation = JieTaiwanCityLocationDAO.getTaiwanCityLocationByName("臺南市");
                break;
            default:
                break;
        }
        JiePrint.print("預設定位：" + JieLocationTools.userLocation.name);
    }
}
