/*
 * Builder for the colour choice dialog. Confirming stores the chosen values in the fragment's
 * couleur filter and relabels its button, while cancelling clears both. Each path then reloads
 * filtered page 0.
 */
package com.mellevel.fragment;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class CouleurDialog extends SimpleDialog.Builder {
    final ShopFragment.CategorieFragment fragment;

    CouleurDialog(ShopFragment.CategorieFragment fragment, int style) {
        super(style);
        this.fragment = fragment;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment fragment) {
        CharSequence[] values = this.getSelectedValues();
        this.getSelectedIndexes();
        if (values != null) {
            StringBuffer buffer = new StringBuffer();
            // Values are joined by single spaces with none trailing, so choices A and B give "A B"
            // and the label "Couleur(s) : A B".
            for (int i = 0; i < values.length; i++)
                buffer.append(values[i]).append(i == values.length - 1 ? "" : " ");
            this.fragment.couleur = buffer.toString();
            this.fragment.tri_couleur.setText("Couleur(s) : " + this.fragment.couleur);

        } else {
            this.fragment.couleur = "";
            this.fragment.tri_couleur.setText("Couleur");
        }

        // The reload starts at page 0 so that results match the new colour filter.
        this.fragment.loadTri(0);
        super.onPositiveActionClicked(fragment);
    }

    @Override
    public void onNegativeActionClicked(DialogFragment fragment) {
        this.fragment.couleur = "";
        this.fragment.tri_couleur.setText("Couleur");
        this.fragment.loadTri(0);
        super.onNegativeActionClicked(fragment);
    }

}
