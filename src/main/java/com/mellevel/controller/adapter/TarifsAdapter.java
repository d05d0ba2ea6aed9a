/*
 * Lists transfer offers in a RecyclerView below a fixed header at position 0, each row showing the
 * company name and the amount followed by " F". Offer i of the list is drawn at adapter position
 * i+1, and the header is only wrapped in a holder, never bound.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.entite.OperationTransfert;
import com.mellevel.start.R;

import java.util.ArrayList;

public class TarifsAdapter extends RecyclerView.Adapter<TarifsAdapter.MyViewHolder> {

	public int selection = 0;
	ArrayList<OperationTransfert> list_offre;
	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View mHeader;
	
	
	
	Context context;
	FragmentActivity act;

	/**
	 * The header must be non-null, and the offer list is held by reference rather than copied.
	 */
	public TarifsAdapter(View header,Context context, ArrayList<OperationTransfert> list_categorie, FragmentActivity activity ) {
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}

		mHeader = header;
		this.list_offre = list_categorie;
		
		this.context = context;
		act = activity;
	}
	public boolean isHeader(int position) {
		return position == 0;
	}
	@Override
	public int getItemCount() {
		// The header adds one slot, so three offers give a count of 4.
		return list_offre.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}



	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView nom_agence, prix;





		public MyViewHolder(View view) {
			super(view);
			nom_agence = (TextView) view.findViewById(R.id.nom_agence);
			prix = (TextView) view.findViewById(R.id.prix);
		
			



		}}



	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {


		if (!isHeader(position)) {
			// Removes the header offset, so position 1 reads the first offer.
			OperationTransfert categorie = list_offre.get(position-1);

		
			holder.nom_agence.setText(categorie.getNom_entreprise());
			// String.valueOf formats the amount as Java prints its type before the " F" suffix is
			// added.
			holder.prix.setText(String.valueOf(categorie.getMontant()) +" F");
			
		
}}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder;
		if(viewType == ITEM_VIEW_TYPE_HEADER){
			holder = new MyViewHolder(mHeader);

		}
		else {
			// The row is inflated against the parent without attaching, so the parent's layout
			// parameters apply and the RecyclerView adds the view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tarif_row, parent, false);

			holder =new MyViewHolder(view);
		}
		return holder;

}}
