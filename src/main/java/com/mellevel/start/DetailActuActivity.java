/*
 * Shows a swipeable series of tourist-site detail pages, one per SiteTouristique in the launching
 * intent, opened at the position that intent gives. onCreate stores the list and start index in
 * static fields, which the pager fragment and its adapter read when they build pages. Each page
 * fills its views from the site in its arguments and installs its own toolbar as the shared action
 * bar. As the page scrolls, the bar's background and title fade. Each page also posts requests for
 * the site's gallery and comments. From a page, a user with a stored id can post a comment, and
 * anyone can share the site with its cached image, open the cover in ZoomImage or open the gallery
 * upload screen.
 */
package com.mellevel.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.CommentaireAdapter;
import com.mellevel.controller.adapter.GalerieAdapter;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Galerie;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.AlphaForeGroundColorSpan;
import com.mellevel.utilitaires.ScrollViewHelper;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActuActivity extends ActionBarActivity {
	// Static, as the fragments below are: the support library adds only static fragment classes.
	static ArrayList<SiteTouristique> listEvenements;
	/**
	 * Opened and closed in onCreate around the read of the intent extra; nothing else in this file
	 * uses it.
	 */
	DBHelper dbHelper;
	/**
	 * Index of the page to open, from the "position" extra; without extras it keeps its earlier
	 * static value, 0 on first load.
	 */
	static int posClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image);
		Bundle returnBundle = getIntent().getExtras();
		if (returnBundle != null) {

			posClick = (int) returnBundle.getInt("position");

		}
		// This empty list is replaced at once by the intent's serialized "list_site" list, whose
		// size sets the pager's page count.
		listEvenements = new ArrayList<SiteTouristique>();
		dbHelper = new DBHelper(DetailActuActivity.this);
		dbHelper.Open();
		listEvenements = ((ArrayList<SiteTouristique>) getIntent()
				.getSerializableExtra("list_site"));
		dbHelper.close();
		if (savedInstanceState == null) // after a rotation the restored pager stays
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment1()).commit();
	}

	/**
	 * A fragment hosting the view pager of the detail pages.
	 */
	public static class PlaceholderFragment1 extends Fragment {

		public PlaceholderFragment1() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_detail_image,
					container, false);

			// Stored in the static field, so each new view of this fragment replaces the pager and
			// adapter seen by the rest of the class.
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

			// Built on the activity's fragment manager rather than a child manager, so the pages
			// are activity fragments; PlaceholderFragment finds its sibling pages through
			// getFragmentManager() for that reason.
			mSectionsPagerAdapter = new SectionsPagerAdapter(
					getActivity().getSupportFragmentManager());

			viewPager.setAdapter(mSectionsPagerAdapter);
			// Opens on the tapped item; the pager then also builds the page on each side of it.
			viewPager.setCurrentItem(posClick);
			return rootView;
		}
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public static class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Called only when the manager has no fragment yet for this position; the constructor
			// copies the index and site into arguments, which onCreateView reads back.
			return new PlaceholderFragment(position,
					listEvenements.get(position));
		}

		@Override
		public int getCount() {
			return listEvenements.size();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The up arrow each page enables on the action bar lands here and ends the activity.
		case android.R.id.home:
			// app icon in action bar clicked; close this screen

			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Shared by all instances and replaced each time PlaceholderFragment1 creates its view.
	 */
	static SectionsPagerAdapter mSectionsPagerAdapter;
	private static ViewPager viewPager;

	public static class PlaceholderFragment extends Fragment {

		/**
		 * Both are created in onCreateView and reused by setTitleAlpha on every scroll event, so
		 * the span is moved rather than rebuilt.
		 */
		private SpannableString mSpannableString;
		private AlphaForeGroundColorSpan mAlphaForegroundColorSpan;
		/**
		 * Replaced twice: at the end of loadComment, and again each time the comment reply
		 * arrives.
		 */
		CommentaireAdapter adapter;
		ProgressDialog prgDialog;

		ImageLoader imageLoader = ImageLoader.getInstance();

		int position;
		private View rootView;
		private ConnectionDetector cd;
		private TextView titre_site;
		private TextView source;
		private ImageView img_cover;
		private TextView description_site;
		private TextView icon_capture;
		/**
		 * Shared by the comment adapter and the request callbacks: cleared and refilled when the
		 * fetch replies, appended to when a comment is posted.
		 */
		private ArrayList<Commentaire> listCommentaires = new ArrayList<Commentaire>();
		SharedPreferences sharedpreferences;
		AlertDialogManager alert = new AlertDialogManager();
		public SiteTouristique site;

		// The system rebuilds the page through this constructor and restores it from its arguments.
		public PlaceholderFragment() {
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			// The pager calls this before the page's view exists, so the null check skips those
			// calls; onCreateView then handles the bar for that case.
			super.setUserVisibleHint(isVisibleToUser);
			// The page shown holds the action bar, so that its up arrow, title and menu are the bar's.
			if (isVisibleToUser && getView() != null)
				((DetailActuActivity) getActivity()).setSupportActionBar((Toolbar) getView().findViewById(R.id.toolbar));
		}

		/**
		 * Used by the adapter's getItem; the system instead rebuilds pages through the empty
		 * constructor.
		 */
		public PlaceholderFragment(int position, SiteTouristique evenement) {
			this.position = position;
			this.site = evenement;
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putSerializable("site", evenement);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Read from arguments rather than from the fields, so a page rebuilt through the empty
			// constructor shows the same site.
			position = getArguments().getInt("position");
			site = (SiteTouristique) getArguments().getSerializable("site");
			rootView = inflater.inflate(R.layout.detail_site, container, false);
			prgDialog = new ProgressDialog(getActivity());
			// Set Cancelable as False
			prgDialog.setCancelable(false);
			// Mode 0 is MODE_PRIVATE; the comment code reads user_id, nom and filename from this
			// file.
			sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs", 0);
			titre_site = (TextView) rootView.findViewById(R.id.titre_site);
			source = (TextView) rootView.findViewById(R.id.source);
			cd = new ConnectionDetector(getActivity());

			// Opens the site's source string as a URI with ACTION_VIEW.
			source.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(site.getSource()));
					startActivity(browserIntent);

				}
			});
			// An empty source hides the link, so the click handler above only runs when there is a
			// value.
			if (site.getSource().length() > 0) {
				source.setVisibility(View.VISIBLE);
			} else {
				source.setVisibility(View.GONE);
			}
			icon_capture = (TextView) rootView.findViewById(R.id.icon_capture);
			icon_capture.setTypeface(Standard
					.getFont(getActivity().getApplicationContext()));

			// Name and description are parsed as HTML before display.
			titre_site.setText(Html.fromHtml(site.getNomsite()));

			description_site = (TextView) rootView
					.findViewById(R.id.description_site);

			img_cover = (ImageView) rootView.findViewById(R.id.image);
			// A cached file is shown directly. Otherwise the image is downloaded in the background
			// and saved under the same name, but this time the default drawable is shown. The saved
			// copy is only used the next time the view is created.
			if (site.getImg_site().length() > 0) {
				if (Standard.isFilePresent(getActivity().getApplicationContext(),
						site.getImg_site())) {
					img_cover.setImageBitmap(Standard.getImageBitmap(
							getActivity().getApplicationContext(), site.getImg_site()));
				} else {
					final Context appContext = getActivity().getApplicationContext();
					// The URL is the server address, the site image folder and the image file
					// name.
					imageLoader.loadImage(Standard.adresse_serveur
							+ "www/images/site/" + site.getImg_site(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Uses the application context captured above, so saving does not
							// depend on the page still having an activity.
							Standard.saveImage(appContext, loadedImage, site.getImg_site());
						}
					});

					img_cover.setImageDrawable(getActivity().getApplicationContext()
							.getResources().getDrawable(R.drawable.def));
				}

			} else {
				img_cover.setImageDrawable(getActivity().getApplicationContext()
						.getResources().getDrawable(R.drawable.def));
			}
			description_site.setText(Html.fromHtml(site.getDescriptionsite()));
			Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
			// Each page installs its own toolbar as the action bar to set it up below; the page
			// shown then takes the bar back (setUserVisibleHint).
			((DetailActuActivity) getActivity()).setSupportActionBar(toolbar);
			// Within this method and the scroll listener below, cd names this drawable, not the
			// ConnectionDetector field.
			final ColorDrawable cd = new ColorDrawable(getResources().getColor(
					R.color.colorPrimary));
			final ActionBar actionBar = ((DetailActuActivity) getActivity()).getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("");
			actionBar.setBackgroundDrawable(cd);
			// The bar starts fully transparent and becomes opaque as the page scrolls down.
			cd.setAlpha(0);
			// The pager also builds the pages beside the one shown; one built after it hands the
			// bar back to the page shown.
			if (!getUserVisibleHint())
				for (Fragment page : getFragmentManager().getFragments())
					if (page instanceof PlaceholderFragment && page.getUserVisibleHint() && page.getView() != null)
						page.setUserVisibleHint(true);

			ScrollViewHelper scrollViewHelper = (ScrollViewHelper) rootView
					.findViewById(R.id.scrollViewHelper);
			scrollViewHelper
					.setOnScrollViewListener(new ScrollViewHelper.OnScrollViewListener() {
						public void onScrollChanged(ScrollViewHelper v, int l,
								int t, int oldl, int oldt) {
							// The title gets the opposite of the background: at scrollY 0 it gets
							// 255; at 550 or more it gets 0, which setTitleAlpha raises to 1.
							setTitleAlpha(255 - getAlphaforActionBar(v
									.getScrollY()));
							cd.setAlpha(getAlphaforActionBar(v.getScrollY()));
						}

						// Maps scroll offset linearly onto 0..255 over 550 pixels: scrollY 275
						// gives (int)(255.0 / 550 * 275) = 127; above 550 gives 255; negative
						// offsets give 0.
						private int getAlphaforActionBar(int scrollY) {
							int minDist = 0, maxDist = 550;
							if (scrollY > maxDist) {
								return 255;
							} else if (scrollY < minDist) {
								return 0;
							} else {
								int alpha = 0;
								alpha = (int) (255.0 / maxDist * scrollY);
								return alpha;
							}
						}
					});
			// Starts ZoomImage with a shared-element transition for the cover image and the title,
			// under the names "img" and "title".
			img_cover.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String SIMILAR_IMAGE_TRANSITION = "img";
					android.support.v4.util.Pair<View, String> p1 = android.support.v4.util.Pair
							.create((View) img_cover,
									SIMILAR_IMAGE_TRANSITION);
					SIMILAR_IMAGE_TRANSITION = "title";
					android.support.v4.util.Pair<View, String> p2 = android.support.v4.util.Pair
							.create((View) titre_site,
									SIMILAR_IMAGE_TRANSITION);
					ActivityOptionsCompat options = ActivityOptionsCompat
							.makeSceneTransitionAnimation(getActivity(), p1, p2);
					Intent intent = new Intent(getActivity(), ZoomImage.class);
					intent.putExtra("isdistant", 0);
					if (!(site.getImg_site().equals(""))) {
						intent.putExtra("img", site.getImg_site());
					} else {

						// A site with no image name is sent with this fixed file name instead.
						intent.putExtra("img", "evenement6.jpg");
					}
					intent.putExtra("title", site.getNomsite());
					getActivity().startActivity(intent, options.toBundle());
				}
			});
			// Built from the raw name, not the HTML-parsed one used in the title view.
			mSpannableString = new SpannableString(site.getNomsite());

			mAlphaForegroundColorSpan = new AlphaForeGroundColorSpan(0xffffff);

			// Both requests are queued each time the page's view is created, so a page that is
			// rebuilt fetches again.
			loadGalery();
			loadComment();
			// Passes the site id, the type "site" and a title to the image upload screen.
			rootView.findViewById(R.id.add_galerie).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									TakeImageGaleryActivity.class);
							intent.putExtra("id_", site.getId_site());
							intent.putExtra("type", "site");
							intent.putExtra("title", "Ajouter image galerie "
									+ site.getNomsite());
							startActivity(intent);
						}
					});
			return rootView;
		}

		/**
		 * Posts id_site and expects a JSON array of objects with IDGALERIE, MEDIA and TEXTE. A
		 * non-empty reply fills the horizontal gallery list, and an empty reply shows the section
		 * with its list hidden. A network error hides the section, while a JSON error is only
		 * logged and leaves the section as it was. Callbacks write to the rootView current when
		 * they run.
		 */
		public void loadGalery() {
			// Kept here: after a turn the reply may come when this page has no activity.
			final android.support.v4.app.FragmentActivity activity = getActivity();
			String url = Standard.adresse_serveur
					+ "Apk/galerie_site.php";
			// Initialize a new StringRequest
			StringRequest strReq = new StringRequest(Request.Method.POST,
					url,

					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// An empty body is the server's way of reporting no gallery, so it
								// is not parsed.
								if (response.length() > 0) {
									JSONArray jArray = new JSONArray(response);

									ArrayList<Galerie> list = new ArrayList<Galerie>();
									for (int i = 0; i < jArray.length(); i++) {

										JSONObject json_data = jArray
												.getJSONObject(i);
										Galerie cat = new Galerie();
										cat.setId_galerie(json_data
												.getInt("IDGALERIE"));
										cat.setImage(json_data
												.getString("MEDIA"));
										cat.setTexte(json_data
												.getString("TEXTE"));
										list.add(cat);
									}
									// The section is shown only once a reply has been parsed.
									rootView.findViewById(R.id.linear_galerie)
											.setVisibility(View.VISIBLE);
									HListView top_des = (HListView) rootView
											.findViewById(R.id.list_galerie);
									// Uses the activity captured at request time, not
									// getActivity() at reply time.
									GalerieAdapter adapter = new GalerieAdapter(
											list, activity);
									top_des.setAdapter(adapter);
								} else {
									rootView.findViewById(R.id.linear_galerie)
											.setVisibility(View.VISIBLE);
									rootView.findViewById(R.id.list_galerie)
											.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								Log.e("log_tag", "Error parsing number data "
										+ e.toString());
							}
						}
					}, // Creating an error Listener
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							rootView.findViewById(R.id.linear_galerie)
									.setVisibility(View.GONE);
						}
					}) {

				// Puting the request to post parameters
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id_site", "" + site.getId_site());
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

		}

		/**
		 * Queues the comment fetch, then wires the send and share buttons and sets an adapter on
		 * the current list so something shows before the reply. Volley delivers replies on the
		 * main thread after this method returns, so the adapter field is already set when the
		 * reply callback uses it.
		 */
		public void loadComment() {
			// Kept here: after a turn the reply may come when this page has no activity.
			final Context appContext = getActivity().getApplicationContext();
			String url = Standard.adresse_serveur
					+ "Apk/comment_site.php";
			// Initialize a new StringRequest
			StringRequest strReq = new StringRequest(Request.Method.POST,
					url,

					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								if (response.length() > 0) {
									JSONArray jArray = new JSONArray(response);

									// Removing the list from itself empties it, so a repeated
									// reply does not duplicate comments.
									listCommentaires.removeAll(listCommentaires);
									for (int i = 0; i < jArray.length(); i++) {

										JSONObject json_data = jArray
												.getJSONObject(i);
										// The second constructor argument is 0 here, while a
										// comment posted from the send button gets the site id.
										Commentaire cat = new Commentaire(
												json_data
														.getInt("ID_COMMENTAIRE"),
												0,
												json_data
														.getString("NOM_USER"),
												json_data
														.getString("COMMENTAIRE"),
												json_data
														.getString("PROFILE_PICTURE"));
										listCommentaires.add(cat);
									}

									TextView comment = (TextView) rootView
											.findViewById(R.id.comment);
									// Three comments give "Commentaire(3)"; an empty array gives
									// "Pas de commentaire" through the check below.
									comment.setText("Commentaire("
											+ listCommentaires.size() + ")");
									if (listCommentaires.size() <= 0) {
										comment.setText("Pas de commentaire");
									}
									
									adapter.notifyDataSetChanged();
									rootView.findViewById(R.id.linear_comment)
											.setVisibility(View.VISIBLE);
									adapter = new CommentaireAdapter(
											appContext,
											listCommentaires);
									ListView top_des = (ListView) rootView
											.findViewById(R.id.list_comment);
									top_des.setAdapter(adapter);
									// Called after each change to the list's items, here and after
									// a post.
									Standard.setListViewHeightBasedOnItems(top_des);
									Log.i("Result", "Res"
											+ listCommentaires.size());
								} else {
									// An empty body leaves the list and label as they were and is
									// only logged.
									Log.i("Result", "Res" + response);
								}
							} catch (JSONException e) {
								Log.e("log_tag", "Error parsing number data "
										+ e.toString());
							}
						}
					}, // Creating an error Listener
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							rootView.findViewById(R.id.linear_comment)
									.setVisibility(View.GONE);
						}
					}) {

				// Puting the request to post parameters
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id_site", "" + site.getId_site());
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
			TextView chevron = (TextView) rootView
					.findViewById(R.id.chevron_sent);
			chevron.setTypeface(Standard.getFont(getActivity().getApplicationContext()));
			rootView.findViewById(R.id.chevron_sent).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final EditText writeComment = (EditText) rootView
									.findViewById(R.id.writeComment);
							// Empty text does nothing: no dialog, no request.
							if (writeComment.getText().toString().length() > 0) {
								// get Internet status
								boolean isInternetPresent = cd
										.isConnectingToInternet();

								// check for Internet status
								if (isInternetPresent) {
									// Internet Connection is Present
									// make HTTP requests

									if (sharedpreferences.getInt("user_id", 0) != 0) {
										prgDialog
												.setMessage("Publication du commentaire en cours...");
										prgDialog.show();
										String url = Standard.adresse_serveur
												+ "Apk/upload_comments.php";
										// Initialize a new StringRequest
										StringRequest strReq = new StringRequest(
												Request.Method.POST,
												url,

												new Response.Listener<String>() {
													@Override
													public void onResponse(
															String response) {
														// The reply body is taken as the new comment's id;
														// the comment is added locally with the stored name
														// and picture file rather than fetched again.
														Commentaire commento = new Commentaire(
																Integer.parseInt(response),
																site.getId_site(),
																sharedpreferences
																		.getString(
																				"nom",
																				""),
																writeComment
																		.getText()
																		.toString(),
																sharedpreferences
																		.getString(
																				"filename",
																				""));
														listCommentaires
																.add(commento);
														adapter.notifyDataSetChanged();
														prgDialog.dismiss();
														// Cleared only after the text was read into the new
														// comment and, through getParams, into the request.
														writeComment
																.setText("");
														TextView comment = (TextView) rootView
																.findViewById(R.id.comment);
														comment.setText("Commentaire("
																+ listCommentaires
																		.size()
																+ ")");
														Standard.setListViewHeightBasedOnItems((ListView) rootView
																.findViewById(R.id.list_comment));
													}
												}, // Creating an error Listener
												new Response.ErrorListener() {

													@Override
													public void onErrorResponse(
															VolleyError error) {
														// Hiding progressbar
														// when
														// error occurre
														prgDialog.dismiss();
														Toast.makeText(
																appContext,
																"Vérifiez votre connexion internet et réessayer",
																Toast.LENGTH_LONG)
																.show();
													}
												}) {

											// Puting the request to post
											// parameters
											@Override
											protected Map<String, String> getParams() {
												Map<String, String> params = new HashMap<String, String>();
												// The site id goes under id_offre, and the constant
												// "site" field goes along with it.
												params.put("id_user",
														""
																+ sharedpreferences
																		.getInt("user_id",
																				0));
												params.put(
														"commentaire",
														writeComment.getText()
																.toString());
												params.put("id_offre", ""
														+ site.getId_site());
												params.put("site", "d");
												return params;
											}
										};
										AppController
												.getInstance()
												.addToRequestQueue(strReq, "sde");

									} else {
										// Shown when no user id is stored; no request is sent.
										alert.showAlertDialogConnect(
												getActivity().getApplicationContext(),
												"Pas enregistré",
												"Veuillez vous identifer avant de poster un commentaire.",
												false);
										alert.show(getFragmentManager());
									}

								} else {
									// Shown when the connection check fails; the comment text is
									// kept.
									alert.showAlertDialog(
											getActivity().getApplicationContext(),
											"Internet Connection Error",
											"Please connect to working Internet connection",
											false);
									alert.show(getFragmentManager());

								}

							}

						}
					});
			// The section is shown before the reply; a network error hides it again.
			rootView.findViewById(R.id.linear_comment).setVisibility(
					View.VISIBLE);
			TextView icon_partager = (TextView) rootView
					.findViewById(R.id.partager);
			icon_partager
					.setTypeface(Standard.getFont(getActivity().getApplicationContext()));
			rootView.findViewById(R.id.partager).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							shareSite(site);

						}
					});
			TextView comment = (TextView) rootView.findViewById(R.id.comment);
			TextView chevron_send = (TextView) rootView
					.findViewById(R.id.chevron_sent);
			chevron_send.setTypeface(Standard
					.getFont(getActivity().getApplicationContext()));
			// On a first build the list is empty, so this shows "Pas de commentaire"; a page whose
			// fragment kept comments from an earlier reply shows their count.
			comment.setText("Commentaire(" + listCommentaires.size() + ")");
			if (listCommentaires.size() <= 0) {
				comment.setText("Pas de commentaire");
			}
			// The list itself is handed over, not a copy, so later changes to listCommentaires
			// reach the view through notifyDataSetChanged.
			adapter = new CommentaireAdapter(getActivity().getApplicationContext(),
					listCommentaires);
			ListView top_des = (ListView) rootView
					.findViewById(R.id.list_comment);
			top_des.setAdapter(adapter);
			Standard.setListViewHeightBasedOnItems(top_des);

		}

		/**
		 * Raises values below 1 to 1, applies the alpha across the whole name and sets it as the
		 * title of whichever toolbar is the current action bar.
		 */
		private void setTitleAlpha(float alpha) {
			if (alpha < 1) {
				alpha = 1;
			}
			mAlphaForegroundColorSpan.setAlpha(alpha);
			mSpannableString.setSpan(mAlphaForegroundColorSpan, 0,
					mSpannableString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((DetailActuActivity) getActivity()).getSupportActionBar().setTitle(mSpannableString);
		}

		/**
		 * When the site has an image name, the bitmap from Standard.getImageBitmap is written as
		 * PNG to the cache directory under the same name. That file is made readable to all and
		 * attached as a file URI together with the text. Any exception here ends the method
		 * without showing the chooser. A site without an image is shared as text only.
		 */
		public void shareSite(SiteTouristique site) {

			if (site.getImg_site().length() > 0) {
				File file = new File(getActivity().getCacheDir(), site.getImg_site());
				FileOutputStream fOut;
				try {
					fOut = new FileOutputStream(file);

					Bitmap result = Standard.getImageBitmap(
							getActivity().getApplicationContext(), site.getImg_site());
					// PNG is lossless, so the quality argument 0 has no effect on the output.
					result.compress(Bitmap.CompressFormat.PNG, 0, fOut);
					fOut.flush();
					fOut.close();
					file.setReadable(true, false);

					final Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);

					// The text joins the name and the description with HTML line breaks, followed
					// by a closing line, and is passed through Standard.shareContent.
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									Standard.shareContent(site.getNomsite()
											+ "<br/>"
											+ site.getDescriptionsite()
											+ "<br/>"
											+ "<br/>Retrouvez d'autres sites touristiques sur Mobile IN",
											true));
					// A wildcard type lets the chooser offer apps for the image and the text
					// together.
					shareIntent.setType("*/*");

					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(file));

					startActivity(Intent.createChooser(shareIntent,
							"Partager avec "));

				} catch (Exception e) {
				}
			} else {
				// Without an image there is no file to write, so nothing here can throw an
				// IOException.
				final Intent shareIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				shareIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								Standard.shareContent(site.getNomsite()
										+ "<br/>"
										+ site.getDescriptionsite()
										+ "<br/>"
										+ "<br/>Retrouvez d'autres sites touristiques sur Mobile IN",
										true));
				shareIntent.setType("*/*");

				startActivity(Intent.createChooser(shareIntent,
						"Partager avec "));

			}
		}

	}

}
