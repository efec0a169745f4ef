/*
 * Shows the favorite stops on top of the stop list content, adding long-press drag reordering, a
 * delete mode and an empty-state layout. Dragging swaps the same two positions in the favorite
 * DAO, the local stopList and the displayed items, so all three stay aligned by index. Cancelling
 * removes by index from stopList and the view, and removes the favorite from the DAO. After every
 * update and every cancellation, checkDefault shows the empty placeholder when stopList is empty.
 */
package com.evsafen.ubike.content;

import android.view.View;

import com.evsafen.ubike.activity.JieUbikeNearStopActivity;
import com.evsafen.ubike.data.JieUbikeFavoriteDAO;
import com.evsafen.ubike.vo.JieUbikeFaovrite;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUIListItemViewHolder;

public class JieUbikeFavoriteListContent extends JieUbikeStopListContent {

    /**
     * Read by setItemViewHolder and clickItemViewHolder; change it through enableDeleteMode so the
     * items are redrawn.
     */
    public boolean isDeleteMode = false;

    @Override
    protected void initView(View view) {
        super.initView(view);
        enableLongPressDrag(true);
    }

    @Override
    public void update() {
        super.update();

        checkDefault();
    }

    @Override
    protected void setUpAdItem() {
        if (!stopList.isEmpty()) {
            // If getVisibleItemCount(80) returns 8, then 7 or more stops get the bottom banner,
            // while 6 or fewer hide it and add an ad item to the list. An empty list gets neither.
            if (stopList.size() >= activity.getVisibleItemCount(80) - 1) {
                if (activity.bodyBannerAdLayout.getVisibility() != View.VISIBLE) {
                    activity.enableBodyBannerAd();
                }
            } else {
                activity.disableBodyBannerAd();
                addAdItem();
            }
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder itemViewHolder, int index) {
        // The filter is cleared first so a holder tinted red in delete mode does not keep that
        // tint when drawn normally.
        itemViewHolder.iconImageView.setColorFilter(null);

        super.setItemViewHolder(itemViewHolder, index);

        if (isDeleteMode) {
            itemViewHolder.iconImageView.setImageResource(R.drawable.ic_cancel);
            itemViewHolder.iconImageView.setColorFilter(JieColor.red);

            itemViewHolder.valueTextView.setText("取消最愛");
            itemViewHolder.setValueTextViewBackgroundColor(JieColor.red);
            itemViewHolder.valueTextView.setVisibility(View.VISIBLE);

            itemViewHolder.arrowImageView.setVisibility(View.GONE);

            // Bike and parking indicators are hidden with INVISIBLE so the row keeps its layout;
            // the else branch makes them visible again when delete mode ends.
            bikeImageLayout.setVisibility(View.INVISIBLE);
            parkImageLayout.setVisibility(View.INVISIBLE);
            bikeTextView.setVisibility(View.INVISIBLE);
            parkTextView.setVisibility(View.INVISIBLE);
        } else {
            bikeImageLayout.setVisibility(View.VISIBLE);
            parkImageLayout.setVisibility(View.VISIBLE);
            bikeTextView.setVisibility(View.VISIBLE);
            parkTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder itemViewHolder, final int index) {
        if (isDeleteMode) {
            final JieUbikeStop stop = (JieUbikeStop) getItem(index);
            // The row index travels through the JieCallback constructor and is read back as passed
            // object 0; the ad callback carries it the same way.
            JieTips.show("『" + stop.name + "』\n確定要取消最愛站點嗎?", "取消最愛", JieColor.red, new JieCallback(index) {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    final int position = (int) passObject.getObject(0);
                    if (!activity.showInterstitialAd(new JieCallback(position) {
                        @Override
                        public void onComplete(Object object, JiePassObject passObject) {
                            cancelFavorite(stop, (int) passObject.getObject(0));
                        }
                    })) {
                        cancelFavorite(stop, position);
                    }
                }
            });
        } else {
            super.clickItemViewHolder(itemViewHolder, index);
        }
    }

    private void cancelFavorite(final JieUbikeStop stop, int index) {
        JieUbikeFaovrite faovrite = new JieUbikeFaovrite(stop);

        // stopList and the displayed items are removed at the same index, keeping positions
        // aligned for later swaps and deletions.
        stopList.remove(index);
        removeItem(index);
        JieUbikeFavoriteDAO.remove(faovrite);
        refreshAllItems();

        JieTips.show("已取消最愛站點『" + faovrite.name + "』", JieColor.orange);

        checkDefault();

        // Once no items remain, toolbar item 1 is recolored white.
        if (getItemListSize() == 0) {
            activity.updateToolbarMenuColor(1, JieColor.white);
        }
    }

    protected void checkDefault() {
        // The empty case clears any remaining items, such as an inserted ad item, and its button
        // opens the near-stop screen and finishes the hosting activity.
        if (stopList.size() == 0) {
            removeAllItems();
            updateDefaultLayout(R.drawable.ic_favorite, "目前沒有最愛站點", "附近站點");
            enableDefaultLayoutDescButton(new JieCallback() {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    openActivity(JieUbikeNearStopActivity.class, false);
                    activity.finish();
                }
            });
            showDefaultLayout();

            activity.enableBodyBannerAd(1);
        } else {
            hideDefaultLayout();
        }
    }

    /**
     * 啟動刪除模式
     *
     * @param enableDeleteMode 是否啟動刪除模式
     */
    public void enableDeleteMode(boolean enableDeleteMode) {
        isDeleteMode = enableDeleteMode;

        refreshAllItems();

        // Leaving delete mode also calls update, which rebuilds through the superclass and reruns
        // checkDefault; entering delete mode only redraws.
        if (!isDeleteMode) {
            update();
        }
    }

    @Override
    protected void swapItemViewHolder(JieUIListItemViewHolder fromItemViewHolder, JieUIListItemViewHolder toItemViewHolder, int fromPosition, int toPosotion) {
        super.swapItemViewHolder(fromItemViewHolder, toItemViewHolder, fromPosition, toPosotion);
        // The DAO and the local list are swapped with the same positions the view used, so stored
        // order follows the drag.
        JieUbikeFavoriteDAO.swap(fromPosition, toPosotion);
        JieArrayListTools.swap(stopList, fromPosition, toPosotion);
    }
}
