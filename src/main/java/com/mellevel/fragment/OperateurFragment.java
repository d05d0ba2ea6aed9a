/*
 * Shows one operator's offers: a header holding an image slider and a sub-category spinner sits
 * above a grid of offers, all read from the local database through DBHelper. onCreateView reads
 * the operator id, name and container id from the arguments, builds the slider, fills the spinner
 * through loadSpinner (which also fills the shared list field), and sets up the grid adapter. Each
 * spinner choice past the prompt replaces the container named by the fragment field with another
 * fragment and pushes it on the back stack. The action bar search calls populateAdapter on each
 * keystroke and search on submit, and both query offers for the same operator.
 * loadOffreLikeComments posts offer ids to the server and rebuilds the adapter with the returned
 * counts.
 */
package com.mellevel.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.Offre;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSliderClickListener so that every slide added in onCreateView reports its clicks to
 * onSliderClick.
 */
public class OperateurFragment extends Fragment implements BaseSliderView.OnSliderClickListener {
	
	
	DBHelper dbHelper;
	
	private Spinner spinner;
	/**
	 * Sub-categories in spinner order without the prompt row, so spinner position p maps to index
	 * p-1 here; filled by loadSpinner and also handed to OperateurCategorieFragment.
	 */
	ArrayList<SousCategorieOperateur> list;

	CategorieAdapter adapter;
	ArrayList<Offre> list_evnt = new ArrayList<Offre>();	


	/**
	 * Built by loadOffreLikeComments as a comma-prefixed id list and read back, without its first
	 * comma, in that request's getParams.
	 */
	String id_offre="";
	private RecyclerView recyclerView;
	/**
	 * Used as the container view id in every ft.replace call, so each replacement fragment goes
	 * into the view that holds this one.
	 */
	int fragment;
	private SimpleCursorAdapter mAdapter;
	/**
	 * Cursor columns for search suggestions; CursorAdapter needs an "_id" column, and
	 * convertToCursor fills rows in this exact order.
	 */
	public static String[] columns = new String[]{"titre", "_id"};

	private ProgressView progressView;

	private int id_operateur;
	private String nom_operateur;
	private SliderLayout mDemoSlider;
	private View headerView;
	private View rootView;

	/**
	 * The values also go into the arguments Bundle because onCreateView reads them from there, not
	 * from the fields, so they survive when the system rebuilds the fragment through the
	 * no-argument constructor.
	 */
	public OperateurFragment(int id_operateur, String nom_operateur,int fragment_position) {

		this.id_operateur=id_operateur;
		this.nom_operateur=nom_operateur;
		this.fragment=fragment_position;

		Bundle args = new Bundle();
		args.putInt("id_operateur", id_operateur);
		args.putString("nom_operateur", nom_operateur);
		args.putInt("fragment", fragment_position);
		setArguments(args);
	}
	/**
	 * Used when the system re-creates the fragment; it relies on arguments saved by the other
	 * constructor, since onCreateView reads getArguments() without a null check.
	 */
	public OperateurFragment() {


	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		id_operateur = getArguments().getInt("id_operateur");
		nom_operateur = getArguments().getString("nom_operateur");
		fragment = getArguments().getInt("fragment");
		// Inflate the layout for this fragment
		rootView = inflater.inflate(
				R.layout.fragment_operateur, container, false);

		// The floating button is a static field on MainActivity, so this screen turns it back on
		// whenever its view is built.
		MainActivity.fab.setVisibility(View.VISIBLE);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_operateur);
		progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
		progressView.start();
		setHasOptionsMenu(true);
		// Binds the titre column to text1 in each suggestion row.
		final int[] to = new int[]{R.id.text1};


		// Starts with no cursor; populateAdapter swaps in a new cursor as the user types.
		mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_auto_complete, null, columns, to,
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

		recyclerView.setHasFixedSize(true);

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

		// Inflated against the RecyclerView for layout params but not attached; CategorieAdapter
		// receives it and shows it as the header row.
		headerView = layoutInflater.inflate(R.layout.header_operateur, recyclerView, false);

		mDemoSlider = (SliderLayout)headerView.findViewById(R.id.slider_operateur);

		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		
		ArrayList<SlideOperateur> list_slide = dbHelper.getSlideOperateur(id_operateur);
		dbHelper.close();

		// Counts the slides added so each one carries its own index in its bundle, which
		// onSliderClick forwards to DetailImageActivity.
		int sl_position = 0;

