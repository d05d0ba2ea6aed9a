/*
 * Handles a failed category-list request by logging the error and then updating the screen
 * according to the page index given at construction. For the first page it swaps the spinner for a
 * tap-to-retry no-connection view; for later pages it only hides the footer spinner.
 */
package com.mellevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

class CategorieErrorListener implements Response.ErrorListener {

    final ShopFragment.CategorieFragment fragment;
    private final int page;

    CategorieErrorListener(ShopFragment.CategorieFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyLog.d("Recherche Shop", "Error: " + volleyError.getMessage());

        try {
            // Page 0 is the first load, so the full-screen spinner is replaced by the retry view.
            if (page == 0) {
                fragment.prgDialog.setVisibility(View.GONE);
                fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
                ((TextView)fragment.rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(fragment.getContext()));
                fragment.rootView.findViewById(R.id.no_connection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
                        // Page is 0 on this branch, so a tap reloads the first page through the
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
