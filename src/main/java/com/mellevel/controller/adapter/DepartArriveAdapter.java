/*
 * Feeds a list of DestinationVoyage entries into depart_arrive_row rows, showing each entry's name
 * and country, with a check mark only on the entry whose id matches the id given at construction.
 * getView either builds a row or recycles one, reusing the TextViews kept in a holder stored as
 * the view tag.
 */
package com.mellevel.controller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellevel.entite.DestinationVoyage;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

public class DepartArriveAdapter extends BaseAdapter {

	ArrayList<DestinationVoyage> listRestaunts;
	LayoutInflater inflater;
	Activity act;
	/**
	 * Compared with each entry's getId_destination in getView to decide which row shows the check
	 * mark.
	 */
	private int id_select=0;

	public DepartArriveAdapter(ArrayList<DestinationVoyage> resultss,
			Activity act,int id_select) {

		this.act = act;
		this.id_select=id_select;
		listRestaunts = resultss;
		inflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return listRestaunts.size();
	}

	@Override
	public Object getItem(int pos) {
		return listRestaunts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is the entry's hashCode, so it follows whatever hashCode DestinationVoyage
		// defines.
		return listRestaunts.get(pos).hashCode();

	}
	
	class RestaurantViewHolder {
		public TextView destination;
		public TextView img;
		public TextView pays;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {

		RestaurantViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its views
		// are looked up once and kept in the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.depart_arrive_row, null);
			holder = new RestaurantViewHolder();

			holder.destination = (TextView) v.findViewById(R.id.destination);
			holder.pays = (TextView) v.findViewById(R.id.pays);
			holder.img = (TextView) v.findViewById(R.id.check);
			
			v.setTag(holder);
		} else {
			holder = (RestaurantViewHolder) v.getTag();
		}
		final DestinationVoyage destination = (DestinationVoyage)listRestaunts.get(pos);
		
		holder.destination.setText(destination.getNom_destination());
		holder.pays.setText(destination.getPays());

		holder.img.setTypeface(Standard.getFont(act));
		// Both branches set visibility because a recycled row may still show the mark from its
		// previous entry.
		if(destination.getId_destination()==id_select){
			holder.img.setVisibility(View.VISIBLE);
		}else{
			holder.img.setVisibility(View.GONE);
		}
		return v;

	}

}
