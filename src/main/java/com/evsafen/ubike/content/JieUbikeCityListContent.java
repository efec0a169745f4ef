/*
 * Lists the bike-share city codes taken from the city DAO, drawing each one with a place icon and
 * a "switch system" button tinted by its type color. Selecting a city records it as the last
 * queried city. If openQuerylocation is set, the city becomes current and the around-stop screen
 * opens at that location; otherwise the code is returned to the calling activity.
 */
package com.evsafen.ubike.content;

import android.view.View;

import com.evsafen.ubike.activity.JieUbikeAroundStopActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeTypeDAO;
import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieLocation;

public class JieUbikeCityListContent extends JieUIListContent {

    /**
     * When set, picking a city opens the around-stop screen at this location instead of returning
     * the choice to the caller.
     */
    public JieLocation openQuerylocation = null;

    @Override
    protected void initView(View view) {
        super.initView(view);

        addAllItems(JieArrayListTools.arrayToList(JieUbikeCityDAO.getCityArray()));
        // A coin flip on each view init chooses between a body banner ad and ad items repeated
        // inside the list.
        if (JieRandomTools.getHalFProbability()) {
            activity.enableBodyBannerAd();
        } else {
            insertRepeatAdItem();
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder itemViewHolder, int index) {
        // Each item is a city code; the label looked up from it supplies both the title and the
        // key for the type color.
        String cityCode = getItem(index).toString();
        String cityName = JieUbikeCityDAO.getCityLabel(cityCode);

        itemViewHolder.iconImageView.setImageResource(R.drawable.ic_place);
        itemViewHolder.iconImageView.setColorFilter(JieUbikeTypeDAO.getTypeColor(cityName));

        itemViewHolder.titleTextView.setText(cityName);

        itemViewHolder.descTextView.setVisibility(View.GONE);

        itemViewHolder.valueTextView.setText("切換系統");
        itemViewHolder.setValueTextViewBackgroundColor(JieUbikeTypeDAO.getTypeColor(cityName));
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder itemViewHolder, int index) {
        String selectCityCode = getItem(index).toString();
        JieUbikeCityDAO.updateLastQueryCity(selectCityCode);
        if (openQuerylocation != null) {
            // The current city is set only on this path; the return path just hands the code back
            // and leaves that choice to the caller.
            JieUbikeCityDAO.currentCity = selectCityCode;
            activity.openActivity(JieUbikeAroundStopActivity.class, openQuerylocation);
        } else {
            activity.returnActivity(selectCityCode);
        }
    }
}
