/*
 * Shows the user's favourite stops with live status for the current city, with an optional city
 * selector header and a status footer. Once the body content is built, the footer and selector are
 * created, favourites are read from JieUbikeFavoriteDAO, and getStopList fetches every stop and
 * merges their status into the favourites. The currentCity field is a snapshot of the shared
 * JieUbikeCityDAO.currentCity. Each merge result is tagged with the city it was requested for and
 * dropped if that city has changed since. returnView reloads the favourites when the city or the
 * saved set has changed, then refreshes statuses.
 */
package com.evsafen.ubike.activity;

import android.view.View;

import com.evsafen.ubike.content.JieUbikeFavoriteListContent;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeFavoriteDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.view.JieUbikeCitySelectorStatusFooter;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.view.JieUIStatusFooter;

import java.util.ArrayList;

public class JieUbikeFavoriteActivity extends JieUIActivity {

	/**
	 * Starts from the DAO default and is forced off when any object is passed at index 0.
	 */
	private boolean enableCitySelector = true;
	
	private JieUbikeCitySelectorStatusFooter citySelectorStatusFooter = null;
	
	private JieUbikeFavoriteListContent favoriteListContent = null;
	
	private JieUIStatusFooter statusFooter = null;
	
	/**
	 * Snapshot taken when the activity is built; returnView compares it with the shared value to
	 * detect a city change.
	 */
	private String currentCity = JieUbikeCityDAO.currentCity;
	
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		loadInterstitialAd();
		
		setTitle("\u6700\u611b\u7ad9\u9ede");
		
		enableCitySelector = JieUbikeCityDAO.defaultEnableCitySelector();
		Object object = passObject.getObject(0);
		if (object != null) {
			enableCitySelector = false;
		}
		
		favoriteListContent = new JieUbikeFavoriteListContent();		
		addBodyContent(favoriteListContent);
		
