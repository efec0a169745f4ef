package com.evsafen.ui.view;

import android.view.View;

import com.evsafen.ui.R;

/**
 * An ad row or banner. Stand-in: no ad network here, so it stays a placeholder whose media views
 * are shown or hidden.
 */
public class JieUINativeAdViewHolder {

    public View itemView;
    private final View topMediaView;
    private final View bottomMediaView;

    public JieUINativeAdViewHolder(View itemView) {
        this.itemView = itemView;
        topMediaView = itemView.findViewById(R.id.topMediaView);
        bottomMediaView = itemView.findViewById(R.id.bottomMediaView);
    }

    public void enableTopMedia() {
        topMediaView.setVisibility(View.VISIBLE);
        bottomMediaView.setVisibility(View.GONE);
    }

    public void disableMedia() {
        topMediaView.setVisibility(View.GONE);
        bottomMediaView.setVisibility(View.GONE);
    }

    public void enableBottimMedia() {
        topMediaView.setVisibility(View.GONE);
        bottomMediaView.setVisibility(View.VISIBLE);
    }
}
