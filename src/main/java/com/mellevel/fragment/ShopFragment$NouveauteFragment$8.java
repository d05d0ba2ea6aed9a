/*
 * Volley request for one page of NouveauteFragment search results. It posts the query text, the
 * page number and the stored user id as form fields.
 */
package com.mellevel.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ShopFragment$NouveauteFragment$8 extends StringRequest {
	final ShopFragment.NouveauteFragment fragment;
	private final String query;
	private final int page;
	
	ShopFragment$NouveauteFragment$8(final ShopFragment.NouveauteFragment fragment, final int n, final String s, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String query, final int page) {
		super(n, s, listener, errorListener);
		this.fragment = fragment;
		this.query = query;
		this.page = page;
	}

	/**
	 * The request sends the page it was made for. id_utilisateur falls back to "0" when no user_id
	 * is stored.
	 */
	@Override
	protected Map<String, String> getParams() {
		final Map<String, String> hashMap = new HashMap<String, String>();
		// The query is the one captured at construction, so later changes to the fragment's query
		// do not alter this request.
		hashMap.put("search", this.query);
		hashMap.put("page", String.valueOf(this.page));
		hashMap.put("id_utilisateur", new StringBuilder(String.valueOf(this.fragment.sharedpreferences.getInt("user_id", 0))).toString());
		return hashMap;
	}
}
