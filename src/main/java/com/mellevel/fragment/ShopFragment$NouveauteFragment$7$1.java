/*
 * Retry click handler for a failed search. It hides the no-connection panel and reruns
 * searchArticle with the query and page captured at failure time, not the fragment's current
 * query.
 */
package com.mellevel.fragment;

import android.view.View;

import com.mellevel.start.R;

class ShopFragment$NouveauteFragment$7$1 implements View.OnClickListener {
	final ShopFragment$NouveauteFragment$7 outer;
	private final String query;
	private final int page;
	
	ShopFragment$NouveauteFragment$7$1(final ShopFragment$NouveauteFragment$7 listener, final String query, final int page) {
		this.outer = listener;
		this.query = query;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		this.outer.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
		
		this.outer.fragment.searchArticle(this.query, this.page);
	}
}
