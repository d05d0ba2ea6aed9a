/*
 * Success listener for history requests: a non-empty body goes to parseJsonFeed, while an empty
 * one only hides the spinner.
 */
package com.mellevel.fragment;

import android.view.View;

import com.android.volley.Response;

class HistoriqueResponseListener implements Response.Listener<String> {

    final ShopFragment.HistoriqueFragment fragment;

    HistoriqueResponseListener(ShopFragment.HistoriqueFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(String response) {
        if (response.length() > 0) {
            fragment.parseJsonFeed(response);
        } else {
            // Any exception while hiding the spinner is printed and ignored.
            try {
                fragment.prgDialog.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
