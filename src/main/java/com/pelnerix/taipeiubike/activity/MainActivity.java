/*
 * Subclasses JieUbikeMainActivity and overrides initView only to forward the passed JiePassObject
 * unchanged to the parent implementation.
 */
package com.pelnerix.taipeiubike.activity;

import com.evsafen.ubike.activity.JieUbikeMainActivity;
import com.evsafen.ui.util.JiePassObject;

public class MainActivity extends JieUbikeMainActivity {

    @Override
    protected void initView(JiePassObject jiePassObject) {
        super.initView(jiePassObject);
    }
}
