/*
 * Shows categories as coloured tiles in a RecyclerView below a fixed header at adapter position 0,
 * so category i sits at position i+1. Each tile gets its HTML-formatted name in the category's
 * text colour and an icon glyph found by name among the app's string resources. The glyph is drawn
 * in the FontAwesome font from assets, and the tile takes the category's background colour.
 * Colours go through Color.parseColor, so they must be strings it accepts, such as "#RRGGBB";
 * anything else throws during binding.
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

public class SousCategorieAdapter extends RecyclerView.Adapter<SousCategorieAdapter.MyViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View mHeader;
	private ArrayList<Categorie> list_media;
	LayoutInflater inflater;
	Context context;
	



	/**
	 * The header view is required and becomes the one header holder; the list is held by
	 * reference, so changes to it show up only after the adapter is notified.
	 */
	public SousCategorieAdapter(View header,Context context, ArrayList<Categorie> list) {

		
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		mHeader = header;
		list_media = list;
		inflater = LayoutInflater.from(context);
		this.context=context;

	}
	public boolean isHeader(int position) {
		return position == 0;
	}
	@Override
	public int getItemCount() {
		// The header adds one slot, so an empty list still gives a count of 1.
		return list_media.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}


	/**
	 * Row views are looked up once per holder; for the header holder these lookups can yield null,
	 * which is harmless because the header is never bound.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder{

		TextView icon, texte;
		LinearLayout linear;


		public MyViewHolder(View convertView) {
			super(convertView);
			icon = (TextView) convertView.findViewById(R.id.icon_menu_code);
			texte = (TextView) convertView.findViewById(R.id.text_code_menu);
			linear = (LinearLayout) convertView.findViewById(R.id.frame_template_code);





		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		MyViewHolder holder;
		if(viewType == ITEM_VIEW_TYPE_HEADER){
			holder = new MyViewHolder(mHeader);

		}
		else {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_grid_sous_cat, viewGroup, false);

			holder =new MyViewHolder(view);
		}
		return holder;
	}

	@Override
	public long getItemId(int position) {
		return list_media.get(position).hashCode();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		if (!isHeader(position)) {
			// Adapter position minus one gives the list index, so position 1 shows the first
			// category.
			holder.texte.setText(Html.fromHtml(list_media.get(position-1).getNom_element()));
			holder.texte.setTextColor(Color.parseColor(list_media.get(position-1).getCouleur_text()));

			String packageName=context.getPackageName();
			// If no string resource has that name, getIdentifier returns 0 and setText(0) throws.
			// The exception is logged with the icon name, and the icon is cleared so a recycled
			// holder does not keep its earlier glyph.
			try{
				// The icon name refers to a string resource holding the FontAwesome glyph
				int iconfontawesome = context.getResources().getIdentifier(list_media.get(position-1).getIcon(), "string",packageName);

				holder.icon.setText(iconfontawesome);
			} catch(Exception e){
				
				Log.e("erreur", list_media.get(position-1).getIcon());
				holder.icon.setText("");

			}

			// Creates the FontAwesome typeface from assets on each bind and applies it, so the
			// characters of the resource string render as icon glyphs.
			Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
			holder.icon.setTypeface(font);
			// The background colour string must follow the same parseColor rule as the text
			// colour.
			holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor(list_media.get(position-1).getCouleur_fond())));
		}
	}




}
