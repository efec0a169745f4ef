/*
 * Names the YouBike 2.0 stop type; getTypeColor returns red whatever type is given.
 */
package com.evsafen.ubike.data;

import com.evsafen.ui.util.JieColor;

public class JieUbikeTypeDAO {
    public static final String YOUBIKE2 = "YouBike2.0";

    public static int getTypeColor(String type) {
        return JieColor.red;
    }
}