		// With no stored slides, five built-in drawables with captions are shown as text slides
		// cropped to fill; otherwise each stored slide's photo is read by file name from the app's
		// internal files and fitted inside the frame.
		if(list_slide.size() == 0){

			ArrayList<ImageDetail> listImageDetail=new ArrayList<ImageDetail>();

			ImageDetail img=new ImageDetail("", "Jobs Connect : Trouvez un job en tapant *005#");
			img.setIcon(R.drawable.slide4);
			listImageDetail.add(img);

			ImageDetail img1=new ImageDetail("", "Pompiers : Appelez le 118 pour les pompiers");
			img1.setIcon(R.drawable.slide5);
			listImageDetail.add(img1);

			ImageDetail img2=new ImageDetail("", "SAMU : Composez le 119 pour le SAMU");
			img2.setIcon(R.drawable.slide1);
			listImageDetail.add(img2);

			ImageDetail img3=new ImageDetail("", "Orange : Consultez le solde de votre compte Orange");
			img3.setIcon(R.drawable.slide2);
			listImageDetail.add(img3);

			ImageDetail img4=new ImageDetail("", "Police : Appelez le 117 pour la police");
			img4.setIcon(R.drawable.slide3);
			listImageDetail.add(img4);

			for(int i=0;i<listImageDetail.size();i++){

				TextSliderView textSliderView = new TextSliderView(getActivity());
				textSliderView
				.description(listImageDetail.get(i).getDescription())
				.image(listImageDetail.get(i).getIcon())
				.setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this).bundle(new Bundle());

				//add your extra information
				textSliderView.getBundle()
				.putString("extra",listImageDetail.get(i).getDescription());
				textSliderView.getBundle()
				.putInt("position", sl_position);
				sl_position++;
				mDemoSlider.addSlider(textSliderView);

			}


		}else{

			for(int i=0; i<list_slide.size();i++){

				DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
				textSliderView
				.description(list_slide.get(i).getTexte_slide())
				.image(getContext().getFileStreamPath(list_slide.get(i).getPhoto_slide()))
				.setScaleType(BaseSliderView.ScaleType.CenterInside)
				.setOnSliderClickListener(this).bundle(new Bundle());
				//add your extra information
				textSliderView.getBundle()
				.putString("extra", list_slide.get(i).getTexte_slide());
				textSliderView.getBundle()
				.putInt("position", sl_position);
				sl_position++;
				mDemoSlider.addSlider(textSliderView);
			}

		}


		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		// Sets the auto-cycle duration to 7000 ms.
		mDemoSlider.setDuration(7000);

		
		getActivity().setTitle("Offres "+ nom_operateur);

		spinner = (Spinner) headerView.findViewById(R.id.spinner_operateur);
		// Must run before the listener below fires, because onItemSelected reads the list field
		// that loadSpinner fills.
		loadSpinner(spinner);

		
		/*
    	 * 
    	 * click on spinner listener
    	 * 
    	 */


		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				// Position 0 is the prompt row and does nothing; position 3, for example, opens
				// the entry at list index 2.
				if(position >  0) {

					// Categories are matched on their exact label; a "Roaming" choice opens a
					// document in an external viewer through ACTION_VIEW for operator id 2, and
					// RoamingFragment for every other operator.
					if(list.get(position-1).getIntitule().equals("Roaming")){
						if(id_operateur == 2){
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile-in.afrikcities.com/Tarifs-Roaming-OCM-2014-en.pdf"));
							startActivity(browserIntent);
						}else{
							Fragment fr = new RoamingFragment(id_operateur, nom_operateur, fragment);

							FragmentManager fm = getActivity().getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();

							ft.setCustomAnimations(R.anim.abc_popup_enter, R.anim.abc_popup_exit);

							ft.replace(fragment, fr);

							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							// Adding to the back stack lets the back button return to this screen
							// after the replacement.
							ft.addToBackStack(null);
							// Commit the transaction
							ft.commit();

						}
						
					}else if(list.get(position-1).getIntitule().equals("Mobile Money")){
						Fragment fr = new MobileMoneyFragment(id_operateur,fragment);

						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();

						ft.setCustomAnimations(R.anim.abc_popup_enter, R.anim.abc_popup_exit);

						ft.replace(fragment, fr);

						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(null);
						// Commit the transaction
						ft.commit();
						
					}else if(list.get(position-1).getIntitule().equals("Bon Plan")){

						Fragment fr = new OperateurBonPlanFragment(id_operateur,fragment);

						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();

						ft.setCustomAnimations(R.anim.abc_popup_enter, R.anim.abc_popup_exit);

						ft.replace(fragment, fr);

						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(null);
						// Commit the transaction
						ft.commit();
						
					}else{
						
						Fragment fr = new OperateurCategorieFragment(list.get(position - 1).getId_sous_cat(),list,nom_operateur, list.get(position - 1).getIntitule(),id_operateur,fragment);

						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();

						ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

						ft.replace(fragment, fr);

						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(null);

						// Commit the transaction
						ft.commit();
						spinner.setSelection(0);
					}
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});




		// The field is reassigned with a fresh helper, which search and populateAdapter later
		// reopen; the loader is hidden at once because the offers come from the local database.
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		progressView.setVisibility(View.GONE);

		list_evnt = dbHelper.getOffreOperateur(id_operateur);

		dbHelper.close();

		// Passes false for the last flag, as the success path of loadOffreLikeComments does; its
		// failure paths pass true.
		adapter = new CategorieAdapter(headerView, getContext(), list_evnt, getActivity(),false);

		// Assumes the layout gives the RecyclerView a GridLayoutManager, since the cast would fail
		// otherwise.
		final GridLayoutManager manager = (GridLayoutManager)recyclerView.getLayoutManager();
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header takes a whole row and each offer takes one cell; with a span count of
				// 2, the header spans 2 and offers sit two per row.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});

		recyclerView.setAdapter(adapter);



		/*
		 * 
		 * 
		 *            click item listener
		 */
		recyclerView.addOnItemTouchListener( new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {


				// Position 0 is the header row, so only taps on offers reach showOption.
				if(position > 0){
					adapter.showOption(position);
				}

			}
		}));


		return rootView;
	}

	/*
	 * 
	 * 
	 *  load number of offer like and comments
	 */

	private void loadOffreLikeComments(final ArrayList<Offre> listOffre) {

		// Reset first so that repeated calls do not append to an earlier list; offers 4 and 7 give
		// ",4,7", which getParams sends as "4,7".
		id_offre = "";

		for(int i=0;i<listOffre.size();i++){
			id_offre += "," + listOffre.get(i).getId_offre();
		}
		progressView.setVisibility(View.VISIBLE);

		String url =  Standard.adresse_serveur + "Apk/comments_likes.php";

		// Post params to be sent to the server
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {

				int length = result.length();

				try {
					// An empty body changes nothing: the loader stays as it was and the current
					// adapter is kept.
					if (length > 0) {
						// JSON Parsing of data
						
						progressView.setVisibility(View.GONE);
						JSONArray jArray = new JSONArray(result);

						// Copy the counts into the matching offers and the local database
						DBHelper dbHelper = new DBHelper(getContext());
						dbHelper.Open();
						// Each server row is matched to the first offer with the same ID_OFFRE,
						// and the inner loop stops there; rows with no matching offer are ignored.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							for(int j=0;j<listOffre.size();j++){
								if(listOffre.get(j).getId_offre() == json_data.getInt("ID_OFFRE")){
									listOffre.get(j).setNombre_comment(json_data.getInt("nbre_comment"));
									listOffre.get(j).setNombre_like(json_data.getInt("nbre_like"));

									dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_comment"));
									dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_like"));
									break;
								}
							}

						}
						dbHelper.close();

						// A new adapter is built over the updated offers instead of notifying the
						// old one, so the grid shows the new counts.
						adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),false);
						recyclerView.setAdapter(adapter);

					}


				} catch (JSONException e) {
					Log.e("log_tag", "Error parsing number data " + e.toString());

					// A parse failure rebuilds the adapter with the flag set to true, the same as
					// a network error below.
					adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),true);
					recyclerView.setAdapter(adapter);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressView.setVisibility(View.GONE);
				adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),true);
				recyclerView.setAdapter(adapter);

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				Map<String, String> params = new HashMap<String, String>();
				// substring(1) drops the leading comma that the loop above puts before the first
				// id.
				params.put("id_offre", (id_offre.substring(1))+ "");

				return params;
			}

		};


		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "fdg dv");

	}

	/*
	 * 
	 * 
	 * 
	 * Load spinner Menu
	 * 
	 */


	public void loadSpinner(Spinner spinner){

		// Reassigns the shared dbHelper field; it is closed again at the end of this method.
		dbHelper= new DBHelper(getActivity());
		dbHelper.Open();
		list = dbHelper.getSousCategorieOperateur(id_operateur);

		ArrayList<String> list_string = new ArrayList<String>();

		// The prompt at index 0 shifts each label by one, which is why the selection listener
		// reads list.get(position - 1).
		list_string.add("Choisir une catégorie");
		for(int i=0;i<list.size();i++){
			list_string.add(list.get(i).getIntitule());

		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, list_string);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		dbHelper.close();
	}


	/**
	 * Sends the clicked slide's index (stored in its bundle when it was created), the operator id
	 * and a fixed photo type to DetailImageActivity.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {

		
		Intent intent = new Intent(getActivity(),DetailImageActivity.class);
		intent.putExtra("position", slider.getBundle().getInt("position"));
		intent.putExtra("id_operateur", id_operateur);

		intent.putExtra("type_photo", "SlideOperateur");

		startActivity(intent);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int winWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			int requiredHeightDevice = ((winWidth - 50 ) * 200) / 350 ;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(winWidth-50, requiredHeightDevice);
			params.setMargins(10,20,140,20);
			mDemoSlider.setLayoutParams(params); 
			mDemoSlider.setGravity(Gravity.CENTER);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			float scale = getResources().getDisplayMetrics().density;
			// Portrait converts 180 dp to pixels and rounds; at density 2.0 that is 360.5,
			// truncated to 360.
			int dpAsPixels = (int) (180*scale + 0.5f);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dpAsPixels);
			params.setMargins(15, 20, 7, 20);
			mDemoSlider.setLayoutParams(params);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// This screen shows the search item and hides the user item in the shared menu.
		menu.findItem(R.id.action_search).setVisible(true);
		menu.findItem(R.id.user).setVisible(false);

		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();


		searchView.setSuggestionsAdapter(mAdapter);

		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

			@Override
			public boolean onSuggestionSelect(int position) {
				Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
				// Column 0 is titre, following the order of columns, so the chosen suggestion's
				// title becomes the query text.
				String feedName = cursor.getString(0);
				searchView.setQuery(feedName, false);
				// Returning false leaves the SearchView's own default handling in place as well.
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {

				Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
				String feedName = cursor.getString(0);
				searchView.setQuery(feedName, false);

				searchView.clearFocus();

				search(feedName);
				return false;
			}
		});
		
			SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

				// Every change of text queries the database again and replaces the suggestion
				// cursor.
				public boolean onQueryTextChange(String newText) {
					populateAdapter(newText);
					return true;
				}

				public boolean onQueryTextSubmit(String query) {
					search(query);
					return true;
				}
			};
			searchView.setOnQueryTextListener(queryTextListener);
			
		
	}

	/*
	 *
	 * recherche offre
	 *
	 */

	public void search(String nom){

		// Uses the dbHelper field created in onCreateView, so this can only run after the view has
		// been built; the results and a title made of the operator name plus the query go to
		// ResultSearchFragment.
		dbHelper.Open();
		
		Fragment fr = new ResultSearchFragment (dbHelper.getSearchOffreOperateur(id_operateur, nom),nom_operateur+" "+nom);

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

		ft.replace(fragment, fr);

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);

		// Commit the transaction
		ft.commit();

		dbHelper.close();

	}

	/*
	 *
	 *
	 * mise a jour des donnees auto compelte
	 *
	 */

	private void populateAdapter(String query) {

		// changeCursor closes the previous suggestion cursor while installing the new one.
		dbHelper.Open();
		MatrixCursor matrixCursor= convertToCursor(dbHelper.getSearchOffreOperateur(id_operateur,query));
		mAdapter.changeCursor(matrixCursor);
		dbHelper.close();
	}

	/*
	 *
	 *
	 * transfomer des donnees en cursor
	 *
	 */

	private MatrixCursor convertToCursor(List<Offre> results) {
		// Rows get the offer title and a 1-based counter as _id, so three results get the ids "1",
		// "2" and "3" whatever the offers' own ids are.
		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (Offre result : results) {
			String[] temp = new String[2];
			temp[0] = result.getTitre();
			temp[1] = Integer.toString(++i);
			cursor.addRow(temp);
		}
		return cursor;
	}
}
