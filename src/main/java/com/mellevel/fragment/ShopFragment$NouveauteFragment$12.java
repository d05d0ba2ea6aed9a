/*
 * Error callback for a NouveauteFragment feed request. A failure on page 0 replaces the main
 * spinner with the no-connection panel and wires a retry. A failure on a later page only hides
 * prgDialog2, so items already loaded stay in place.
 */
package com.mellevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

class ShopFragment$NouveauteFragment$12 implements Response.ErrorListener {
	final ShopFragment.NouveauteFragment fragment;
	private final int page;

	ShopFragment$NouveauteFragment$12(final ShopFragment.NouveauteFragment fragment, final int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Exceptions from the view updates are printed and otherwise ignored, so the callback does
		// not propagate them.
		try {
			if (this.page == 0) {
				this.fragment.prgDialog.setVisibility(View.GONE);
				this.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
				((TextView) this.fragment.rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(this.fragment.getContext()));
				// The retry listener keeps this page number, so a click reloads the page that
				// failed.
				this.fragment.rootView.findViewById(R.id.no_connection).setOnClickListener(new ShopFragment$NouveauteFragment$12$1(this, page));
			} else {
				this.fragment.prgDialog2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
