/*
 * Builds each screen from one layout and runs setup in a fixed order in onCreate: createView finds
 * the parts, addToolbarMenu adds subclass items, initView fills the screen, then queued complete
 * callbacks run. Objects for the next screen are kept in a static map keyed by a counter sent as
 * an intent extra. A screen's result travels back through one static slot that the opener reads in
 * onRestart and hands to returnView. Contents attach into the header or body frames, and toolbar
 * items are TextViews whose index is their place in the menu row.
 */
package com.evsafen.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A screen of toolbar, header content, optional header layout, body, body banner and footer, with
 * a loading overlay. Objects handed to the next screen are held here, keyed by an intent extra.
 * The ad members stand in for an ad network: nothing ever fills.
 */
public class JieUIActivity extends JieActivity {

    private static final String PASS_OBJECT_KEY = "jiePassObjectKey";
    /**
     * Shared by all screens so the opened screen can read the object its opener stored; the keys
     * are counter values starting at 1.
     */
    private static final HashMap<Integer, Object> passObjectMap = new HashMap<>();
    /**
     * Raised before each store, so every openActivity with an object gets a new key; the first is
     * 1, so -1, the default when no extra was sent, never has an entry.
     */
    private static int passObjectCount = 0;
    /**
     * Holds the result of the screen that called returnActivity until a screen restarts and takes
     * it; it is a single slot, holding one result at a time.
     */
    private static Object returnObject = null;

    public FrameLayout headerLayout = null;
    public LinearLayout footerLayout = null;
    public FrameLayout bodyBannerAdLayout = null;

    private LinearLayout mainLayout = null;
    private TextView toolbarTitleTextView = null;
    private LinearLayout toolbarMenuLayout = null;
    private FrameLayout headerContentLayout = null;
    private FrameLayout bodyLayout = null;
    private View loadingLayout = null;
    /**
     * Starts as the toolbar height in createView and includes the toolbar, so the header frame
     * itself gets this value minus the toolbar.
     */
    private int headerContentHeight = 0;

    /**
     * Until onCreate has finished initView, complete callbacks wait in completeCallbackList; after
     * that they run at once.
     */
    private boolean isViewReady = false;
    private final ArrayList<JieCallback> completeCallbackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen opened without an object has no extra, and the key -1 finds nothing in the map,
        // so the pass object is made from null.
        JiePassObject passObject = new JiePassObject(passObjectMap.get(getIntent().getIntExtra(PASS_OBJECT_KEY, -1)));

        // createView must come first: addToolbarMenu and initView use the layouts it finds, and
        // subclasses such as the search screen add their own rows there before any content is
        // attached.
        createView(passObject);
        // Runs before initView, so toolbar items exist, indexed from 0, when initView or the
        // queued callbacks update them.
        addToolbarMenu();
        initView(passObject);

