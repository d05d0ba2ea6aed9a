/*
 * Shows a list of offers under a given title, with the list and title passed through the
 * fragment's arguments. onCreateView builds a header with its empty-list text and a
 * CategorieAdapter. A touch listener sends taps on any row but the header to the adapter's
 * showOption.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.Offre;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;

import java.util.ArrayList;

/**
 * The offers that a search of an operator's offers found, under the title given; a tap on an
 * offer opens its options.
 */
@SuppressLint("ValidFragment")
public class ResultSearchFragment extends Fragment {

	private ArrayList<Offre> list_offre;
	private String titre;
	CategorieAdapter adapter;

	public ResultSearchFragment() {
		// Even the empty constructor sets arguments, an empty list and an empty title, so
		// onCreateView always finds them.
		this(new ArrayList<Offre>(), "");
	}

	public ResultSearchFragment(ArrayList<Offre> list_offre, String titre) {
		this.list_offre = list_offre;
		this.titre = titre;
		Bundle args = new Bundle();
		args.putSerializable("list_offre", list_offre);
		args.putString("titre", titre);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		list_offre = (ArrayList<Offre>) getArguments().getSerializable("list_offre");
		titre = getArguments().getString("titre");
		View rootView = inflater.inflate(R.layout.fragment_result_search,
				container, false);
		// The activity's static floating button is shown again on this screen.
		MainActivity.fab.setVisibility(View.VISIBLE);
		setHasOptionsMenu(true);
		getActivity().setTitle(titre);

		RecyclerView recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		View headerView = inflater.inflate(R.layout.header_result_search,
				recyclerView, false);
		// With no offer found, the header says so.
		if (list_offre.size() == 0)
			((TextView) headerView.findViewById(R.id.text_result))
					.setText("Aucune offre trouvée");

		adapter = new CategorieAdapter(headerView, getContext(), list_offre,
				getActivity(), false);
		recyclerView.setAdapter(adapter);
		// Taps are caught by RecyclerItemClickListener on the list itself, not by the adapter.
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
				getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Position 0 is the header; any other position is passed to showOption
						// unchanged, so it still counts the header.
						if (position > 0)
							adapter.showOption(position);
					}
				}));
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Runs because setHasOptionsMenu was called above; hides the search and user actions.
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.user).setVisible(false);
	}
}
