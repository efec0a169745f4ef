package com.evsafen.ubike.view;

import android.view.ViewGroup;

import com.evsafen.ubike.activity.JieUbikeCityActivity;
import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIStatusFooter;

/**
 * Shows the current city; its button opens the city list, whose choice comes back to the
 * activity's returnView in slot 0.
 */
public class JieUbikeCitySelectorStatusFooter extends JieUIStatusFooter {

    public JieUbikeCitySelectorStatusFooter(final JieUIActivity activity, ViewGroup parentLayout) {
        super(activity, parentLayout);

        descTextView.setText("目前查詢：" + JieUbikeCityDAO.getCurrentCityLabel());
        valueTextView.setText("     切換城市     ");
        enableValueButton(new JieCallback() {
            @Override
            public void onComplete(Object object, JiePassObject passObject) {
                activity.openActivity(JieUbikeCityActivity.class);
            }
        });
    }
}
