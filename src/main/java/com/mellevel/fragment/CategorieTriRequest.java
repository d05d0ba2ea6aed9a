/*
 * Volley string request whose form parameters carry the fragment's current filters for one page of
 * filtered category results.
 */
package com.mellevel.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CategorieTriRequest extends StringRequest {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieTriRequest(ShopFragment.CategorieFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Read when Volley calls getParams to build the body, so each value reflects the
        // fragment's fields at send time.
        params.put("budget", "" + fragment.budget);
        params.put("recherche", "");
        params.put("page", page + "");
        params.put("couleur", "" + fragment.couleur);
        params.put("id_categorie", "" + fragment.id_categorie);
        // The taille field set by TailleDialog is sent under the offre key.
        params.put("offre", "" + fragment.taille);
        // A value of 0 means no subcategory, as set when SousCategorieDialog is cancelled.
        params.put("id_souscategorie", fragment.id_sous_categorie + "");
        return params;
    }
}
