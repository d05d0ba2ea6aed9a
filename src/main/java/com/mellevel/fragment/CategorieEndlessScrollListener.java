/*
 * Turns the base class's endless-scroll page requests into category-list fetches, choosing
 * filtered or unfiltered loading from the fragment's isTri flag.
 */
package com.mellevel.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.mellevel.controller.EndlessRecyclerOnScrollListener;

class CategorieEndlessScrollListener extends EndlessRecyclerOnScrollListener {

    final ShopFragment.CategorieFragment fragment;

    CategorieEndlessScrollListener(ShopFragment.CategorieFragment fragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int current_page) {
        // With no filter active, the plain page is fetched; otherwise the next page of filtered
        // results is requested.
        if (!fragment.isTri) {
            fragment.loadData(false, current_page);
        } else {
            fragment.loadTri(current_page);
        }
    }
}
