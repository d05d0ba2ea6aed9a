/*
 * Builder for the price dialog. A discrete slider writes the fragment's budget, confirming reloads
 * filtered page 0 and labels the button, and cancelling clears the budget before reloading.
 */
package com.mellevel.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.start.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Slider;

class PrixDialog extends SimpleDialog.Builder {
    final ShopFragment.CategorieFragment fragment;

    PrixDialog(ShopFragment.CategorieFragment fragment, int style) {
        super(style);
        this.fragment = fragment;
    }
    @Override
    protected void onBuildDone(Dialog dialog) {
        dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Slider sl_discrete = (Slider) dialog.findViewById(R.id.slider_sl_discrete);
        final TextView tv_discrete = (TextView) dialog.findViewById(R.id.slider_text);
        // The price is 1000 plus 500 per slider step, so a value of 10 shows 6000 FCFA.
        tv_discrete.setText(String.format("Moyen : %d FCFA", 1000 + 500 * (int) sl_discrete.getValue()));
        sl_discrete.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // Bands are: below 40 low, below 60 medium, below 100 high, and 100 or more shows
                // Illimité; a value of 50 gives "Moyen : 26000 FCFA".
                if (newValue < 40)
                    tv_discrete.setText(String.format("Bas : %d FCFA", 1000 + 500 * newValue));
                else if (newValue < 60)
                    tv_discrete.setText(String.format("Moyen : %d FCFA", 1000 + 500 * newValue));
                else if (newValue < 100)
                    tv_discrete.setText(String.format("Elévé : %d FCFA", 1000 + 500 * newValue));
                else
                    tv_discrete.setText("Illimité");
                // The budget changes only when the slider moves, so opening the dialog and
                // confirming keeps the previous value.
                fragment.budget = (1000 + 500 * newValue) + "";
            }
        });
    }
    @Override
    public void onPositiveActionClicked(DialogFragment fragment) {

        // The reload is queued before the label is set, using whatever budget the slider last
        // wrote.
        this.fragment.loadTri(0);

        // An empty budget means no price filter, so the button shows plain "Prix".
        if (this.fragment.budget.length() == 0) {
            this.fragment.tri_prix.setText("Prix");
        } else {
            this.fragment.tri_prix.setText("Prix : " + this.fragment.budget);
        }

        super.onPositiveActionClicked(fragment);
    }

    @Override
    public void onNegativeActionClicked(DialogFragment fragment) {
        // Clearing the budget to empty makes the next filtered request send an empty budget.
        this.fragment.budget = "";
        this.fragment.tri_prix.setText("Prix");
        this.fragment.loadTri(0);
        super.onNegativeActionClicked(fragment);
    }

}
