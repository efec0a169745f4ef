/*
 * Adds a SearchView in its own row above the body while the view is built, and forwards every text
 * change and submit to two hooks that subclasses override.
 */
package com.evsafen.ui.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.evsafen.ui.R;
import com.evsafen.ui.util.JiePassObject;

/**
 * A screen with a search bar above its body.
 */
public class JieUISearchActivity extends JieUIActivity {

    public LinearLayout searchLayout = null;
    public SearchView searchView = null;

    @Override
    protected void createView(JiePassObject passObject) {
        // The base layout must exist before the search row can be placed in it.
        super.createView(passObject);

        searchView = new SearchView(this);
        // Keeps the field open rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                JieUISearchActivity.this.onQueryTextSubmit(query);
                // Returning true marks the query as handled, so the SearchView takes no action of
                // its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                JieUISearchActivity.this.onQueryTextChange(query);
                return true;
            }
        });

        searchLayout = new LinearLayout(this);
        searchLayout.addView(searchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        // Inserted at the body's index, just above it; a header layout enabled later goes to the
        // same index and so sits between the search row and the body.
        mainLayout.addView(searchLayout, mainLayout.indexOfChild(findViewById(R.id.bodyLayout)));
    }

    protected void onQueryTextChange(String query) {
    }

    protected void onQueryTextSubmit(String query) {
    }
}
