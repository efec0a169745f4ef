/*
 * Keeps an in-memory list of YouBike 2.0 stops read from the bundled UbikeStop.json asset, hands
 * out the stops of the current city, and refreshes live bike and dock counts by posting
 * coordinates to the parkingInfo service. loadStopList must run before getStopList, which only
 * filters the cached stopList. Status updates go from updateStopStatus or updateStopListStatus
 * through the HTTP callback into parseStopListStatus. That method writes counts and a fresh
 * timestamp onto the matching stops from the caller's list. The remaining helpers work on lists
 * the caller passes in: nearest stop, distance ordering, text search and a map location for one
 * stop.
 */
package com.evsafen.ubike.data;

import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JieLoader;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;
import java.util.HashMap;

public class JieUbikeStopDAO {
    // parkingInfo service URL; a run or test may point it at a local stand-in server.
    public static String parkingInfoURL = "https://apis.youbike.com.tw/tw2/parkingInfo";

    /**
     * Cache filled by loadStopList; while it is empty every loadStopList call reads and parses the
     * asset again, and getStopList returns nothing.
     */
    private static ArrayList<JieUbikeStop> stopList = new ArrayList<>();

    // 台北(00,05,81)
    private static final String TAIPEI_AREA_CODE = "00,05,81";

    // 桃園(07)
    private static final String TAOYUAN_AREA_CODE = "07";

    // 新竹(09,0B,10)
    private static final String HSINCHU_AREA_CODE = "09,0B,10";

    // 苗栗(0A)
    private static final String MIAOLI_AREA_CODE = "0A";

    // 台中(01)
    private static final String TAICHUNG_AREA_CODE = "01";

    // 嘉義(08,11)
    private static final String CHIAYI_AREA_CODE = "08,11";

    // 台南(13)
    private static final String TAINAN_AREA_CODE = "13";

    // 高雄(12)
    private static final String KAOHSIUNG_AREA_CODE = "12";

    // 台東(15)
    private static final String TAITUNG_AREA_CODE = "15";

    // 屏東(14)
    private static final String PINGTUNG_AREA_CODE = "14";

    // 讀取站點清單
    public static void loadStopList(final JieCallback callback) {
        // A non-empty cache skips the asset read and the callback fires at once.
        if (stopList.isEmpty()) {
            new JieLoader() {
                private String stopDataString = "";

                public void load() {
                    stopDataString = JieIOTools.readAssets("UbikeStop.json");
                }

                // Parsing here uses the text load() put into stopDataString, and the callback
                // fires only after stopList has been replaced.
                public void complete() {
                    stopList = parseStopList(stopDataString);

                    callback.onComplete();
                }
            };
        } else {
            callback.onComplete();
        }
    }

    // 解析站點清單
    private static ArrayList<JieUbikeStop> parseStopList(String dataString) {
        ArrayList<JieUbikeStop> dataList = new ArrayList<>();

        JieJSONObject dataObject = new JieJSONObject(dataString);

        // 取得JSONArrayList
        ArrayList<JieJSONObject> arrayList = dataObject.getJSONArrayList();

        // The asset is read as a top-level JSON array; each element becomes at most one stop.
        for (JieJSONObject jsonObject : arrayList) {
            JieUbikeStop data = new JieUbikeStop();

            // 類型
            data.type = JieUbikeTypeDAO.YOUBIKE2;
            data.id = jsonObject.getString("station_no");
            data.name = jsonObject.getString("name_tw");
            data.area = jsonObject.getString("district_tw");
            data.address = jsonObject.getString("address_tw");
            // A fixed time long past, so checkUpdateTimeExpired reports every freshly loaded stop
            // as stale until parseStopListStatus stamps the real time.
            data.updateTime = "1985/03/02 12:12:12";

            // Stops whose lat or lng is not numeric are dropped entirely rather than kept with
            // zero coordinates.
            boolean isNumberLat = JieObjectTools.isNumeric(jsonObject.getString("lat"));
            boolean isNumberLng = JieObjectTools.isNumeric(jsonObject.getString("lng"));

            if (isNumberLat && isNumberLng) {
                data.lat = jsonObject.getDouble("lat");
                data.lng = jsonObject.getDouble("lng");
                // Distance is measured from JieLocationTools.userLocation as it stands at parse
                // time; later moves only show up in the copies made by getNearestStop and
                // orderStopListByLocation.
                data.distance = JieLocationTools.getDistanceBetween(JieLocationTools.userLocation.lat, JieLocationTools.userLocation.lng, data.lat, data.lng);

                data.areaCode = jsonObject.getString("area_code");

                // Each constant is a comma-joined list and String.contains tests membership, so
                // area code 0B matches 09,0B,10 and maps to HSINCHU; the first matching branch
                // wins, and a code matching none leaves city as its empty default.
                if (TAIPEI_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.TAIPEI;
                } else if (TAOYUAN_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.TAOYUAN;
                } else if (HSINCHU_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.HSINCHU;
                } else if (MIAOLI_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.MIAOLI;
                } else if (TAICHUNG_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.TAICHUNG;
                } else if (CHIAYI_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.CHIAYI;
                } else if (TAINAN_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.TAINAN;
                } else if (KAOHSIUNG_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.KAOHSIUNG;
                } else if (TAITUNG_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.TAITUNG;
                } else if (PINGTUNG_AREA_CODE.contains(data.areaCode)) {
                    data.city = JieUbikeCityDAO.PINGTUNG;
                }

                dataList.add(data);
            }
        }

        return dataList;
    }

