package com.evsafen.ubike.activity;

import com.evsafen.ubike.content.JieUbikeCityListContent;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;

/**
 * City choice. A place handed in (slot 0) is searched around in the chosen city; otherwise the
 * choice goes back to the screen that opened this one.
 */
public class JieUbikeCityActivity extends JieUIActivity {

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        setTitle("選擇城市");

        JieUbikeCityListContent cityListContent = new JieUbikeCityListContent();
        cityListContent.openQuerylocation = (JieLocation) passObject.getObject(0);
        addBodyContent(cityListContent);
    }
}
