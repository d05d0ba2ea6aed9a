/*
 * Shows one operator subcategory as a header plus a grid of offers. The header holds an image
 * slider and a spinner of the sibling subcategories, and the grid lists that subcategory's offers
 * read from the local database. onCreateView reads its parameters back from the arguments bundle.
 * It then builds the slides from the subcategory's stored slides, else the operator's, else
 * built-in drawables, and hands the header and offers to a CategorieAdapter. Spinner choices and
 * search submissions replace this fragment inside the container whose id is held in `fragment`.
 * loadOffreLikeComments posts the offer ids with Volley and merges the returned comment and like
 * counts into the offers and the database.
 */
package com.mellevel.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.mellevel.entite.SlideSousCat;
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

public class OperateurCategorieFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener
{

	/**
	 * Replaced in onCreateView and in each Volley callback; the span lookup and item-click
	 * listener read this field on every call, so they always use the latest instance.
	 */
	CategorieAdapter adapter;
	ArrayList<Offre> list_evnt = new ArrayList<Offre>();
	private int id_sous_categorie;
	ArrayList<SousCategorieOperateur> list;
	int id_operateur;
	private String nom_operateur;
	private String nom_sous_categorie;
	/**
	 * Holds the id of the container view that every FragmentTransaction here replaces, not a
	 * fragment object; it is passed on to each fragment opened from here.
	 */
	int fragment;
	private RecyclerView recyclerView;
	DBHelper dbHelper;
	private View headerView;
	private SliderLayout mDemoSlider;
	private ProgressView progressView;
	// Adapter feeding the search suggestions
	private SimpleCursorAdapter mAdapter;
	/**
	 * Column order matters: convertToCursor writes the title first and a row number as `_id`,
	 * which the cursor adapter requires, and the suggestion handlers read column 0 as the title.
	 */
	public static String[] columns =
	{ "titre", "_id" };
	/**
	 * Comma-prefixed id list built by loadOffreLikeComments and read later by getParams, when
	 * Volley builds the request body.
	 */
	String id_offre = "";

	/**
	 * Used when the system re-creates the fragment; the fields are then filled from the arguments
	 * bundle in onCreateView.
	 */
	public OperateurCategorieFragment()
	{
	}

