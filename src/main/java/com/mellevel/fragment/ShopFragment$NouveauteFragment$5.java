/*
 * Dialog builder for the multi-choice offer filter of NouveauteFragment. Each button sets the
 * fragment's taille string and the tri_taille label, then reloads from page 0.
 */
package com.mellevel.fragment;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class ShopFragment$NouveauteFragment$5 extends SimpleDialog.Builder {
	final ShopFragment.NouveauteFragment fragment;
	
	ShopFragment$NouveauteFragment$5(final ShopFragment.NouveauteFragment fragment, final int n) {
		super(n);
		this.fragment = fragment;
	}

	@Override
	public void onNegativeActionClicked(DialogFragment fragment) {
		// Cancelling clears the filter, so the next feed request sends no offre or recherche
		// fields.
		this.fragment.taille = "";
		this.fragment.tri_taille.setText("Offre");
		this.fragment.loadData(true, 0);
		super.onNegativeActionClicked(fragment);
	}

	@Override
	public void onPositiveActionClicked(DialogFragment fragment) {
		final CharSequence[] selectedValues = getSelectedValues();
		getSelectedIndexes();
		if (selectedValues != null) {
			final StringBuffer sb = new StringBuffer();
			// Values are joined with single spaces and no trailing space, e.g. choices X, Y and Z
			// give "X Y Z", and the label then reads "Offre : X Y Z".
			for (int i = 0; i < selectedValues.length; ++i) {
				sb.append(selectedValues[i]).append((i == selectedValues.length - 1) ? "" : " ");
			}
			this.fragment.taille = sb.toString();
			this.fragment.tri_taille.setText("Offre : " + this.fragment.taille);
		} else {
			this.fragment.taille = "";
			this.fragment.tri_taille.setText("Offre");
		}
		// loadData(true, 0) restarts from the first page so the new filter applies to the whole
		// list.
		this.fragment.loadData(true, 0);
		super.onPositiveActionClicked(fragment);
	}
}
