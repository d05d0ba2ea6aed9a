/*
 * Grid span rule for the history list: rows the adapter marks as headers fill every column.
 */
package com.mellevel.fragment;

import android.support.v7.widget.GridLayoutManager;

class HistoriqueSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GridLayoutManager manager;
    final ShopFragment.HistoriqueFragment fragment;

    HistoriqueSpanSizeLookup(ShopFragment.HistoriqueFragment fragment, GridLayoutManager manager) {
        super();
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3, a header takes 3 columns and each item takes 1.
        return fragment.adapter.isHeader(position) ? manager.getSpanCount() : 1;
    }
}
