/*
 * Shows the bons plans of one operator, read from the local database, in a list whose first row is
 * a header. onCreateView takes the operator id and the target container id from the arguments,
 * loads the operator and its bons plans through DBHelper, and builds BonPlanAdapter with the
 * operator's colours. A tap on any row past the header puts BonPlanDetailFragment into that
 * container and adds it to the back stack.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.adapter.BonPlanAdapter;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.Operateur;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;

import java.util.ArrayList;

/**
 * An operator's bons plans; a tap on one opens its detail in the container whose id is held in
 * fragment.
 */
@SuppressLint("ValidFragment")
public class OperateurBonPlanFragment extends Fragment {

	private int id_operateur;
	int fragment;
	DBHelper dbHelper;
	private ArrayList<BonPlan> list_bon_plan;
	private Operateur operateur;

	public OperateurBonPlanFragment() {
	}

	/**
	 * Both values also go into the arguments, because onCreateView reads them from there rather
	 * than from the fields.
	 */
	public OperateurBonPlanFragment(int id_operateur, int fragment) {
		this.id_operateur = id_operateur;
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("id_operateur", id_operateur);
		args.putInt("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		id_operateur = getArguments().getInt("id_operateur");
		fragment = getArguments().getInt("fragment");
		View rootView = inflater.inflate(R.layout.fragment_bon_plan,
				container, false);
		MainActivity.fab.setVisibility(View.VISIBLE);
		// Needed for onPrepareOptionsMenu below to be called for this fragment.
		setHasOptionsMenu(true);

		dbHelper = new DBHelper(getActivity());
		// Both reads happen between Open and close, and only the returned objects are used
		// afterwards.
		dbHelper.Open();
		operateur = dbHelper.getOperateurEvenement(id_operateur);
		list_bon_plan = dbHelper.getBonPlan(id_operateur);
		dbHelper.close();
		getActivity().setTitle("Bons plans " + operateur.getIntitule());

		RecyclerView recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		View headerView = inflater.inflate(R.layout.header_bon_plan,
				recyclerView, false);
		// With no bon plan, the header says so.
		if (list_bon_plan.size() == 0)
			((TextView) headerView.findViewById(R.id.text_bon_plan))
					.setText("Aucun bon plan pour l'instant");

		// The operator's background and text colours are passed on, so the list is drawn in that
		// operator's colours.
		BonPlanAdapter adapter = new BonPlanAdapter(headerView, list_bon_plan,
				getContext(), operateur.getCouleur_fond(),
				operateur.getCouleur_text());
		adapter.SetOnItemClickListener(new BonPlanAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Position 0 is the header.
				if (position > 0) {
					// Row positions are shifted by one for the header: position 1 is the first bon
					// plan, at index 0.
					BonPlan bonPlan = list_bon_plan.get(position - 1);
					Fragment fr = new BonPlanDetailFragment(bonPlan
							.getNom_bon_plan(), operateur.getIntitule(), bonPlan
							.getDescription(), operateur.getCouleur_fond());
					FragmentTransaction ft = getActivity()
							.getSupportFragmentManager().beginTransaction();
					// Set before replace so that the slide animations apply to that replace.
					ft.setCustomAnimations(R.anim.enter_from_right,
							R.anim.exit_to_left);
					// fragment holds a container view id here, not a fragment; the detail takes
					// the place of whatever that container holds, and addToBackStack lets Back
					// return to this list.
					ft.replace(fragment, fr);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.addToBackStack(null);
					ft.commit();
				}
			}
		});
		recyclerView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides the activity's search and user actions while this list is shown.
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.user).setVisible(false);
	}
}
