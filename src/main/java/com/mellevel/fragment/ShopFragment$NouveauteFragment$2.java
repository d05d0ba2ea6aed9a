/*
 * Click handler that opens the offer-selection dialog of NouveauteFragment through
 * showDialogTaille.
 */
package com.mellevel.fragment;

import android.view.View;

class ShopFragment$NouveauteFragment$2 implements View.OnClickListener {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$2(final ShopFragment.NouveauteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showDialogTaille();
	}
}
