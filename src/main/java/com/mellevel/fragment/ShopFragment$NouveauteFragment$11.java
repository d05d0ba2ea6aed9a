/*
 * Success callback for a NouveauteFragment page. A non-empty body reveals the list or hides
 * prgDialog2, then goes to parseJsonFeed; an empty body on page 0 shows the no-article view.
 */
package com.mellevel.fragment;

import android.view.View;

import com.android.volley.Response;
import com.mellevel.start.R;

class ShopFragment$NouveauteFragment$11 implements Response.Listener<String> {
	final ShopFragment.NouveauteFragment fragment;
	private final int page;

	ShopFragment$NouveauteFragment$11(final ShopFragment.NouveauteFragment fragment, final int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(String string) {
		if (string.length() > 0) {
			try {
				// Page 0 is the first load, so the list is made visible; later pages only hide the
				// second progress view, prgDialog2.
				if (this.page == 0) {
					this.fragment.mRecyclerView.setVisibility(View.VISIBLE);
				} else {
					this.fragment.prgDialog2.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.fragment.parseJsonFeed(string);
		} else {
			try {
				// An empty first page means no results, so the list is hidden, no_article is shown
				// and the main spinner ends. An empty later page only hides prgDialog2.
				if (this.page == 0) {
					this.fragment.mRecyclerView.setVisibility(View.GONE);
					this.fragment.rootView.findViewById(R.id.no_article).setVisibility(View.VISIBLE);
					this.fragment.prgDialog.setVisibility(View.GONE);	
				} else {
					this.fragment.prgDialog2.setVisibility(View.GONE);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
