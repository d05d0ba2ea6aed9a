/*
 * Shows the trips found for one route and day. The constructor stores the container id, the
 * route's ends, the day, the header colour, the icon name and the trip list in the arguments.
 * onCreateView reads them back, fills a coloured header with the icon, route, day and trip count,
 * then hands header and trips to AgenceVoyageAdapter.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.adapter.AgenceVoyageAdapter;
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

/**
 * Résultat d'une recherche de trajet (SearchAgenceActivity): a header with the route, the day and
 * the number of trips, then the trips of each agency with AgenceVoyageAdapter.
 */
@SuppressLint("ValidFragment")
public class ResultAgenceVoyageFragment extends Fragment {

	int container;
	String depart, arrive, jour, color, icon;
	ArrayList<TrajetVoyage> list_trajet = new ArrayList<>();

	public ResultAgenceVoyageFragment() {
	}

	public ResultAgenceVoyageFragment(int container, String depart, String arrive, String jour, String color, String icon, ArrayList<TrajetVoyage> list_trajet) {
		this.container = container;
		this.depart = depart;
		this.arrive = arrive;
		this.jour = jour;
		this.color = color;
		this.icon = icon;
		this.list_trajet = list_trajet;
		Bundle args = new Bundle();
		args.putInt("container", container);
		args.putString("depart", depart);
		args.putString("arrive", arrive);
		args.putString("jour", jour);
		args.putString("color", color);
		args.putString("icon", icon);
		// The list travels as a Serializable, so its TrajetVoyage items must be serializable for
		// the arguments to be saved.
		args.putSerializable("list_trajet", list_trajet);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		this.container = getArguments().getInt("container");
		depart = getArguments().getString("depart");
		arrive = getArguments().getString("arrive");
		jour = getArguments().getString("jour");
		color = getArguments().getString("color");
		icon = getArguments().getString("icon");
		list_trajet = (ArrayList<TrajetVoyage>) getArguments().getSerializable("list_trajet");
		View rootView = inflater.inflate(R.layout.fragment_result_agence, container, false);
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list_trajet);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Inflated in the list, so that the header keeps its full width.
		View header = inflater.inflate(R.layout.header_result_agence, recyclerView, false);
		// color must be a form that Color.parseColor accepts, such as "#RRGGBB", or it throws
		// IllegalArgumentException.
		header.setBackgroundColor(Color.parseColor(color));

		TextView ico = (TextView) header.findViewById(R.id.icon_transport);
		ico.setTypeface(Standard.getFont(getContext()));
		// icon is the name of a string resource, looked up at run time and shown in Standard's
		// font.
		ico.setText(getResources().getIdentifier(icon, "string", getActivity().getPackageName()));
		((TextView) header.findViewById(R.id.trajet)).setText(depart + "  →  " + arrive);
		((TextView) header.findViewById(R.id.jour_voyage)).setText(jour);
		((TextView) header.findViewById(R.id.nbre_trajet)).setText(list_trajet.size() == 0
				? "Aucun trajet ce jour" : list_trajet.size() + " trajet(s)");

		// The count above reads "Aucun trajet ce jour" for an empty list and, for three trips, "3
		// trajet(s)".
		recyclerView.setAdapter(new AgenceVoyageAdapter(header, getContext(), list_trajet, getActivity()));
		return rootView;
	}
}