	/**
	 * Every value goes both into a field and into the arguments bundle, so onCreateView can
	 * restore it after a re-creation through the empty constructor.
	 */
	public OperateurCategorieFragment(int id_sous_categorie,
			ArrayList<SousCategorieOperateur> list, String nom_operateur,
			String nom_sous_cat, int id_operateur, int fragment)
	{
		this.id_sous_categorie = id_sous_categorie;
		this.list = list;
		this.nom_operateur = nom_operateur;
		this.nom_sous_categorie = nom_sous_cat;
		this.id_operateur = id_operateur;
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("id_sous_categorie", id_sous_categorie);
		args.putSerializable("list", list);
		args.putString("nom_operateur", nom_operateur);
		args.putString("nom_sous_categorie", nom_sous_cat);
		args.putInt("id_operateur", id_operateur);
		args.putInt("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		id_sous_categorie = getArguments().getInt("id_sous_categorie");
		list = (ArrayList<SousCategorieOperateur>) getArguments().getSerializable("list");
		nom_operateur = getArguments().getString("nom_operateur");
		nom_sous_categorie = getArguments().getString("nom_sous_categorie");
		id_operateur = getArguments().getInt("id_operateur");
		fragment = getArguments().getInt("fragment");
		View rootView = inflater.inflate(R.layout.fragment_operateur_categorie,
				container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
		// The spinner is hidden again further down, once the synchronous local reads finish.
		progressView.start();
		MainActivity.fab.setVisibility(View.VISIBLE);
		// Without this call the activity would not invoke onPrepareOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		int[] to =
		{ R.id.text1 };
		// Starts with no cursor; populateAdapter supplies one on each query change. Flag 2 is
		// CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
		mAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.list_auto_complete, null, columns, to, 2);

		recyclerView.setHasFixedSize(true);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// Inflated with the RecyclerView as parent only to get layout params, not attached;
		// CategorieAdapter places it as the first item.
		headerView = layoutInflater.inflate(R.layout.header_operateur_categorie,
				recyclerView, false);
		mDemoSlider = (SliderLayout) headerView
				.findViewById(R.id.slider_operateur);

		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		ArrayList<SlideSousCat> list_slide = dbHelper
				.getSlideSousCategorie(id_sous_categorie);
		// Counts across whichever branch runs, so the slides carry positions 0..n-1 in their
		// bundles; onSliderClick forwards that number.
		int position = 0;
		// Priority: subcategory slides first, then operator slides, then five built-in images.
		if (list_slide.size() == 0)
		{
			ArrayList<SlideOperateur> list_slideo = dbHelper
					.getSlideOperateur(id_operateur);
			if (list_slideo.size() == 0)
			{
				// No stored slides: fall back to the built-in ones
				ArrayList<ImageDetail> listImageDetail = new ArrayList<ImageDetail>();
				// Built-in slides use drawable resources with CenterCrop; the stored slides below
				// load files instead and use CenterInside.
				ImageDetail img = new ImageDetail("",
						"Jobs Connect : Trouvez un job en tapant *005#");
				img.setIcon(R.drawable.slide4);
				listImageDetail.add(img);
				img = new ImageDetail("",
						"Pompiers : Appelez le 118 pour les pompiers");
				img.setIcon(R.drawable.slide5);
				listImageDetail.add(img);
				img = new ImageDetail("", "SAMU : Composez le 119 pour le SAMU");
				img.setIcon(R.drawable.slide1);
				listImageDetail.add(img);
				img = new ImageDetail("",
						"Orange : Consultez le solde de votre compte Orange");
				img.setIcon(R.drawable.slide2);
				listImageDetail.add(img);
				img = new ImageDetail("",
						"Police : Appelez le 117 pour la police");
				img.setIcon(R.drawable.slide3);
				listImageDetail.add(img);

				for (int i = 0; i < listImageDetail.size(); i++)
				{
					TextSliderView textSliderView = new TextSliderView(
							getActivity());
					textSliderView
							.description(listImageDetail.get(i)
									.getDescription())
							.image(listImageDetail.get(i).getIcon())
							.setScaleType(BaseSliderView.ScaleType.CenterCrop)
							.setOnSliderClickListener(this).bundle(new Bundle());
					textSliderView.getBundle().putString("extra",
							listImageDetail.get(i).getDescription());
					textSliderView.getBundle().putInt("position", position++);
					mDemoSlider.addSlider(textSliderView);
				}

			}
			else
			{

				for (int i = 0; i < list_slideo.size(); i++)
				{
					DefaultSliderView textSliderView = new DefaultSliderView(
							getActivity());
					// getFileStreamPath resolves the stored photo name to a file in the app's
					// private files directory.
					textSliderView
							.description(list_slideo.get(i).getTexte_slide())
							.image(getContext().getFileStreamPath(
									list_slideo.get(i).getPhoto_slide()))
							.setScaleType(BaseSliderView.ScaleType.CenterInside)
							.setOnSliderClickListener(this).bundle(new Bundle());
					textSliderView.getBundle().putString("extra",
							list_slideo.get(i).getTexte_slide());
					textSliderView.getBundle().putInt("position", position++);
					mDemoSlider.addSlider(textSliderView);
				}
			}

		}
		else
		{
			for (int i = 0; i < list_slide.size(); i++)
			{
				DefaultSliderView textSliderView = new DefaultSliderView(
						getActivity());
				textSliderView
						.description(list_slide.get(i).getTexte_slide())
						.image(getContext().getFileStreamPath(
								list_slide.get(i).getPhoto_slide()))
						.setScaleType(BaseSliderView.ScaleType.CenterInside)
						.setOnSliderClickListener(this).bundle(new Bundle());
				textSliderView.getBundle().putString("extra",
						list_slide.get(i).getTexte_slide());
				textSliderView.getBundle().putInt("position", position++);
				mDemoSlider.addSlider(textSliderView);
			}

		}

		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		// Each slide stays 7000 ms before the transformer moves to the next.
		mDemoSlider.setDuration(7000);

		final Spinner spinner = (Spinner) headerView
				.findViewById(R.id.spinner_operateur_cat);
		ArrayList<String> list_string = new ArrayList<String>();

		// The placeholder sits at index 0, so spinner position p maps to list index p-1; for
		// example, position 3 reads list.get(2).
		list_string.add("Choisir une categorie");

		// With a null list the spinner shows only the placeholder.
		for (int i = 0; list != null && i < list.size(); i++)
		{

			list_string.add(list.get(i).getIntitule());
		}

		ArrayAdapter<String> adapters = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list_string);

		// Specify the layout to use when the list of choices appears
		adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapters);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3)
			{

				// Position 0 is the placeholder and does nothing, including the selection the
				// spinner reports when it is first laid out.
				if (arg2 > 0)
				{
					// Dispatch compares the exact subcategory label; any label not matched below
					// opens another instance of this fragment for that subcategory.
					if (list.get(arg2 - 1).getIntitule().equals("Roaming"))
					{

						// For operator id 2, roaming opens an external document through
						// ACTION_VIEW; every other operator gets RoamingFragment inside the app.
						if (id_operateur == 2)
						{
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://mobile-in.afrikcities.com/Tarifs-Roaming-OCM-2014-en.pdf"));
							startActivity(browserIntent);
						}
						else
						{
							Fragment fr = new RoamingFragment(id_operateur,
									nom_operateur, fragment);
							FragmentTransaction ft = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							ft.setCustomAnimations(
									com.facebook.R.anim.abc_popup_enter,
									com.facebook.R.anim.abc_popup_exit);
							// Adding to the back stack lets Back return to this subcategory
							// screen.
							ft.replace(fragment, fr);
							ft.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
									.addToBackStack(null);
							ft.commit();
						}
					}
					else if (list.get(arg2 - 1).getIntitule()
							.equals("Mobile Money"))
					{

						Fragment fr = new MobileMoneyFragment(id_operateur,
								fragment);
						FragmentTransaction ft = getActivity()
								.getSupportFragmentManager().beginTransaction();
						ft.setCustomAnimations(
								com.facebook.R.anim.abc_popup_enter,
								com.facebook.R.anim.abc_popup_exit);
						ft.replace(fragment, fr);
						ft.setTransition(
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
								.addToBackStack(null);
						ft.commit();
					}
					else if (list.get(arg2 - 1).getIntitule().equals("Bon Plan"))
					{

						Fragment fr = new OperateurBonPlanFragment(
								id_operateur, fragment);
						FragmentTransaction ft = getActivity()
								.getSupportFragmentManager().beginTransaction();
						ft.setCustomAnimations(
								com.facebook.R.anim.abc_popup_enter,
								com.facebook.R.anim.abc_popup_exit);
						ft.replace(fragment, fr);
						ft.setTransition(
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
								.addToBackStack(null);
						ft.commit();
					}
					else
					{

						// Passes the same sibling list, operator and container, so the new screen
						// shows the same spinner choices.
						Fragment fr = new OperateurCategorieFragment(list.get(
								arg2 - 1).getId_sous_cat(), list,
								nom_operateur, list.get(arg2 - 1).getIntitule(),
								id_operateur, fragment);
						FragmentTransaction ft = getActivity()
								.getSupportFragmentManager().beginTransaction();
						ft.setCustomAnimations(R.anim.enter_from_right,
								R.anim.exit_to_left);
						ft.replace(fragment, fr);
						ft.setTransition(
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
								.addToBackStack(null);
						ft.commit();
						// Resetting to the placeholder does not navigate again, because the guard
						// above ignores position 0; only this branch resets the spinner.
						spinner.setSelection(0);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		// The title and the saved user action use the same "operator : subcategory" text.
		getActivity().setTitle(nom_operateur + " : " + nom_sous_categorie);
		Standard.saveUserAction(getContext(), nom_operateur + " : "
				+ nom_sous_categorie);
		dbHelper.close();
		// A fresh helper reads the offers and is closed right after; search and populateAdapter
		// reopen this field before each use.
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		progressView.setVisibility(View.GONE);
		list_evnt = dbHelper.getOffreCategorieOperateur(id_sous_categorie);
		dbHelper.close();
		adapter = new CategorieAdapter(headerView, getContext(), list_evnt,
				getActivity(), false);
		// The RecyclerView's layout manager must already be a GridLayoutManager, set by the
		// layout, or this cast fails.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView
				.getLayoutManager();
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// The header fills a whole row; each offer takes one span.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});
		recyclerView.setAdapter(adapter);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
				getActivity(), new RecyclerItemClickListener.OnItemClickListener()
				{
					@Override
					public void onItemClick(View view, int position)
					{
						// Position 0 is the header, so only offer rows open their options.
						if (position > 0)
							adapter.showOption(position);
					}
				}));

		return rootView;

	}

	/**
	 * Joins the ids with a leading comma. For example, offers 4 and 9 give ",4,9", sent as "4,9".
	 * Each returned object is matched to the first offer with the same ID_OFFRE. The adapter is
	 * rebuilt with false after a parsed reply and with true after a parse or network error.
	 */
	private void loadOffreLikeComments(final ArrayList<Offre> listOffre)
	{

		id_offre = "";
		for (int i = 0; i < listOffre.size(); i++)
		{
			id_offre += "," + listOffre.get(i).getId_offre();
		}

		progressView.setVisibility(View.VISIBLE);
		String url = Standard.adresse_serveur
				+ "Apk/comments_likes.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>()
				{

					@Override
					public void onResponse(String result)
					{

						// An empty body leaves the list and adapter unchanged.
						int length = result.length();
						try
						{
							if (length > 0)
							{
								progressView.setVisibility(View.GONE);

								JSONArray jArray = new JSONArray(result);
								JSONObject json_data;
								DBHelper dbHelper = new DBHelper(
										getContext());
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++)
								{
									json_data = jArray.getJSONObject(i);
									// The break stops at the first offer whose id matches, so each
									// object updates at most one offer.
									for (int j = 0; j < listOffre.size(); j++)
									{
										if (listOffre.get(j).getId_offre() == json_data
												.getInt("ID_OFFRE"))
										{

											listOffre
													.get(j)
													.setNombre_comment(
															json_data.getInt("nbre_comment"));
											listOffre.get(j).setNombre_like(
													json_data.getInt("nbre_like"));
											dbHelper.updateOffreComments(
													listOffre.get(j)
															.getId_offre(),
													json_data
															.getInt("nbre_comment"));
											dbHelper.updateOffreComments(
													listOffre.get(j)
															.getId_offre(),
													json_data
															.getInt("nbre_like"));
											break;

										}
									}

								}

								dbHelper.close();
								// Rebuilt with the header so the updated counts are redrawn; the
								// false flag here contrasts with true in both failure paths.
								adapter = new CategorieAdapter(headerView,
										getContext(), listOffre, getActivity(),
										false);
								recyclerView.setAdapter(adapter);

							}

						}
						catch (JSONException e)
						{

							Log.e("log_tag",
									"Error parsing number " + "data "
											+ e.toString());
							adapter = new CategorieAdapter(headerView,
									getContext(), listOffre, getActivity(),
									true);
							recyclerView.setAdapter(adapter);

						}
					}
				}, new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(VolleyError error)
					{

						progressView.setVisibility(View.GONE);
						adapter = new CategorieAdapter(headerView,
								getContext(), listOffre, getActivity(),
								true);
						recyclerView.setAdapter(adapter);

					}
				})
		{
			// Volley calls this when it builds the body, after loadOffreLikeComments has returned;
			// substring(1) drops the leading comma.
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<String, String>();

				params.put("id_offre", "" + id_offre.substring(1));

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "juin");
	}

	@Override
	public void onSliderClick(BaseSliderView slider)
	{
		// Passes the tapped slide's position and both ids so DetailImageActivity can open the same
		// image.
		Intent intent = new Intent(getActivity(), DetailImageActivity.class);
		intent.putExtra("position", slider.getBundle().getInt("position"));
		intent.putExtra("id_sous_cat", id_sous_categorie);
		intent.putExtra("id_operateur", id_operateur);
		intent.putExtra("type_photo", "SlideSousCat");
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

			// Landscape width is the display width minus 50 px, and the height keeps a 350:200
			// ratio; for example, a 1280 px display gives 1230 wide and 1230*200/350 = 702 high
			// after integer division.
			int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 50;
			int height = (width * 200) / 350;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			params.setMargins(10, 20, 140, 20);
			mDemoSlider.setLayoutParams(params);
			mDemoSlider.setGravity(Gravity.CENTER);

		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{

			final float scale = getResources().getDisplayMetrics().density;
			// Converts 200 dp to pixels, and the +0.5f rounds; for example, density 2.75 gives
			// 550.5, stored as 550.
			int pixels = (int) (200 * scale + 0.5f);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, pixels);
			params.setMargins(15, 20, 7, 20);
			mDemoSlider.setLayoutParams(params);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// Shows search and hides the user item; both items must exist in the menu inflated by the
		// activity.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);
		MenuItem user = menu.findItem(R.id.user);
		user.setVisible(false);

		final SearchView searchView = (SearchView) menu.findItem(
				R.id.action_search).getActionView();
		// The search view and populateAdapter share the same adapter, so each changeCursor
		// refreshes the suggestion list shown.
		searchView.setSuggestionsAdapter(mAdapter);

		// Getting selected (clicked) item suggestion
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener()
		{
			@Override
			public boolean onSuggestionSelect(int arg0)
			{
				Cursor cursor = (Cursor) searchView.getSuggestionsAdapter()
						.getItem(arg0);
				// Column 0 is `titre`, per the order in `columns`.
				String feedName = cursor.getString(0);
				searchView.setQuery(feedName, false);
				return false;
			}

			@Override
			public boolean onSuggestionClick(int arg0)
			{
				Cursor cursor = (Cursor) searchView.getSuggestionsAdapter()
						.getItem(arg0);
				String feedName = cursor.getString(0);
				searchView.setQuery(feedName, false);
				// Clearing focus closes the keyboard and suggestion popup before search replaces
				// the fragment.
				searchView.clearFocus();
				search(feedName);
				// Returning false leaves SearchView's default suggestion handling in place.
				return false;
			}

		});

		// Listening to search query text change
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextChange(String newText)
			{
				// Every keystroke runs a database query for this subcategory and swaps in a new
				// cursor.
				populateAdapter(newText);

				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query)
			{
				search(query);

				return true;
			}
		};

		searchView.setOnQueryTextListener(queryTextListener);
	}

	/**
	 * Opens the field helper, which onCreateView left closed, for the query, and closes it after
	 * the transaction is committed. The results screen title is the operator name followed by the
	 * query.
	 */
	public void search(String query)
	{
		dbHelper.Open();
		Fragment fr;
		fr = new ResultSearchFragment(dbHelper.getSearchOffreCategorieOperateur(
				id_sous_categorie, query), nom_operateur + " " + query);
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		ft.replace(fragment, fr);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null);
		ft.commit();
		dbHelper.close();
	}

	/**
	 * Fills the search suggestions with the offers matching the query
	 * 
	 * @param query
	 */
	private void populateAdapter(String query)
	{
		// changeCursor also closes the previous cursor, so earlier suggestion cursors are not left
		// open.
		dbHelper.Open();
		MatrixCursor matrixCursor = convertToCursor(dbHelper
				.getSearchOffreCategorieOperateur(id_sous_categorie, query));
		mAdapter.changeCursor(matrixCursor);
		dbHelper.close();
	}

	/**
	 * Cursor Converter
	 * 
	 * @param results
	 * @return a cursor of offer titles, numbered from 1
	 */
	private MatrixCursor convertToCursor(List<Offre> results)
	{
		// `_id` is the row number, not the offer id; for example, three matches give ids "1", "2"
		// and "3".
		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (Offre result : results)
		{
			String[] temp =
			{ result.getTitre(), Integer.toString(++i) };
			cursor.addRow(temp);
		}
		return cursor;
	}
}
