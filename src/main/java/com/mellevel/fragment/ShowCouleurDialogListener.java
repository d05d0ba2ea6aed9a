/*
 * Click handler that opens the colour dialog by calling showDialogCouleur on the fragment it was
 * built with.
 */
package com.mellevel.fragment;

import android.view.View;

class ShowCouleurDialogListener implements View.OnClickListener {

    final ShopFragment.CategorieFragment fragment;

    ShowCouleurDialogListener(ShopFragment.CategorieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialogCouleur();
    }
}
