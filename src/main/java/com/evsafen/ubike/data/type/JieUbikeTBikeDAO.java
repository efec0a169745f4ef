/*
 * Loads Tainan public-bike stations from a JSON service and keeps them in a static cache.
 * getStopList returns the cache when it holds stations; otherwise it calls updateStopList.
 * updateStopList issues an asynchronous GET, parses the body with parseStopList in the callback,
 * replaces the cache, and answers the caller's JieResponse. A failed request, a parse exception or
 * an empty result each go through updateStopListFail, which logs the detail and sends a fixed
 * failure message.
 */
package com.evsafen.ubike.data.type;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

public class JieUbikeTBikeDAO {

	// Station list service URL; a run or test may point it at a local stand-in server.
	public static String stopListURL = "http://tbike.tainan.gov.tw:9090/Service/zh_TW/Station/GetByStationCodes";

	/**
	 * An empty list means not yet loaded, so getStopList triggers a fetch whenever this is empty.
	 */
	private static ArrayList<JieUbikeStop> stopList = new ArrayList<>();

	public static void getStopList(final JieResponse response) {
		if (stopList.size() == 0) {
			updateStopList(response);
		}
		else {
			response.onSuccess(stopList);
		}
	}

	public static void updateStopList(final JieResponse response) {
		final String url = stopListURL;
		JiePrint.print(url);
		JieHttpClient.get(url, new JieResponse() {
			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				try {
					// Assigned before the size check, so an empty result clears the cache and the
					// next request refetches.
					stopList = parseStopList(object.toString());

					if (stopList.size() > 0) {
						response.onSuccess(stopList);
					}
					else {
						updateStopListFail("查無站點資料", response);
					}
				}
				catch (Exception e) {
					updateStopListFail(e.getLocalizedMessage(), response);
				}
			}

			@Override
			public void onFailure(String message, JiePassObject passObject) {
				updateStopListFail(message, response);
			}
		});
	}

	private static ArrayList<JieUbikeStop> parseStopList(String response) throws Exception {
		ArrayList<JieUbikeStop> list = new ArrayList<JieUbikeStop>();

		JieJSONObject json = new JieJSONObject(response);
		// Stations sit in the top-level "$values" array.
		ArrayList<JieJSONObject> jsonList = json.getJSONArrayList("$values");
		for (JieJSONObject jsonObject : jsonList) {
			JieUbikeStop vo = new JieUbikeStop();
			vo.type = "TBike";
			vo.city = JieUbikeCityDAO.TAINAN;
			vo.id = jsonObject.getString("StationCode");
			vo.name = jsonObject.getString("Name");
			// The area comes from the Name field of the nested District object.
			vo.area = jsonObject.getObject("District").getString("Name");
			vo.address = jsonObject.getString("Address");
			// These keys must match the service's spelling exactly; with 4 cars and 6 free docks,
			// parking spaces is 10.
			vo.availableSpaces = jsonObject.getInt("AvaliableCarCount");
			vo.emptySpaces = jsonObject.getInt("AvaliableSpaceCount");
			vo.parkingSpaces = vo.availableSpaces + vo.emptySpaces;

			// Coordinates are read as strings and tested before getDouble; a station whose
			// latitude or longitude is not numeric is left out of the list entirely.
			if (JieObjectTools.isNumeric(jsonObject.getString("Latitude")) && JieObjectTools.isNumeric(jsonObject.getString("Longitude"))) {
				vo.lat = jsonObject.getDouble("Latitude");
				vo.lng = jsonObject.getDouble("Longitude");
				vo.distance = JieLocationTools.getDistanceBetween(JieLocationTools.userLocation.lat, JieLocationTools.userLocation.lng, vo.lat, vo.lng);
				vo.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");
				list.add(vo);
			}
		}

		return list;
	}

	private static void updateStopListFail(String message, final JieResponse response) {
		JiePrint.print("站點資料存取失敗 = " + message);
		response.onFailure("站點資料存取失敗");
	}
}
