package com.evsafen.ui.activity;

/**
 * Route planning; the menu that names it opens JieUINearbyActivity for a place instead.
 */
public class JieUIDirectionsActivity extends JieUINearbyActivity {
}
