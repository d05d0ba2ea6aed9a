/*
 * Span lookup for the NouveauteFragment grid. Positions the adapter reports as headers span the
 * full row, e.g. both columns of a 2-span grid, and every other item takes one column.
 */
package com.mellevel.fragment;

import android.support.v7.widget.GridLayoutManager;

class ShopFragment$NouveauteFragment$9 extends GridLayoutManager.SpanSizeLookup {
	final ShopFragment.NouveauteFragment fragment;
	private final GridLayoutManager manager;
	
	ShopFragment$NouveauteFragment$9(final ShopFragment.NouveauteFragment fragment, final GridLayoutManager manager) {
		super();
		this.fragment = fragment;
		this.manager = manager;
	}

	@Override
	public int getSpanSize(int position) {
		return this.fragment.adapter.isHeader(position) ? manager.getSpanCount() : 1;
	}
}
