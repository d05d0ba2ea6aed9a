/*
 * Shows a grid of transfer agencies with their tariffs for a chosen sub-operation and amount,
 * under a header with an icon and a count line. The constructor stores its inputs both in fields
 * and in the argument Bundle, and onCreateView reloads them from that Bundle before filling the
 * views. It then wires a TarifsAdapter whose header row spans the full grid width. Tapping an
 * agency row matches its company name by substring and reads data from DBHelper. Depending on the
 * match, it either swaps a MobileMoneyDetailFragment into the container whose id was passed in, or
 * opens EntrepriseActivity for a fixed offer id.
 */
package com.mellevel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.TarifsAdapter;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Operateur;
import com.mellevel.entite.OperationTransfert;
import com.mellevel.model.DBHelper;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

public class ResultTarifFragment extends Fragment {

	TarifsAdapter adapter;
	RecyclerView recyclerView;
	/**
	 * Rows shown below the header; adapter position p maps to element p-1, so the list size equals
	 * the number of clickable rows.
	 */
	ArrayList<OperationTransfert> list_trajet;
	String title;
	/**
	 * View id of the container that click handling fills with a detail fragment; it is passed to
	 * FragmentTransaction.replace, not inflated.
	 */
	int fragment;
	String sousoperation, montant, color, icone;
	/**
	 * Reassigned on each matching click and closed at the end of that branch, so no connection
	 * stays open between clicks.
	 */
	DBHelper dbHelper;

	public ResultTarifFragment() {
	}

