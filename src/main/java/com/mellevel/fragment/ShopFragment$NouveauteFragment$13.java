/*
 * Volley request for a NouveauteFragment feed page. It posts the page number, the optional offer
 * filter and the stored user id as form fields.
 */
package com.mellevel.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ShopFragment$NouveauteFragment$13 extends StringRequest {
	final ShopFragment.NouveauteFragment fragment;
	private final int page;
	
	ShopFragment$NouveauteFragment$13(final ShopFragment.NouveauteFragment fragment, final int n, final String s, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final int page) {
		super(n, s, listener, errorListener);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	protected Map<String, String> getParams() {
		final Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("page", new StringBuilder(String.valueOf(this.page)).toString());
		// The filter fields are sent only when taille is non-empty. In that case recherche is sent
		// empty and offre carries the selection string, which the offer dialog joins with single
		// spaces, e.g. two choices A and B give "A B".
		if (this.fragment.taille.length() > 0) {
			hashMap.put("recherche", "");
			hashMap.put("offre", this.fragment.taille);
		}
		// When no user_id is stored, the default of 0 is sent as "0".
		hashMap.put("id_utilisateur", new StringBuilder(String.valueOf(this.fragment.sharedpreferences.getInt("user_id", 0))).toString());
		return hashMap;
	}
}