    // 取得站點清單
    public static void getStopList(final JieResponse response) {
        JiePrint.print("目前查詢 city = " + JieUbikeCityDAO.currentCity);

        // Keeps only stops whose city equals JieUbikeCityDAO.currentCity; stops with an unmatched
        // area code carry an empty city and so are left out.
        response.onSuccess(JieArrayListTools.getObjectArrayListByKey("city", JieUbikeCityDAO.currentCity, stopList));
    }

    // 更新站點狀態(Ubike2.0)
    public static void updateStopStatus(final JieUbikeStop stop, final ArrayList<JieUbikeStop> stopList, final JieResponse response) {
        // 附近站點狀態
        JieUbikeStopDAO.updateStopListStatus(stop.lat, stop.lng, stopList, new JieResponse() {
            @Override
            public void onSuccess(Object data, JiePassObject passObject) {
                ArrayList<JieUbikeStop> newStopList = (ArrayList<JieUbikeStop>)data;

                // The service is queried around the stop's own coordinates, then the stop with the
                // same id is picked from the refreshed list; if the service did not report it, or
                // it is absent from the passed list, the caller gets a failure.
                JieUbikeStop newStop = (JieUbikeStop)JieArrayListTools.getObjectByKey("id", stop.id, newStopList);

                if (newStop != null) {
                    response.onSuccess(newStop);
                } else {
                    response.onFailure("查無站點資訊");
                }
            }

            @Override
            public void onFailure(String message, JiePassObject passObject) {
                response.onFailure(message);
            }
        });
    }

    // 更新站點清單狀態(Ubike2.0)
    public static void updateStopListStatus(double lat, double lng, final ArrayList<JieUbikeStop> cityStopList, final JieResponse response) {
        String urlString = parkingInfoURL;
        JiePrint.print(urlString);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-type", "application/json");
        headerMap.put("User-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36");

        // The body is built by hand, e.g. lat 25.03 and lng 121.56 give
        // {"lat":25.03,"lng":121.56,"maxDistance":5000}; the radius is fixed.
        StringBuilder bodyString = new StringBuilder();
        bodyString.append("{");
        bodyString.append("\"lat\":").append(lat).append(",");
        bodyString.append("\"lng\":").append(lng).append(",");
        bodyString.append("\"maxDistance\":5000");
        bodyString.append("}");

        JieHttpClient.postJson(urlString, headerMap, bodyString.toString(), new JieResponse() {
            @Override
            public void onSuccess(Object data, JiePassObject passObject) {
                try {
                    ArrayList<JieUbikeStop> dataList = parseStopListStatus(data.toString(), cityStopList);

                    // 回傳
                    response.onSuccess(dataList);
                } catch (Exception e) {
                    // A parse error takes the same path as a network failure, so the caller sees
                    // one generic message and the detail only reaches the log.
                    updateStopStatusFailure(e.getLocalizedMessage(), response);
                }
            }

            @Override
            public void onFailure(String message, JiePassObject passObject) {
                updateStopStatusFailure(message, response);
            }
        });
    }

    /**
     * Logs the underlying message but reports a fixed message to the caller, so raw error text
     * never reaches the response.
     */
    private static void updateStopStatusFailure(String message, final JieResponse response) {
        JiePrint.print("無法取得站點資訊 = " + message);

        response.onFailure("無法取得站點資訊");
    }

