/*
 * Success listener for category requests that updates visibility according to the page and hands
 * any non-empty body to parseJsonFeed; an empty body is treated as no results.
 */
package com.mellevel.fragment;

import android.view.View;

import com.android.volley.Response;
import com.mellevel.start.R;

class CategorieParseListener implements Response.Listener<String> {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieParseListener(ShopFragment.CategorieFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {

        // Parsing json
        if (response.length() > 0) {
            try {
                // A first page reveals the list; a later page only hides the footer spinner.
                if (page == 0) {
                    fragment.mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    fragment.prgDialog2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs outside the try, so a parse exception is not caught here.
            fragment.parseJsonFeed(response);

        } else {
            try {
                // An empty first page hides the list and spinner and shows no_article; an empty
                // later page just stops the footer spinner.
                if (page == 0) {
                    fragment.mRecyclerView.setVisibility(View.GONE);
                    fragment.rootView.findViewById(R.id.no_article).setVisibility(View.VISIBLE);
                    fragment.prgDialog.setVisibility(View.GONE);
                } else {
                    fragment.prgDialog2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
