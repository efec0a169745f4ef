/*
 * Looks up the six child views of one inflated list row once, by id, so callers can fill and style
 * them through public fields without searching again. The two helpers then restyle the value text
 * as a rounded badge or let the description text shrink to fit.
 */
package com.evsafen.ui.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieResource;

/**
 * The views of one list row.
 */
public class JieUIListItemViewHolder {

    public View itemView;
    public ImageView iconImageView;
    public TextView titleTextView;
    public TextView descTextView;
    public TextView valueTextView;
    public TextView tagTextView;
    public ImageView arrowImageView;

    public JieUIListItemViewHolder(View itemView) {
        this.itemView = itemView;
        iconImageView = itemView.findViewById(R.id.iconImageView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        descTextView = itemView.findViewById(R.id.descTextView);
        valueTextView = itemView.findViewById(R.id.valueTextView);
        tagTextView = itemView.findViewById(R.id.tagTextView);
        arrowImageView = itemView.findViewById(R.id.arrowImageView);
    }

    public void setValueTextViewBackgroundColor(int color) {
        // Converts 5 dp to pixels so the badge's corner radius keeps the same size on any screen
        // density.
        valueTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), color));
    }

    public void enableDescTextViewAutoSize() {
        // When the description does not fit, its text shrinks from 13 sp down to 8 sp in 1 sp
        // steps.
        descTextView.setAutoSizeTextTypeUniformWithConfiguration(8, 13, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
