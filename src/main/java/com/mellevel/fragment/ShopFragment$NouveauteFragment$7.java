/*
 * Error callback for a NouveauteFragment search request. On page 0 it swaps the main spinner for
 * the no-connection panel and attaches a retry that repeats this exact query and page. On later
 * pages only prgDialog2 is hidden.
 */
package com.mellevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

class ShopFragment$NouveauteFragment$7 implements Response.ErrorListener {
	final ShopFragment.NouveauteFragment fragment;
	private final int page;
	private final String query;

	ShopFragment$NouveauteFragment$7(final ShopFragment.NouveauteFragment fragment, final int page, final String query) {
		this.fragment = fragment;
		this.page = page;
		this.query = query;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (this.page == 0) {
			try {
				this.fragment.prgDialog.setVisibility(View.GONE);
				this.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
				((TextView) this.fragment.rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(this.fragment.getContext()));
				// The font is applied to icon_cloud each time the panel is shown, and a new retry
				// listener replaces any earlier one.
				this.fragment.rootView.findViewById(R.id.no_connection).setOnClickListener(new ShopFragment$NouveauteFragment$7$1(this, query, page));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Later-page failures keep the items already shown and set up no retry panel.
			this.fragment.prgDialog2.setVisibility(View.GONE);
		}
	}
}
