/*
 * Handles a failed history request for HistoriqueFragment. It hides the progress indicator, shows
 * the no-connection panel with its cloud icon font, and makes that panel clickable so the user can
 * retry through the nested listener.
 */
package com.mellevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

class ShopFragment$HistoriqueFragment$4 implements Response.ErrorListener {
	final ShopFragment.HistoriqueFragment fragment;
	
	ShopFragment$HistoriqueFragment$4(final ShopFragment.HistoriqueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			this.fragment.prgDialog.setVisibility(View.GONE);
			
			
			this.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
			((TextView) this.fragment.rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(this.fragment.getContext()));
			
			// The retry listener gets this handler so it can reach the fragment; each failure sets
			// a new listener in place of the previous one.
			this.fragment.rootView.findViewById(R.id.no_connection).setOnClickListener(new ShopFragment$HistoriqueFragment$4$1(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
