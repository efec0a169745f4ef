/*
 * Inflates a footer row into a parent layout and keeps its description and value text views. The
 * value can then be turned into a rounded, accent-coloured button that runs a callback, and later
 * back into plain text. The one-argument constructor attaches the footer to the activity's own
 * footer layout.
 */
package com.evsafen.ui.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieResource;

/**
 * A status bar: a text and a value that can act as a button.
 */
public class JieUIStatusFooter {

    public LinearLayout statusFooterLayout;
    public TextView descTextView;
    public TextView valueTextView;

    public JieUIStatusFooter(JieUIActivity activity) {
        this(activity, activity.footerLayout);
    }

    public JieUIStatusFooter(JieUIActivity activity, ViewGroup parentLayout) {
        activity.getLayoutInflater().inflate(R.layout.jie_ui_layout_status_footer, parentLayout, true);
        // With attachToRoot set to true, inflate returns the parent rather than the new view, so
        // the footer is taken as the parent's last child; this holds only if the layout adds a
        // single root view at the end.
        statusFooterLayout = (LinearLayout) parentLayout.getChildAt(parentLayout.getChildCount() - 1);
        descTextView = statusFooterLayout.findViewById(R.id.descTextView);
        valueTextView = statusFooterLayout.findViewById(R.id.valueTextView);
    }

    public void enableValueButton(final JieCallback callback) {
        valueTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), JieColor.accent));
        valueTextView.setOnClickListener(view -> callback.onComplete());
    }

    public void disableValueButton() {
        valueTextView.setBackground(null);
        valueTextView.setOnClickListener(null);
        // Setting a null listener does not undo the clickability that the earlier listener turned
        // on, so it is switched off here explicitly.
        valueTextView.setClickable(false);
    }
}
