/*
 * Click handler that opens the price dialog by calling showDialogPrix on the fragment it was built
 * with.
 */
package com.mellevel.fragment;

import android.view.View;

class ShowPrixDialogListener implements View.OnClickListener {

    final ShopFragment.CategorieFragment fragment;

    ShowPrixDialogListener(ShopFragment.CategorieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialogPrix();
    }
}
