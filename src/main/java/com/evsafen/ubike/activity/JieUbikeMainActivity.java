/*
 * Starts the bike app on top of the weather main screen. It sets the default city and location,
 * picks the current city, and loads the stop list behind a loading indicator. After loading, a
 * launch intent that carries coordinates jumps straight to a city screen. The floating button for
 * stop search is enabled only after the stop list has loaded.
 */
package com.evsafen.ubike.activity;

import com.evsafen.ubike.R;
import com.evsafen.ubike.content.JieUbikeMainListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JieDelayCall;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.vo.JieLocation;
import com.evsafen.weather.activity.JieWeatherMainActivity;

public class JieUbikeMainActivity extends JieWeatherMainActivity {
	
	private JieUbikeMainListContent mainListContent = null;
	
	@Override
	protected void createView(JiePassObject passObject) {
		// The default city and location are set before super.createView runs.
		JieUbikeCityDAO.defaultCity = JieResource.getString(R.string.defaultCity);
		JieUbikeCityDAO.setDefaultLocation();
		super.createView(passObject);
	}
	
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

        // With the city selector on, the last queried city is restored; otherwise the fixed
        // default city is used.
        if(JieUbikeCityDAO.defaultEnableCitySelector()){
            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.getLastQueryCity();
        }
        else{
            JieUbikeCityDAO.currentCity = JieUbikeCityDAO.defaultCity;
        }
		
		mainListContent = new JieUbikeMainListContent();
		addBodyContent(mainListContent);
		
		addBodyContentCompleteCallback(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				// Loading starts 0.25 after the body content is built, and the default-query check
				// runs only once the stop list has loaded.
				JieDelayCall.delay(0.25, new JieCallback() {
					@Override
					public void onComplete(Object object, JiePassObject passObject) {
						showLoading();
						
						JieUbikeStopDAO.loadStopList(new JieCallback() {
							@Override
							public void onComplete(Object object, JiePassObject passObject) {
								closeLoading();
								
								checkDefaultQuery();
								
								enableFloatingActionButton(enableHeaderOrBodyBannerAd(), new JieCallback() {									
									@Override
									public void onComplete(Object object, JiePassObject passObject) {
										openActivity(JieUbikeSearchStopActivity.class);
									}
								});
							}
						});
					}
				});
				
			}
		});
	}
	
	/**
	 * Opens JieUbikeCityActivity and finishes this screen when the intent extras "0" and "1" both
	 * hold non-zero coordinates; extra "2" optionally names the place. A zero in either one, for
	 * example lat 25.0 with lng 0, counts as no query. On an exception, it is printed and the
	 * value set so far is returned.
	 */
	private boolean checkDefaultQuery() {
		boolean isDefaultQuery = false;
				
		try {
			if (getIntent().getDoubleExtra("0", 0) != 0 && getIntent().getDoubleExtra("1", 0) != 0) {
				isDefaultQuery = true;
				
				double lat = getIntent().getDoubleExtra("0", 0);
				double lng = getIntent().getDoubleExtra("1", 0);
				String name = "\u60a8\u67e5\u8a62\u7684\u5730\u9ede";
				if (getIntent().getStringExtra("2") != null) {
					name = getIntent().getStringExtra("2");
				}

				JiePrint.print("lat = " + lat + ", lng = " + lng + ", name = " + name);
				
				JieLocation location = new JieLocation(name, lat, lng);
				openActivity(JieUbikeCityActivity.class, location);
				finish();
			}
		}
		catch (Exception e) {
			JiePrint.print(e);
		}
		
		return isDefaultQuery;
	}
	
}
