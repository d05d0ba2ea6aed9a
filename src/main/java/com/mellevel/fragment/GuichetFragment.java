/*
 * Shows a grid of cash machines that the user narrows down with three header spinners: bank, then
 * city, then zone. onCreateView reads the cities and banks from DBHelper, builds each spinner's
 * name list with a placeholder at position 0, and fills the grid with a first query. Each spinner
 * listener runs a new query, wraps the result in a fresh GuichetAdapter around the shared header
 * view and swaps that adapter into the RecyclerView. The chosen bank id is kept in id_banque and
 * reused by the city and zone queries. Picking a city refills the zone list, so zones can only be
 * chosen after a city.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.controller.adapter.GuichetAdapter;
import com.mellevel.entite.Banque;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GuichetFragment extends Fragment {
	View rootView;
	RecyclerView recyclerView;
	ProgressView progressView;
	View headerView;
	GuichetAdapter adapter;
	DBHelper dbHelper;
	EditText textView;

	Spinner spinner_ville, spinner_zone, spinner_banque;
	ArrayAdapter<String> adapter_ville, adapter_zone, adapter_banque;

	ArrayList<Ville> list_ville;
	ArrayList<Zone> list_zone;
	ArrayList<Banque> list_banque;
	/**
	 * Id of the chosen bank, or 0 while the bank spinner sits on its placeholder; the city and
	 * zone queries pass it along.
	 */
	private int id_banque=0;

	/**
	 * Names shown by the spinners, each with a placeholder at index 0, so spinner position p maps
	 * to entry p - 1 of list_zone, list_ville or list_banque. These lists back the ArrayAdapters,
	 * so they are cleared and refilled in place rather than replaced.
	 */
	private ArrayList<String> list_zone_nom = new ArrayList<String>();
	private ArrayList<String> list_ville_nom = new ArrayList<String>();
	private ArrayList<String> list_banque_nom = new ArrayList<String>();

	/**
	 * Cash machines currently shown; each query replaces this reference and a new adapter is built
	 * around it.
	 */
	ArrayList<Guichet> list_offre = new ArrayList<Guichet>();



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		getActivity().setTitle("Guichets automatiques");

		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.fragment_categorie, container,
				false);

		MainActivity.fab.setVisibility(View.VISIBLE);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
		recyclerView.setHasFixedSize(true);

		progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
		progressView.start();
		progressView.setVisibility(View.GONE);

		setHasOptionsMenu(true);

		// Inflate the header view at runtime
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// The header holds the spinners and is passed to every GuichetAdapter, whose isHeader
		// answer drives the span lookup below.
		headerView = layoutInflater.inflate(R.layout.header_guichet_fragment,
				container, false);

		LinearLayout lr = (LinearLayout) headerView
				.findViewById(R.id.linear_recherche);
		lr.setVisibility(View.GONE);

		
		TextView ico = (TextView) headerView
				.findViewById(R.id.icon_search_categorie);
		TextView ico1 = (TextView) headerView.findViewById(R.id.icon_sort_ville);
		TextView ico2 = (TextView) headerView.findViewById(R.id.icon_sort_zone);
		TextView ico3 = (TextView) headerView.findViewById(R.id.icon_sort_bangue);

		Typeface font = Typeface.createFromAsset(getActivity()
				.getAssets(), "fontawesome-webfont.ttf");
		ico.setTypeface(font);
		ico1.setTypeface(font);
		ico2.setTypeface(font);
		ico3.setTypeface(font);

		spinner_ville = (Spinner) headerView
				.findViewById(R.id.spinner_ville_categorier);
		spinner_zone = (Spinner) headerView
				.findViewById(R.id.spinner_zone_categorie);

		spinner_banque = (Spinner) headerView
				.findViewById(R.id.spinner_banque);

		// Cities and banks are read once per view creation, and the helper is closed straight
		// after; each later query opens its own helper.
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_ville = dbHelper.getVille();
        list_banque = dbHelper.getBanque();
		dbHelper.close();

		// removeAll on the list itself empties it, so rebuilding the view does not duplicate names
		// in these field-held lists.
		list_banque_nom.removeAll(list_banque_nom);
		list_banque_nom.add("Choisir la banque");
		for (int i = 0; i < list_banque.size(); i++) {
			list_banque_nom.add(list_banque.get(i).getNombanque());
		}

		adapter_banque = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list_banque_nom);
		adapter_banque
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_banque.setAdapter(adapter_banque);
        
		list_ville_nom.removeAll(list_ville_nom);
		list_ville_nom.add("Choisir la ville");

		for (int i = 0; i < list_ville.size(); i++) {
			list_ville_nom.add(list_ville.get(i).getNom_ville());
		}

		adapter_ville = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list_ville_nom);

		adapter_ville
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_ville.setAdapter(adapter_ville);

		// The zone spinner starts with only its placeholder; the city listener fills it.
		list_zone_nom.removeAll(list_zone_nom);
		list_zone_nom.add("Choisir la zone");
		adapter_zone = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list_zone_nom);

		adapter_zone
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_zone.setAdapter(adapter_zone);

		spinner_banque.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is the placeholder, so for example position 2 selects
				// list_banque.get(1).
				if (position > 0) {
					dbHelper = new DBHelper(getActivity());
					dbHelper.Open();
					id_banque = list_banque.get(position - 1).getId_banque();
					list_offre = dbHelper.getGuichetBanque(id_banque);
					dbHelper.close();
					adapter = new GuichetAdapter(headerView, getContext(),
							list_offre, getActivity(), true);
					recyclerView.setAdapter(adapter);
				} else {
					// Choosing the placeholder resets id_banque, so later city and zone queries
					// also receive 0.
					id_banque=0;
					dbHelper = new DBHelper(getActivity());
					dbHelper.Open();
					list_offre = dbHelper.getGuichet(0);
					dbHelper.close();
					adapter = new GuichetAdapter(headerView, getContext(),
							list_offre, getActivity(), true);
					recyclerView.setAdapter(adapter);
				}
				// Returns city and zone to their placeholders, so earlier filters do not stay
				// displayed for the new bank.
				spinner_ville.setSelection(0);
				spinner_zone.setSelection(0);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		spinner_ville.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Zone names are rebuilt on every city change; with no city chosen, only the
				// placeholder remains.
				list_zone_nom.removeAll(list_zone_nom);
				list_zone_nom.add("Choisir la zone");
				if (position > 0) {
					dbHelper = new DBHelper(getActivity());
					dbHelper.Open();
					// Filters by the current bank and by the city at list_ville.get(position - 1).
					list_offre = dbHelper.getGuichetTriVille(id_banque,
							list_ville.get(position - 1).getId_ville());
					adapter = new GuichetAdapter(headerView, getContext(),
							list_offre, getActivity(), true);
					recyclerView.setAdapter(adapter);
					list_zone = new ArrayList<Zone>();
					list_zone = dbHelper.getZone(list_ville.get(position - 1)
							.getId_ville());
					dbHelper.close();
					for (int i = 0; i < list_zone.size(); i++) {
						list_zone_nom.add(list_zone.get(i).getNom_zone());
					}

					// Moves the zone spinner back to its placeholder after its entries change.
					spinner_zone.setSelection(0);

				} else {
					dbHelper = new DBHelper(getActivity());
					dbHelper.Open();

					// With no city chosen, the list falls back to the bank filter alone.
					list_offre = dbHelper.getGuichet(id_banque);
					dbHelper.close();
					adapter = new GuichetAdapter(headerView, getContext(),
							list_offre, getActivity(), true);
					recyclerView.setAdapter(adapter);
				}
				// list_zone_nom was changed in place, so the zone adapter must be told to redraw
				// it.
				adapter_zone.notifyDataSetChanged();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		spinner_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Tests the placeholder by its text rather than by position. A real zone at
				// position p maps to list_zone.get(p - 1), which needs list_zone to have been
				// filled by a city selection.
				if (!list_zone_nom.get(position).toString()
						.equals("Choisir la zone")) {
					dbHelper = new DBHelper(getActivity());
					dbHelper.Open();
					list_offre = dbHelper.getGuichetTriZone(id_banque,
							list_zone.get(position - 1).getNom_zone());
					dbHelper.close();

					adapter = new GuichetAdapter(headerView, getContext(),
							list_offre, getActivity(), true);
					recyclerView.setAdapter(adapter);

				} else {
					// Back on the zone placeholder, the city filter is applied again if a city is
					// chosen; with no city, the current list stays.
					if (spinner_ville.getSelectedItemPosition() > 0) {
						dbHelper = new DBHelper(getActivity());
						dbHelper.Open();
						list_offre = dbHelper.getGuichetTriVille(id_banque,
								list_ville.get(spinner_ville
										.getSelectedItemPosition() - 1)
										.getId_ville());
						dbHelper.close();
						adapter = new GuichetAdapter(headerView, getContext(),
								list_offre, getActivity(), true);
						recyclerView.setAdapter(adapter);

					}

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		progressView.setVisibility(View.GONE);
		
		// The first list uses id_banque, which is 0 unless a bank was chosen earlier in this
		// fragment's life.
		list_offre = dbHelper.getGuichet(id_banque);
		adapter = new GuichetAdapter(headerView, getContext(), list_offre,
				getActivity(), true);

		// The layout must give the RecyclerView a GridLayoutManager for this cast and the span
		// lookup to work.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView
				.getLayoutManager();

		// The header spans the full row
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Reads the adapter field at call time, so the lookup keeps working after the
				// listeners swap in new adapters. The header takes the whole row, for example 2
				// cells on a 2-column grid, and every other item takes 1.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}

		});

		recyclerView.setAdapter(adapter);
		dbHelper.close();

		return rootView;
	}

	/**
	 * Hides the search and user actions of the activity's menu while this screen is shown.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
		MenuItem user = menu.findItem(R.id.user);
		user.setVisible(false);
	}

}
