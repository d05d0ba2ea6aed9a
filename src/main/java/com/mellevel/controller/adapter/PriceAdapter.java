/*
 * Shows a list of Price entries, each either a section heading or a priced item, using one row
 * layout that holds both parts. An entry whose type is exactly "TITRE" shows only the heading
 * text. Any other type shows a card with the name and the price.
 */
package com.mellevel.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellevel.entite.Price;
import com.mellevel.start.R;

import java.util.ArrayList;

public class PriceAdapter extends BaseAdapter {

	Context context;
	private ArrayList<Price> list_categorie;
	LayoutInflater inflater;
	Activity act;

	public PriceAdapter(Context context, Activity act,
			ArrayList<Price> results) {
		list_categorie = results;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.act = act;

	}

	@Override
	public int getCount() {
		return list_categorie.size();
	}

	@Override
	public Object getItem(int position) {
		return list_categorie.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NumeroViewHolder holder;

		// Rows are recycled: only a newly inflated row looks up its views, and a reused row gets
		// them back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.premier_necessite_fragment,
					null);
			holder = new NumeroViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.card = (CardView) convertView.findViewById(R.id.cardlist_item);

			convertView.setTag(holder);
		} else {
			holder = (NumeroViewHolder) convertView.getTag();
		}

		Price prix = list_categorie.get(position);
		 
		// getType must not be null, and the comparison is case-sensitive, so "titre" is shown as
		// an item. Both views get their visibility set on every bind because a recycled row may
		// have last shown the other kind.
		if(prix.getType().equals("TITRE"))
		{holder.title.setVisibility(View.VISIBLE);;
		holder.card.setVisibility(View.GONE); 
		holder.title.setText(prix.getNom_element());
		} else
		{holder.title.setVisibility(View.GONE);
		holder.card.setVisibility(View.VISIBLE);

		holder.name.setText(prix.getNom_element());
		holder.price.setText(prix.getPrix());}
		return convertView;
	}

	/**
	 * Caches the heading, name, price and card views of one row and is stored as that row's tag.
	 */
	class NumeroViewHolder {
		public TextView title;
		TextView name;
		TextView price;
		CardView card;

	}

}
