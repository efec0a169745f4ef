package com.evsafen.weather.activity;

import com.evsafen.ui.activity.JieUIActivity;

/**
 * The main screen's base.
 */
public class JieWeatherMainActivity extends JieUIActivity {
}
