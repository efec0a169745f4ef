/*
 * Titles the screen for member sign-up and login and fills its body with one
 * JieUbikeRegisterListContent, reading nothing from the object passed in.
 */
package com.evsafen.ubike.activity;

import com.evsafen.ubike.content.JieUbikeRegisterListContent;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JiePassObject;

/**
 * Member sign-up rows of every city.
 */
public class JieUbikeRegisterActivity extends JieUIActivity {

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        setTitle("會員註冊/登入");

        addBodyContent(new JieUbikeRegisterListContent());
    }
}
