/*
 * Shows a caller-supplied header at position 0 and one row per BonPlan after it, each row giving
 * the plan's name and an icon drawn with the Font Awesome font from assets. Row clicks go from
 * each holder to a single OnItemClickListener. A row's selected state is read from selectedItems,
 * keyed by adapter position.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevel.entite.BonPlan;
import com.mellevel.start.R;

import java.util.ArrayList;

public class BonPlanAdapter extends
        RecyclerView.Adapter<BonPlanAdapter.MyViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;

    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    ArrayList<BonPlan> lisCategories;
    Context context;
    OnItemClickListener clickListener;
    private String couleur_fond, couleur_text;
    private final View header;

    /**
     * Keyed by adapter position, header included; positions absent from it read as not selected.
     */
    private SparseBooleanArray selectedItems;

    public BonPlanAdapter(View header, ArrayList<BonPlan> data, Context c, String couleur_fond, String couleur_text) {
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.header = header;

        this.lisCategories = data;
        context = c;

        this.couleur_fond = couleur_fond;
        this.couleur_text = couleur_text;
        selectedItems = new SparseBooleanArray();
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // le nombre d'items est le nombre d'items de la liste
        // + 1 pour accompagner header
        return lisCategories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER
                : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (!isHeader(position)) {
            // header est ignoré dans onBindViewHolder
            // items doivent être référencé en tant que (position - 1)
            holder.texte.setText(lisCategories.get(position - 1).getNom_bon_plan());
            // The typeface is created from the asset file again on every bind of a row.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            holder.icon.setTypeface(font);
            // Uses the adapter position, not the list index, as the key, so the first plan is
            // looked up under 1.
            holder.linear.setSelected(selectedItems.get(position, false));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new MyViewHolder(header);
        }
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bon_plan_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Must be called before any row is clicked, since onClick calls the listener without a null
     * check.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Every holder, the header's included, registers itself as the click listener of its whole
     * view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView texte, icon;
        LinearLayout linear;

        public MyViewHolder(View itemView) {
            super(itemView);

            texte = (TextView) itemView.findViewById(R.id.listitem_name);
            icon = (TextView) itemView.findViewById(R.id.icon_fermer_pub);
            linear = (LinearLayout) itemView.findViewById(R.id.recyId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the adapter position, so the listener receives positions offset by
            // the header: the first plan arrives as 1, and a click on the header arrives as 0.
            clickListener.onItemClick(v, getPosition());
        }
    }
}
