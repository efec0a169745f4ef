/*
 * Holds a place's name and coordinates, with defaults for directions mode, icon and colour; the
 * two-coordinate constructor leaves the name as the empty string.
 */
package com.evsafen.ui.vo;

import com.evsafen.ui.R;
import com.evsafen.ui.util.JieColor;

/** A named place. */
public class JieLocation {
    public String name = "";
    public double lat;
    public double lng;
    public String directionsMode = "driving";
    public int iconResource = R.drawable.ic_place;
    public int color = JieColor.accent;

    public JieLocation(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public JieLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
