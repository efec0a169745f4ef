/*
 * Keeps a vertical list of rows in three parallel lists, the items, their view holders and the
 * child views of itemLayout, held at the same indexes, with ad rows marked by one shared object.
 * Each insert builds a row view, binds it through setItemViewHolder or setNativeAdViewHolder and
 * wires click, long-press and touch, so subclasses see positions that count ad rows. Dragging
 * moves a row's data step by step through swapItemViewHolder while the views stay in place. A
 * default layout over the list shows an icon, title and text for loading, empty or error states.
 */
package com.evsafen.ui.content;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieAnimation;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of items with ad rows among them, in one list whose positions the callbacks use, and a
 * default layout over the list for loading, empty and error states.
 */
public class JieUIListContent extends JieUIContent {

    /**
     * Ad rows are recognised by identity with this one object, so no item of the caller's can be
     * taken for an ad.
     */
    private static final Object AD_ITEM = new Object();
    // Ads are repeated after every this many rows.
    private static final int REPEAT_AD_INTERVAL = 5;

    /**
     * Holds caller items or AD_ITEM; index i here matches viewHolderList entry i and itemLayout
     * child i.
     */
    private final ArrayList<Object> itemList = new ArrayList<>();
    private final ArrayList<Object> viewHolderList = new ArrayList<>();

    private LinearLayout itemLayout = null;
    private View defaultLayout = null;
    private ImageView defaultImageView = null;
    private TextView defaultTitleTextView = null;
    private TextView defaultDescTextView = null;

    private boolean enableLongPressDrag = false;
    /**
     * -1 while no drag is in progress; otherwise the index the dragged data is at now.
     */
    private int dragPosition = -1;

    @Override
    protected int getContentViewSource() {
        return R.layout.jie_ui_layout_list_content;
    }

    protected int getItemViewSource() {
        return R.layout.jie_ui_layout_list_item;
    }

    @Override
    protected void initView(View view) {
        itemLayout = view.findViewById(R.id.itemLayout);
        defaultLayout = view.findViewById(R.id.defaultLayout);
        defaultImageView = view.findViewById(R.id.defaultImageView);
        defaultTitleTextView = view.findViewById(R.id.defaultTitleTextView);
        defaultDescTextView = view.findViewById(R.id.defaultDescTextView);
    }

    protected void setItemViewHolder(JieUIListItemViewHolder holder, int position) {
    }

    protected void setNativeAdViewHolder(JieUINativeAdViewHolder holder, int position) {
    }

    protected void clickItemViewHolder(JieUIListItemViewHolder holder, int position) {
    }

    /**
     * One step of a drag: the two rows trade places.
     */
    protected void swapItemViewHolder(JieUIListItemViewHolder fromHolder, JieUIListItemViewHolder toHolder, int fromPosition, int toPosition) {
        // Only the data trades places; the views and holders stay, and each is bound again with
        // the item now at its index.
        Collections.swap(itemList, fromPosition, toPosition);
        setItemViewHolder(fromHolder, fromPosition);
        setItemViewHolder(toHolder, toPosition);
    }

    // Items

    public void addItem(Object item) {
        insertItem(itemList.size(), item);
    }

    public void addAllItems(List<?> items) {
        for (Object item : items) {
            addItem(item);
        }
    }

    public void updateAllItems(List<?> items) {
        // Everything is cleared first, ad rows included, so callers that want ads must add them
        // again.
        removeAllItems();
        addAllItems(items);
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public void removeItem(int position) {
        // Position counts ad rows; all three lists drop the same index.
        itemList.remove(position);
        viewHolderList.remove(position);
        itemLayout.removeViewAt(position);
    }

    public void removeAllItems() {
        itemList.clear();
        viewHolderList.clear();
        itemLayout.removeAllViews();
    }

    public void refreshAllItems() {
        // Binds every row again, ads included, with its current position.
        for (int position = 0; position < itemList.size(); position++) {
            bindViewHolder(position);
        }
    }

    /**
     * Rows with ads.
     */
    public int getItemListSize() {
        return itemList.size();
    }

    public void addAdItem() {
        insertItem(itemList.size(), AD_ITEM);
    }

    public void insertAdItem(int position) {
        // Positions past the end are clamped, so the ad is appended.
        insertItem(Math.min(position, itemList.size()), AD_ITEM);
    }

    public void insertRepeatAdItem() {
        // Each insert shifts later rows, so the next spot is six on: with 12 rows an ad goes to 5
        // (13 rows), another to 11 (14 rows), and 17 ends the loop, leaving five rows between ads.
        for (int position = REPEAT_AD_INTERVAL; position < itemList.size(); position += REPEAT_AD_INTERVAL + 1) {
            insertAdItem(position);
        }
    }

    private void insertItem(int position, Object item) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Object holder;
        View itemView;
        if (item == AD_ITEM) {
            JieUINativeAdViewHolder adViewHolder = new JieUINativeAdViewHolder(inflater.inflate(R.layout.jie_ui_layout_native_ad, itemLayout, false));
            itemView = adViewHolder.itemView;
            holder = adViewHolder;
        } else {
            final JieUIListItemViewHolder itemViewHolder = new JieUIListItemViewHolder(inflater.inflate(getItemViewSource(), itemLayout, false));
            itemView = itemViewHolder.itemView;
            // The position is looked up when clicked, so it stays right after rows are added,
            // removed or moved.
            itemView.setOnClickListener(view -> clickItemViewHolder(itemViewHolder, itemLayout.indexOfChild(view)));
            // The long press starts a drag only when enabled; the touch listener then moves the
            // row.
            itemView.setOnLongClickListener(this::startDrag);
            itemView.setOnTouchListener(this::drag);
            holder = itemViewHolder;
        }
        itemList.add(position, item);
        viewHolderList.add(position, holder);
        itemLayout.addView(itemView, position);
        // Only the new row is bound here; rows after it keep the positions they were bound with
        // until refreshAllItems.
        bindViewHolder(position);
    }

