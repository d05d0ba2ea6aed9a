/*
 * Builder for the single-choice subcategory dialog. Confirming maps the chosen row to its
 * CategorieShop id, stores that id and the row's name in the fragment, relabels the button and
 * reloads filtered page 0.
 */
package com.mellevel.fragment;

import com.mellevel.entite.CategorieShop;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;

class SousCategorieDialog extends SimpleDialog.Builder {
    /**
     * Rows must be CategorieShop objects in the same order as the dialog items, because the
     * selected index is looked up in this list.
     */
    private final ArrayList listSousCat;
    final ShopFragment.CategorieFragment fragment;

    SousCategorieDialog(ShopFragment.CategorieFragment fragment, int style, ArrayList arrayList) {
        super(style);
        this.fragment = fragment;
        listSousCat = arrayList;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment fragment) {
        CharSequence[] values = this.getSelectedValues();
        int id_complement = 0;
        String nom_complement = "";
        // With no selection the id stays 0 and the name stays empty, so the label ends right after
        // the colon.
        if (values != null) {
            StringBuffer buffer = new StringBuffer();
            id_complement = ((CategorieShop) this.listSousCat.get(this.getSelectedIndex())).getId_categorie();
            nom_complement = (String) (this.getSelectedValue());
        }
        this.fragment.id_sous_categorie = id_complement;
        this.fragment.tri_sous_cat.setText("Sous Catégorie : " + nom_complement);
        this.fragment.loadTri(0);


        super.onPositiveActionClicked(fragment);
    }

    @Override
    public void onNegativeActionClicked(DialogFragment fragment) {
        this.fragment.id_sous_categorie = 0;
        this.fragment.tri_sous_cat.setText("Sous Catégorie");
        this.fragment.loadTri(0);
        super.onNegativeActionClicked(fragment);
    }
}
