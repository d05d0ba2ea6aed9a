/*
 * Pull-to-refresh for the category list: it clears the shown items and reloads page 0 through the
 * unfiltered path.
 */
package com.mellevel.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CategorieRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ShopFragment.CategorieFragment fragment;

    CategorieRefreshListener(ShopFragment.CategorieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after 5000 ms whether or not the reload has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop animation (This will be after 5 seconds)
                fragment.swipeLayout.setRefreshing(false);
            }
        }, 5000); // Delay in millis

        // Items are cleared only once an adapter exists, and the adapter is then told the list was
        // emptied.
        if (fragment.adapter != null) {
            fragment.items.removeAll(fragment.items);
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.loadData(false, 0);
    }
}
