/*
 * Lists MobileMoneyRubrique entries in a RecyclerView under a caller-supplied header, each row
 * showing the entry's name beside an icon drawn with the Font Awesome asset font. Row clicks go
 * from each MyViewHolder to the listener registered through SetOnItemClickListener. That listener
 * receives the clicked view and the adapter position, header included, so the list index is
 * position - 1. A SparseBooleanArray keyed by adapter position sets each row's selected state when
 * it is bound.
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

import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.start.R;

import java.util.ArrayList;

public class MobileMoneyRubriqueAdapter extends RecyclerView.Adapter<MobileMoneyRubriqueAdapter.MyViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View header;
	ArrayList<MobileMoneyRubrique> lisCategories;
	Context context;
	private String couleur_fond;
	private String couleur_text;
	/**
	 * Keyed by adapter position, not list index; a position with no entry reads as not selected
	 * through the false default.
	 */
	private SparseBooleanArray selectedItems;
	
	 public MobileMoneyRubriqueAdapter(View header, ArrayList<MobileMoneyRubrique> lisCategories, Context context, String couleur_fond, String couleur_text) {

		// RecyclerView.ViewHolder rejects a null item view, so the check reports a missing header
		// at construction.
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		this.lisCategories = lisCategories;
		this.context = context;
		this.couleur_fond = couleur_fond;
		this.couleur_text = couleur_text;
		 selectedItems = new SparseBooleanArray();
	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// +1 for header
		return lisCategories.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 for the header, 1 for the items
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		if (!isHeader(position)) {
			// Example: position 2 shows list entry 1.
			holder.texte.setText(lisCategories.get(position - 1).getNom_rubrique());
			
			android.graphics.Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
			holder.icon.setTypeface(font);
			// Selected state is reapplied on each bind because holders are recycled across
			// positions.
			holder.linear.setSelected(selectedItems.get(position, false));
		
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder holder = null;
		if (viewType == ITEM_VIEW_TYPE_HEADER) {

			holder = new MyViewHolder(header);
		} else if (viewType == ITEM_VIEW_TYPE_ITEM) {
			// inflate your layout and pass it to view holder
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.mobile_money_row, parent, false);
			holder = new MyViewHolder(v);
		}

		return holder;

	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements
	View.OnClickListener   {

		TextView icon, texte;
		LinearLayout linear;
		

		public MyViewHolder(View itemView) {

			super(itemView);
			texte = (TextView) itemView
					.findViewById(R.id.listitem_name);
			icon = (TextView) itemView.findViewById(R.id.icon_fermer_pub);
			linear = (LinearLayout) itemView
					.findViewById(R.id.recyId);
			// Each holder, the header's included, listens on its own itemView, so a tap on the
			// header also reaches the listener, with position 0.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// clickListener is read at click time, so a listener registered after rows exist still
			// receives clicks.
			clickListener.onItemClick(v, getPosition());			
		}

		
		
	}
	 OnItemClickListener clickListener;
	 /**
	  * One listener per adapter; a later call replaces the earlier one.
	  */
	 public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
	        this.clickListener = itemClickListener;
	    }
	 
	 public interface OnItemClickListener {
	        public void onItemClick(View view, int position);
	        
	    }
}
