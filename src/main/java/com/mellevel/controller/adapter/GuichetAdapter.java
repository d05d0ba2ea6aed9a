/*
 * Shows Guichet entries in a RecyclerView beneath a fixed header view supplied by the caller, each
 * row giving getNomguichet and getNom_banque rendered from HTML. Adapter position 0 always maps to
 * the header, so the item count is list size plus one and every item row reads list entry position
 * - 1. onCreateViewHolder chooses between the header and an inflated guichet_row by the view type
 * from getItemViewType, and onBindViewHolder leaves the header untouched. The constructor also
 * opens the private "Mobile_InPrefs" preferences and builds a connection detector for the given
 * activity.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.entite.Guichet;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.mellevel.utilitaires.AlertDialogManager;

import java.util.ArrayList;

public class GuichetAdapter extends RecyclerView.Adapter<GuichetAdapter.MyViewHolder> {

	DBHelper dbHelper;
	AlertDialogManager alert = new AlertDialogManager();
	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View header;
	public ArrayList<Guichet> list_offre;
	Context context;
	public int selection = 0;
	boolean isWithLocate = false;
	private ConnectionDetector cd;
	FragmentActivity act;

	SharedPreferences sharedpreferences;

	public GuichetAdapter(View header, Context context,
			ArrayList<Guichet> list_categorie, FragmentActivity act,
			boolean isOnline) {

		// RecyclerView.ViewHolder itself rejects a null item view, so checking here makes the
		// problem surface at construction instead of at the first layout.
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;

		this.list_offre = list_categorie;
		this.context = context;
		// Stored from the constructor's isOnline argument.
		this.isWithLocate = isOnline;
		this.act = act;
		this.cd = new ConnectionDetector(act);

		this.sharedpreferences = act.getSharedPreferences("Mobile_InPrefs",Context.MODE_PRIVATE);
	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// +1 for header
		return list_offre.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 for the header, 1 for the items
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// Example: with 3 entries the count is 4; position 1 binds entry 0 and position 3 binds
		// entry 2, while position 0 is skipped.
		if (!isHeader(position)) {
			// -1 for header
			String texte = list_offre.get(position - 1).getNomguichet();
			String titre = list_offre.get(position - 1).getNom_banque();

			holder.texte.setText(Html.fromHtml(texte));
			holder.titre.setText(Html.fromHtml(titre));
			// LinkMovementMethod makes links inside the HTML text respond to taps; only texte gets
			// it, not titre.
			holder.texte.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder holder = null;
		// getItemViewType only returns 0 or 1, so one of the two branches always runs and holder
		// is not returned null.
		if (viewType == ITEM_VIEW_TYPE_HEADER) {

			holder = new MyViewHolder(header);
		} else if (viewType == ITEM_VIEW_TYPE_ITEM) {
			// inflate your layout and pass it to view holder
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.guichet_row, parent, false);
			holder = new MyViewHolder(v);
		}

		return holder;

	}

	@Override
	public long getItemId(int position) {
		return list_offre.get(position).hashCode();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView texte;
		private TextView titre;

		public MyViewHolder(View itemView) {

			super(itemView);
			// For the header view these lookups return null if it lacks the ids, which does no
			// harm because the header is never bound.
			texte = (TextView) itemView
					.findViewById(R.id.guichet_texte);
			titre = (TextView) itemView
					.findViewById(R.id.guichet_titre);
		}

	}
}
