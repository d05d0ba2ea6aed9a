/*
 * Shows a three-tab filter screen for hotel search (price ranges, star categories and services),
 * each tab a checkbox list, and returns the user's choices to the calling activity. Each tab
 * fragment builds its rows when its view is created and stores its adapter in a static field that
 * the activity also reads. When Done is tapped, getPrix reads the price tab and getRequete turns
 * the service and star tabs into SQL condition text. Both go back as result extras and the
 * activity finishes. The tabs' views must exist before Done, since both readers dereference those
 * static adapters.
 */
package com.mellevel.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mellevel.controller.adapter.FilterCheckBoxAdapter;
import com.mellevel.entite.SearchHotelItem;
import com.mellevel.model.DBHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class FiltrerHotelActivity extends AppCompatActivity {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtrer_hotel);

		// setSupportActionBar must run first, because getSupportActionBar only returns the
		// toolbar-backed bar after it. The up arrow enabled here then arrives in
		// onOptionsItemSelected as android.R.id.home.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(viewPager);
		
		setTitle("Filtres");

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// The adapter is already set, so the tabs take their labels from getPageTitle, e.g.
		// "Tranche de prix" for page 0.
		tabLayout.setupWithViewPager(viewPager);

	}

	private void setupViewPager(ViewPager viewPager) {
		
		

		// The order of addFragment calls fixes each tab's position: 0 is price, 1 is category, 2
		// is services.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new FragmentPrix(), "Tranche de prix");
		adapter.addFragment(new FragmentCategorieHotel(), "Catégorie d'hôtel");
		adapter.addFragment(new FragmentServices(), "Services");

		viewPager.setAdapter(adapter);
		// With three pages, a limit of 3 puts every page within range of page 0, so all three
		// fragments get their views and set their static adapters, not only the visible tab and
		// its neighbour.
		viewPager.setOffscreenPageLimit(3);

	}

	/**
	 * Maps a page position to a fragment and a title through two lists that addFragment keeps at
	 * the same index; every page must be added before the adapter is given to the pager.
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fitrer_hotel, menu);
		return true;
	}

	/**
	 * Services tab: unlike the other two tabs, its rows come from the database rather than fixed
	 * entries.
	 */
	public static class FragmentServices extends Fragment {

		DBHelper dBHelper;
		RecyclerView recyclerView;
		ArrayList<SearchHotelItem> list_sous_type = new ArrayList<>();
		ArrayList<Categorie> listCateg = new ArrayList<>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_categorie, container, false);

			recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
			dBHelper = new DBHelper(getActivity());
			dBHelper.Open();
			
			list_sous_type = dBHelper.getServiceSearch();
			// The rows are read into memory and the helper is closed before the adapter is built,
			// so the list does not need an open database.
			dBHelper.close();
			// Each creation of this view replaces the shared adapter that getRequete reads for its
			// EXISTS conditions.
			mAdapterService = new FilterCheckBoxAdapter((AppCompatActivity) (getActivity()), list_sous_type,true);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(mAdapterService);

			return rootView;
		}
	}
	/**
	 * Price tab: six fixed ranges, each with a display label and a "min-max" string in prices;
	 * only the prices string reaches the result.
	 */
	public static class FragmentPrix extends Fragment {

		private ProgressView prgDialog;
		RecyclerView recyclerView;
		ArrayList<SearchHotelItem> list_sous_type = new ArrayList<>();
		ArrayList<Categorie> listCateg = new ArrayList<>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_categorie, container, false);

			recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
			recyclerView.setHasFixedSize(true);

			SearchHotelItem searchEntreprise = new SearchHotelItem();
			searchEntreprise.setId_(1);
			searchEntreprise.setNom_element("De 5000 à 20000");
			searchEntreprise.setPrices("5000-20000");
			list_sous_type.add(searchEntreprise);

			SearchHotelItem searchEntreprise1 = new SearchHotelItem();
			searchEntreprise1.setId_(2);
			searchEntreprise1.setNom_element("De 20000 à 35000");
			searchEntreprise1.setPrices("20000-35000");
			list_sous_type.add(searchEntreprise1);

			SearchHotelItem searchEntreprise2 = new SearchHotelItem();
			searchEntreprise2.setId_(3);
			searchEntreprise2.setNom_element("De 35000 à 50000");
			searchEntreprise2.setPrices("35000-50000");
			list_sous_type.add(searchEntreprise2);

			SearchHotelItem searchEntreprise3 = new SearchHotelItem();
			searchEntreprise3.setId_(4);
			searchEntreprise3.setNom_element("de 50000 à 75000");
			searchEntreprise3.setPrices("50000-75000");
			list_sous_type.add(searchEntreprise3);

			SearchHotelItem searchEntreprise4 = new SearchHotelItem();
			searchEntreprise4.setId_(5);
			searchEntreprise4.setNom_element("de 75000 à 100000");
			searchEntreprise4.setPrices("75000-100000");
			list_sous_type.add(searchEntreprise4);

			SearchHotelItem searchEntreprise5 = new SearchHotelItem();
			searchEntreprise5.setId_(5);
			searchEntreprise5.setNom_element("Plus de 100000");
			// The open-ended last range gets an upper bound of 1000000 in its prices string.
			searchEntreprise5.setPrices("100000-1000000");
			list_sous_type.add(searchEntreprise5);
			
			// getPrix reads this adapter's rows, and so does the last loop of getRequete.
			mAdapterNote = new FilterCheckBoxAdapter((AppCompatActivity) (getActivity()), list_sous_type,false);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(mAdapterNote);

			return rootView;
		}
	}

	/**
	 * Set by each tab's onCreateView and read by getRequete and getPrix; null until that tab's
	 * view has been created.
	 */
	// Static, as the fragments above are: the support library adds only static fragment classes.
	static FilterCheckBoxAdapter mAdapterNote, mAdapterCategorie,mAdapterService;

	/**
	 * Star-category tab: five fixed rows whose id equals the star count, 1 to 5, and getRequete
	 * writes that id directly as the hotel.ETOILE value.
	 */
	public static class FragmentCategorieHotel extends Fragment {

		private ProgressView prgDialog;
		RecyclerView recyclerView ;
		ArrayList<SearchHotelItem> list_sous_type = new ArrayList<>();
		ArrayList<Categorie> listCateg = new ArrayList<>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_categorie, container, false);

			recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
			recyclerView.setHasFixedSize(true);

			SearchHotelItem searchEntreprise = new SearchHotelItem();
			searchEntreprise.setId_(1);
			searchEntreprise.setNom_element("Hôtel 1 étoile");
			list_sous_type.add(searchEntreprise);

			SearchHotelItem searchEntreprise1 = new SearchHotelItem();
			searchEntreprise1.setId_(2);
			searchEntreprise1.setNom_element("Hôtel 2 étoiles");
			list_sous_type.add(searchEntreprise1);

			SearchHotelItem searchEntreprise2 = new SearchHotelItem();
			searchEntreprise2.setId_(3);
			searchEntreprise2.setNom_element("Hôtel 3 étoiles");
			list_sous_type.add(searchEntreprise2);

			SearchHotelItem searchEntreprise3 = new SearchHotelItem();
			searchEntreprise3.setId_(4);
			searchEntreprise3.setNom_element("Hôtel 4 étoiles");
			list_sous_type.add(searchEntreprise3);

			SearchHotelItem searchEntreprise4 = new SearchHotelItem();
			searchEntreprise4.setId_(5);
			searchEntreprise4.setNom_element("Hôtel 5 étoiles");
			list_sous_type.add(searchEntreprise4);
			
			mAdapterCategorie = new FilterCheckBoxAdapter((AppCompatActivity) (getActivity()), list_sous_type,false);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(mAdapterCategorie);

			return rootView;
		}
	}

	/**
	 * Holds an int paired with a text; the fragments' listCateg lists are typed on it.
	 */
	class Categorie {
		public int nber;
		public String texte;

		public int getNber() {
			return nber;
		}

		public void setNber(int nber) {
			this.nber = nber;
		}

		public String getTexte() {
			return texte;
		}

		public void setTexte(String texte) {
			this.texte = texte;
		}

		public Categorie() {
			super();
		}

		public Categorie(int nber, String texte) {
			super();
			this.nber = nber;
			this.texte = texte;
		}
	}

	/**
	 * Needs mAdapterService and mAdapterCategorie set. Example: services 2 and 7 and category 3
	 * checked gives "EXISTS (… IDSERVICE = 2) AND EXISTS (… IDSERVICE = 7) AND hotel.ETOILE = 3".
	 * With nothing checked it returns an empty string.
	 */
	public String getRequete(){
		String requete = "";
		
		ArrayList<SearchHotelItem> list_sous_type=mAdapterService.mData;
		
		// Each checked service adds one EXISTS condition, joined with AND.
		String id_s="";
		for (int i = 0; i < list_sous_type.size(); i++) {
			if (list_sous_type.get(i).isChek()) 
				id_s+=(id_s.length() > 0 ? "AND " : "")+"EXISTS (SELECT 1 FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL AND IDSERVICE = "+list_sous_type.get(i).getId_()+") ";
		}
		
		if (id_s.length()>0) {
			// A hotel matches only when it offers every checked service, in any order.
			requete += id_s; 
		}

		// Only the first checked category counts, because the loop breaks after it. The leading
		// AND is added only when service conditions precede it, and the trailing space of each
		// EXISTS piece separates the two.
		list_sous_type = mAdapterCategorie.mData;
		for (int i = 0; i < list_sous_type.size(); i++) {
			if (list_sous_type.get(i).isChek()) {
				if (requete.length() > 0)
					requete += "AND hotel.ETOILE = "+ list_sous_type.get(i).getId_();
				else
					requete += "hotel.ETOILE = "+ list_sous_type.get(i).getId_();
				break;
			}
		}

		list_sous_type = mAdapterNote.mData;
		for (int i = 0; i < list_sous_type.size(); i++) {
			if (list_sous_type.get(i).isChek()) {
				if (requete.length() > 0)
					requete += "";
				else
					requete += "";
				break;
			}
		}

		return requete;
	}
	/**
	 * Returns the prices string of the first checked price row, e.g. "35000-50000", or an empty
	 * string when none is checked; later checked rows are ignored.
	 */
	public String getPrix() {
		ArrayList<SearchHotelItem> list_sous_type=mAdapterNote.mData;
		String request="";
		for (int i = 0; i < list_sous_type.size(); i++) {
			if (list_sous_type.get(i).isChek()) {
				request= list_sous_type.get(i).getPrices();
				break;
			}
			}
		return request;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		// Done sends result code 1 with both strings. The up arrow finishes without setResult, so
		// the caller gets the default cancelled result and no extras.
		case R.id.done:
			Intent returnIntent = new Intent();

			returnIntent.putExtra("prix", getPrix());
			returnIntent.putExtra("result", getRequete());
			setResult(1, returnIntent);

			finish();

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
