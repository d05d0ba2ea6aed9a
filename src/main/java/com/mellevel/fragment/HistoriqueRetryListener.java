/*
 * Retry click handler for the history screen that hides no_connection and reloads through the
 * fragment held by the given HistoriqueErrorListener.
 */
package com.mellevel.fragment;

import android.view.View;

import com.mellevel.start.R;

class HistoriqueRetryListener implements View.OnClickListener {


    final HistoriqueErrorListener listener;

    HistoriqueRetryListener(HistoriqueErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
        listener.fragment.loadData(false);
    }
}
