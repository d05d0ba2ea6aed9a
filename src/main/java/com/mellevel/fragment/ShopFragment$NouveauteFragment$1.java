/*
 * Pull-to-refresh handler for NouveauteFragment: it clears the shown items and reloads page 0,
 * while a timer ends the spinner.
 */
package com.mellevel.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class ShopFragment$NouveauteFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$1(final ShopFragment.NouveauteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped after a fixed 5 seconds, whether or not loadData has finished by
		// then.
		new Handler().postDelayed(new ShopFragment$NouveauteFragment$1$1(this), 5000L);
		// Items are cleared only when an adapter exists; calling removeAll with the list itself
		// empties it, and notifyDataSetChanged redraws the empty grid before the reload.
		if (this.fragment.adapter != null) {
			this.fragment.items.removeAll(this.fragment.items);
			this.fragment.adapter.notifyDataSetChanged();
		}
		this.fragment.loadData(false, 0);
	}
}
