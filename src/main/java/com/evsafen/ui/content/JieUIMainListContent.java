/*
 * Menu rows built from JieMenu items: each row shows its icon tinted with its colour, its title,
 * description and an optional button, and a tap opens what its type names.
 */
package com.evsafen.ui.content;

import android.view.View;

import com.evsafen.ui.R;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieMenu;

/**
 * A menu list: each row opens a screen ("activity", target a Class) or an address ("url").
 */
public class JieUIMainListContent extends JieUIListContent {

    public void addMenu(String type, String title, String desc, Object target, String value, int icon, int color) {
        addItem(new JieMenu(type, title, desc, target, value, icon, color));
    }

    /**
     * The closing row: the error report.
     */
    public void addMoreMenu() {
        addMenu("report", "回報錯誤", "回報問題或提供建議", null, "", R.drawable.ic_error, JieColor.gray);
    }

    public void openMenu(JieMenu menu) {
        // Any type other than "activity" or "url", such as the "report" row of addMoreMenu, opens
        // the report.
        if (menu.type.equals("activity")) {
            activity.openActivity((Class<?>) menu.target);
        } else if (menu.type.equals("url")) {
            EvsaFenTools.openURL((String) menu.target);
        } else {
            EvsaFenTools.openReport();
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder holder, int position) {
        // Only item rows reach this cast, since ad rows bind through setNativeAdViewHolder, so
        // every other item must be a JieMenu.
        JieMenu menu = (JieMenu) getItem(position);
        holder.iconImageView.setImageResource(menu.icon);
        holder.iconImageView.setColorFilter(menu.color);
        holder.titleTextView.setText(menu.title);
        holder.descTextView.setText(menu.desc);
        holder.valueTextView.setText(menu.value);
        // An empty value hides the button, as in the report row.
        holder.valueTextView.setVisibility(menu.value.isEmpty() ? View.GONE : View.VISIBLE);
        holder.setValueTextViewBackgroundColor(menu.color);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder holder, int position) {
        openMenu((JieMenu) getItem(position));
    }
}
