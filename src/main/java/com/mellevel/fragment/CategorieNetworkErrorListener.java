/*
 * Error listener for category requests that, without logging, shows a retry screen when the first
 * page fails or hides the footer spinner when a later page fails.
 */
package com.mellevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

class CategorieNetworkErrorListener implements Response.ErrorListener {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieNetworkErrorListener(ShopFragment.CategorieFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // Only the first page (page 0) uses the full-screen spinner and the no_connection
            // view.
            if (page == 0) {
                fragment.prgDialog.setVisibility(View.GONE);
                fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
                ((TextView) fragment.rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(fragment.getContext()));
                fragment.rootView.findViewById(R.id.no_connection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
                        // On this branch page is 0, so retrying reloads the first page through the
                        // unfiltered path.
                        fragment.loadData(false, page);
                    }
                });
            } else {
                fragment.prgDialog2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