	/**
	 * onCreateView needs all these fields; they are also kept in the arguments, from which the
	 * system rebuilds the fragment through the no-arg constructor.
	 */
	public ResultTarifFragment(int fragment, String sousoperation,
			String montant, String color, String icone,
			ArrayList<OperationTransfert> list) {
		this.list_trajet = list;
		this.fragment = fragment;
		this.sousoperation = sousoperation;
		this.montant = montant;
		this.color = color;
		this.icone = icone;
		Bundle args = new Bundle();
		args.putInt("fragment", fragment);
		args.putString("sousoperation", sousoperation);
		args.putString("montant", montant);
		args.putString("color", color);
		args.putString("icone", icone);
		// The list is stored as a Serializable, so OperationTransfert elements must be
		// serializable for the Bundle to be saved.
		args.putSerializable("list", list);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		list_trajet = (ArrayList<OperationTransfert>) getArguments().getSerializable("list");
		fragment = getArguments().getInt("fragment");
		sousoperation = getArguments().getString("sousoperation");
		montant = getArguments().getString("montant");
		color = getArguments().getString("color");
		icone = getArguments().getString("icone");
		View rootView = inflater.inflate(R.layout.fragment_result_transfert,
				container, false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
		// Tells the RecyclerView that adapter content changes do not change its own size, so it
		// can skip a full relayout.
		recyclerView.setHasFixedSize(true);
		// Without this call onPrepareOptionsMenu below is never invoked, and the search and user
		// actions would stay visible.
		setHasOptionsMenu(true);

		TextView result = (TextView) rootView.findViewById(R.id.result);

		TextView depart = (TextView) rootView.findViewById(R.id.sousoperation);
		TextView arrive = (TextView) rootView.findViewById(R.id.montant);
		TextView icon = (TextView) rootView.findViewById(R.id.icon);
		// The icon is a glyph of the font from Standard.getFont, so it is set as text and coloured
		// with setTextColor.
		icon.setTypeface(Standard.getFont(getContext()));

		depart.setText(sousoperation);
		arrive.setText(montant);
		// color must be a string Color.parseColor accepts, such as "#RRGGBB", or this throws
		// IllegalArgumentException.
		icon.setTextColor(Color.parseColor(color));
		String PACKAGE_NAME = getActivity().getPackageName();
		// icone names a string resource, not a drawable; its id is looked up by name in this app's
		// package, and that string becomes the glyph.
		int imgId = getActivity().getResources().getIdentifier(icone,
				"string", PACKAGE_NAME);

		icon.setText(imgId);
		// For example, a list of 3 elements shows "3 agence(s) trouvé(s)"; the header row is not
		// counted.
		result.setText(list_trajet.size() + " agence(s) trouvé(s)");
		adapter = new TarifsAdapter(new View(getContext()), getContext(),
				list_trajet, getActivity());
		// The layout must give list_cate a GridLayoutManager, or this cast throws
		// ClassCastException.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView
				.getLayoutManager();
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header takes the full width and other rows one cell; with a span count of 2,
				// the header fills a row and agencies sit two per row.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
				getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// position 0 is the header row
						if (position>0) {
							// Branches are chosen by a substring of the lowercased company name;
							// this one and the next open a mobile money detail built from a rubric
							// and an operator read by fixed ids.
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("orange m")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								MobileMoneyRubrique mob=dbHelper.getMobileMoneyRub(17);
								Operateur op=dbHelper.getOperateurEvenement(2);
								Fragment fr=new MobileMoneyDetailFragment(mob.getNom_rubrique(),op.getIntitule(), mob.getNumero(),
								mob.getDetail_rubrique(),op.getCouleur_fond(),false);
								// Replacing inside the container given by fragment and adding to
								// the back stack lets Back return to this result list.
								FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
								ft.setCustomAnimations(R.anim.abc_popup_enter,R.anim.abc_popup_exit);
								ft.replace(fragment, fr);
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
								ft.commit();
								// Closing after commit does not affect the new fragment, since it
								// was built from values already read out of mob and op.
								dbHelper.close();
							}
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("mtn mobi")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								MobileMoneyRubrique mob=dbHelper.getMobileMoneyRub(16);
								Operateur op=dbHelper.getOperateurEvenement(1);
								Fragment fr=new MobileMoneyDetailFragment(mob.getNom_rubrique(),op.getIntitule(), mob.getNumero(),
								mob.getDetail_rubrique(),op.getCouleur_fond(),false);
								FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
								ft.setCustomAnimations(R.anim.abc_popup_enter,R.anim.abc_popup_exit);
								ft.replace(fragment, fr);
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
								ft.commit();
								dbHelper.close();
							}
							// This and the following branches start EntrepriseActivity for a fixed
							// offer id, passing that offer's text and background colours read from
							// the database.
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("emi mo")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								Offre offre=dbHelper.getOffre2(20206);
								Intent intent = new Intent(getActivity(),EntrepriseActivity.class);
								intent.putExtra("id_offre", 20206);
								intent.putExtra("couleur_text", offre.getCouleur_text());
								intent.putExtra("couleur_fond", offre.getCouleur_fond());
								startActivity(intent);
								dbHelper.close();
							}
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("express uni")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								Offre offre=dbHelper.getOffre2(20208);
								Intent intent = new Intent(getActivity(),EntrepriseActivity.class);
								intent.putExtra("id_offre", 20208);
								intent.putExtra("couleur_text", offre.getCouleur_text());
								intent.putExtra("couleur_fond", offre.getCouleur_fond());
								startActivity(intent);
								dbHelper.close();
							}
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("express ex")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								Offre offre=dbHelper.getOffre2(20207);
								Intent intent = new Intent(getActivity(),EntrepriseActivity.class);
								intent.putExtra("id_offre", 20207);
								intent.putExtra("couleur_text", offre.getCouleur_text());
								intent.putExtra("couleur_fond", offre.getCouleur_fond());
								startActivity(intent);
								dbHelper.close();
							}
							if(list_trajet.get(position-1).getNom_entreprise().toLowerCase().contains("campost")){
								dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								Offre offre=dbHelper.getOffre2(28287);
								Intent intent = new Intent(getActivity(),EntrepriseActivity.class);
								intent.putExtra("id_offre", 28287);
								intent.putExtra("couleur_text", offre.getCouleur_text());
								intent.putExtra("couleur_fond", offre.getCouleur_fond());
								startActivity(intent);
								dbHelper.close();
							}
						}
					}
				}
		));
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// findItem returns null for an absent id, so both action_search and user must be in the
		// current menu for these calls to succeed.
		final MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
		final MenuItem item1 = menu.findItem(R.id.user);
		item1.setVisible(false);
	}

}