    private void bindViewHolder(int position) {
        Object holder = viewHolderList.get(position);
        if (holder instanceof JieUINativeAdViewHolder) {
            setNativeAdViewHolder((JieUINativeAdViewHolder) holder, position);
        } else {
            setItemViewHolder((JieUIListItemViewHolder) holder, position);
        }
    }

    // Drag

    public void enableLongPressDrag(boolean enable) {
        enableLongPressDrag = enable;
    }

    private boolean startDrag(View itemView) {
        if (!enableLongPressDrag) {
            // Returning false leaves the long press unconsumed while dragging is off.
            return false;
        }
        dragPosition = itemLayout.indexOfChild(itemView);
        // Stops a scrolling parent from taking the following move events as a scroll.
        itemLayout.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * While dragging, the row under the finger trades places with the dragged row, one step at
     * a time; ad rows stay where they are.
     */
    private boolean drag(View itemView, MotionEvent event) {
        if (dragPosition == -1) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Touch events keep going to the row pressed first, so adding its top turns the
            // event's row-local y into a y within itemLayout.
            float y = itemView.getTop() + event.getY();
            int targetPosition = dragPosition;
            for (int position = 0; position < itemLayout.getChildCount(); position++) {
                View row = itemLayout.getChildAt(position);
                // If no row holds y, as below the last row, the target stays the drag position and
                // nothing moves.
                if (y >= row.getTop() && y < row.getBottom()) {
                    targetPosition = position;
                }
            }
            while (targetPosition != dragPosition) {
                // Moves one row per step: dragging from 2 to 4 swaps 2 with 3, then 3 with 4,
                // leaving dragPosition at 4.
                int nextPosition = dragPosition + (targetPosition > dragPosition ? 1 : -1);
                // An ad row in the way ends this move, so a dragged row never passes an ad.
                if (itemList.get(nextPosition) == AD_ITEM) {
                    break;
                }
                swapItemViewHolder((JieUIListItemViewHolder) viewHolderList.get(dragPosition), (JieUIListItemViewHolder) viewHolderList.get(nextPosition), dragPosition, nextPosition);
                dragPosition = nextPosition;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling ends the drag, so later touches fall through to normal
            // handling.
            dragPosition = -1;
        }
        // Every event is consumed while dragging, the final up included, so the press does not
        // also fire a click.
        return true;
    }

    // Default layout

    public void updateDefaultLayout(int icon, String title, String desc) {
        defaultImageView.setImageResource(icon);
        defaultImageView.setColorFilter(JieColor.gray);
        defaultTitleTextView.setText(title);
        defaultDescTextView.setText(desc);
    }

    public void showDefaultLayout() {
        showDefaultLayout(true);
    }

    public void showDefaultLayout(boolean animated) {
        defaultLayout.setVisibility(View.VISIBLE);
        if (animated) {
            // Starts fully transparent and fades in.
            defaultLayout.setAlpha(0);
            JieAnimation.alphaTo(defaultLayout, 1);
        } else {
            // Sets full alpha outright, undoing the 0 an animated show starts from.
            defaultLayout.setAlpha(1);
        }
    }

    public void hideDefaultLayout() {
        defaultLayout.setVisibility(View.GONE);
    }

    public void enableDefaultLayoutDescButton(final JieCallback callback) {
        defaultDescTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), JieColor.accent));
        defaultDescTextView.setTextColor(JieColor.white);
        defaultDescTextView.setOnClickListener(view -> callback.onComplete());
    }

    public void disableDefaultLayoutDescButton() {
        defaultDescTextView.setBackground(null);
        defaultDescTextView.setTextColor(JieColor.gray);
        defaultDescTextView.setOnClickListener(null);
        // setOnClickListener(null) leaves the view clickable, so clickable is turned off here to
        // stop the text taking taps.
        defaultDescTextView.setClickable(false);
    }

    public void showErrorDefaultLayout(String title, String desc) {
        // Shows the error icon with the given text, faded in.
        updateDefaultLayout(R.drawable.ic_error, title, desc);
        showDefaultLayout();
    }
}
