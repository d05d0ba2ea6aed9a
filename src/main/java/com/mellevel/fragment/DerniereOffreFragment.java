/*
 * Shows news items from the local database in a list, with an image slider as the list header and
 * a search box that offers title suggestions. onCreateView builds the slider from slides stored
 * for "ActuIN", or from five built-in drawable slides when none are stored. It then binds the
 * stored items to an ActuAdapter and schedules a spotlight intro. Typing in the search box refills
 * the suggestion cursor through populateAdapter and convertToCursor. Submitting a query or
 * clicking a suggestion replaces the contents of list_evnt in place and notifies the adapter.
 * loadOffreLikeComments posts the item ids to the server and merges the returned comment and like
 * counts before rebinding the list.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.ActuAdapter;
import com.mellevel.entite.Actu;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rey.material.widget.ProgressView;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DerniereOffreFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	private View rootView;
	private ProgressView progressView;
	/**
	 * Backing list handed to the adapter; search mutates this same object so that
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	ArrayList<Actu> list_evnt = new ArrayList<>();
	private ListView lv;
	ActuAdapter adapter;
	private SliderLayout mDemoSlider;
	RecyclerView recyclerView;
	DBHelper dbHelper;
	/**
	 * Comma-prefixed id string built by loadOffreLikeComments and read later by getParams when
	 * Volley sends the request.
	 */
	String id_offre = "";
	View headerView;
	/**
	 * Slides read from the database; when empty, the built-in slides are shown instead and clicks
	 * on them are ignored.
	 */
	private ArrayList<SlideAccueil> list_slide;
	/**
	 * Suggestion adapter; its cursor starts null and is swapped on each keystroke by
	 * populateAdapter.
	 */
	private SimpleCursorAdapter mAdapter;
	/**
	 * The "_id" column is required by CursorAdapter, and "titre" is read as column 0 by the
	 * suggestion listener.
	 */
	public static String[] columns = new String[] { "titre", "_id" };
	private boolean isMenuVisible = true;

	public DerniereOffreFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_evenement, container,
				false);
		lv = (ListView) rootView.findViewById(R.id.list_evnt);
		progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
		// The loading bar is started and then hidden at once; it is shown again only while
		// loadOffreLikeComments waits for the server.
		progressView.start();
		Standard.saveUserAction(getContext(), "actu");
		MainActivity.fab.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		headerView = layoutInflater.inflate(R.layout.header_sous_cat, lv, false);
		mDemoSlider = (SliderLayout) headerView.findViewById(R.id.slider);
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		lv.addHeaderView(headerView);
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_slide = dbHelper.getSlideAccueil("ActuIN");
		// Running slide index stored in each slider bundle; onSliderClick forwards it so
		// DetailImageActivity can open the matching slide.
		int position = 0;
		int to[] = { R.id.text1 };
		// Flag value 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER; the cursor stays null
		// until the first query text change.
		mAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.list_auto_complete, null, columns, to, 2);

		// No stored slides, so five fixed slides are built from bundled drawables with a
		// description each.
		if (list_slide.size() == 0) {
			ArrayList<ImageDetail> listImageDetail = new ArrayList<>();
			ImageDetail img = new ImageDetail("",
					"Jobs Connect : Trouvez un job en tapant *005#");
			img.setIcon(R.drawable.slide4);
			listImageDetail.add(img);
			img = new ImageDetail("", "Pompiers : Appelez le 118 pour les pompiers");
			img.setIcon(R.drawable.slide5);
			listImageDetail.add(img);
			img = new ImageDetail("", "SAMU : Composez le 119 pour le SAMU");
			img.setIcon(R.drawable.slide1);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"Orange : Consultez le solde de votre compte Orange");
			img.setIcon(R.drawable.slide2);
			listImageDetail.add(img);

			img = new ImageDetail("", "Police : Appelez le 117 pour la police");
			img.setIcon(R.drawable.slide3);
			listImageDetail.add(img);

			for (int i = 0; i < listImageDetail.size(); i++) {
				DefaultSliderView textSliderView = null;
				textSliderView = new DefaultSliderView(getActivity());
				textSliderView.bundle(new Bundle());
				textSliderView.image(listImageDetail.get(i).getIcon())
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);
				textSliderView.getBundle().putString("extra",
						listImageDetail.get(i).getDescription());
				// Positions follow insertion order, so the third slide added gets position 2.
				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);
			}
		} else {
			for (int i = 0; i < list_slide.size(); i++) {

				DefaultSliderView textSliderView = null;
				textSliderView = new DefaultSliderView(getActivity());
				textSliderView.bundle(new Bundle());

				// A missing local file is downloaded and saved under the same name as the slide's
				// photo. Until then the slider below is bound to the remote image.
				if (!Standard.isFilePresent(getContext(), list_slide.get(i).getPhoto_slide())) {
					// Final copies are captured because the listener runs later, after the loop
					// variable has moved on.
					final String img = list_slide.get(i).getPhoto_slide();
					final FragmentActivity activity = getActivity();
					ImageLoader.getInstance().loadImage(
							Standard.adresse_serveur + "www/images/Slide/SlideAccueil/" + list_slide.get(i).getPhoto_slide(),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									Standard.saveImage(activity, loadedImage, img);
								}
							});
				}

				Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
				textSliderView
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);
				textSliderView.getBundle().putString("extra",
						list_slide.get(i).getTexte());
				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);
			}
		}

		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		// Each slide stays on screen for 10000 ms before the slider advances.
		mDemoSlider.setDuration(10000);

		setHasOptionsMenu(true);
		// The helper is closed after reading slides and a new one is opened before reading the
		// news items.
		dbHelper.close();
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_evnt = dbHelper.getActu();
		// The sync hint in the header is shown only when the database holds no items.
		if (list_evnt.size() == 0) {
			headerView.findViewById(R.id.synch).setVisibility(View.VISIBLE);
		} else {
			headerView.findViewById(R.id.synch).setVisibility(View.GONE);
		}
		adapter = new ActuAdapter(getContext(), lv, list_evnt,
				(ActionBarActivity) getActivity());
		lv.setAdapter(adapter);
		dbHelper.close();
		getActivity().setTitle("Actu IN");

		// The intro runs on the main thread 2400 ms after the view is created.
		new Handler(Looper.getMainLooper()).postDelayed(
				new Runnable() {
					@Override
					public void run() {
						showRechercheIntro();
					}
				}, 2400);

		return rootView;
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Built-in slides have no detail list to open, so their clicks do nothing.
		if (list_slide.isEmpty())
			return;
		Intent intent = new Intent(getActivity(),
				DetailImageActivity.class);
		intent.putExtra("position", slider.getBundle().getInt("position"));
		// The whole slide list goes into the Intent as a Serializable extra, together with the
		// clicked position.
		intent.putExtra("liste_slide", list_slide);
		intent.putExtra("type_photo", "SlideAccueil");
		startActivity(intent);
	}

	/**
	 * Builds the id list, posts it to the server, and for each returned JSON object finds the item
	 * whose id matches ID_OFFRE, sets its comment and like counts, writes them to the database,
	 * then rebinds the list. With items 4 and 9, id_offre becomes ",4,9".
	 */
	private void loadOffreLikeComments(final ArrayList<Actu> listOffre) {
		id_offre = "";
		for (int i = 0; i < listOffre.size(); i++) {
			id_offre += "," + listOffre.get(i).getOffre().getId_offre();
		}
		progressView.setVisibility(View.VISIBLE);
		String url = Standard.adresse_serveur
				+ "Apk/comments_likes.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {

						// An empty body skips both parsing and rebinding.
						int length = result.length();
						try {
							if (length > 0) {
								progressView.setVisibility(View.GONE);
								JSONArray jArray = new JSONArray(result);
								DBHelper dbHelper = new DBHelper(getContext());
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									// Matching stops at the first item with the same id; items
									// with no returned row keep their previous counts.
									for (int j = 0; j < listOffre.size(); j++) {
										if (listOffre.get(j).getId_offre() == json_data
												.getInt("ID_OFFRE")) {
											listOffre
													.get(j)
													.getOffre()
													.setNombre_comment(
															json_data
																	.getInt("nbre_comment"));
											listOffre
													.get(j)
													.getOffre()
													.setNombre_like(
															json_data
																	.getInt("nbre_like"));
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
								adapter = new ActuAdapter(getContext(), lv,
										listOffre,
										(ActionBarActivity) getActivity());
								lv.setAdapter(adapter);
							}
						} catch (JSONException e) {
							// On malformed JSON the list is still rebound, with whatever counts
							// were merged before the error.
							Log.e("log_tag",
									"Error parsing number data " + e.toString());
							adapter = new ActuAdapter(getContext(), lv,
									listOffre,
									(ActionBarActivity) getActivity());
							lv.setAdapter(adapter);
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure the list is rebound with its counts unchanged.
						progressView.setVisibility(View.GONE);
						adapter = new ActuAdapter(getContext(), lv, listOffre,
								(ActionBarActivity) getActivity());
						lv.setAdapter(adapter);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// substring(1) drops the leading comma, so ",4,9" is sent as "4,9".
				params.put("id_offre", "" + id_offre.substring(1));
				return params;
			}

		};
		// The request is queued under the tag "liss" in the shared Volley queue.
		AppController.getInstance().addToRequestQueue(strReq, "liss");
	}

	/**
	 * Spotlights the view R.id.v with a heading and subheading. Any exception is caught and
	 * printed, for example getResources throwing when the fragment is no longer attached after the
	 * 2400 ms delay.
	 */
	public void showRechercheIntro() {

		try {
			new SpotlightView.Builder(getActivity())
					.introAnimationDuration(400).enableRevalAnimation(true)
					.performClick(true).fadeinTextDuration(400)
					.headingTvColor(getResources().getColor(R.color.colorPrimary))
					.headingTvSize(32).headingTvText("Actu IN")
					.subHeadingTvColor(Color.parseColor("#ffffff"))
					.subHeadingTvSize(16)
					.subHeadingTvText("Découvrez toute l'actualité des opérateurs de télécommunication et autres.")
					.maskColor(Color.parseColor("#dc000000"))
					.target(rootView.findViewById(R.id.v))
					.lineAnimDuration(400)
					.lineAndArcColor(getResources().getColor(R.color.colorPrimary))
					.dismissOnTouch(true).dismissOnBackPress(true)
					.enableDismissAfterShown(true).usageId("ActuIN") // UNIQUE
																		// ID
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_search);
		// The user menu item is hidden while this fragment is showing.
		menu.findItem(R.id.user).setVisible(false);
		try {
			item.setVisible(isMenuVisible);
			final SearchView searchView = (SearchView) menu.findItem(
					R.id.action_search).getActionView();
			searchView.setSuggestionsAdapter(mAdapter);
			searchView
					.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
						@Override
						public boolean onSuggestionSelect(int arg0) {
							Cursor cursor = (Cursor) searchView
									.getSuggestionsAdapter().getItem(arg0);
							// Column 0 is "titre", so the query text is set to the suggested
							// title.
							String feedName = cursor.getString(0);
							searchView.setQuery(feedName, false);
							// Returning false leaves the SearchView free to apply its default
							// handling as well.
							return false;
						}

						@Override
						public boolean onSuggestionClick(int arg0) {
							Cursor cursor = (Cursor) searchView
									.getSuggestionsAdapter().getItem(arg0);
							String feedName = cursor.getString(0);
							searchView.setQuery(feedName, false);
							searchView.clearFocus();
							search(feedName); // perform query and update
												// the content
							return false;
						}
					});

			SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextChange(String newText) {
					// Every keystroke queries the database and replaces the suggestion cursor.
					populateAdapter(newText);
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

		}
	}

	/**
	 * Runs a database search and copies the results into list_evnt, the list the adapter already
	 * holds. It relies on adapter having been created in onCreateView.
	 */
	public void search(String query) {
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		// removeAll with the list itself empties it while keeping the same object.
		list_evnt.removeAll(list_evnt);
		list_evnt.addAll(dbHelper.searchActu(query));
		dbHelper.close();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reopens the shared dbHelper field that was closed earlier; changeCursor also closes the
	 * previous suggestion cursor.
	 */
	private void populateAdapter(String query) {
		dbHelper.Open();
		MatrixCursor matrixCursor = convertToCursor(dbHelper.searchActu(query));
		mAdapter.changeCursor(matrixCursor);
		dbHelper.close();
	}

	/**
	 * Each result becomes a row holding its title, rendered from HTML to plain text, and a
	 * sequential _id starting at 1, so two results get ids "1" and "2".
	 */
	private MatrixCursor convertToCursor(ArrayList<Actu> arrayList) {
		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (Actu result : arrayList) {
			String[] temp = new String[2];
			i++;
			temp[0] = "" + Html.fromHtml(result.getOffre().getTitre());
			temp[1] = Integer.toString(i);
			cursor.addRow(temp);
		}
		return cursor;
	}
}
