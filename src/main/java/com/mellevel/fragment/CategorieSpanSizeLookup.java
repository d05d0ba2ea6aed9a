/*
 * Grid span rule for the category list: rows the adapter marks as headers fill the whole width.
 */
package com.mellevel.fragment;

import android.support.v7.widget.GridLayoutManager;

class CategorieSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GridLayoutManager manager;
    final ShopFragment.CategorieFragment fragment;

    CategorieSpanSizeLookup(ShopFragment.CategorieFragment fragment, GridLayoutManager manager) {
        super();
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 2, a header takes 2 columns and each item takes 1.
        return fragment.adapter.isHeader(position) ? manager.getSpanCount() : 1;
    }
}
