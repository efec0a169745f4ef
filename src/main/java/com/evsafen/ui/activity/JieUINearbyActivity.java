/*
 * Lists three rows for the place passed in slot 0, each opening a map address built from its
 * coordinates: directions with the place's travel mode, street view, and a nearby search. A screen
 * opened without a place closes itself.
 */
package com.evsafen.ui.activity;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIMainListContent;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.vo.JieLocation;

/**
 * Navigation, street view and nearby services for the place in slot 0, each a map address.
 */
public class JieUINearbyActivity extends JieUIActivity {

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        JieLocation location = (JieLocation) passObject.getObject(0);
        // With no place the screen is finished and initView stops here, so no title or rows are
        // set.
        if (!checkPassObjectNotNull(location)) {
            return;
        }
        setTitle(location.name);

        // One "lat,lng" string serves all three addresses.
        String position = location.lat + "," + location.lng;
        JieUIMainListContent listContent = new JieUIMainListContent();
        addBodyContent(listContent);
        listContent.addMenu("url", "導航", "路線規劃與導航", "https://www.google.com/maps/dir/?api=1&destination=" + position + "&travelmode=" + location.directionsMode, "開啟", R.drawable.ic_directions, JieColor.purple);
        listContent.addMenu("url", "街景", "這個地點的街景", "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + position, "開啟", R.drawable.ic_map, JieColor.green);
        listContent.addMenu("url", "周邊服務", "這個地點附近的餐廳、商店與服務", "https://www.google.com/maps/search/?api=1&query=" + position, "開啟", R.drawable.ic_place, JieColor.orange);
    }
}
