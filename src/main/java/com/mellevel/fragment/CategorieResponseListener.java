/*
 * Alternate success listener for category requests that ignores a null body, parses a non-empty
 * one and, on an empty one, only hides the spinner for that page.
 */
package com.mellevel.fragment;

import android.view.View;

import com.android.volley.Response;

class CategorieResponseListener implements Response.Listener<String> {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieResponseListener(ShopFragment.CategorieFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {

        // Parsing json
        if (response != null) {
            try {
                // Unlike CategorieParseListener, parseJsonFeed runs inside the try here, so its
                // exceptions are printed too, and an empty first page does not show the no_article
                // view.
                if (response.length() > 0) {
                    if (page != 0) {
                        fragment.prgDialog2.setVisibility(View.GONE);
                    }
                    fragment.parseJsonFeed(response);

                } else {
                    if (page == 0) {
                        fragment.prgDialog.setVisibility(View.GONE);
                    } else {
                        fragment.prgDialog2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
