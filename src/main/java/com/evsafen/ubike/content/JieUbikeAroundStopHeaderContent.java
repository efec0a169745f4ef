/*
 * Shows the name and coordinates of the place the around-stops screen searches around, read from
 * nearLocation when the content is attached.
 */
package com.evsafen.ubike.content;

import android.view.View;
import android.widget.TextView;

import com.evsafen.ubike.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.vo.JieLocation;

/**
 * Header of the around-stops screen: the place searched around.
 */
public class JieUbikeAroundStopHeaderContent extends JieUIContent {

    /**
     * Must be set before the content is added, since initView reads its name, lat and lng and
     * needs it non-null.
     */
    public JieLocation nearLocation = null;

    @Override
    protected int getContentViewSource() {
        return R.layout.jie_ubike_layout_around_stop_header;
    }

    /**
     * The description line joins lat and lng with a comma and space, e.g. 25.03 and 121.56 show as
     * "25.03, 121.56".
     */
    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.titleTextView)).setText(nearLocation.name);
        ((TextView) view.findViewById(R.id.descTextView)).setText(nearLocation.lat + ", " + nearLocation.lng);
    }
}