        // The flag is set before the queue is walked, so a callback that adds another callback
        // runs it at once instead of adding to the list being walked.
        isViewReady = true;
        for (JieCallback callback : completeCallbackList) {
            callback.onComplete();
        }
        completeCallbackList.clear();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The slot is cleared before returnView, so a later restart with no new result gets null
        // rather than an old one.
        Object object = returnObject;
        returnObject = null;
        returnView(new JiePassObject(object));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a screen that is really going away drops its object; one destroyed to be recreated
        // keeps the entry, so its new instance reads the same extra again.
        if (isFinishing()) {
            passObjectMap.remove(getIntent().getIntExtra(PASS_OBJECT_KEY, -1));
        }
    }

    protected void createView(JiePassObject passObject) {
        setContentView(R.layout.jie_ui_layout_activity);
        mainLayout = findViewById(R.id.mainLayout);
        toolbarTitleTextView = findViewById(R.id.toolbarTitleTextView);
        toolbarMenuLayout = findViewById(R.id.toolbarMenuLayout);
        headerContentLayout = findViewById(R.id.headerContentLayout);
        bodyLayout = findViewById(R.id.bodyLayout);
        bodyBannerAdLayout = findViewById(R.id.bodyBannerAdLayout);
        footerLayout = findViewById(R.id.footerLayout);
        loadingLayout = findViewById(R.id.loadingLayout);

        // Shows the label the activity already has; a setTitle call in initView replaces it.
        toolbarTitleTextView.setText(getTitle());
        headerContentHeight = getToolbarHeight();
    }

    protected void initView(JiePassObject passObject) {
    }

    /**
     * Runs each time the screen shows again after another; slot 0 holds what that one gave
     * returnActivity, else null.
     */
    protected void returnView(JiePassObject passObject) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle can be called before createView has found the toolbar; a title set then still
        // shows, because createView reads it back through getTitle.
        if (toolbarTitleTextView != null) {
            toolbarTitleTextView.setText(title);
        }
    }

    // Content

    public void addBodyContent(JieUIContent content) {
        // Index 0 puts each new body content first in the frame, so it is drawn under those added
        // earlier; header content is appended and drawn on top.
        content.attach(this, bodyLayout, 0);
    }

    public void addHeaderContent(JieUIContent content) {
        content.attach(this, headerContentLayout, headerContentLayout.getChildCount());
    }

    /**
     * All three kinds of callback share one queue and run in the order they were added, after
     * initView.
     */
    public void addBodyContentCompleteCallback(JieCallback callback) {
        addCompleteCallback(callback);
    }

    public void addHeaderContentCompleteCallback(JieCallback callback) {
        addCompleteCallback(callback);
    }

    public void addToolbarMenuComplete(JieCallback callback) {
        addCompleteCallback(callback);
    }

    private void addCompleteCallback(JieCallback callback) {
        if (isViewReady) {
            callback.onComplete();
        } else {
            completeCallbackList.add(callback);
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void closeLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    // Navigation

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openActivity(Class<?> activityClass, Object object) {
        passObjectCount++;
        passObjectMap.put(passObjectCount, object);
        startActivity(new Intent(this, activityClass).putExtra(PASS_OBJECT_KEY, passObjectCount));
    }

    public void returnActivity(Object object) {
        // A screen that restarts next reads this in onRestart and passes it to returnView in slot
        // 0.
        returnObject = object;
        finish();
    }

    public boolean checkPassObjectNotNull(Object object) {
        // finish does not stop the caller, so the caller must return when this gives false, as
        // JieUINearbyActivity does.
        if (object == null) {
            finish();
            return false;
        }
        return true;
    }

    public void openHotelSiteActivity(JieLocation location) {
        openActivity(JieUIHotelSiteActivity.class, location);
    }

    // Layout

    public void enableHeaderLayout(int heightDp) {
        // Made once and placed just above the body; later calls keep the first height.
        if (headerLayout == null) {
            headerLayout = new FrameLayout(this);
            mainLayout.addView(headerLayout, mainLayout.indexOfChild(bodyLayout),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EvsaFenTools.dpToPx(heightDp)));
        }
    }

    /**
     * The header content height counts the toolbar above it.
     */
    public int getHeaderContentHeight() {
        return headerContentHeight;
    }

    public void updateHeaderContentHeight(int height) {
        headerContentHeight = height;
        // The frame below the toolbar gets the rest: a height of 300 px with a 168 px toolbar
        // leaves a 132 px header frame.
        headerContentLayout.getLayoutParams().height = height - getToolbarHeight();
        headerContentLayout.requestLayout();
    }

    public int getToolbarHeight() {
        return EvsaFenTools.dpToPx(56);
    }

    public int getVisibleItemCount(int itemHeightDp) {
        // Integer division drops a partial row: a 1920 px tall screen and items of 180 px give 10.
        return getResources().getDisplayMetrics().heightPixels / EvsaFenTools.dpToPx(itemHeightDp);
    }

    public void enableFloatingActionButton(boolean enable, final JieCallback callback) {
        View floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingActionButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        floatingActionButton.setOnClickListener(view -> callback.onComplete());
    }

    // Toolbar

    /**
     * Subclasses add their items here; the base adds none, so their indexes count from 0.
     */
    protected void addToolbarMenu() {
    }

    public void addToolbarMenu(String title, int icon) {
        final TextView menuTextView = new TextView(this);
        menuTextView.setGravity(Gravity.CENTER);
        menuTextView.setPadding(EvsaFenTools.dpToPx(8), 0, EvsaFenTools.dpToPx(8), 0);
        menuTextView.setCompoundDrawablePadding(EvsaFenTools.dpToPx(4));
        // Index and title are read at click time, so they match the item's current place and the
        // text last set by updateToolbarMenu.
        menuTextView.setOnClickListener(view -> clickToolbarMenu(toolbarMenuLayout.indexOfChild(view), menuTextView.getText().toString()));
        toolbarMenuLayout.addView(menuTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The new item is the last child, so it gets its text, icon and white tint through the
        // same path as any later update.
        updateToolbarMenu(toolbarMenuLayout.getChildCount() - 1, title, icon);
    }

    protected void clickToolbarMenu(int index, String title) {
    }

    public void updateToolbarMenu(int index, String title, int icon) {
        TextView menuTextView = (TextView) toolbarMenuLayout.getChildAt(index);
        // mutate gives this item its own drawable state, so tinting it does not change other uses
        // of the same icon.
        Drawable drawable = getDrawable(icon).mutate();
        drawable.setBounds(0, 0, EvsaFenTools.dpToPx(20), EvsaFenTools.dpToPx(20));
        menuTextView.setText(title);
        menuTextView.setCompoundDrawables(drawable, null, null, null);
        updateToolbarMenuColor(index, JieColor.white);
    }

    public void updateToolbarMenuColor(int index, int color) {
        TextView menuTextView = (TextView) toolbarMenuLayout.getChildAt(index);
        menuTextView.setTextColor(color);
        // Tints the left drawable, so an item must have had its icon set through updateToolbarMenu
        // before its colour changes.
        menuTextView.getCompoundDrawables()[0].setTint(color);
    }

    // Ads (stand-in: no ad network, nothing fills)

    public boolean enableHeaderOrBodyBannerAd() {
        // Always takes the body banner and reports true.
        enableBodyBannerAd();
        return true;
    }

    public void enableBodyBannerAd() {
        enableBodyBannerAd(0);
    }

    public void enableBodyBannerAd(int type) {
        // Old views are cleared first, so repeated calls leave a single ad view in the banner.
        bodyBannerAdLayout.removeAllViews();
        JieUINativeAdViewHolder holder = new JieUINativeAdViewHolder(getLayoutInflater().inflate(R.layout.jie_ui_layout_native_ad, bodyBannerAdLayout, false));
        bodyBannerAdLayout.addView(holder.itemView);
        bodyBannerAdLayout.setVisibility(View.VISIBLE);
        // Subclasses receive the new holder here to fill it; the base does nothing with it.
        setBodyBannerAdViewHolder(holder);
    }

    public void disableBodyBannerAd() {
        bodyBannerAdLayout.setVisibility(View.GONE);
        bodyBannerAdLayout.removeAllViews();
    }

    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder bodyBannerAdViewHolder) {
    }

    public void loadInterstitialAd() {
    }

    public boolean showInterstitialAd() {
        return false;
    }

    /**
     * False: no ad was shown and the callback will not run, so the caller goes on itself.
     */
    public boolean showInterstitialAd(JieCallback callback) {
        return false;
    }
}