    // 解析站點清單狀態
    private static ArrayList<JieUbikeStop> parseStopListStatus(String dataString, ArrayList<JieUbikeStop> cityStopList) throws Exception {
        ArrayList<JieUbikeStop> dataList = new ArrayList<>();

        JieJSONObject dataObject = new JieJSONObject(dataString);

        // 取得JSONArrayList
        ArrayList<JieJSONObject> arrayList = dataObject.getJSONArrayList("retVal");

        // Reads the array under retVal; stations not found in cityStopList by station_no are
        // skipped, so the result holds only known stops, in the service's order.
        for (JieJSONObject jsonObject : arrayList) {
            JieUbikeStop data = (JieUbikeStop)JieArrayListTools.getObjectByKey("id", jsonObject.getString("station_no"), cityStopList);

            if (data != null) {
                data.availableSpaces = jsonObject.getInt("available_spaces");

                // When the detail block is missing, availableESpaces keeps its previous value and
                // is not reset to zero.
                if (jsonObject.contains("available_spaces_detail")) {
                    JieJSONObject detailJSONObject = jsonObject.getObject("available_spaces_detail");
                    data.availableESpaces = detailJSONObject.getInt("eyb");
                }

                data.emptySpaces = jsonObject.getInt("empty_spaces");
                // Total docks are derived, e.g. 7 available plus 13 empty gives 20;
                // getMarkerDrawableResourseId divides by this value.
                data.parkingSpaces = data.availableSpaces + data.emptySpaces;

                // Stamped in the same pattern that checkUpdateTimeExpired parses, which restarts
                // its 30 second window.
                data.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");

                dataList.add(data);
            }
        }

        return dataList;
    }

    // 取得最近的站點
    public static JieUbikeStop getNearestStop(JieLocation userLocation, ArrayList<JieUbikeStop> stopStatusList) {
        JieUbikeStop nearestStop = null;

        for (JieUbikeStop stop : stopStatusList) {
            JieUbikeStop data = stop.copy();
            data.distance = JieLocationTools.getDistanceBetween(userLocation.lat, userLocation.lng, stop.lat, stop.lng);

            // Strict greater-than keeps the earliest stop on a tie, and an empty list returns
            // null; distances are written to copies, so the caller's stops keep their old
            // distance.
            if ((nearestStop == null) || (nearestStop.distance > data.distance)) {
                nearestStop = data;
            }
        }

        return nearestStop;
    }

    // 排序站點清單
    public static ArrayList<JieUbikeStop> orderStopListByLocation(JieLocation userLocation, ArrayList<JieUbikeStop> stopStatusList) {
        ArrayList<JieUbikeStop> dataList = new ArrayList<>();

        for (JieUbikeStop stop : stopStatusList) {
            // Copies carry the new distances, leaving the passed stops untouched, before the list
            // is ordered by the distance key.
            JieUbikeStop data = stop.copy();
            data.distance = JieLocationTools.getDistanceBetween(userLocation.lat, userLocation.lng, stop.lat, stop.lng);

            dataList.add(data);
        }

        return JieArrayListTools.orderByKeyList("distance", dataList);
    }

    // 查詢站點清單
    public static ArrayList<JieUbikeStop> getQueryStopList(String queryText, ArrayList<JieUbikeStop> stopStatusList) {
        // Normalising 台 to 臺 lets a query typed with either form match names and addresses written
        // with 臺.
        queryText = queryText.replaceAll("台", "臺");

        ArrayList<JieUbikeStop> dataList = new ArrayList<>();

        for (JieUbikeStop stop : stopStatusList) {
            // Plain substring test on name or address, so an empty query matches every stop;
            // ordering uses the distance already stored on each stop, which is not recomputed
            // here.
            if (stop.name.contains(queryText) || stop.address.contains(queryText)) {
                dataList.add(stop);
            }
        }

        return JieArrayListTools.orderByKeyList("distance", dataList);
    }

    // 取得站點座標
    public static JieLocation getStopLocation(JieUbikeStop stop) {
        // Builds a map point named after the stop, with bicycling directions and the bike icon.
        JieLocation stopLocation = new JieLocation(stop.name, stop.lat, stop.lng);
        stopLocation.directionsMode = "bicycling";
        stopLocation.iconResource = R.drawable.ic_bike;

        return stopLocation;
    }
}
