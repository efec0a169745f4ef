/*
 * Builds a one-row menu whose row opens a map search for hotels around a place: the place passed
 * in slot 0, or the user's location when nothing is passed.
 */
package com.evsafen.ui.activity;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIMainListContent;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieLocationTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;

/**
 * Hotel search around the place in slot 0, else the user's location, opened as a map address.
 */
public class JieUIHotelSiteActivity extends JieUIActivity {

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        setTitle("預訂飯店住宿");

        JieLocation location = passObject.contains(0) ? (JieLocation) passObject.getObject(0) : JieLocationTools.userLocation;
        JieUIMainListContent listContent = new JieUIMainListContent();
        addBodyContent(listContent);
        // The address uses the place's lat and lng joined by a comma at zoom 15, and the place's
        // name is the row's description.
        listContent.addMenu("url", "搜尋附近飯店", location.name, "https://www.google.com/maps/search/hotels/@" + location.lat + "," + location.lng + ",15z", "搜尋", R.drawable.ic_hotel, JieColor.blue);
    }
}
