/*
 * Shows a fixed header view followed by one row per OperationTransfert, each row giving the
 * company name and the amount followed by F. Adapter position 0 is always the header, and every
 * later position is shifted down by one to index the list.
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

public class DiscussionChatAdapter extends RecyclerView.Adapter<DiscussionChatAdapter.MyViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View header;
	Context context;
	public int selection = 0;

	ArrayList<OperationTransfert> list_offre;

	FragmentActivity act;

	public DiscussionChatAdapter(View header, Context con, ArrayList<OperationTransfert> list_categorie,
			FragmentActivity act) {

		// The header occupies position 0 whatever the list holds, so a null header is rejected at
		// construction.
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		this.list_offre = list_categorie;
		this.context = con;
		this.act = act;
	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// One extra slot is counted for the header: a list of 3 transfers gives 4 positions.
		return list_offre.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int p) {

		int pos = p;
		if (isHeader(pos)) {
			return;
		}
		// Shifts past the header: adapter position 2 reads list index 1.
		pos = pos - 1;

		OperationTransfert trajet = list_offre.get(pos);

		holder.nom_agence.setText(trajet.getNom_entreprise());
		holder.prix.setText(trajet.getMontant() + " F");

	}
	
	

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder h;

		if (viewType == ITEM_VIEW_TYPE_HEADER) {
			// The header view supplied to the constructor is wrapped as it is. Its holder also
			// looks up nom_agence and prix, but onBindViewHolder returns before touching them at
			// position 0.
			h = new MyViewHolder(header);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tarif_row, parent, false);
			h = new MyViewHolder(view);
		}
		return h;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView nom_agence, prix;

		public MyViewHolder(View itemView) {
			super(itemView);
			nom_agence = (TextView) itemView.findViewById(R.id.nom_agence);
			prix = (TextView) itemView.findViewById(R.id.prix);

		}

	}

}
