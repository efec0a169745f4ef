/*
 * Builds a fixed four-row menu for one stop: its location, its distance, a lookup for other nearby
 * stops, and navigation or nearby services. Items are the integers 0 to 3, and both
 * setItemViewHolder and clickItemViewHolder switch on that value, so the rows added in initView
 * and the two switches must stay in step. The stop field must be set before rows bind or are
 * clicked. update only rebinds every row after the stop's data changes. Each tap turns the stop
 * into a JieLocation and opens another activity with it.
 */
package com.evsafen.ubike.content;

import android.view.View;

import com.evsafen.ubike.activity.JieUbikeAroundStopActivity;
import com.evsafen.ubike.activity.JieUbikeMapActivity;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.data.JieUbikeTypeDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUINearbyActivity;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLayoutTools;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.vo.JieLocation;

/**
 * BikeDetailListContent
 * - 站點詳細頁面列表
 *      - 站點位置
 *      - 站點距離
 *      - 查詢附近還有站點
 *      - 導航/街景與周邊服務
 */
public class JieUbikeStopDetailListContent extends JieUIListContent {
    // Var

    public JieUbikeStop stop = null;


    public JieUbikeStopDetailListContent(){
        super();  
    }


    // Life Cycle

    @Override
    protected void initView(View view) {
        super.initView(view);

        // These values are case keys, not positions. An ad inserted among them shifts positions,
        // but the value read back by getItem still picks the right case.
        this.addItem(0);
        this.addItem(1);
        this.addItem(2);
        this.addItem(3);

        // A result of 0 inserts an ad at a random index, 1 appends one at the end, and anything
        // else uses a body banner instead of an in-list ad.
        int adSelect = JieRandomTools.getRandomInt(0, 3);
        if(adSelect == 0){
            this.insertAdItem(JieRandomTools.getRandomInt(0, 3));
        }else if(adSelect == 1){
            this.addAdItem();
        }else{
            this.activity.enableBodyBannerAd();
        }
    }

    public void update(){
        this.refreshAllItems();
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        // Rows are recycled, and some cases hide the description, show the tag or tint the icon.
        // These resets undo that before each bind.
        holder.descTextView.setVisibility(View.VISIBLE);
        holder.tagTextView.setVisibility(View.GONE);
        holder.iconImageView.setBackground(null);
        holder.iconImageView.setColorFilter(null);

        // The item is the boxed integer added in initView, cast back to choose which row to draw.
        switch ((int) this.getItem(itemPosition)){
            case 0:// 站點位置
                // YouBike 2.0 stops get a 25-wide tag reading 2.0, changed to 2.0E when any e-bike
                // is available. Other types keep the tag hidden.
                if(this.stop.type.equals(JieUbikeTypeDAO.YOUBIKE2)){
                    holder.tagTextView.setVisibility(View.VISIBLE);
                    JieLayoutTools.updateWith(holder.tagTextView, 25);
                    holder.tagTextView.setText("2.0");
                    if(this.stop.availableESpaces > 0){
                        holder.tagTextView.setText("2.0E");
                    }

                }else{
                    holder.tagTextView.setVisibility(View.GONE);
                }
                // The address goes into the auto-sizing description, and the value badge offers
                // the stop map.
                holder.enableDescTextViewAutoSize();
                holder.titleTextView.setText(this.stop.name);
                holder.iconImageView.setImageResource(this.stop.getMarkerDrawableResourseId());
                holder.descTextView.setText(this.stop.address);
                holder.valueTextView.setText("站點地圖");
                holder.setValueTextViewBackgroundColor(JieColor.lightGreen);
                break;
            case 1:// 站點距離
                // The distance text comes from JieLocationTools, which formats the raw
                // stop.distance.
                holder.titleTextView.setText("距離您" + JieLocationTools.getDistanceString(this.stop.distance));
                holder.iconImageView.setImageResource(R.drawable.ic_walk);
                holder.iconImageView.setColorFilter(JieColor.green);
                // Walking time is shown only up to 10, the same limit the map uses for its tip.
                // For example, 2.5 shows a walking time and 12 hides the description line.
                if(this.stop.distance <= 10){
                    holder.descTextView.setText(JieLocationTools.getWalkTimeString(this.stop.distance));
                }else{
                    holder.descTextView.setVisibility(View.GONE);
                }
                holder.valueTextView.setText("路線規劃");
                holder.setValueTextViewBackgroundColor(JieColor.lightGreen);
                break;
            case 2:// 查詢附近還有站點
                // Rows 2 and 3 have no description, so it is hidden and the title stands alone.
                holder.titleTextView.setText("附近還車站點查詢");
                holder.iconImageView.setImageResource(R.drawable.ic_place);
                holder.iconImageView.setColorFilter(JieColor.yellowDark);
                holder.descTextView.setVisibility(View.GONE);
                holder.valueTextView.setText("站點列表");
                holder.setValueTextViewBackgroundColor(JieColor.cyan);
                break;

            case 3:// 周邊服務查詢
                holder.titleTextView.setText("導航/街景與周邊服務");
                holder.iconImageView.setImageResource(R.drawable.ic_directions);
                holder.iconImageView.setColorFilter(JieColor.purple);
                holder.descTextView.setVisibility(View.GONE);
                holder.valueTextView.setText("開啟服務");
                holder.setValueTextViewBackgroundColor(JieColor.cyan);
                break;

        }
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {

        // NOTE 提取 JieLocation | 方便抽出
        JieLocation stopLocation = JieUbikeStopDAO.getStopLocation(this.stop);

        switch ((int) this.getItem(itemPosition)){
            case 0:
                // Row 0 opens the bike map centred on this stop.
                this.openActivity(JieUbikeMapActivity.class, stopLocation);
                break;
            case 1:
                // Rows 1 and 3 open the same nearby activity with the same location, although
                // their labels differ.
                this.openActivity(JieUINearbyActivity.class, stopLocation);
                break;
            case 2:
                // Row 2 opens the list of stops around this one.
                this.openActivity(JieUbikeAroundStopActivity.class, stopLocation);
                break;
            case 3:
                this.openActivity(JieUINearbyActivity.class, stopLocation);
                break;
        }
    }

    // Tool

    @Override
    protected void setNativeAdViewHolder(JieUINativeAdViewHolder holder, int itemPosition) {
        super.setNativeAdViewHolder(holder, itemPosition);
        // Bottom media is enabled only when the ad is the final row, as with addAdItem or an
        // insert at the end.
        if(itemPosition == this.getItemListSize() - 1){
            holder.enableBottimMedia();
        }
    }
    

}
