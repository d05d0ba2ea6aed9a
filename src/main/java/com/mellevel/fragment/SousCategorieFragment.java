/*
 * Shows the subcategories of one category as a grid of cards under a full-width header, read from
 * the local database when the view is built. Constructor arguments are stored in the fragment's
 * Bundle and read back in onCreateView, so a rebuilt fragment gets the same category id, title and
 * container id. Tapping a card replaces that container's content with a CategorieFragment for the
 * tapped subcategory and pushes the change onto the back stack.
 */
package com.mellevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.SousCategorieAdapter;
import com.mellevel.entite.Categorie;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;

import java.util.ArrayList;

public class SousCategorieFragment extends Fragment {
	
    private int id_categorie;
    String nom_categorie;
    private RecyclerView recyclerView;
    /**
     * Id of the container view whose content is replaced when a subcategory is tapped.
     */
    int fragment;
    ArrayList<Categorie> list_categorie;
	DBHelper dbHelper;
	public SousCategorieFragment() {}
	
	/**
	 * Takes the category id to query, its name for the activity title, and the container id that
	 * the click handler replaces.
	 */
	public SousCategorieFragment(int id_categorie,String nom_categorie,int fragment) {
	this.id_categorie = id_categorie;
	this.fragment = fragment;
	this.nom_categorie = nom_categorie;
	Bundle args = new Bundle();
	args.putInt("id_categorie", id_categorie);
	args.putString("nom_categorie", nom_categorie);
	args.putInt("fragment", fragment);
	setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		id_categorie = getArguments().getInt("id_categorie");
		nom_categorie = getArguments().getString("nom_categorie");
		fragment = getArguments().getInt("fragment");
		View rootView = inflater.inflate(R.layout.fragment_sous_cat, container,
				false);
		setHasOptionsMenu(true);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_home);

		DBHelper dbHelper = new DBHelper(getContext());
		dbHelper.Open();
		// The database is opened, queried and closed right here, so the list is a snapshot taken
		// once each time the view is created.
		list_categorie = dbHelper.getSousCategorie(id_categorie);
		dbHelper.close();
		setHasOptionsMenu(true);
		recyclerView.setHasFixedSize(true);

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View headerView = layoutInflater.inflate(R.layout.header_empty, recyclerView, false);
		final SousCategorieAdapter adapter = new SousCategorieAdapter(headerView, getContext(), list_categorie);
		// The cast requires the layout to give the RecyclerView a GridLayoutManager. The span
		// lookup makes the header take every column of its row and each card take one; with 3
		// columns, for example, the header fills the first row and the cards follow three per row.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});
		recyclerView.setAdapter(adapter);


		int horizontalSpacing = 10;
		int verticalSpacing = 10;
		// Reuses HomeFragment's spacing decoration, with gaps of 10 both horizontally and
		// vertically.
		HomeFragment.SpacingDecoration spacingDecoration = new HomeFragment.SpacingDecoration(horizontalSpacing, verticalSpacing, true);
		recyclerView.addItemDecoration(spacingDecoration);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
				new RecyclerItemClickListener.OnItemClickListener(){
					@Override public void onItemClick(View view, int position) {
						// position 0 is the header, which opens nothing, so list items are shifted by one
						if (position == 0) return;
						Fragment fr = new CategorieFragment(list_categorie.get(position-1).getId_element(),list_categorie.get(position-1).getNom_element());
						FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
						ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
						ft.replace(fragment, fr);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
						ft.commit();
					}
				}));

		// Html.fromHtml lets entities or tags in the stored name render as formatted text in the
		// title.
		getActivity().setTitle(Html.fromHtml(nom_categorie));
		return rootView;
	}

	/**
	 * Hides the search and user actions while this screen is shown.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		MenuItem item2 = menu.findItem(R.id.user);
		item2.setVisible(false);
		try {
			item.setVisible(false);
		} catch (Exception exception) {
		}
	}
	
}
