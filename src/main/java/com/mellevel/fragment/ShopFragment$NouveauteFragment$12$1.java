/*
 * Retry click handler shown after a failed feed load. It hides the no-connection panel and calls
 * loadData again with false and the page number that failed, captured when the failure occurred.
 */
package com.mellevel.fragment;

import android.view.View;

import com.mellevel.start.R;

class ShopFragment$NouveauteFragment$12$1 implements View.OnClickListener {
	final ShopFragment$NouveauteFragment$12 outer;
	private final int page;
	
	ShopFragment$NouveauteFragment$12$1(final ShopFragment$NouveauteFragment$12 listener, final int page) {
		this.outer = listener;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		this.outer.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
		this.outer.fragment.loadData(false, this.page);
	}
}
