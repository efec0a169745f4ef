/*
 * Lists bike stops around a location passed in at index 0, ordered by distance from it, with a
 * footer showing the last update time. The status footer is created and the current location
 * refreshed before getStopList first runs, so successMode and failureMode always find a footer.
 * getStopList fetches stops, then either reuses the cached stopList field or, when it is empty or
 * out of date, sends the new list through updateStopListStatus to refresh and reorder it. The
 * footer button clears the cache to force that refresh, and returning to the screen reloads along
 * the same path.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeAroundStopHeaderContent;
import com.evsafen.ubike.content.JieUbikeStopListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.activity.JieUIHotelSiteActivity;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.view.JieUIStatusFooter;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

public class JieUbikeAroundStopActivity extends JieUIActivity {

	/**
	 * Point the stops are measured from; both contents get it, and the map, nearby and hotel-site
	 * screens are opened with it.
	 */
	private JieLocation nearLocation = null;
	
	private JieUbikeAroundStopHeaderContent stopHeaderContent = null;
	
	private JieUbikeStopListContent stopListContent = null;
	
	private JieUIStatusFooter statusFooter = null;
	
	/**
	 * Distance-ordered stops from the last successful status update; when this list is empty,
	 * getStopList must fetch fresh statuses.
	 */
	private ArrayList<JieUbikeStop> stopList = new ArrayList<JieUbikeStop>();

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		
		setTitle("\u9644\u8fd1\u7ad9\u9ede");
		
		Object object = passObject.getObject(0);
		// With no location passed, no contents or footer are created.
		if (checkPassObjectNotNull(object)) {
			this.nearLocation = (JieLocation) object;
			
			int height = getHeaderContentHeight();
			height += EvsaFenTools.dpToPx(120);
			updateHeaderContentHeight(height);
			
			stopHeaderContent = new JieUbikeAroundStopHeaderContent();
			stopHeaderContent.nearLocation = this.nearLocation;
			addHeaderContent(stopHeaderContent);
			
			stopListContent = new JieUbikeStopListContent();
			stopListContent.nearLocation = this.nearLocation;
			addBodyContent(stopListContent);
			
			// The footer, the location update and the first load wait for the body content to be
			// built; getStopList runs only when updateCurrentLocation calls back.
			addBodyContentCompleteCallback(new JieCallback() {
				@Override
				public void onComplete(Object object, JiePassObject passObject) {
					statusFooter = new JieUIStatusFooter(JieUbikeAroundStopActivity.this);
					JieUbikeCityDAO.updateCurrentLocation(new JieCallback() {						
						@Override
						public void onComplete(Object object, JiePassObject passObject) {
							getStopList();
						}
					});
				}
			});
		}
	}
	
	private void getStopList() {
		showLoading();
		// The footer is hidden and the list emptied behind a loading placeholder, so old stops are
		// not shown during the request.
		footerLayout.setVisibility(View.GONE);
		
		stopListContent.stopList = new ArrayList<JieUbikeStop>();
		stopListContent.update();
		stopListContent.disableDefaultLayoutDescButton();
		stopListContent.updateDefaultLayout(R.drawable.ic_place
				, "\u6b63\u5728\u8f09\u5165\u7ad9\u9ede\u4e2d"
				, "\u8acb\u7a0d\u5019");
		stopListContent.showDefaultLayout();
		
		JieUbikeStopDAO.getStopList(new JieResponse() {

			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				ArrayList<JieUbikeStop> stopList = (ArrayList<JieUbikeStop>) object;
				
				if (JieUbikeAroundStopActivity.this.stopList.isEmpty()) {
					updateStopListStatus(stopList);
				} else {
					// The first cached stop's update time stands for the whole list; while it is
					// still fresh, the cached ordered list is shown again and the fetched list is
					// dropped.
					JieUbikeStop firstStop = JieUbikeAroundStopActivity.this.stopList.get(0);
					if (firstStop.checkUpdateTimeExpired()) {
						updateStopListStatus(stopList);
					} 
					else {
						closeLoading();
						
						stopListContent.stopList = JieUbikeAroundStopActivity.this.stopList;
						stopListContent.update();
						successMode();
					}
				}
			}

			@Override
			public void onFailure(String msg, JiePassObject passObject) {
				closeLoading();
				failureMode(msg);
			}
			
		});
	}
	
	private void updateStopListStatus(ArrayList<JieUbikeStop> stopList) {
		// Statuses are updated around the stop nearest to nearLocation, not around nearLocation
		// itself.
		JieUbikeStop nearestStop = JieUbikeStopDAO.getNearestStop(nearLocation, stopList);
		JieUbikeStopDAO.updateStopListStatus(nearestStop.lat, nearestStop.lng, stopList, new JieResponse() {

			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				closeLoading();
				
				ArrayList<JieUbikeStop> stopList = (ArrayList<JieUbikeStop>) object;
				// Ordering by distance before caching puts the closest stop first, and its update
				// time is the one the footer shows.
				JieUbikeAroundStopActivity.this.stopList = JieUbikeStopDAO.orderStopListByLocation(nearLocation, stopList);
				stopListContent.stopList = JieUbikeAroundStopActivity.this.stopList;
				stopListContent.update();
				successMode();
			}

			@Override
			public void onFailure(String msg, JiePassObject passObject) {
				closeLoading();
				failureMode(msg);
			}
		});
	}
	
	private void successMode() {
		if (!stopList.isEmpty()) {
			footerLayout.setVisibility(View.VISIBLE);
			
			JieUbikeStop firstStop = stopList.get(0);			
			statusFooter.descTextView.setText("\u6700\u5f8c\u66f4\u65b0\u6642\u9593\uff1a" + firstStop.updateTime);
			statusFooter.valueTextView.setText("      \u6309\u6b64\u66f4\u65b0      ");
			statusFooter.enableValueButton(new JieCallback() {
				@Override
				public void onComplete(Object object, JiePassObject passObject) {
					// Emptying the cache makes the next getStopList take the updateStopListStatus
					// branch instead of reusing old data.
					stopList = new ArrayList<JieUbikeStop>();
					getStopList();
				}
			});
		}
	}
	
	private void failureMode(String msg) {
		footerLayout.setVisibility(View.VISIBLE);
		
		statusFooter.descTextView.setText(msg);
		statusFooter.valueTextView.setText("     \u56de\u5831\u932f\u8aa4     ");
		statusFooter.enableValueButton(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				EvsaFenTools.openReport();
			}
		});
		
		// The retry button reloads without clearing the cache, so a still-fresh cached list is
		// reused.
		stopListContent.updateDefaultLayout(R.drawable.ic_error, msg, "\u6309\u6b64\u91cd\u8a66");
		stopListContent.enableDefaultLayoutDescButton(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				getStopList();	
			}
		});
		stopListContent.showDefaultLayout();
	}
	
	@Override
	protected void addToolbarMenu() {
		super.addToolbarMenu();
		
		addToolbarMenu("\u7ad9\u9ede\u5730\u5716", R.drawable.ic_map);
		addToolbarMenu("\u5c0e\u822a/\u8857\u666f\u8207\u5468\u908a\u670d\u52d9", R.drawable.ic_directions);
	}
	
	@Override
	protected void clickToolbarMenu(int index, String title) {
		super.clickToolbarMenu(index, title);
		
		// Clicks are matched by title, so these strings must equal the ones registered in
		// addToolbarMenu.
		if (title.equals("\u7ad9\u9ede\u5730\u5716")) {
			openActivity(JieUbikeMapActivity.class, nearLocation);
		} 
		else if (title.equals("\u5c0e\u822a/\u8857\u666f\u8207\u5468\u908a\u670d\u52d9")) {
			openActivity(JieUINearbyActivity.class, nearLocation);
		}
	}
	
	@Override
	protected void returnView(JiePassObject passObject) {
		super.returnView(passObject);
		
		getStopList();
	}
	
	@Override
	protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder jieAd) {
		super.setBodyBannerAdViewHolder(jieAd);
		
		// The ad shows top media only while the list content is empty, for example during loading
		// or after a failure.
		if (stopListContent.stopList.isEmpty()) {
			jieAd.enableTopMedia();
		} else {
			jieAd.disableMedia();
		}
	}
	
	@Override
	public void openHotelSiteActivity(JieLocation location) {
		// The location argument is ignored; the hotel-site screen always opens on nearLocation.
		openActivity(JieUIHotelSiteActivity.class, nearLocation);
	}

}
