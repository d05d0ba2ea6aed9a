/*
 * Handles a successful page response for NouveauteFragment. Any non-empty body first hides the
 * no-article view, clearing one left by an earlier empty result. It then reveals the list on page
 * 0, or hides prgDialog2 on later pages, before parseJsonFeed runs.
 */
package com.mellevel.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.mellevel.start.R;

class ShopFragment$NouveauteFragment$6 implements Response.Listener<String> {
	final ShopFragment.NouveauteFragment fragment;
	private final int page;
	
	ShopFragment$NouveauteFragment$6(final ShopFragment.NouveauteFragment fragment, final int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(String string) {
		// The outer try logs any exception that escapes the inner blocks, such as one from
		// parseJsonFeed or a null body, under log_tag instead of letting it leave the callback.
		try {
			if (string.length() > 0) {
				try {
					this.fragment.rootView.findViewById(R.id.no_article).setVisibility(View.GONE);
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
				// An empty body on page 0 hides the list, shows no_article and ends the main
				// spinner; on later pages only prgDialog2 is hidden.
				try {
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
		} catch (Exception e3) {
			Log.e("log_tag", "Error parsing number data " + e3.toString());
		}
	}
}
