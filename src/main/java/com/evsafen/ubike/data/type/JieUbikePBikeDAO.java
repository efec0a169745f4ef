/*
 * Loads Pingtung public-bike stations by scraping the station map page and keeps them in a static
 * cache. getStopList returns the cache when it holds stations; otherwise it calls updateStopList.
 * updateStopList issues an asynchronous GET through JieHttpClient, and its callback parses the
 * page with parseStopList, replaces the cache, and answers the caller's JieResponse. A failed
 * request, a parse exception or an empty result each end in updateStopListFail, which logs the
 * detail and sends the caller a fixed failure message.
 */
package com.evsafen.ubike.data.type;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieStringTools;

import java.util.ArrayList;

public class JieUbikePBikeDAO {

	// Station map page URL; a run or test may point it at a local stand-in server.
	public static String stopListURL = "https://pbike.pthg.gov.tw/Station/Map.aspx";

	/**
	 * Cache shared by both public methods; an empty list means nothing is loaded yet, so the next
	 * getStopList fetches again.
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
					// The cache is replaced before the size check, so an empty parse leaves it
					// empty and forces a refetch on the next request.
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

	private static ArrayList<JieUbikeStop> parseStopList(String response)
			throws Exception {
		ArrayList<JieUbikeStop> list = new ArrayList<JieUbikeStop>();

		// The page embeds two '*'-separated JavaScript string literals, and entry i of the
		// coordinates pairs with entry i of the contents.
		String[] coordinate = JieStringTools.substringAfterFromTo(response,
				"var stationCoordinate = \"", "\";").split("\\*");
		String[] content = JieStringTools.substringAfterFromTo(response,
				"var stationContent = \"", "\";").split("\\*");
		for (int i = 0; i < content.length; i++) {
			// Entries without '#' are skipped, but the id keeps the raw index, so if entry 0 is
			// skipped the first stop gets id "1".
			if (content[i].contains("#")) {
				String[] array = content[i].split("#");
				JieUbikeStop vo = new JieUbikeStop();
				vo.type = "PBike";
				vo.city = JieUbikeCityDAO.PINGTUNG;
				vo.id = "" + i;
				vo.name = array[0];
				vo.area = "屏東縣";
				vo.address = array[1];
				// Content fields run name#address#empty#available, so "A#B#3#7" gives 7 available,
				// 3 empty and 10 parking spaces.
				vo.availableSpaces = Integer.parseInt(array[3]);
				vo.emptySpaces = Integer.parseInt(array[2]);
				vo.parkingSpaces = vo.availableSpaces + vo.emptySpaces;
				vo.lat = Double.parseDouble(coordinate[i].split(",")[0]);
				vo.lng = Double.parseDouble(coordinate[i].split(",")[1]);
				vo.distance = JieLocationTools.getDistanceBetween(
						JieLocationTools.userLocation.lat,
						JieLocationTools.userLocation.lng, vo.lat, vo.lng);
				// The timestamp records when the page was parsed, not a time from the server.
				vo.updateTime = JieDateTools
						.getTodayString("yyyy/MM/dd HH:mm:ss");
				list.add(vo);
			}
		}

		return list;
	}

	/**
	 * Only the log receives the underlying message; the caller gets the generic text.
	 */
	private static void updateStopListFail(String message,
			final JieResponse response) {
		JiePrint.print("站點資料存取失敗 = " + message);
		response.onFailure("站點資料存取失敗");
	}
}
