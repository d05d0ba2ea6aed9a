/*
 * Builder for the offer choice dialog, whose result is kept in the fragment's taille field and
 * sent as offre. Confirming saves the selection and relabels the button, cancelling clears both,
 * and each path reloads filtered page 0.
 */
package com.mellevel.fragment;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class TailleDialog extends SimpleDialog.Builder {
    final ShopFragment.CategorieFragment fragment;

    TailleDialog(ShopFragment.CategorieFragment fragment, int style) {
        super(style);
        this.fragment = fragment;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment
                                                fragment) {
        CharSequence[] values = this.getSelectedValues();
        this.getSelectedIndexes();
        if (values != null) {
            StringBuffer buffer = new StringBuffer();
            // Selected values are joined with single spaces, so two picks A and B become "A B" and
            // the label "Offre : A B".
            for (int i = 0; i < values.length; i++)
                buffer.append(values[i]).append(i == values.length - 1 ? "" : " ");
            this.fragment.taille = buffer.toString();
            this.fragment.tri_taille.setText("Offre : " + this.fragment.taille);
        } else {
            this.fragment.taille = "";
            this.fragment.tri_taille.setText("Offre");
        }

        this.fragment.loadTri(0);

        super.onPositiveActionClicked(fragment);
    }

    @Override
    public void onNegativeActionClicked(DialogFragment
                                                fragment) {
        // An empty taille removes the offer filter from the next request.
        this.fragment.taille = "";
        this.fragment.tri_taille.setText("Offre");
        this.fragment.loadTri(0);
        super.onNegativeActionClicked(fragment);
    }
}
