/*
 * Lists bike stops with their live bike and parking counts, and opens a stop's detail screen on
 * tap. initView shows a loading panel. The caller fills stopList and calls update, which either
 * shows the rows or an empty panel with a button to the search screen. update then sets up ads
 * through setUpAdItem, which subclasses override. When nearLocation is set, distances are
 * described relative to that named place instead of the user. Each row uses a custom item layout
 * whose value area holds bike and park icons with count texts.
 */
package com.evsafen.ubike.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.ubike.R;
import com.evsafen.ubike.activity.JieUbikeSearchStopActivity;
import com.evsafen.ubike.activity.JieUbikeStopDetailActivity;
import com.evsafen.ubike.data.JieUbikeTypeDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.util.JieTextViewTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

/**
 * UbikeStopListContent
 * 
 */
public class JieUbikeStopListContent extends JieUIListContent {
    // View Var
	protected RelativeLayout bikeImageLayout = null;
	/**
	 * These view fields are overwritten on every row bind, so between binds they only point at the
	 * last row drawn.
	 */
	protected RelativeLayout parkImageLayout = null;
	protected TextView bikeTextView = null;
	protected TextView parkTextView = null;

    // Var
    public ArrayList<JieUbikeStop> stopList = new ArrayList<>();
	/**
	 * When null, distances are shown from the user. Otherwise rows are labelled relative to this
	 * place, and the stop with the same name is marked as the starting stop.
	 */
	public JieLocation nearLocation = null;


    public JieUbikeStopListContent() {
        super();
    }
    

    // Life Cycle

    @Override
    protected int getItemViewSource(){
        // The custom layout supplies valueLayout and the bike and park views that
        // setItemViewHolder looks up.
        return R.layout.jie_ubike_layout_stop_list_item;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Before any data arrives, the list opens on a "loading stops" panel that update later
        // replaces.
        this.updateDefaultLayout(com.evsafen.ui.R.drawable.ic_place, "正在載入站點中", "請稍候");
        this.showDefaultLayout(false);

    }

    public void update(){
        // An empty list shows a panel whose button opens the stop search activity.
        if (this.stopList.size() > 0) {
            this.updateAllItems(this.stopList);
            this.hideDefaultLayout();
        } else {
            this.updateDefaultLayout(com.evsafen.ui.R.drawable.ic_place, "目前附近查無站點", "站點搜尋");
            this.enableDefaultLayoutDescButton(new JieCallback() {
                @Override
                public void onComplete(Object data, JiePassObject passObject) {
                    activity.openActivity(JieUbikeSearchStopActivity.class);
                }
            });
            this.showDefaultLayout();
        }
        // Runs on both branches, so ads are set up whether or not stops were found.
        this.setUpAdItem();
    }

    protected void setUpAdItem(){
        // The base list uses only a body banner. Subclasses replace this to place ads by result
        // count.
        this.activity.enableBodyBannerAd();
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        JieUbikeStop stop = (JieUbikeStop) this.getItem(itemPosition);

        // The else branch hides the tag again. A recycled row needs this, because the tag may have
        // been shown for a previous stop.
        if(stop.type.equals(JieUbikeTypeDAO.YOUBIKE2)){
            holder.tagTextView.setVisibility(View.VISIBLE);
            holder.tagTextView.setText("2.0");
            if(stop.availableESpaces > 0){
                holder.tagTextView.setText("2.0E");
            }

        }else{
            holder.tagTextView.setVisibility(View.GONE);
        }

        holder.iconImageView.setImageResource(stop.getMarkerDrawableResourseId());
        holder.titleTextView.setText(stop.name);
		if(this.nearLocation == null){
			holder.descTextView.setText(JieLocationTools.getDistanceAndWalkTimeString(stop.distance));
		}else{
            // Matched by name: the stop whose name equals nearLocation's is labelled as the start,
            // and the others show the distance from it on a second line.
            if(stop.name.equals(this.nearLocation.name)){
                holder.descTextView.setText("出發站點");
            }else{
                holder.descTextView.setText("距離" + this.nearLocation.name + "\n" + JieLocationTools.getDistanceAndWalkTimeString(stop.distance));
            }
		}

        // 建立快參照
        RelativeLayout valueLayout = holder.itemView.findViewById(R.id.valueLayout);

        // Backgrounds and icons are reapplied on every bind, and a new rounded drawable is created
        // each time.
        this.bikeImageLayout = valueLayout.findViewById(R.id.bikeImageLayout);
        this.bikeImageLayout.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), JieColor.orangeDark));
        ImageView bikeImageView = this.bikeImageLayout.findViewById(com.evsafen.ui.R.id.imageView);
        bikeImageView.setImageResource(com.evsafen.ui.R.drawable.ic_bike);

        this.parkImageLayout = valueLayout.findViewById(R.id.parkImageLayout);
        this.parkImageLayout.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), JieColor.yellowDark));
        ImageView parkImageView = this.parkImageLayout.findViewById(com.evsafen.ui.R.id.imageView);
        parkImageView.setImageResource(R.drawable.ubike_park);

        this.bikeTextView = valueLayout.findViewById(R.id.bikeTextView);
        JieTextViewTools.setBlod(this.bikeTextView);
        // -1 means not loaded, which shows grey loading text. A real count is dark grey. Each
        // branch sets its colour so a recycled row does not keep the other state.
        if(stop.availableSpaces == -1){
            this.bikeTextView.setText("   載入中");
            this.bikeTextView.setTextColor(JieColor.gray);
        }else{
            this.bikeTextView.setText("可借：" + stop.availableSpaces);
            this.bikeTextView.setTextColor(JieColor.grayDark);
        }

        this.parkTextView = valueLayout.findViewById(R.id.parkTextView);
        JieTextViewTools.setBlod(this.parkTextView);
        // The free-space count follows the same -1 rule and colours.
        if(stop.emptySpaces == -1){
            this.parkTextView.setText("   載入中");
            this.parkTextView.setTextColor(JieColor.gray);
        }else{
            this.parkTextView.setText("可停：" + stop.emptySpaces);
            this.parkTextView.setTextColor(JieColor.grayDark);
        }

        // The stock value badge is hidden but keeps its space (INVISIBLE, not GONE), and the arrow
        // is shown in its place.
        holder.valueTextView.setVisibility(View.INVISIBLE);
        holder.arrowImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        // The item is the JieUbikeStop from stopList, passed unchanged to the detail activity.
        JieUbikeStop stop = (JieUbikeStop) this.getItem(itemPosition);
        activity.openActivity(JieUbikeStopDetailActivity.class, stop);
    }

}
