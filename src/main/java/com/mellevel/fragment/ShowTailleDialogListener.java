/*
 * Click handler that opens the offer dialog by calling showDialogTaille on the fragment it was
 * built with.
 */
package com.mellevel.fragment;

import android.view.View;

class ShowTailleDialogListener implements View.OnClickListener {

    final ShopFragment.CategorieFragment fragment;

    ShowTailleDialogListener(ShopFragment.CategorieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialogTaille();
    }
}
