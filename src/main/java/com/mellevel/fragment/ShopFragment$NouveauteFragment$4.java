/*
 * Dialog builder for the category choice in NouveauteFragment. It switches pages of the static
 * ShopFragment.viewPager rather than filtering the current list.
 */
package com.mellevel.fragment;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class ShopFragment$NouveauteFragment$4 extends SimpleDialog.Builder {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$4(final ShopFragment.NouveauteFragment fragment, final int n) {
		super(n);
		this.fragment = fragment;
	}

	@Override
	public void onNegativeActionClicked(DialogFragment fragment) {
		// Cancelling returns to the first ViewPager page.
		ShopFragment.viewPager.setCurrentItem(0);
		super.onNegativeActionClicked(fragment);
	}

	@Override
	public void onPositiveActionClicked(DialogFragment fragment) {

		CharSequence[] values = getSelectedValues();
		int id_complement = 0;
		if (values != null) {
			StringBuffer sb = new StringBuffer();

			id_complement = getSelectedIndex();

			String value = (String) getSelectedValue();

		}

		// The chosen index is offset by 2 to give a pager page, e.g. index 1 opens page 3. With no
		// selection, id_complement stays 0 and page 2 opens.
		ShopFragment.viewPager.setCurrentItem(id_complement+2);

		super.onPositiveActionClicked(fragment);
	}
}
