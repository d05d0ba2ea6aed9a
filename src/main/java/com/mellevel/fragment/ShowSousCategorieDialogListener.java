/*
 * Click handler that opens the subcategory dialog by calling showDialogSousCategorie on the
 * fragment it was built with.
 */
package com.mellevel.fragment;

import android.view.View;

class ShowSousCategorieDialogListener implements View.OnClickListener {

    final ShopFragment.CategorieFragment fragment;

    ShowSousCategorieDialogListener(ShopFragment.CategorieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialogSousCategorie();
    }
}