		addBodyContentCompleteCallback(new JieCallback() {			
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				statusFooter = new JieUIStatusFooter(JieUbikeFavoriteActivity.this);
				
				setUpCitySelectorStatusFooter();
				
				favoriteListContent.stopList = JieUbikeFavoriteDAO.getFavoriteStopList();
				favoriteListContent.update();
				
				getStopList();
			}
		});
	}
	
	private void setUpCitySelectorStatusFooter() {
		if (enableCitySelector) {
			enableHeaderLayout(30);
			
			// The selector is built inside headerLayout, so that layout is enabled first.
			citySelectorStatusFooter = new JieUbikeCitySelectorStatusFooter(this, headerLayout);
			citySelectorStatusFooter.statusFooterLayout.setBackgroundColor(JieColor.primaryDark);
		}
	}
	
	private void getStopList() {
		// With no favourites nothing is requested and the footer is hidden.
		if (!favoriteListContent.stopList.isEmpty()) {
			if (headerLayout != null) {
				// The header is hidden for the duration of the request; successMode or failureMode
				// shows it again.
				headerLayout.setVisibility(View.GONE);
			}
			
			statusFooter.disableValueButton();
			statusFooter.descTextView.setText("");
			statusFooter.valueTextView.setText("\u6b63\u5728\u8f09\u5165\u7ad9\u9ede\u8cc7\u8a0a\u4e2d...");	
			footerLayout.setVisibility(View.VISIBLE);
			
			JieUbikeStopDAO.getStopList(new JieResponse() {
				
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					ArrayList<JieUbikeStop> stopList = (ArrayList<JieUbikeStop>) object;
					// the queried city is passed along so a result for an outdated city can be ignored
					JieUbikeFavoriteDAO.updateFavoriteStopList(favoriteListContent.stopList, stopList, new JieResponse(new Object[]{currentCity}) {
						
						@Override
						public void onSuccess(Object object, JiePassObject passObject) {
							// Index 0 holds the city given when the request started; a mismatch
							// means the city changed meanwhile, so the result is discarded and the
							// shown list is kept.
							String city = passObject.getString(0);
							if (city.equals(currentCity)) {
								JieUbikeFavoriteActivity.this.favoriteListContent.stopList = (ArrayList<JieUbikeStop>) object;
								JieUbikeFavoriteActivity.this.favoriteListContent.update();
								
								successMode();
							} else {
								JiePrint.print("\u76ee\u524d\u67e5\u8a62\u57ce\u5e02\u5df2\u6539\u8b8a");
							}
						}
						
						@Override
						public void onFailure(String msg, JiePassObject passObject) {
							failureMode(msg);
						}
					});
				}
				
				@Override
				public void onFailure(String msg, JiePassObject passObject) {
					failureMode(msg);
				}
			});
		}
		else {
			footerLayout.setVisibility(View.GONE);
		}
	}
	
	private void successMode() {
		if (headerLayout != null) {
			headerLayout.setVisibility(View.VISIBLE);
		}
		
		// The first favourite's update time is shown as the update time of the whole list.
		JieUbikeStop firstStop = favoriteListContent.stopList.get(0);			
		statusFooter.descTextView.setText("\u6700\u5f8c\u66f4\u65b0\u6642\u9593\uff1a" + firstStop.updateTime);
		statusFooter.valueTextView.setText("      \u6309\u6b64\u66f4\u65b0      ");
		statusFooter.enableValueButton(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				// The saved favourites are read again before the refresh, so additions or removals
				// made elsewhere are picked up.
				favoriteListContent.stopList = JieUbikeFavoriteDAO.getFavoriteStopList();
				favoriteListContent.update();
				getStopList();
			}
		});		
	}
	
	private void failureMode(String msg) {
		if (headerLayout != null) {
			headerLayout.setVisibility(View.VISIBLE);
		}
		
		statusFooter.descTextView.setText(msg);
		statusFooter.valueTextView.setText("     \u56de\u5831\u932f\u8aa4     ");
		statusFooter.enableValueButton(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				EvsaFenTools.openReport();
			}
		});
		
		favoriteListContent.updateDefaultLayout(R.drawable.ic_error, msg, "\u6309\u6b64\u91cd\u8a66");
		favoriteListContent.enableDefaultLayoutDescButton(new JieCallback() {
			@Override
			public void onComplete(Object object, JiePassObject passObject) {
				favoriteListContent.stopList = JieUbikeFavoriteDAO.getFavoriteStopList();
				favoriteListContent.update();
				getStopList();
			}
		});
		favoriteListContent.showDefaultLayout();
	}
	
	@Override
	protected void returnView(JiePassObject passObject) {
		super.returnView(passObject);
		
		Object object = passObject.getObject(0);
		// A non-null value at index 0 becomes the new shared current city, and the selector label
		// is updated to match.
		if (object != null) {
			JieUbikeCityDAO.currentCity = passObject.getString(0);
			citySelectorStatusFooter.descTextView.setText("\u76ee\u524d\u67e5\u8a62\uff1a" + JieUbikeCityDAO.getCurrentCityLabel());
		}

		// A city change, made here or anywhere else that sets the shared value, reloads the
		// favourites and moves the snapshot to the new city. Otherwise they are reloaded only if
		// checkFavoriteUpdate finds a difference. In every case getStopList runs afterwards.
		if (!currentCity.equals(JieUbikeCityDAO.currentCity)) {
			JiePrint.print(" --- 城市改變需更新 --- ");
			currentCity = JieUbikeCityDAO.currentCity;
			favoriteListContent.stopList = JieUbikeFavoriteDAO.getFavoriteStopList();
			favoriteListContent.update();
		}
		else if (checkFavoriteUpdate()) {
			favoriteListContent.stopList = JieUbikeFavoriteDAO.getFavoriteStopList();
			favoriteListContent.update();
		}
		else {
			JiePrint.print(" --- 不需更新 --- ");
		}
		
		getStopList();
	}
	
	/**
	 * Compares saved and displayed favourites by count, then by id. Example: saved [A, B] against
	 * displayed [A, C] has equal size, but B's id is not found, so it returns true. Saved [B, A]
	 * against displayed [A, B] returns false, so a change of order alone causes no reload.
	 */
	private boolean checkFavoriteUpdate() {
		ArrayList<JieUbikeStop> favoriteStopList = JieUbikeFavoriteDAO.getFavoriteStopList();

		if (favoriteStopList.size() != favoriteListContent.stopList.size()) {
			JiePrint.print(" --- 數量改變需更新 --- ");
			return true;
		}
		
		for (JieUbikeStop stop : favoriteStopList) {
			Object object = JieArrayListTools.getObjectByKey("id", stop.id, favoriteListContent.stopList);
			if (object == null) {
				JiePrint.print(" --- 成員改變需更新 --- ");
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	protected void addToolbarMenu() {
		super.addToolbarMenu();
		
		addToolbarMenu("\u6392\u5e8f\u6700\u611b\u7ad9\u9ede", R.drawable.ic_up_down_arrows);
		addToolbarMenu("\u53d6\u6d88\u6700\u611b\u7ad9\u9ede", R.drawable.ic_delete);
	}
	
	@Override
	protected void clickToolbarMenu(int index, String title) {
		super.clickToolbarMenu(index, title);
		
		// The sort entry only shows a tip and changes no data.
		if (title.equals("\u6392\u5e8f\u6700\u611b\u7ad9\u9ede")) {
			JieTips.show("\u6392\u5e8f\u6700\u611b\u7ad9\u9ede\n\u9577\u6309\u4e0a\u4e0b\u62d6\u62c9\u5373\u53ef\u6392\u5e8f\u7ad9\u9ede");
		}
		else if (title.equals("\u53d6\u6d88\u6700\u611b\u7ad9\u9ede")) {
			if (favoriteListContent != null) {
				// Delete mode is entered only when there are favourites; otherwise an orange tip
				// is shown.
				if (!favoriteListContent.stopList.isEmpty()) {
					changeDeleteMode();
				} else {
					JieTips.show("\u76ee\u524d\u6c92\u6709\u6700\u611b\u7ad9\u9ede", JieColor.orange);
				}
			}
		}
	}
	
	/**
	 * Entering delete mode hides the footer and tints menu entry 1 primaryDark. Leaving it shows
	 * the footer again, turns the entry white and refreshes the list content.
	 */
	private void changeDeleteMode() {
		if (favoriteListContent.isDeleteMode) {
			footerLayout.setVisibility(View.VISIBLE);
			
			favoriteListContent.enableDeleteMode(false);
			updateToolbarMenuColor(1, JieColor.white);
			
			favoriteListContent.update();
		} else {
			JieTips.show("\u8acb\u9078\u64c7\u60a8\u8981\u53d6\u6d88\u7684\u6700\u611b\u7ad9\u9ede", JieColor.orange);
			
			footerLayout.setVisibility(View.GONE);
			
			favoriteListContent.enableDeleteMode(true);
			updateToolbarMenuColor(1, JieColor.primaryDark);
		}
	}
	
	@Override
	protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder jieAd) {
		super.setBodyBannerAdViewHolder(jieAd);
		
		// Top media is enabled only for an empty list; otherwise the ad keeps what the superclass
		// set.
		if (favoriteListContent.stopList.isEmpty()) {
			jieAd.enableTopMedia();
		}
	}
}
