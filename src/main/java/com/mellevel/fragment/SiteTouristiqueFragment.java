/*
 * Lists tourist sites from the local database in a grid and lets the action-bar search filter
 * them. onCreateView loads the sites for an empty query into SiteTouristiqueAdapter and shows a
 * sync prompt when none come back. While the user types, populateAdapter turns the matching sites
 * into a MatrixCursor that feeds the SearchView suggestions. Submitting a query or clicking a
 * suggestion calls search, which rebuilds the adapter from a fresh query. Each database use opens
 * DBHelper before its query and closes it afterwards.
 */
package com.mellevel.fragment;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.SiteTouristiqueAdapter;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class SiteTouristiqueFragment extends Fragment{
	SiteTouristiqueAdapter adapter;
	RecyclerView recyclerView;
	View headerView;
	EditText recherche_categorie;
	/**
	 * Column names for the suggestion cursor: titre holds the shown name, and _id is the row-id
	 * column that CursorAdapter requires.
	 */
	public static String[] columns = new String[] { "titre", "_id" };
	private SimpleCursorAdapter mAdapter;
	private DBHelper dbHelper;
	private RelativeLayout rootView;
	/**
	 * Read by onPrepareOptionsMenu to set the search item's visibility.
	 */
	private boolean isMenuVisible = true;
	private ArrayList<SiteTouristique> list_site;
	private ProgressView progressView;
	
	ArrayList<SiteTouristique> list_sous_type = new ArrayList<SiteTouristique>();
	public static SiteTouristiqueFragment getInstance() {
		SiteTouristiqueFragment fr = new SiteTouristiqueFragment();
		return fr;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		rootView = (RelativeLayout)inflater.inflate(R.layout.fragment_categorie, container, false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
		recyclerView.setHasFixedSize(true);
		setHasOptionsMenu(true);
		
		progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
		progressView.start();
		progressView.setVisibility(View.GONE);

		
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		
		// The initial list uses an empty query string, and its size later decides whether the sync
		// prompt is added.
		list_site = dbHelper.getSites("");
		
		final int[] to = new int[] { R.id.text1 };
		// The suggestion adapter starts with no cursor and maps titre to text1; the flag 2 is
		// CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
		mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_auto_complete, null, columns, to, 2);


		adapter = new SiteTouristiqueAdapter(new View(getContext()), list_site, (AppCompatActivity) getActivity());
		// The cast requires the layout to give list_cate a GridLayoutManager; header rows reported
		// by the adapter then span every column.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});
		
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {

			}
		}));
		// The adapter has already received list_site, so the database is closed before the view is
		// returned.
		dbHelper.close();
		
		TextView tv = new TextView(getContext());
		tv.setText("Veuillez synchroniser pour une premi\u00e8re utilisation.");
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setPadding(10, 10, 10, 10);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv.setTextSize(18);
		
		// When the query returned no sites, the prompt to synchronise is added on top of the root
		// layout.
		if(list_site.size() == 0)
			rootView.addView(tv);
		

		getActivity().setTitle("Sites touristiques");
		return rootView;
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_search);
		MenuItem item1 = menu.findItem(R.id.user);

		
		final SearchView searchView;
		// The user item is hidden on this screen, and the search item follows isMenuVisible.
		item1.setVisible(false);
		
		try {
			item.setVisible(isMenuVisible);
			

			searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
			searchView.setSuggestionsAdapter(mAdapter);

			// Getting selected (clicked) item suggestion
			searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
				
				@Override
				public boolean onSuggestionSelect(int position) {
					
					// Selecting a suggestion only copies its title into the query box without
					// submitting; column 0 of the cursor is titre.
					Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
					String feedName = cursor.getString(0);
					searchView.setQuery(feedName, false);
					return false;
				}
				
				@Override
				public boolean onSuggestionClick(int position) {
					
					// Clicking a suggestion fills the box, clears focus and runs the same search
					// as a submit. Returning false leaves SearchView's default handling in place.
					Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
					String feedName = cursor.getString(0);
					searchView.setQuery(feedName, false);

					searchView.clearFocus();

					search(feedName);
					return false;
				}
			});
			SearchView.OnQueryTextListener queryTextListener =
					new SearchView.OnQueryTextListener()
					{
						public boolean onQueryTextChange(String newText)
						{
							// Each text change queries the database again and swaps the suggestion
							// cursor; changeCursor closes the previous cursor.
							populateAdapter(newText);
							return true;
						}

						public boolean onQueryTextSubmit(String query)
						{
							search(query);
							return true;
						}
					};
			searchView.setOnQueryTextListener(queryTextListener);
		} catch(Exception e){
		}
		
	}
	
	/**
	 * search builds a new adapter rather than updating the old one, so the grid is replaced
	 * wholesale. It also replaces dbHelper with a new helper, which populateAdapter then reuses.
	 */
	public void search(String query){
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_site = dbHelper.getSites(query);
		dbHelper.close();
		adapter = new SiteTouristiqueAdapter(new View(getContext()), list_site, (AppCompatActivity) getActivity());
		recyclerView.setAdapter(adapter);
	}
	
	
	
	/**
	 * populateAdapter relies on dbHelper already existing from onCreateView or search, and reopens
	 * it for each query.
	 */
	private void populateAdapter(String query){
		dbHelper.Open();
		final MatrixCursor matrixCursor = convertToCursor(dbHelper.getSites(query));
		mAdapter.changeCursor(matrixCursor);
		dbHelper.close();

	}

	/**
	 * convertToCursor strips HTML from each site name and numbers rows from 1 in list order, e.g.
	 * three sites get _id values 1, 2 and 3.
	 */
	private MatrixCursor convertToCursor(ArrayList<SiteTouristique> arrayList) {
		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (SiteTouristique result : arrayList) {
			String[] temp = new String[2];
			i++;
			temp[0] = Html.fromHtml(result.getNomsite()).toString();
			temp[1] = Integer.toString(i);
			cursor.addRow(temp);
		}
		return cursor;
	}
}
