/*
 * Endless-scroll listener for NouveauteFragment that requests the next page when the base listener
 * reports the list nearing its end.
 */
package com.mellevel.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.mellevel.controller.EndlessRecyclerOnScrollListener;

class ShopFragment$NouveauteFragment$10 extends EndlessRecyclerOnScrollListener {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$10(final ShopFragment.NouveauteFragment fragment, final LinearLayoutManager linearLayoutManager) {
		super(linearLayoutManager);
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(int page) {
		// The fragment's isSearch flag picks the source: the normal feed through loadData, or
		// searchArticle with the stored query. Both receive the page number supplied by the base
		// listener.
		if (!this.fragment.isSearch) {
			this.fragment.loadData(false, page);
		} else {
			this.fragment.searchArticle(this.fragment.query, page);
		}

	}
}
