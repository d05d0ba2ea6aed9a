/*
 * Shows the hotels of one destination and narrows them on demand. A new instance shows the list
 * given to its constructor; an instance rebuilt by the system reads its container, title, colour
 * and destination back from the saved state and reloads every hotel from the database. searchHotel
 * queries DBHelper, with the filter's condition or without it, and keeps the hotels whose price
 * range overlaps the chosen one. showHotels then sets the count and a fresh HotelAdapter.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.adapter.HotelAdapter;
import com.mellevel.entite.Hotel;
import com.mellevel.model.DBHelper;
import com.mellevel.start.FiltrerHotelActivity;
import com.mellevel.start.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hôtels d'une ville (SearchHotelActivity), with HotelAdapter. The header's "Filtrer" opens
 * FiltrerHotelActivity for the activity, which hands its answer back to searchHotel.
 */
@SuppressLint("ValidFragment")
public class ResultHotelFragment extends Fragment {

	int container, id_destination;
	String titre, color;
	ArrayList<Hotel> list_hotel = new ArrayList<>();
	private RecyclerView recyclerView;
	private View header;

	public ResultHotelFragment() {
	}

	public ResultHotelFragment(int container, String titre, String color, int id_destination, ArrayList<Hotel> list_hotel) {
		this.container = container;
		this.titre = titre;
		this.color = color;
		this.id_destination = id_destination;
		this.list_hotel = list_hotel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_result_agence, container, false);
		// An instance rebuilt by the system comes through the empty constructor, so color is null,
		// and only then are the saved values used; the hotel list itself is not saved, hence the
		// reload below.
		boolean restaure = color == null && savedInstanceState != null;
		if (restaure) {
			this.container = savedInstanceState.getInt("container");
			titre = savedInstanceState.getString("titre");
			color = savedInstanceState.getString("color");
			id_destination = savedInstanceState.getInt("id_destination");
		}
		// Kept in a field because showHotels puts it on each new adapter.
		header = inflater.inflate(R.layout.header_result_hotel, null, false);
		header.setBackgroundColor(Color.parseColor(color));
		((TextView) header.findViewById(R.id.titre_hotel)).setText(titre);
		header.findViewById(R.id.filtrer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from the activity, so the result goes to the activity's
				// onActivityResult, not to this fragment's.
				getActivity().startActivityForResult(new Intent(getActivity(), FiltrerHotelActivity.class), 1);
			}
		});
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_trajet);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		if (restaure)
			searchHotel("", "", 0);
		else
			showHotels();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("container", container);
		outState.putString("titre", titre);
		outState.putString("color", color);
		outState.putInt("id_destination", id_destination);
	}

	/**
	 * requete is the SQL condition from FiltrerHotelActivity ("" for none), prix its price range
	 * "min-max" ("" for none): a hotel stays when its TRANCHEPRIX ("60000 - 150000 FCFA") meets that
	 * range. note is not used.
	 */
	public void searchHotel(String requete, String prix, int note) {
		// The destination name is the title without its leading "Hôtel à ": "Hôtel à X" gives "X".
		String destination = titre.replaceFirst("^Hôtel à ", "");
		DBHelper dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		ArrayList<Hotel> list = requete.length() > 0 ? dbHelper.searchHotels(id_destination, destination, requete)
				: dbHelper.getHotels(id_destination, destination);
		dbHelper.close();
		// A new list on each call, so every filter starts again from the database rows.
		list_hotel = new ArrayList<>();
		for (Hotel hotel : list) {
			if (prix.length() == 0 || dansTranche(hotel.getTRANCHEPRIX(), prix))
				list_hotel.add(hotel);
		}
		showHotels();
	}

	/**
	 * True when the two ranges overlap: "60000 - 150000 FCFA" against "100000-200000" gives
	 * [60000, 150000] and [100000, 200000], and since 60000 <= 200000 and 150000 >= 100000 the
	 * hotel stays. A text with no number fails the test.
	 */
	static boolean dansTranche(String tranche, String prix) {
		long[] h = bornes(tranche), p = bornes(prix);
		return h != null && p != null && h[0] <= p[1] && h[1] >= p[0];
	}

	/** The first two numbers of the text (one number stands for both), or null. */
	private static long[] bornes(String texte) {
		Matcher m = Pattern.compile("\\d+").matcher(texte == null ? "" : texte);
		ArrayList<Long> n = new ArrayList<>();
		while (n.size() < 2 && m.find())
			n.add(Long.parseLong(m.group()));
		// "5000 FCFA" gives [5000, 5000]; only digits are matched, so the "-" between two bounds
		// is never read as a minus sign.
		return n.isEmpty() ? null : new long[] { n.get(0), n.get(n.size() - 1) };
	}

	private void showHotels() {
		((TextView) header.findViewById(R.id.nbre_hotel)).setText(list_hotel.size() == 0
				? "Aucun hôtel" : list_hotel.size() + " hôtel(s)");
		// Each call builds a new adapter, which takes the place of the previous one along with its
		// list.
		recyclerView.setAdapter(new HotelAdapter(header, getContext(), list_hotel, getActivity(), false, false));
	}
}
