/*
 * Shows home-screen categories in a RecyclerView below a caller-supplied header, each row with the
 * category name and a glyph from the Font Awesome asset font tinted in the category's colour.
 * Position 0 is the header and item rows read list index position - 1. The glyph is found as a
 * string resource whose name is the category's icon field. The font is loaded from assets on every
 * bind.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevel.entite.Categorie;
import com.mellevel.start.R;

import java.util.ArrayList;

public class HomeCategorieAdapter extends RecyclerView.Adapter<HomeCategorieAdapter.MyViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View header;
	ArrayList<Categorie> lisCategories;
	Context context;

	public HomeCategorieAdapter(View header, ArrayList<Categorie> lisCategories, Context context) {

		// RecyclerView.ViewHolder rejects a null item view, so a missing header is reported here
		// at construction.
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		this.lisCategories = lisCategories;
		this.context = context;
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
	public long getItemId(int position) {
			return lisCategories.get(position).hashCode();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		if (!isHeader(position)) {
			// Name is rendered from HTML and its colour forced to black on each bind.
			holder.texte.setText(Html.fromHtml(lisCategories.get(position - 1).getNom_element()));
			holder.texte.setTextColor(Color.parseColor("#000000"));
			// The package name is the namespace in which getIdentifier looks up the icon string.
			String address = context.getPackageName();

			int resId;
			// Attempt to obtain the resource ID for the given icon

			try {

				// getIdentifier returns 0 for an unknown name, and setText(0) throws. In that case
				// the name is logged and the icon text is cleared.
				resId = context.getResources().getIdentifier(lisCategories.get(position - 1).getIcon(), "string", address);
				holder.icon.setText(resId);
			} catch (Exception e) {

				Log.e("erreur", lisCategories.get(position - 1).getIcon());
				holder.icon.setText("");
			}

			// createFromAsset runs on each bind, so a new Typeface is built every time a row is
			// shown.
			android.graphics.Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

			holder.icon.setTypeface(font);
			// getCouleur_fond must hold a value Color.parseColor accepts, such as "#RRGGBB";
			// anything else throws here, outside the try block.
			holder.icon.setTextColor(Color.parseColor(lisCategories.get(position - 1).getCouleur_fond()));
			// The white background is set on every bind so recycled rows all end up with the same
			// background.
			holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder holder = null;
		// Only view types 0 and 1 come from getItemViewType, so holder is always assigned.
		if (viewType == ITEM_VIEW_TYPE_HEADER) {

			holder = new MyViewHolder(header);
		} else if (viewType == ITEM_VIEW_TYPE_ITEM) {
			// inflate your layout and pass it to view holder
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.template_grid_accueil, parent, false);
			holder = new MyViewHolder(v);
		}

		return holder;

	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView icon, texte;
		LinearLayout linear;

		public MyViewHolder(View itemView) {

			super(itemView);
			// Header holders run these lookups too and keep null fields if the header lacks these
			// ids; that is harmless because headers are never bound.
			icon = (TextView) itemView.findViewById(R.id.icon_menu_code);
			texte = (TextView) itemView.findViewById(R.id.text_code_menu);
			linear = (LinearLayout) itemView
					.findViewById(R.id.frame_template_code);
		}

	}

}
