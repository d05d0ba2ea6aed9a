/*
 * Volley string request for HistoriqueFragment that posts the stored article-history string as its
 * only form field; the method, URL and callbacks come from the caller.
 */
package com.mellevel.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ShopFragment$HistoriqueFragment$5 extends StringRequest {
	final ShopFragment.HistoriqueFragment fragment;
	
	ShopFragment$HistoriqueFragment$5(final ShopFragment.HistoriqueFragment fragment, final int n, final String s, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
		super(n, s, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		final Map<String, String> hashMap = new HashMap<String, String>();
		// Sends the stored historique_article value unchanged under id_articles, or an empty
		// string when nothing is stored.
		hashMap.put("id_articles", new StringBuilder(String.valueOf(this.fragment.sharedpreferences.getString("historique_article", ""))).toString());
		return hashMap;
	}
}
