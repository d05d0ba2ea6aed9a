/*
 * Volley string request that posts the page number and the stored user id as form parameters for
 * the category list.
 */
package com.mellevel.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CategorieListRequest extends StringRequest {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieListRequest(ShopFragment.CategorieFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");

        // Falls back to 0 when no user_id is saved; page 3 for user 12 sends page=3 and
        // id_utilisateur=12.
        params.put("id_utilisateur", fragment.sharedpreferences.getInt("user_id",0)+"");
        return params;
    }
}
