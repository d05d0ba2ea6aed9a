/*
 * Builds a seven-tab search screen for one query string: a best-results tab, plus six tabs each
 * filtered by a numeric type. Every tab is backed by DBHelper.getRecherche and shown through
 * TotalSearchAdapter, with more rows loaded on scroll. The outer fragment only hosts the ViewPager
 * and TabLayout and hides the user item from the options menu. Each page fragment reads its query
 * back from its arguments, loads page 0 into a RecyclerView, and appends further pages as the user
 * scrolls.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mellevel.controller.EndlessRecyclerOnScrollListener;
import com.mellevel.controller.adapter.TotalSearchAdapter;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RechercheFragment extends Fragment {

	/**
	 * Mirrors the constructor argument; onCreateView overwrites it from the arguments bundle.
	 */
	public String recherche = "";
	public String radio_sel = "";
	private RecyclerView recyclerView;
	private String action = "";
	DBHelper dbHelper;
	ArrayList<Categorie> list_categorie;
	private ViewPager viewPager;
	private TabLayout tabLayout;

	public RechercheFragment() {
	}

	/**
	 * The values also go into the arguments bundle because the system rebuilds fragments through
	 * the no-argument constructor, which leaves the fields at their empty defaults.
	 */
	@SuppressLint("ValidFragment")
	public RechercheFragment(String recherche, String action) {
		this.recherche = recherche;
		this.action = action;
		Bundle args = new Bundle();
		args.putString("recherche", recherche);
		args.putString("action", action);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		recherche = getArguments().getString("recherche");
		action = getArguments().getString("action");
		View rootView = inflater.inflate(R.layout.fragment_recherche,
				container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

		// Needs viewPager and tabLayout, which are bound just above.
		setupViewPager();
		// Without this call, onPrepareOptionsMenu below is not invoked for this fragment.
		setHasOptionsMenu(true);
		return rootView;
	}

	// chargement des activités et évènements liée à une recherche
	public void loadOffreRecherche() {
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		final ArrayList<ResultSearchItem> list_evnt = dbHelper.getRecherche(
				recherche, 0);
		final TotalSearchAdapter adapter = new TotalSearchAdapter(
				(AppCompatActivity) getActivity(), list_evnt, recherche);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(
				linearLayoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				list_evnt.addAll(dbHelper.getRecherche(recherche, current_page));
				adapter.notifyDataSetChanged();
			}
		});
		dbHelper.close();
	}

	/**
	 * Tab order and type numbers differ: tabs two to seven pass 1, 3, 6, 2, 4 and 5 in that order.
	 * The best-results tab gets an empty action.
	 */
	private void setupViewPager() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getChildFragmentManager());
		adapter.addFragment(new MeilleursFragment(recherche, ""),
				"Meilleurs résultat");
		adapter.addFragment(new TriFragment(recherche, 1), "Offres");
		adapter.addFragment(new TriFragment(recherche, 3), "Evènements");
		adapter.addFragment(new TriFragment(recherche, 6), "Sites touristiques");
		adapter.addFragment(new TriFragment(recherche, 2), "Hôtels");
		adapter.addFragment(new TriFragment(recherche, 4), "Actu");
		adapter.addFragment(new TriFragment(recherche, 5), "Catégorie");
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		// There are seven pages, so any page is at most six away from any other, and a limit of 7
		// keeps every tab created along with its loaded list when the user switches.
		viewPager.setOffscreenPageLimit(7);
	}

	/**
	 * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i
	 * gives both a page and its tab title.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * One result list restricted to a single type, read page by page through the three-argument
	 * getRecherche.
	 */
	public static class TriFragment extends Fragment {

		public String recherche = "";
		public String radio_sel = "";
		private RecyclerView recyclerView;
		DBHelper dbHelper;
		private int type = 0;

		public TriFragment() {
		}

		/**
		 * Stores the query and type in arguments so they survive the system rebuilding the
		 * fragment through the empty constructor.
		 */
		public TriFragment(String recherche, int type) {
			this.recherche = recherche;
			this.type = type;
			Bundle args = new Bundle();
			args.putString("recherche", recherche);
			args.putInt("type", type);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Arguments must already be set, as the two-argument constructor does; the system
			// restores them on rebuild.
			recherche = getArguments().getString("recherche");
			type = getArguments().getInt("type");
			final View rootView = inflater.inflate(
					R.layout.fragment_recherche_tabs, container, false);
			recyclerView = (RecyclerView) rootView
					.findViewById(R.id.list_cate);
			// The RecyclerView's own size does not change with its content, so adapter updates
			// skip a relayout of the list itself.
			recyclerView.setHasFixedSize(true);

			// Loads synchronously before the view is returned, so the first page is already in
			// place when the tab appears.
			loadOffreRecherche();
			return rootView;
		}

		// chargement des activités et évènements liée à une recherche
		public void loadOffreRecherche() {
			dbHelper = new DBHelper(getActivity());
			dbHelper.Open();
			// The first page is requested as 0; later page numbers come from the scroll listener.
			final ArrayList<ResultSearchItem> list_evnt = dbHelper.getRecherche(
					recherche, 0, type);
			final TotalSearchAdapter adapter = new TotalSearchAdapter(
					(AppCompatActivity) getActivity(), list_evnt, recherche);
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					getActivity());
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(adapter);
			recyclerView
					.setOnScrollListener(new EndlessRecyclerOnScrollListener(
							linearLayoutManager) {
						@Override
						public void onLoadMore(int current_page) {
							// The helper was closed at the end of the initial load, so each extra
							// page reopens it and closes it again after reading.
							dbHelper.Open();
							list_evnt.addAll(dbHelper.getRecherche(recherche,
									current_page, type));
							// New rows are appended to the same list the adapter holds, and then
							// the whole adapter is refreshed.
							adapter.notifyDataSetChanged();
							dbHelper.close();
						}
					});

			dbHelper.close();
		}
	}

	/**
	 * Unfiltered counterpart of TriFragment: it uses the same layout and paging but calls the
	 * two-argument getRecherche with no type.
	 */
	public static class MeilleursFragment extends Fragment {

		public String recherche = "";
		public String radio_sel = "";
		private RecyclerView recyclerView;
		private String action = "";
		DBHelper dbHelper;
		ArrayList<Categorie> list_categorie;

		public MeilleursFragment() {
		}

		public MeilleursFragment(String recherche, String action) {
			this.recherche = recherche;
			this.action = action;
			Bundle args = new Bundle();
			args.putString("recherche", recherche);
			args.putString("action", action);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			recherche = getArguments().getString("recherche");
			action = getArguments().getString("action");
			final View rootView = inflater.inflate(
					R.layout.fragment_recherche_tabs, container, false);
			recyclerView = (RecyclerView) rootView
					.findViewById(R.id.list_cate);
			recyclerView.setHasFixedSize(true);

			// Fills the list before the view is returned, like TriFragment.
			loadOffreRecherche();
			return rootView;
		}

		// chargement des activités et évènements liée à une recherche
		public void loadOffreRecherche() {
			dbHelper = new DBHelper(getActivity());
			dbHelper.Open();
			final ArrayList<ResultSearchItem> list_evnt = dbHelper.getRecherche(
					recherche, 0);
			final TotalSearchAdapter adapter = new TotalSearchAdapter(
					(AppCompatActivity) getActivity(), list_evnt, recherche);
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					getActivity());
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(adapter);
			recyclerView
					.setOnScrollListener(new EndlessRecyclerOnScrollListener(
							linearLayoutManager) {
						@Override
						public void onLoadMore(int current_page) {
							// Reopens the helper that the initial load closed, and closes it again
							// once the page is appended.
							dbHelper.Open();
							list_evnt.addAll(dbHelper.getRecherche(recherche,
									current_page));
							adapter.notifyDataSetChanged();
							dbHelper.close();
						}
					});

			dbHelper.close();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem login = menu.findItem(R.id.user);
		login.setVisible(false);
	}
}
