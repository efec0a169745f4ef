/*
 * Shows stop search results, reusing the parent's row layout and click handling but with its own
 * empty states and ad placement. update fills rows from stopList or shows a default panel. It then
 * calls setUpAdItem, which chooses between a body banner and in-list ads based on the number of
 * results.
 */
package com.evsafen.ubike.content;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeTypeDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;

/**
 * UbikeSearchStopListContent
 * - 繼承 UbikeStopListContent
 * 
 */
public class JieUbikeSearchStopListContent extends JieUbikeStopListContent {
    // Var

    public String searchText = "";


    public JieUbikeSearchStopListContent() {
        super();
    }


    // Method

    @Override
    public void update(){
        if (!stopList.isEmpty()) {
            this.updateAllItems(stopList);
            this.hideDefaultLayout();
        } else {
            // An empty query means no search has run yet, so the panel prompts with the current
            // city. A non-empty query with no hits shows a no-results message.
            if (searchText.equals("")) {
                this.updateDefaultLayout(R.drawable.ic_place, JieUbikeCityDAO.getCurrentCityLabel(), "站點搜尋");
            } else {
                this.updateDefaultLayout(R.drawable.ic_search, "查無站點", "請輸入其他搜尋關鍵字");
            }
            this.showDefaultLayout();
        }
        this.setUpAdItem();
    }

    @Override
    protected void setUpAdItem(){
        // No results shows a body banner with argument 1. One result appends a single ad. Two or
        // more insert repeated ads and then refresh every row. The banner is turned off whenever
        // there are rows.
        if(this.stopList.isEmpty()){
            this.activity.enableBodyBannerAd(1);
        }else{
            if(this.stopList.size() == 1){
                addAdItem();
            }else{
                insertRepeatAdItem();
                refreshAllItems();
            }
            this.activity.disableBodyBannerAd();
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        // This binding replaces the parent's, so the bike and park counts in the layout are not
        // filled. The row shows distance, walking time and a fixed label.
        JieUbikeStop stop = (JieUbikeStop) this.getItem(itemPosition);

        holder.iconImageView.setImageResource(R.drawable.ic_place);
        holder.iconImageView.setColorFilter(JieUbikeTypeDAO.getTypeColor(stop.type));
        holder.titleTextView.setText(stop.name);
        holder.descTextView.setText(JieLocationTools.getDistanceAndWalkTimeString(stop.distance));
        holder.valueTextView.setText("站點資訊");
        holder.setValueTextViewBackgroundColor(JieUbikeTypeDAO.getTypeColor(stop.type));
    }

}
