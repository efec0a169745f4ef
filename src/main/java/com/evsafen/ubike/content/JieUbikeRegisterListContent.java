/*
 * Lists the cities that have a bike registration page, one row per city, and opens that city's
 * page when a row is tapped. initView loads the city names from JieUbikeCityDAO.registerCityArray
 * and places one native ad. Each row bind and each click looks up the city's register record
 * again, using the item's string form as the key.
 */
package com.evsafen.ubike.content;

import android.view.View;

import com.evsafen.ubike.R;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeTypeDAO;
import com.evsafen.ubike.vo.JieUbikeRegister;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

/**
 * BikeRegisterListContent
 *
 */
public class JieUbikeRegisterListContent extends JieUIListContent {

    public JieUbikeRegisterListContent() {
        super();

    }
    

    // Life Cycle
    
    @Override
    protected void initView(View view) {
        super.initView(view);

        addAllItems(JieArrayListTools.arrayToList(JieUbikeCityDAO.registerCityArray));

        // Nested random choices put the single ad at index 0, at index 2, or at the end of the
        // list.
        if(JieRandomTools.getHalFProbability()){
            if(JieRandomTools.getHalFProbability()){
                insertAdItem(0);
            }else{
                insertAdItem(2);
            }
        }else{
            addAdItem();
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        // Items are the city strings themselves, so toString yields the key for both the register
        // lookup and the label lookup.
        String city = this.getItem(itemPosition).toString();
        JieUbikeRegister register = JieUbikeCityDAO.getRegister(city);
        String type = JieUbikeCityDAO.getCityLabel(city);

        holder.iconImageView.setImageResource(R.drawable.ic_person);
        // The label-derived colour is shared by the icon tint and the value badge, so both always
        // match for a city.
        holder.iconImageView.setColorFilter(JieUbikeTypeDAO.getTypeColor(type));
        holder.titleTextView.setText(register.title);
        holder.descTextView.setText(register.desc);
        holder.valueTextView.setText(register.value);
        holder.setValueTextViewBackgroundColor(JieUbikeTypeDAO.getTypeColor(type));
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder holder, int itemPosition) {
        JieUbikeRegister register = JieUbikeCityDAO.getRegister(this.getItem(itemPosition).toString());
        // The click repeats the lookup instead of caching it from binding; the URL comes from the
        // same record that supplied the title.
        EvsaFenTools.openURL(register.url);
    }


    // Tool
    @Override
    protected void setNativeAdViewHolder(JieUINativeAdViewHolder holder, int itemPosition) {
        super.setNativeAdViewHolder(holder, itemPosition);
        // Only an ad in the last row enables bottom media, so an ad inserted at index 0 or 2 keeps
        // the default look.
        if(itemPosition == this.getItemListSize() - 1){
            holder.enableBottimMedia();
        }
    }

}
