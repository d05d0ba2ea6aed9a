/*
 * Builds the shop screen as a tab pager. The first tab lists new articles, the second lists the
 * articles whose ids are stored under historique_article, and each further tab shows one top-level
 * category fetched from the server. loadCategorie reads the category rows from the Volley cache or
 * requests them, and splits them into the static listCategorie and listSousCategorie;
 * setupViewPager then builds the tabs and hides the top progress bar. The options-menu search box
 * asks the server for title suggestions on every keystroke and sends submitted queries to the
 * Nouveautés tab. Each child fragment posts page requests, parses the JSON array into Article
 * objects and appends them, loading the next page when its grid is scrolled to the end.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.ArticleAdapter;
import com.mellevel.entite.Article;
import com.mellevel.entite.CategorieShop;
import com.mellevel.start.AddArticleActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.MyArticleActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.Standard;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ProgressView;
import com.wooplr.spotlight.SpotlightView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression allows the int constructors here and in the nested fragments. A fragment
 * that the system rebuilds goes through the no-argument constructor, so anything set only by
 * another constructor is lost unless it is also stored in the arguments.
 */
@SuppressLint("ValidFragment")
public class ShopFragment extends Fragment {

	View rootView;
	/**
	 * Static so that NouveauteFragment.searchArticle can switch to the first tab. It points to the
	 * pager of the shop view created most recently.
	 */
	static ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * These lists are static so the nested static fragments can read them: the category dialog
	 * uses listCategorie and the sub-category dialog uses listSousCategorie. loadCategorie empties
	 * them and fills them again, so opening the shop again does not repeat its tabs.
	 */
	private static ArrayList<CategorieShop> listCategorie = new ArrayList<CategorieShop>();
	private static ArrayList<CategorieShop> listSousCategorie = new ArrayList<CategorieShop>();
	/**
	 * Set in onPrepareOptionsMenu to the menu entry that opens the user's own articles.
	 */
	MenuItem item2;
	private ConnectionDetector cd;
	private ProgressView prgDialog;
	/**
	 * Supplies the search suggestions. autoCompleteArticle replaces its cursor after each change
	 * to the query.
	 */
	private SimpleCursorAdapter mAdapter;
	/**
	 * Cursor columns for the suggestions. Column 0 holds the title bound to R.id.text1, and _id is
	 * the id column that cursor adapters require; convertToCursor fills it with a running row
	 * number.
	 */
	public static String[] columns = { "titre", "_id" };
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * True while the last layout pass found the soft keyboard open.
	 */
	boolean isOpened = false;
	int fragment;
	SharedPreferences sharedpreferences;
	/**
	 * The Nouveautés tab created by the latest setupViewPager call. search() forwards queries to
	 * it and does nothing while it is still null.
	 */
	NouveauteFragment nouveauteFragment;
	/**
	 * Kept so onDestroyView can detach the same listener instance that was added.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public ShopFragment(int fragment) {
		this.fragment = fragment;
	}

	public ShopFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// Hides the floating button owned by MainActivity; this screen uses its own R.id.fab,
		// wired below.
		getActivity().setTitle("Shop IN");
		MainActivity.fab.setVisibility(View.GONE);
		cd = new ConnectionDetector(getActivity());
		// The child fragments use the same preferences file. A user_id of 0, which is the default,
		// is treated as no signed-in user.
		sharedpreferences = getActivity().getSharedPreferences(
				"Mobile_InPrefs", Context.MODE_PRIVATE);

		rootView = inflater.inflate(R.layout.fragment_shop, container, false);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

		// The top bar keeps spinning until setupViewPager hides it or the category request fails.
		prgDialog = (ProgressView) rootView.findViewById(R.id.loading_bar_top);
		prgDialog.setVisibility(View.VISIBLE);
		prgDialog.start();

		int[] to = { R.id.text1 };

		// The adapter starts with no cursor. The flag value 2 is
		// CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
		mAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.list_auto_complete, null, columns, to, 2);

		// Publishing needs a connection and a stored user_id, checked in that order, so an offline
		// guest sees the connection alert rather than the sign-in alert.
		rootView.findViewById(R.id.fab).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!cd.isConnectingToInternet()) {
							alert.showAlertDialog(
									getActivity(),
									"Internet Connection Error",
									"Please connect to working Internet connection",
									false);
							alert.show(getActivity());
						} else {
							if (sharedpreferences.getInt("user_id", 0) == 0) {
								alert.showAlertDialogConnect(
										getActivity(),
										"Pas enregistré",
										"Veuillez vous identifer avant de publier un article.",
										false);
								alert.show(getActivity());
							} else {
								// Uses request code 1, the same code used when opening
								// MyArticleActivity from the menu.
								startActivityForResult(new Intent(
										getActivity(),
										AddArticleActivity.class), 1);
							}
						}
					}
				});
		// The listener is added each time the view is created and removed again in onDestroyView.
		setListenerToRootView();

		// The tabs may be built right away from the cache, or later when the network response
		// arrives.
		loadCategorie();

		setHasOptionsMenu(true);

		// The handler runs on the main looper after 1500 ms, by which time rootView is attached
		// and laid out, because the spotlight targets R.id.v inside it.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				showRechercheIntro();
			}
		}, 1500);

		return rootView;
	}

	/**
	 * Checks on every global layout how much shorter the content view is than the window root. A
	 * gap above 100 px is taken to mean the keyboard is open. For example, a root height of 1920
	 * and a content height of 1100 give 820, which counts as open. Both branches keep
	 * MainActivity.fab hidden, and isOpened carries the keyboard state from one pass to the next.
	 */
	public void setListenerToRootView() {
		final View activityRootView = getActivity().getWindow().getDecorView()
				.findViewById(android.R.id.content);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// a large height difference means the soft keyboard is shown
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						if (heightDiff > 100) {
							MainActivity.fab.setVisibility(View.GONE);
							isOpened = true;

						} else if (isOpened) {
							MainActivity.fab.setVisibility(View.GONE);
							isOpened = false;
						}
					}
				});
	}


	/**
	 * Rows with IDCATEGORIEPARENT 0 go into listCategorie and all other rows into
	 * listSousCategorie, after which the tabs are built. If the Volley cache holds a response for
	 * the URL, it is parsed synchronously; otherwise a POST is queued and the lists are filled in
	 * its callback. Clearing the lists first stops them from doubling on a retry or when the view
	 * is created again.
	 */
	public void loadCategorie() {
		listCategorie.clear();
		listSousCategorie.clear();

		// Looks up the shared queue's cache, using the plain URL as the key.
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		String url = Standard.adresse_serveur
				+ "Apk/categorie_shop.php";
		Cache.Entry entry = cache.get(url);
		if (entry != null) {
			// fetch the data from cache
			try {
				// Decodes the cached bytes as UTF-8. The checked exception can only occur if the
				// charset is unsupported.
				String data = new String(entry.data, "UTF-8");

				try {
					JSONArray jArray = new JSONArray(data);
					// Holds the ids already added, so a repeated IDCATEGORIE in the cached array
					// keeps only its first row.
					ArrayList<Integer> listIntegers = new ArrayList<Integer>();

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						CategorieShop cat = new CategorieShop();
						cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
						cat.setNom(json_data.getString("NOMCATEGORIE"));
						cat.setNbre_article(json_data.getInt("nbre"));
						if (!listIntegers.contains(json_data
								.getInt("IDCATEGORIE"))) {
							listIntegers.add(json_data.getInt("IDCATEGORIE"));
							if (json_data.getInt("IDCATEGORIEPARENT") == 0)
								listCategorie.add(cat);
							else {
								// For a sub-category, the article-count field is overwritten with
								// the parent id. For example, a row with IDCATEGORIE 7 and
								// IDCATEGORIEPARENT 3 ends up in listSousCategorie with
								// getNbre_article() equal to 3.
								cat.setNbre_article(json_data
										.getInt("IDCATEGORIEPARENT"));
								listSousCategorie.add(cat);
							}
						}
					}
					// Runs only after every row has parsed. A missing key in any row throws to the
					// catch below and skips building the tabs.
					setupViewPager();

				} catch (Exception e) {
					Log.e("log_tag", "Error parsing number data "
							+ e.toString());

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {

			// A POST without form fields; the body is expected to be a JSON array of category
			// rows.
			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							int length = response.length();
							try {
								// An empty body builds no tabs, and the top progress bar stays
								// visible.
								if (length > 0) {

									JSONArray jArray = new JSONArray(response);

									for (int i = 0; i < jArray.length(); i++) {
										JSONObject json_data = jArray
												.getJSONObject(i);
										CategorieShop cat = new CategorieShop();
										cat.setId_categorie(json_data
												.getInt("IDCATEGORIE"));
										cat.setNom(json_data
												.getString("NOMCATEGORIE"));
										cat.setNbre_article(json_data
												.getInt("nbre"));
										// Uses the same parent test as the cached branch; here
										// every row is added as it arrives.
										if (json_data.getInt("IDCATEGORIEPARENT") == 0)
											listCategorie.add(cat);
										else {
											cat.setNbre_article(json_data
													.getInt("IDCATEGORIEPARENT"));
											listSousCategorie.add(cat);
										}
									}

									setupViewPager();
								}

							} catch (Exception e) {
								Log.e("log_tag", "Error parsing number data "
										+ e.toString());

							}
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					try {
						prgDialog.setVisibility(View.GONE);
						// Shows the offline panel in place of the tabs. Tapping it hides the panel
						// and runs loadCategorie again, which checks the cache before going to the
						// network.
						rootView.findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
						((TextView)rootView.findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(getContext()));
						rootView.findViewById(R.id.no_connection).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rootView.findViewById(R.id.no_connection).setVisibility(View.GONE);
								loadCategorie();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					// The map stays empty, so the request carries no form fields.
					Map<String, String> params = new HashMap<String, String>();

					return params;
				}

			};
			// Queued on the shared AppController queue under a string tag.
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
		}
	}

	/**
	 * The activity content view outlives this fragment's view, so the keyboard listener must be
	 * removed from it here. Clearing the field makes a repeat call do nothing.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (layoutListener != null) {
			getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
					.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			layoutListener = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (AppController.getInstance().getRequestQueue() != null) {
			// Volley's cancelAll(Object) drops queued requests whose tag equals this fragment
			// object, and cancelled requests deliver no response.
			AppController.getInstance().getRequestQueue().cancelAll(this);
		}
	}

	/**
	 * Builds a new adapter on the child fragment manager each time. Tab 0 is Nouveautés, tab 1 is
	 * Historique, and one CategorieFragment follows for each top-level category, in list order.
	 * For example, three categories give five tabs and an offscreen limit of 5, so every tab stays
	 * alive once created and keeps the list it loaded.
	 */
	private void setupViewPager() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getChildFragmentManager());
		
		// Kept so that search() can reach this tab.
		nouveauteFragment = NouveauteFragment.getInstance();
		adapter.addFragment(nouveauteFragment, "Nouveautés");
		adapter.addFragment(HistoriqueFragment.getInstance(), "Historique");

		for (int i = 0; i < listCategorie.size(); i++)
			adapter.addFragment(
					CategorieFragment.getInstance(listCategorie.get(i)
							.getId_categorie()), listCategorie.get(i).getNom());

		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setOffscreenPageLimit(listCategorie.size() + 2);

		prgDialog.setVisibility(View.GONE);
	}

	/**
	 * Shows the introduction overlay pointing at R.id.v, with usageId as its identifier for the
	 * spotlight library. If the fragment is detached by the time the delayed call runs,
	 * getResources throws; the catch logs this and the intro is skipped.
	 */
	public void showRechercheIntro() {
		try {
			new SpotlightView.Builder(getActivity())
					.introAnimationDuration(400).enableRevalAnimation(true)
					.performClick(true).fadeinTextDuration(400)
					.headingTvColor(getResources().getColor(R.color.colorPrimary))
					.headingTvSize(32).headingTvText("Shop IN")
					.subHeadingTvColor(Color.parseColor("#ffffff"))
					.subHeadingTvSize(16)
					.subHeadingTvText("Faîtes des affaires ici.")
					.maskColor(Color.parseColor("#dc000000"))
					.target(rootView.findViewById(R.id.v))
					.lineAnimDuration(400)
					.lineAndArcColor(getResources().getColor(R.color.colorPrimary))
					.dismissOnTouch(true).dismissOnBackPress(true)
					.enableDismissAfterShown(true).usageId("Shop IN").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles only R.id.user. The same connection and sign-in checks as the publish button guard
	 * the opening of MyArticleActivity. Every item still goes to the superclass, and its result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.user:
			if (!cd.isConnectingToInternet()) {
				alert.showAlertDialog(getActivity(),
						"Internet Connection Error",
						"Please connect to working Internet connection", false);
				alert.show(getActivity());
			} else {
				if (sharedpreferences.getInt("user_id", 0) == 0) {
					alert.showAlertDialogConnect(getActivity(),
							"Pas enregistré",
							"Veuillez vous identifer avant de voir vos article.",
							false);
					alert.show(getActivity());
				} else {
					startActivityForResult(new Intent(getActivity(),
							MyArticleActivity.class), 1);
				}
			}

			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs each time the menu is prepared, so the suggestion adapter and the listeners are
	 * attached again to the current SearchView. Both R.id.action_search and R.id.user are forced
	 * visible on this screen.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		item2 = menu.findItem(R.id.user);
		item2.setVisible(true);
		// If the action view is not the appcompat SearchView, the cast throws and the catch leaves
		// search unwired.
		try {
			final SearchView searchView = (SearchView) menu.findItem(
					R.id.action_search).getActionView();
			searchView.setSuggestionsAdapter(mAdapter);
			searchView
					.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
						@Override
						public boolean onSuggestionSelect(int arg0) {

							// Highlighting a suggestion only copies its title into the box.
							// Returning false leaves the SearchView's default handling in place.
							final Cursor cursor = (Cursor) searchView
									.getSuggestionsAdapter().getItem(arg0);
							// Column 0 is titre, as ordered in columns.
							String feedName = cursor.getString(0);
							// submit=false fills the box without firing onQueryTextSubmit.
							searchView.setQuery(feedName, false);
							return false;
						}

						@Override
						public boolean onSuggestionClick(int arg0) {
							// A click searches straight away, then fills the box without
							// submitting again and clears focus.
							final Cursor cursor = (Cursor) searchView
									.getSuggestionsAdapter().getItem(arg0);
							String feedName = cursor.getString(0);
							search(feedName);
							searchView.setQuery(feedName, false);

							searchView.clearFocus();
							return false;
						}
					});
			final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextChange(String newText) {
					autoCompleteArticle(newText);
					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query) {
					search(query);
					return true;
				}
			};
			searchView.setOnQueryTextListener(queryTextListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the partial text as search, with page 0 and the user id, keeps only the TITRE of each
	 * returned row, and puts the result into mAdapter. An empty body installs an empty cursor,
	 * which clears old suggestions. A parse failure keeps the previous suggestions, and network
	 * errors are ignored.
	 */
	public void autoCompleteArticle(final String query) {

		String url = Standard.adresse_serveur + "Apk/articles.php";
		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						int length = response.length();
						if (length > 0) {
							try {

								JSONArray jArray = new JSONArray(response);
								ArrayList<Article> listAr = new ArrayList<Article>();
								for (int i = 0; i < jArray.length(); i++) {

									JSONObject json_data = jArray
											.getJSONObject(i);

									Article cat = new Article();

									cat.setTitre(json_data.getString("TITRE"));

									listAr.add(cat);

								}
								Log.i("Result", "Size" + listAr.size());
								MatrixCursor matrixCursor = convertToCursor(listAr);
								// changeCursor closes the cursor it replaces.
								mAdapter.changeCursor(matrixCursor);

							} catch (Exception e) {
								Log.e("log_tag", "End auto number data "
										+ e.toString());

							}
						} else {
							MatrixCursor matrixCursor = convertToCursor(new ArrayList<Article>());
							mAdapter.changeCursor(matrixCursor);

						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("search", query);
				params.put("page", "0");
				// A guest has no stored id, so the string 0 is sent.
				params.put("id_utilisateur",
						sharedpreferences.getInt("user_id", 0) + "");

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

	}

	/**
	 * Does nothing until the tabs exist. Otherwise the Nouveautés tab restarts at page 0 in search
	 * mode.
	 */
	public void search(String query) {
		if (nouveauteFragment != null)
			nouveauteFragment.searchArticle(query, 0);
	}

	/**
	 * Builds one row per article, holding the title and a 1-based id. For example, titles A and B
	 * give the rows (A, 1) and (B, 2), and an empty list gives an empty cursor.
	 */
	private MatrixCursor convertToCursor(ArrayList<Article> arrayList) {
		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (Article result : arrayList) {
			cursor.addRow(new String[] { result.getTitre(),
					Integer.toString(++i) });
		}
		return cursor;
	}

	/**
	 * The first tab, which shows newest articles or the results of searchArticle. isSearch decides
	 * which request the swipe refresh and the scroll paging repeat. query holds the last search
	 * text and scrollPage the last page requested. Every page is appended to items, and the
	 * adapter shows items below headerView.
	 */
	public static class NouveauteFragment extends Fragment {

		View rootView;
		ArrayList<Article> items = new ArrayList<Article>();
		ArticleAdapter adapter;
		private View headerView;
		/**
		 * The offer filter sent by loadData: empty for none, otherwise AVENDRE or ALOUER as set by
		 * showDialogTaille.
		 */
		String taille = "";
		RecyclerView mRecyclerView;
		SwipeRefreshLayout swipeLayout;
		ProgressView prgDialog;
		ProgressView prgDialog2;
		int fragment;
		SharedPreferences sharedpreferences;
		private TextView tri_sous_cat;
		private TextView tri_couleur;
		public boolean isSearch = false;
		public String query = "";
		TextView tri_taille;
		int scrollPage = 0;


		public NouveauteFragment(int fragment) {
			this.fragment = fragment;
		}

		public NouveauteFragment() {

		}

		/**
		 * Each call makes a new instance and stores no arguments.
		 */
		public static NouveauteFragment getInstance() {
			return new NouveauteFragment();
		}

		@Override
		public View onCreateView(final LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_shop_child, container, false);
			mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_home);
			mRecyclerView.setHasFixedSize(true);

			prgDialog = (ProgressView) rootView.findViewById(R.id.loading_bar);
			prgDialog.setVisibility(View.VISIBLE);
			prgDialog.start();

			// The bottom bar appears only while a later page loads. The scroll check reads its
			// visibility so that page requests do not pile up.
			prgDialog2 = (ProgressView) rootView.findViewById(R.id.loading_bar_infinite);
			prgDialog2.setVisibility(View.GONE);
			prgDialog2.start();
			swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// A refresh repeats whichever mode is active, starting again at page
							// 0.
							if(isSearch){
								searchArticle(query,0);
							}else {
								loadData(true, 0);
							}
						}
					});
			sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
			
			// Inflated without a parent so that ArticleAdapter can place it as the header row of
			// the grid.
			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.header_shop_tri, null, false);
			// The price and colour filters are hidden on this tab, leaving only category and
			// offer.
			headerView.findViewById(R.id.prix).setVisibility(View.GONE);
			tri_sous_cat = (TextView) headerView.findViewById(R.id.sous_cat);
			headerView.findViewById(R.id.couleur).setVisibility(View.GONE);
			tri_taille = (TextView) headerView.findViewById(R.id.taille);
			
			// loadData sends this label's text as q, so this placeholder text is what the server
			// receives until a category is picked.
			tri_sous_cat.setText("Choisir une catégorie");
	
			
			tri_taille.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogTaille();
				}
			});
			tri_sous_cat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialogCategorie();
				}
			});
			
			
			setHasOptionsMenu(true);
			// The first page loads at once, in browse mode.
			loadData(true, 0);

			return rootView;

		}
		
		/**
		 * Lists the top-level category names from the shared listCategorie, with the first one
		 * preselected. On OK, the chosen name goes into tri_sous_cat and loadData reloads from
		 * page 0, sending that name as q.
		 */
		public void showDialogCategorie() {
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
				@Override
				protected void onBuildDone(Dialog dialog) {
					dialog.layoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					int selectedIndex = ((SimpleDialog)fragment.getDialog()).getSelectedIndex();
					// selectedIndex can index listCategorie directly because list was built from
					// it in the same order.
					tri_sous_cat.setText(listCategorie.get(selectedIndex).getNom());
					loadData(true, 0);
					super.onPositiveActionClicked(fragment);
				}

				@Override
				public void onNegativeActionClicked(DialogFragment fragment) {
					super.onNegativeActionClicked(fragment);
				}
			};

			String[] list = new String[listCategorie.size()];
			for (int i = 0; i < listCategorie.size(); i++)
				list[i] = listCategorie.get(i).getNom();

			((SimpleDialog.Builder) builder)
					.items(list, 0).title("Choisir la catégorie")
					.positiveAction("OK").negativeAction("CANCEL");
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getActivity().getSupportFragmentManager(), null);
		}
		
		/**
		 * Offers a single choice between sale and rent. Index 0 maps to AVENDRE and index 1 to
		 * ALOUER; any other index leaves taille empty and the label unchanged. Either way the tab
		 * reloads in browse mode from page 0.
		 */
		public void showDialogTaille() {
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
				@Override
				protected void onBuildDone(Dialog dialog) {
					dialog.layoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					int selectedIndex = ((SimpleDialog)fragment.getDialog()).getSelectedIndex();
					taille = "";
					switch (selectedIndex) {
					case 0:
						tri_taille.setText("A vendre") ;
						taille = "AVENDRE";
						break;
					case 1:
						tri_taille.setText("A louer") ;
						taille = "ALOUER";
						break;
					}
					loadData(true, 0);
					super.onPositiveActionClicked(fragment);
				}

				@Override
				public void onNegativeActionClicked(DialogFragment fragment) {
					super.onNegativeActionClicked(fragment);
				}
			};

			String[] list = { "A vendre", "A louer" };
			((SimpleDialog.Builder) builder)
					.items(list, 0).title("Offre").positiveAction("OK")
					.negativeAction("Annuler");
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getFragmentManager(), null);
		}
		
		/**
		 * Page 0 starts a new search: it switches the pager to this tab, empties items, stores the
		 * query and resets scrollPage. Later pages only show the bottom bar. The POST sends q,
		 * page, the user id and the stored history ids, and parseJsonFeed appends what comes back.
		 */
		public void searchArticle(final String query, final int page) {

			String url = Standard.adresse_serveur
					+ "Apk/articles.php";
			if (page == 0){

				// Tab 0 is always this fragment, as placed by setupViewPager.
				viewPager.setCurrentItem(0);
				// removeAll on itself empties the list but keeps the same list object, which the
				// adapter still holds.
				items.removeAll(items);
				prgDialog.setVisibility(View.VISIBLE);
				isSearch = true;
				this.query = query;
				scrollPage = 0;
			}
			else{
				prgDialog2.setVisibility(View.VISIBLE);
			}
			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							prgDialog.setVisibility(View.GONE);
							prgDialog2.setVisibility(View.GONE);
							// The swipe spinner is stopped on every response.
							swipeLayout.setRefreshing(false);
							parseJsonFeed(response);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// The page number decides which bar to hide; the swipe spinner is stopped only
					// when page 0 fails.
					if (page == 0) {
						prgDialog.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
					} else {
						prgDialog2.setVisibility(View.GONE);
					}
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("q", query);
					params.put("page", "" + page);
					params.put("id_utilisateur",
							sharedpreferences.getInt("user_id", 0) + "");
					// The ids stored under historique_article are sent with every search request.
					params.put("id_articles",
							sharedpreferences.getString("historique_article", ""));
					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
		}


		/**
		 * Appends one Article for each element of the array. A missing key or invalid JSON stops
		 * the batch, although rows parsed before the error stay in items. The first call creates
		 * the adapter, the span rule and the paging listener; later calls only notify the existing
		 * adapter.
		 */
		final void parseJsonFeed(String string) {
			try {
				Log.i("Res", string);
				JSONArray jArray = new JSONArray(string);
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject json_data = jArray.getJSONObject(i);

					Article cat = new Article();
					cat.setId_article(json_data.getInt("IDARTICLE"));
					cat.setCategorie(json_data.getString("NOMCATEGORIE"));
					cat.setCouleur(json_data.getString("COULEUR"));
					cat.setDescription(json_data.getString("DESCRIPTION"));
					cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
					cat.setNbre_vue(json_data.getInt("NBREVUE"));
					cat.setId_user(json_data.getInt("ID_USER"));
					cat.setTaille(json_data.getString("TAILLE"));
					cat.setType_vente(json_data.getString("AVENDRE"));
					cat.setEtat(json_data.getString("ETAT"));
					cat.setImg(json_data.getString("IMG"));
					cat.setNom_ville(json_data.getString("NOM_VILLE"));
					cat.setNom_zone(json_data.getString("NOM_ZONE"));				
					cat.setNom_user(json_data.getString("NOM_USER"));
					cat.setEmail(json_data.getString("LOGIN"));
					cat.setMarque(json_data.getString("MARQUE"));
					cat.setCat_parent(json_data.getString("cat"));

					cat.setNumero(json_data.getString("NUMERO"));
					// The price text gets an FCFA suffix for display.
					cat.setPrix(json_data.getString("PRIX") + " FCFA");
					cat.setTitre(json_data.getString("TITRE"));

					items.add(cat);

				}

				if (adapter == null){
					adapter = new ArticleAdapter(
							headerView, items, (AppCompatActivity) getActivity());
					
					final GridLayoutManager manager = (GridLayoutManager) mRecyclerView
							.getLayoutManager();
					
					// The header row spans the full grid width, and each article takes one column.
					// For example, with a span count of 2 the header takes 2 and the articles sit
					// two to a row.
					manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
								@Override
								public int getSpanSize(int position) {
									return adapter
											.isHeader(position) ? ((GridLayoutManager) mRecyclerView
											.getLayoutManager())
											.getSpanCount() : 1;
								}
							});
					mRecyclerView.setAdapter(adapter);
					// Set only once, since this branch runs only when the adapter is first
					// created, and each later page reuses the same listener.
					mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
									// load the next page once the last item is reached while scrolling down
									if (dy > 0 && prgDialog2.getVisibility() != View.VISIBLE
											&& manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
										// After page 0, reaching the end requests page 1, the next
										// time page 2, and so on, in whichever mode isSearch
										// selects.
										scrollPage++;
										if (isSearch)
											searchArticle(query, scrollPage);
										else
											loadData(false, scrollPage);
									}
								}
							});
				} else {
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
				}
				prgDialog.setVisibility(View.GONE);

			} catch (Exception e) {
				Log.e("log_tag", "End " + e.toString());

			}
		}

		/**
		 * Loads in browse mode. Page 0 shows the main bar, empties items and resets scrollPage;
		 * other pages show the bottom bar. Search mode ends here, so refresh and paging use this
		 * method until the next searchArticle call. The POST sends taille, page and the current
		 * category label as q.
		 */
		public void loadData(final boolean start, final int page) {

			if (page == 0)
				prgDialog.setVisibility(View.VISIBLE);
			else
				prgDialog2.setVisibility(View.VISIBLE);
			String url = Standard.adresse_serveur
					+ "Apk/articles.php";
			if (page == 0) {
				items.removeAll(items);
				scrollPage = 0;
			}
			isSearch = false;
			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							
							prgDialog.setVisibility(View.GONE);
							prgDialog2.setVisibility(View.GONE);
							// The swipe spinner is stopped only when the body is under 20
							// characters, for example an empty array [].
							if (response.length() < 20)
								swipeLayout.setRefreshing(false);
							parseJsonFeed(response);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (page == 0) {
						prgDialog.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
					}else{
						prgDialog2.setVisibility(View.GONE);
					}
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("taille", taille);
					params.put("page", "" + page);
					params.put("q", tri_sous_cat.getText().toString());
					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

		}
	}

	/**
	 * The history tab, listing the articles whose ids are stored under historique_article in
	 * preferences. Each load replaces the whole list and builds a new adapter. There is no paging,
	 * and a swipe simply reloads.
	 */
	public static class HistoriqueFragment extends Fragment {

		View rootView;
		SharedPreferences sharedpreferences;
		public ArrayList<Article> items = new ArrayList<Article>();
		ArticleAdapter adapter;
		private View headerView;
		private RecyclerView mRecyclerView;
		SwipeRefreshLayout swipeLayout;
		ProgressView prgDialog;
		int fragment;

		public HistoriqueFragment(int fragment) {
			this.fragment = fragment;
		}

		public HistoriqueFragment() {

		}

		public static HistoriqueFragment getInstance() {
			return new HistoriqueFragment();
		}

		@Override
		public View onCreateView(final LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_shop_child, container, false);

			mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_home);
			mRecyclerView.setHasFixedSize(true);

			prgDialog = (ProgressView) rootView.findViewById(R.id.loading_bar);
			prgDialog.setVisibility(View.VISIBLE);
			prgDialog.start();

			swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							loadData(true);
						}
					});
			
			sharedpreferences = getActivity().getSharedPreferences(
					"Mobile_InPrefs", Context.MODE_PRIVATE);

			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.add_article_description, null, false);

			// Loads as soon as the view exists, using the history ids stored at that moment.
			loadData(true);
			return rootView;

		}
		
		final void parseJsonFeed(String string) {
			try {
				// Stopped before parsing, so the spinner also stops when the body is not valid
				// JSON.
				swipeLayout.setRefreshing(false);
				JSONArray jArray = new JSONArray(string);
				Log.i("Res",string);
				// The list is emptied only after the body has parsed as an array, so a response
				// that is not an array keeps the old list.
				items.removeAll(items);
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject json_data = jArray.getJSONObject(i);

					Article cat = new Article();
					cat.setId_article(json_data.getInt("IDARTICLE"));
					cat.setCategorie(json_data.getString("NOMCATEGORIE"));
					cat.setCouleur(json_data.getString("COULEUR"));
					cat.setDescription(json_data.getString("DESCRIPTION"));
					cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
					cat.setId_user(json_data.getInt("ID_USER"));
					cat.setTaille(json_data.getString("TAILLE"));
					cat.setType_vente(json_data.getString("AVENDRE"));
					cat.setNbre_vue(json_data.getInt("NBREVUE"));

					cat.setEtat(json_data.getString("ETAT"));
					cat.setImg(json_data.getString("IMG"));
					cat.setNom_ville(json_data.getString("NOM_VILLE"));
					cat.setNom_zone(json_data.getString("NOM_ZONE"));					
					cat.setNom_user(json_data.getString("NOM_USER"));
					cat.setEmail(json_data.getString("LOGIN"));
					cat.setNumero(json_data.getString("NUMERO"));
					cat.setCat_parent(json_data.getString("cat"));
					cat.setMarque(json_data.getString("MARQUE"));

					cat.setPrix(json_data.getString("PRIX")+" FCFA");
					cat.setTitre(json_data.getString("TITRE"));

					items.add(cat);
				}

				// Every response gets a new adapter, with a blank View as its header.
				adapter = new ArticleAdapter(new View(getContext()), items,
						(AppCompatActivity) getActivity());
				
				GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
				   // Uses the same span rule as the other tabs: a header spans every column and an
				   // article takes one.
				   manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				            @Override
				            public int getSpanSize(int position) {
				                return (adapter.isHeader(position)
				                        ? ((GridLayoutManager)mRecyclerView.getLayoutManager()).getSpanCount()
				                                : 1);
				            }
				    });
				mRecyclerView.setAdapter(adapter);

				prgDialog.setVisibility(View.GONE);

			} catch (Exception e) {
				Log.e("log_tag", "End Historique data " + e.toString());
			}
		}

		/**
		 * The history ids are sent both in the URL query string and as the id_articles POST field,
		 * together with the user id.
		 */
		public void loadData(final boolean start) {

			prgDialog.setVisibility(View.VISIBLE);
			String url = Standard.adresse_serveur
					+ "Apk/articles.php?id_articles="
					+ sharedpreferences.getString("historique_article", "");
			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							parseJsonFeed(response);
							
							// parseJsonFeed hides the bar only on success, so this call also hides
							// it when parsing fails.
							prgDialog.setVisibility(View.GONE);
							
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					prgDialog.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id_articles", sharedpreferences.getString("historique_article", ""));
					params.put("id_utilisateur",
							sharedpreferences.getInt("user_id", 0) + "");
					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

		}
	}

	/**
	 * A tab for one top-level category, with sub-category, colour, offer and price filters in the
	 * grid header. loadData sends the colour, offer and price values, while loadTri also sends
	 * id_sous_categorie. isTri records which of the two the refresh and the scroll paging repeat.
	 * Pages are appended to items, as in the Nouveautés tab.
	 */
	public static class CategorieFragment extends Fragment {

		View rootView;
		public ArrayList<Article> items = new ArrayList<Article>();
		ArticleAdapter adapter;
		private View headerView;
		String taille = "";
		/**
		 * The chosen colour indexes in the form a/i/j/b, or empty when none are chosen.
		 */
		String couleur = "";
		/**
		 * The price range in the form a/min/b/max/c, set by showDialogPrix, or empty when unset.
		 */
		String budget = "";
		/**
		 * Stays 0 until a sub-category is chosen; only loadTri sends it.
		 */
		int id_sous_categorie = 0;
		int id_categorie;
		RecyclerView mRecyclerView;
		SwipeRefreshLayout swipeLayout;
		ProgressView prgDialog;
		ProgressView prgDialog2;
		TextView tri_prix;
		TextView tri_taille;
		TextView tri_sous_cat;
		TextView tri_couleur;
		SharedPreferences sharedpreferences;
		boolean isTri = false;
		int scrollPage = 0;

		/**
		 * The id is also put in the arguments, which onCreateView reads back.
		 */
		public CategorieFragment(int id_categorie) {
			this.id_categorie = id_categorie;
			Bundle args = new Bundle();
			args.putInt("id_categorie", id_categorie);
			setArguments(args);
		}

		public CategorieFragment() {

		}

		/**
		 * The factory that setupViewPager calls, once for each top-level category.
		 */
		public static CategorieFragment getInstance(int id_categorie) {
			return new CategorieFragment(id_categorie);
		}

		@Override
		public View onCreateView(final LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {
			// Read back from the arguments, which the system keeps when it rebuilds the fragment.
			id_categorie = getArguments().getInt("id_categorie");

			rootView = inflater.inflate(R.layout.fragment_shop_child, container, false);

			mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_home);
			mRecyclerView.setHasFixedSize(true);
			

			prgDialog = (ProgressView) rootView.findViewById(R.id.loading_bar);
			prgDialog.setVisibility(View.VISIBLE);
			sharedpreferences = getActivity().getSharedPreferences(
					"Mobile_InPrefs", Context.MODE_PRIVATE);
			prgDialog.start();
			
			prgDialog2 = (ProgressView) rootView.findViewById(R.id.loading_bar_infinite);
			prgDialog2.setVisibility(View.GONE);
			prgDialog2.start();

			swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// A refresh repeats the active mode from page 0, so filters chosen
							// earlier stay applied.
							if(isTri){
								loadTri(0);
							}else{
								loadData(true, 0);
							}
						}
					});
			
			sharedpreferences = getActivity().getSharedPreferences(
					"Mobile_InPrefs", Context.MODE_PRIVATE);

			// Inflated without a parent so that the adapter can place it as the grid's header row.
			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.header_shop_tri, null, false);

			tri_prix = (TextView) headerView.findViewById(R.id.prix);
			tri_sous_cat = (TextView) headerView.findViewById(R.id.sous_cat);
			tri_couleur = (TextView) headerView.findViewById(R.id.couleur);
			tri_taille = (TextView) headerView.findViewById(R.id.taille);
			tri_prix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogPrix();
				}
			});
			
			tri_prix.setVisibility(View.GONE);
			tri_sous_cat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogSousCategorie();
				}
			});
			
			tri_couleur.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogCouleur();
				}
			});
			tri_taille.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogTaille();
				}
			});

			// The first page loads in unfiltered mode.
			loadData(true, 0);
			return rootView;

		}
		
		/**
		 * Loads with the sub-category filter. Page 0 empties items, resets scrollPage and notifies
		 * the adapter at once, so the grid clears before the response arrives; later pages show
		 * the bottom bar. That notify call needs the adapter that the first loadData response
		 * creates. The POST sends sub-category, offer, colour, price and page, plus the user id
		 * when one is stored, with the category id in the URL.
		 */
		public void loadTri(final int page){
			
			String url = Standard.adresse_serveur
					+ "Apk/articles.php?id_categorie=" + id_categorie;

			if (page == 0) {
				prgDialog.setVisibility(View.VISIBLE);
				items.removeAll(items);
				scrollPage = 0;
				adapter.notifyDataSetChanged();
			} else {
				prgDialog2.setVisibility(View.VISIBLE);
			}
			isTri = true;
			// This request gets its own tag, unlike the other loads in this file.
			String tag_string_req = "string_Repas";

			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							prgDialog.setVisibility(View.GONE);
							prgDialog2.setVisibility(View.GONE);
							if (response.length() < 20)
								swipeLayout.setRefreshing(false);
							parseJsonFeed(response);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// Unlike the success path, an error hides the main bar for every page.
					if (page == 0) {
						swipeLayout.setRefreshing(false);
					} else {
						prgDialog2.setVisibility(View.GONE);
					}
					prgDialog.setVisibility(View.GONE);
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// A guest's request leaves out id_utilisateur instead of sending 0.
					if(sharedpreferences.getInt("user_id", 0) != 0){
						params.put("id_utilisateur",
								sharedpreferences.getInt("user_id", 0) + "");
					}
					params.put("id_sous_categorie", "" + id_sous_categorie);
					params.put("taille", taille);
					params.put("couleur", couleur);
					params.put("page", "" + page);
					params.put("prix", budget);
					return params;
				}
			};

			AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
		}
		
		/**
		 * A multiple-choice colour picker whose selected indexes are joined between a and b
		 * markers. For example, selected indexes 0 and 2 give a/0/2/b and the label Couleur(s) 2.
		 * Choosing nothing gives a/b, which is reset to empty, so the colour field is sent empty.
		 * Any choice reloads in filtered mode from page 0.
		 */
		public void showDialogCouleur() {
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight){
				@Override
				protected void onBuildDone(Dialog dialog) {
					dialog.layoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					int[] selected = ((SimpleDialog)fragment.getDialog()).getSelectedIndexes();
					// getSelectedIndexes may return null, which counts as no selection.
					int count = selected == null ? 0 : selected.length;
					couleur = "a";
					for (int i = 0; i < count; i++) {
						couleur+="/"+selected[i];
					}
					couleur+="/b";
					if(couleur.equalsIgnoreCase("a/b"))
						couleur = "";
					tri_couleur.setText("Couleur(s) "+count);
					loadTri(0);
					super.onPositiveActionClicked(fragment);
				}

				@Override
				public void onNegativeActionClicked(DialogFragment fragment) {
					super.onNegativeActionClicked(fragment);
				}
			};

			String[] list = { "Noir", "Blanc", "Rouge", "Jaune", "Bleu",
					"Violet", "Orange", "Indigo" };
			((SimpleDialog.Builder) builder).multiChoiceItems(list)
					.title("Couleur(s)").positiveAction("OK")
					.negativeAction("Annuler");
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getFragmentManager(), null);

		}
		
		/**
		 * The same offer choice as on the Nouveautés tab, but the reload goes through loadTri, so
		 * the other filters still apply.
		 */
		public void showDialogTaille() {
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
				@Override
				protected void onBuildDone(Dialog dialog) {
					dialog.layoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					int selectedIndex = ((SimpleDialog)fragment.getDialog()).getSelectedIndex();
					taille = "";
					switch (selectedIndex) {
					case 0:
						tri_taille.setText("A vendre") ;
						taille = "AVENDRE";
						break;
					case 1:
						tri_taille.setText("A louer") ;
						taille = "ALOUER";
						break;
					}
					loadTri(0);
					super.onPositiveActionClicked(fragment);
				}

				@Override
				public void onNegativeActionClicked(DialogFragment fragment) {
					super.onNegativeActionClicked(fragment);
				}
			};

			String[] list = { "A vendre", "A louer" };
			((SimpleDialog.Builder) builder)
					.items(list, 0).title("Offre").positiveAction("OK")
					.negativeAction("Annuler");
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getFragmentManager(), null);
		}
		
		/**
		 * Collects the sub-categories whose stored parent id matches this tab's category and lists
		 * their names. On OK, the chosen name and id are recorded and the tab reloads in filtered
		 * mode from page 0. listSousCat is final so that the dialog callback indexes the same
		 * filtered list the names came from.
		 */
		public void showDialogSousCategorie() {
			final ArrayList<CategorieShop> listSousCat = new ArrayList<CategorieShop>();
			int i;
			for (i = 0; i < listSousCategorie.size(); i++) {

				// the parent category id is stored in nbre_article for sub-categories
				if ((listSousCategorie.get(i).getNbre_article()) == id_categorie) {
					listSousCat.add(listSousCategorie.get(i));

				}
			}
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
				@Override
				protected void onBuildDone(Dialog dialog) {
					dialog.layoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					
					int selectedIndex = ((SimpleDialog)fragment.getDialog()).getSelectedIndex();
					tri_sous_cat.setText(listSousCat.get(selectedIndex).getNom());
					id_sous_categorie = listSousCat.get(selectedIndex).getId_categorie();
					loadTri(0);
					super.onPositiveActionClicked(fragment);
				}

				@Override
				public void onNegativeActionClicked(DialogFragment fragment) {
					super.onNegativeActionClicked(fragment);
				}
			};

			String[] list = new String[listSousCat.size()];
			for (i = 0; i < listSousCat.size(); i++) {
				list[i] = listSousCat.get(i).getNom();
			}

			((SimpleDialog.Builder) builder)
					.items(list, 0).title("Choisir la sous catégorie")
					.positiveAction("OK").negativeAction("CANCEL");
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getActivity().getSupportFragmentManager(), null);
		}

		/**
		 * Reads the minimum and maximum from the custom content view. An empty minimum becomes 0,
		 * and an empty maximum becomes the long zero string. For example, 5000 with an empty
		 * maximum gives a/5000/b/00000000000000000/c. The dialog is dismissed before the filtered
		 * reload from page 0.
		 */
		public void showDialogPrix() {
			Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					EditText debutPrix = (EditText) fragment.getDialog()
							.findViewById(R.id.debut_prix);
					EditText finPrix = (EditText) fragment.getDialog().findViewById(R.id.fin_prix);
					String debut = debutPrix.getText().toString();
					String fin = finPrix.getText().toString();
					if (debut.equalsIgnoreCase(""))
						debut = "0";
					if (fin.equalsIgnoreCase(""))
						fin = "00000000000000000";
					budget = "a/" + debut + "/b/" + fin + "/c";
					tri_prix.setText("De " + debut + " à " + fin);
					fragment.dismiss();
					loadTri(0);
					super.onPositiveActionClicked(fragment);
				}
			};
			builder.title("Définir votre prix").positiveAction("Trier")
					.negativeAction("Annuler")
					.contentView(R.layout.shop_tri_prix_popup);
			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getFragmentManager(), null);
		}

		/**
		 * Appends and sets up the grid the same way as NouveauteFragment.parseJsonFeed, except
		 * that paging picks loadTri or loadData according to isTri.
		 */
		final void parseJsonFeed(String string) {
			try {
				Log.d("Ress", string);
				JSONArray jArray = new JSONArray(string);
				
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					Article cat = new Article();
					cat.setId_article(json_data.getInt("IDARTICLE"));
					cat.setCategorie(json_data.getString("NOMCATEGORIE"));
					cat.setCouleur(json_data.getString("COULEUR"));
					cat.setDescription(json_data.getString("DESCRIPTION"));
					cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
					cat.setId_user(json_data.getInt("ID_USER"));
					cat.setTaille(json_data.getString("TAILLE"));
					cat.setType_vente(json_data.getString("AVENDRE"));
					cat.setNbre_vue(json_data.getInt("NBREVUE"));
					cat.setEtat(json_data.getString("ETAT"));
					cat.setNom_ville(json_data.getString("NOM_VILLE"));
					cat.setNom_zone(json_data.getString("NOM_ZONE"));
					cat.setNom_user(json_data.getString("NOM_USER"));
					cat.setEmail(json_data.getString("LOGIN"));
					cat.setNumero(json_data.getString("NUMERO"));
					cat.setCat_parent(json_data.getString("cat"));
					cat.setImg(json_data.getString("IMG"));
					cat.setMarque(json_data.getString("MARQUE"));
					cat.setPrix(json_data.getString("PRIX") + " FCFA");
					cat.setTitre(json_data.getString("TITRE"));

					items.add(cat);

				}
				
				
				
				if (adapter == null){
					adapter = new ArticleAdapter(headerView, items,
							(AppCompatActivity) getActivity());
				
					final GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
					   manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					            @Override
					            public int getSpanSize(int position) {
					                return (adapter.isHeader(position)
					                        ? ((GridLayoutManager)mRecyclerView.getLayoutManager()).getSpanCount()
					                                : 1);
					            }
					    });
					mRecyclerView.setAdapter(adapter);
					mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
									// load the next page once the last item is reached while scrolling down
									if (dy > 0 && prgDialog2.getVisibility() != View.VISIBLE
											&& manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
										scrollPage++;
										if (isTri)
											loadTri(scrollPage);
										else
											loadData(false, scrollPage);
									}
								}
							});
				}
				else {
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
				}
				
				prgDialog.setVisibility(View.GONE);
			} catch (Exception e) {
				Log.e("log_tag", "End cate data " + e.toString());

			}
		}

		/**
		 * Sends colour, offer, price and page, plus the user id when one is stored, but not the
		 * sub-category. Clearing isTri keeps later refreshes and pages in this mode.
		 */
		public void loadData(final boolean start, final int page) {

			if (page == 0)
				prgDialog.setVisibility(View.VISIBLE);
			else
				prgDialog2.setVisibility(View.VISIBLE);
			if (page == 0) {
				items.removeAll(items);
				scrollPage = 0;
			}
			isTri = false;
			String url = Standard.adresse_serveur
					+ "Apk/articles.php?id_categorie=" + id_categorie;

			StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							prgDialog.setVisibility(View.GONE);
							prgDialog2.setVisibility(View.GONE);
							// A body under 20 characters, such as [], stops the swipe spinner.
							if (response.length() < 20){
								swipeLayout.setRefreshing(false);
							}
							parseJsonFeed(response);

						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (page == 0)
						swipeLayout.setRefreshing(false);
					else
						prgDialog2.setVisibility(View.GONE);
					prgDialog.setVisibility(View.GONE);
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					if(sharedpreferences.getInt("user_id", 0) != 0){
						params.put("id_utilisateur",
								sharedpreferences.getInt("user_id", 0) + "");
					}
					params.put("couleur", couleur);
					params.put("taille", taille);
					params.put("prix", budget);
					params.put("page", "" + page);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

		}

	}

	/**
	 * Keeps fragments and titles in two parallel lists. addFragment appends to both, so a position
	 * gives the matching tab in getItem and in getPageTitle. FragmentPagerAdapter keeps the
	 * fragments it has created in the manager, so getItem runs only the first time a position is
	 * shown.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final List<String> mFragmentTitleList = new ArrayList<String>();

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
}
