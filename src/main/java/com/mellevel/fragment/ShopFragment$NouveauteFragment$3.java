/*
 * Click handler that opens the category dialog of NouveauteFragment through showDialogCategorie.
 */
package com.mellevel.fragment;

import android.view.View;

class ShopFragment$NouveauteFragment$3 implements View.OnClickListener {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$3(final ShopFragment.NouveauteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showDialogCategorie();
	}
}
