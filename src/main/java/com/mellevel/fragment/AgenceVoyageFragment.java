/*
 * Builds the travel home screen: six category tiles, a timed image slider and two horizontal
 * destination lists, all wired up in one pass of onCreateView. Tile clicks start search activities
 * with a shared-element transition, except the site tile, which swaps in another fragment. The
 * slider takes its slides from the local database, or from five bundled drawables when the
 * database returns none; list_slide keeps the database slides so onSliderClick can hand them to
 * the detail screen. After the slider is set up, loadDestination and loadHistorique send POST
 * requests whose callbacks fill the two lists inside rootView. A delayed task then shows a one-off
 * spotlight intro.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.DestinationAdapter;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.start.SearchAgenceActivity;
import com.mellevel.start.SearchHotelActivity;
import com.mellevel.utilitaires.CircularTextView;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wooplr.spotlight.SpotlightView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the lint warning about the non-default constructor below; the no-argument constructor
 * stays so the system can still rebuild the fragment.
 */
@SuppressLint("ValidFragment")
public class AgenceVoyageFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	private SliderLayout mDemoSlider;
	View rootView;
	/**
	 * Holds only the slides read from the database; it stays empty when the bundled fallback
	 * slides are shown, and onSliderClick checks that.
	 */
	private ArrayList<SlideAccueil> list_slide = new ArrayList<>();
	private DBHelper dbHelper;
	ImageLoader imageLoader = ImageLoader.getInstance();
	int fragment;
	private SharedPreferences sharedpreferences;

	public AgenceVoyageFragment() {
	}

	/**
	 * Copies the value into the arguments bundle as well as the field, because a fragment rebuilt
	 * through the no-argument constructor has only the bundle to recover it from.
	 */
	public AgenceVoyageFragment(int fragment) {
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment. The
		// home grid builds this screen without any.
		if (getArguments() != null) fragment = getArguments().getInt("fragment");
		getActivity().setTitle("Travel IN");
		// fab is a static view on MainActivity, and each fragment sets its visibility when its
		// view is created.
		MainActivity.fab.setVisibility(View.VISIBLE);
		rootView = inflater.inflate(R.layout.fragment_agence_voyage, container,
				false);

		// The preferences must be loaded before loadHistorique runs further down, because that
		// request's getParams reads from them.
		sharedpreferences = getActivity().getSharedPreferences(
				"Mobile_InPrefs", Context.MODE_PRIVATE);
		// Needed so the system calls onPrepareOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		final CircularTextView ico1 = (CircularTextView) rootView
				.findViewById(R.id.icon_voiture);
		final CircularTextView ico4 = (CircularTextView) rootView
				.findViewById(R.id.icon_vol);
		final CircularTextView ico5 = (CircularTextView) rootView
				.findViewById(R.id.icon_train);
		final CircularTextView ico2 = (CircularTextView) rootView
				.findViewById(R.id.icon_hotel);
		final CircularTextView ico6 = (CircularTextView) rootView
				.findViewById(R.id.icon_bateau);
		final CircularTextView ico7 = (CircularTextView) rootView
				.findViewById(R.id.icon_site);
		Standard.saveUserAction(getContext(), "agence voyage");

		// The six circles draw their text with the icon font from assets, so their glyphs only
		// show as icons once this typeface is applied.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fontawesome-webfont.ttf");

		ico1.setTypeface(font);
		ico4.setTypeface(font);
		ico5.setTypeface(font);
		ico6.setTypeface(font);
		ico2.setTypeface(font);
		ico7.setTypeface(font);

		// icon colors.
		ico1.setStrokeWidth(1);
		ico1.setStrokeColor("#ffffff");
		ico1.setSolidColor("#9C27B0");

		ico5.setStrokeWidth(1);
		ico5.setStrokeColor("#ffffff");
		ico5.setSolidColor("#E91E63");

		ico4.setStrokeWidth(1);
		ico4.setStrokeColor("#ffffff");
		ico4.setSolidColor("#6200EA");

		ico2.setStrokeWidth(1);
		ico2.setStrokeColor("#ffffff");
		ico2.setSolidColor("#00897b");

		ico6.setStrokeWidth(1);
		ico6.setStrokeColor("#ffffff");
		ico6.setSolidColor("#00897b");

		ico7.setStrokeWidth(1);
		ico7.setStrokeColor("#ffffff");
		ico7.setSolidColor("#EF6C00");

		rootView.findViewById(R.id.linear_voiture).setOnClickListener(
				new OnClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						Pair<View, String> p1 = null;
						Pair<View, String> p2 = null;

						// The clicked tile and its circle are paired with the transition names
						// "type_transport" and "toolbar"; the target activity must give its views
						// the same names for the shared-element animation to match.
						p1 = Pair.create(v, "type_transport");
						p2 = Pair.create((View) ico1, "toolbar");

						ActivityOptionsCompat options = ActivityOptionsCompat
								.makeSceneTransitionAnimation(getActivity(), p1,
										p2);
						Intent i = new Intent(getActivity(),
								SearchAgenceActivity.class);
						// SearchAgenceActivity tells the modes apart by "type_transport" and
						// "action"; "title", "color" and "icon" only set how the search screen
						// looks.
						i.putExtra("type_transport", "Voiture");
						i.putExtra("action", "Terrestre");
						i.putExtra("title", "une voiture");
						i.putExtra("color", "#9C27B0");
						i.putExtra("icon", "fa_bus");
						getActivity().startActivity(i, options.toBundle());

					}
				});

		rootView.findViewById(R.id.linear_site).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike the other tiles, this one stays in the same activity and replaces
						// the fragment in frame_container.
						Fragment fr = SiteTouristiqueFragment.getInstance();

						FragmentTransaction ft = getFragmentManager()
								.beginTransaction();
						// Fade-in and fade-out animations are taken from a library's resources
						// rather than the app's own.
						ft.setCustomAnimations(com.facebook.R.anim.fade_in,
								com.facebook.R.anim.fade_out);
						ft.replace(R.id.frame_container, fr);
						// Adding to the back stack makes Back return to this screen instead of
						// leaving the activity.
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
								.addToBackStack(null);
						ft.commit();

					}
				});

		rootView.findViewById(R.id.linear_hotel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Pair<View, String> p1 = null;
						Pair<View, String> p2 = null;

						p1 = Pair.create(v, "type_transport");
						p2 = Pair.create((View) ico2, "toolbar");

						ActivityOptionsCompat options = ActivityOptionsCompat
								.makeSceneTransitionAnimation(getActivity(), p1,
										p2);
						// The hotel tile sends no "type_transport" or "action" extras, because
						// SearchHotelActivity only receives the display extras.
						Intent i = new Intent(getActivity(),
								SearchHotelActivity.class);
						i.putExtra("title", "un hôtel/résidence");
						i.putExtra("color", "#00897b");
						i.putExtra("icon", "fa_bed");
						getActivity().startActivity(i, options.toBundle());
					}
				});

		rootView.findViewById(R.id.linear_vol).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Pair<View, String> p1 = null;
						Pair<View, String> p2 = null;

						p1 = Pair.create(v, "type_transport");
						p2 = Pair.create((View) ico4, "toolbar");

						ActivityOptionsCompat options = ActivityOptionsCompat
								.makeSceneTransitionAnimation(getActivity(), p1,
										p2);
						Intent i = new Intent(getActivity(),
								SearchAgenceActivity.class);
						i.putExtra("type_transport", "Vols");
						i.putExtra("action", "Aérien");
						i.putExtra("title", "un vol");
						i.putExtra("color", "#6200EA");
						i.putExtra("icon", "fa_plane");
						getActivity().startActivity(i, options.toBundle());

					}
				});

		rootView.findViewById(R.id.linear_train).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Pair<View, String> p1 = null;
						Pair<View, String> p2 = null;

						p1 = Pair.create(v, "type_transport");
						p2 = Pair.create((View) ico5, "toolbar");

						ActivityOptionsCompat options = ActivityOptionsCompat
								.makeSceneTransitionAnimation(getActivity(), p1,
										p2);
						Intent i = new Intent(getActivity(),
								SearchAgenceActivity.class);
						i.putExtra("type_transport", "Train");
						i.putExtra("action", "Ferroviaire");
						i.putExtra("title", "un train");
						i.putExtra("color", "#E91E63");
						i.putExtra("icon", "fa_train");
						getActivity().startActivity(i, options.toBundle());

					}
				});

		rootView.findViewById(R.id.linear_bateau).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Pair<View, String> p1 = null;
						Pair<View, String> p2 = null;

						p1 = Pair.create(v, "type_transport");
						p2 = Pair.create((View) ico6, "toolbar");

						ActivityOptionsCompat options = ActivityOptionsCompat
								.makeSceneTransitionAnimation(getActivity(), p1,
										p2);
						Intent i = new Intent(getActivity(),
								SearchAgenceActivity.class);
						i.putExtra("type_transport", "Bateau");
						i.putExtra("action", "Maritime");
						i.putExtra("title", "un bateau");
						i.putExtra("color", "#00897b");
						i.putExtra("icon", "fa_ship");
						getActivity().startActivity(i, options.toBundle());

					}
				});

		mDemoSlider = (SliderLayout) rootView.findViewById(R.id.slider);

		// Counts slides as they are added; in the database branch it equals the loop index, so
		// slide 2 stores position 2 and matches list_slide.get(2) in onSliderClick.
		int position = 0;
		// The database is opened, read for the "TravelIN" slides and closed before any slider view
		// is built, so no connection stays open while images load.
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_slide = dbHelper.getSlideAccueil("TravelIN");
		dbHelper.close();
		// An empty result switches to five bundled drawables with fixed captions; clicks on these
		// do nothing because list_slide stays empty.
		if (list_slide.size() == 0) {
			// no stored slides: fall back to the bundled images
			ArrayList<ImageDetail> listImageDetail = new ArrayList<ImageDetail>();

			ImageDetail img = new ImageDetail("",
					"Jobs Connect : Trouvez un job en tapant *005#");
			img.setIcon(R.drawable.slide4);
			listImageDetail.add(img);
			img = new ImageDetail("",
					"Pompiers : Appelez le 118 pour les pompiers");
			img.setIcon(R.drawable.slide5);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"SAMU : Composez le 119 pour le SAMU");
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
			for (int i = 0; i < listImageDetail.size(); i++) {
				DefaultSliderView textSliderView = new DefaultSliderView(
						getActivity());
				textSliderView
						.description(listImageDetail.get(i).getDescription())
						.image(listImageDetail.get(i).getIcon())
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);

				// Each slide gets its own Bundle holding its caption under "extra" and its index
				// under "position"; onSliderClick reads the index back from it.
				textSliderView.bundle(new Bundle());
				textSliderView.getBundle().putString("extra",
						listImageDetail.get(i).getDescription());

				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);

			}
		} else {

			for (int i = 0; i < list_slide.size(); i++) {
				DefaultSliderView textSliderView = new DefaultSliderView(
						getActivity());

				// download and cache the slide image if it is not stored locally yet
				if (!Standard.isFilePresent(getContext(),
						list_slide.get(i).getPhoto_slide())) {
					// Copied into final locals for the listener. The activity is captured now
					// because the download may finish after the fragment detaches, when
					// getActivity() would return null.
					final String img = list_slide.get(i).getPhoto_slide();
					final FragmentActivity activity = getActivity();
					// The image URL is the server base plus the slide folder plus the file name;
					// for a photo "a.jpg" it ends in "www/images/Slide/SlideAccueil/a.jpg".
					imageLoader.loadImage(
							Standard.adresse_serveur
									+ "www/images/Slide/SlideAccueil/"
									+ list_slide.get(i).getPhoto_slide(),
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									// Stores the bitmap under the same file name that
									// isFilePresent checks, so on a later visit this slide is no
									// longer downloaded.
									Standard.saveImage(activity,
											loadedImage, img);
								}

							});
				}
				// The slider reads the app's private file named after the photo when it is stored,
				// else the server URL. The download above only creates that file once loading
				// completes, under the same name passed to Standard.saveImage.
				Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
				// Database slides get no description here, unlike the fallback ones; their text
				// travels only in the bundle as "extra".
				textSliderView
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);

				textSliderView.bundle(new Bundle());
				textSliderView.getBundle().putString("extra",
						list_slide.get(i).getTexte());

				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);

			}
		}
		// Each slide stays 10000 ms (10 s) before the default transformer moves on, with the page
		// indicator at the bottom centre and captions animated in.
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider
				.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setDuration(10000);
		// Both requests run at the same time and finish in any order; each callback only touches
		// its own list and message view in rootView.
		loadDestination();
		loadHistorique();

		// Posted on the main looper so the intro runs on the UI thread, 2400 ms after onCreateView
		// has returned and the view has been attached.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showRechercheIntro();
			}
		}, 2400);
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (AppController.getInstance().getRequestQueue() != null) {
			AppController.getInstance().getRequestQueue().cancelAll(this);
		}
	}

	/**
	 * Points a dimmed overlay at the view with id v, showing a heading and a subheading. Any
	 * exception, such as getResources() failing once the fragment is detached before the delayed
	 * call runs, is caught and printed so the screen carries on.
	 */
	public void showRechercheIntro() {

		try {
			new SpotlightView.Builder(getActivity())
					.introAnimationDuration(400)
					.enableRevalAnimation(true)
					.performClick(true)
					.fadeinTextDuration(400)
					.headingTvColor(
							getResources().getColor(R.color.colorPrimary))
					.headingTvSize(32).headingTvText("Travel in")
					.subHeadingTvColor(Color.parseColor("#ffffff"))
					.subHeadingTvSize(16)
					.subHeadingTvText("Visitez votre pays en un clic.")
					.maskColor(Color.parseColor("#dc000000"))
					.target(rootView.findViewById(R.id.v)).lineAnimDuration(400)
					.lineAndArcColor(
							getResources().getColor(R.color.colorPrimary))
					.dismissOnTouch(true).dismissOnBackPress(true)
					.enableDismissAfterShown(true).usageId("Travelin") // UNIQUE
																		// ID
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the top destinations with a POST that sends no parameters and shows them in the
	 * list_top horizontal list, or shows no_con_top instead when the response is empty, cannot be
	 * parsed or the request fails.
	 */
	public void loadDestination() {

		String url = Standard.adresse_serveur
				+ "Apk/top_destination.php";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// An empty body takes the else branch below. A body of "[]" parses to an
						// empty list and still gets an adapter with no items, so no_con_top stays
						// hidden in that case.
						if (response.length() > 0) {
							try {
								// Each element must have ID_DESTINATION, NOM_DESTINATION, PAYS and
								// PHOTO_DESTINATION. One missing key throws, and the catch then
								// discards the whole list, not just that element.
								JSONArray jArray = new JSONArray(response);
								ArrayList<DestinationVoyage> list = new ArrayList<DestinationVoyage>();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									DestinationVoyage cat = new DestinationVoyage();
									cat.setId_destination(json_data
											.getInt("ID_DESTINATION"));
									cat.setNom_destination(json_data
											.getString("NOM_DESTINATION"));
									cat.setPays(json_data.getString("PAYS"));
									cat.setPhoto(json_data
											.getString("PHOTO_DESTINATION"));
									// IDHOTEL is optional, so destinations without it keep the
									// default hotel id of DestinationVoyage.
									if (json_data.has("IDHOTEL"))
										cat.setId_hotel(json_data
												.getInt("IDHOTEL"));
									list.add(cat);

								}

								HListView top_des = (HListView) rootView
										.findViewById(R.id.list_top);
								DestinationAdapter adapter = new DestinationAdapter(
										list, getActivity());
								top_des.setAdapter(adapter);
							} catch (Exception e) {
								rootView.findViewById(R.id.list_top)
										.setVisibility(View.GONE);
								rootView.findViewById(R.id.no_con_top)
										.setVisibility(View.VISIBLE);
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());
							}

						} else {
							// Wrapped in try so a callback that arrives after the view is gone
							// only logs.
							try {
								rootView.findViewById(R.id.list_top)
										.setVisibility(View.GONE);
								rootView.findViewById(R.id.no_con_top)
										.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// getContext() returns null once the fragment is detached, and building
						// the toast would then throw; the catch turns that into a log line.
						try {
							rootView.findViewById(R.id.list_top)
									.setVisibility(View.GONE);
							rootView.findViewById(R.id.no_con_top)
									.setVisibility(View.VISIBLE);
							Toast.makeText(
									getContext(),
									"Vérifiez votre connexion internet et réessayer",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Log.e("log_tag",
									"Error parsing number data " + e.toString());
						}

					}
				}

		) {

			// Returns an empty map, so the POST carries no form fields.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");

	}

	/**
	 * Loads the user's recent searches into list_recent. Unlike loadDestination, it sends the
	 * stored history value and also falls back to no_con_rec when the parsed list is empty.
	 */
	public void loadHistorique() {

		String url = Standard.adresse_serveur
				+ "Apk/historique_search_agence.php";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// An empty body shows no_con_rec with whatever text the layout gives it;
						// only the parse-error branch below replaces that text.
						if (response.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(response);

								ArrayList<DestinationVoyage> list = new ArrayList<DestinationVoyage>();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									DestinationVoyage cat = new DestinationVoyage();
									cat.setId_destination(json_data
											.getInt("ID_DESTINATION"));
									cat.setNom_destination(json_data
											.getString("NOM_DESTINATION"));
									cat.setPays(json_data.getString("PAYS"));
									cat.setPhoto(json_data
											.getString("PHOTO_DESTINATION"));

									// IDHOTEL is not read here, so recent entries never carry a
									// hotel id.
									list.add(cat);

								}

								HListView top_des = (HListView) rootView
										.findViewById(R.id.list_recent);
								DestinationAdapter adapter = new DestinationAdapter(
										list, getActivity());
								top_des.setAdapter(adapter);

								// The adapter is set before this check, so an empty array still
								// installs an empty adapter and then hides the list.
								if (list.size() == 0) {
									rootView.findViewById(R.id.list_recent)
											.setVisibility(View.GONE);
									rootView.findViewById(R.id.no_con_rec)
											.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								// A nested try, because finding or casting no_con_rec can throw as
								// well; the outer error is logged after it either way.
								try {
									rootView.findViewById(R.id.list_recent)
											.setVisibility(View.GONE);
									rootView.findViewById(R.id.no_con_rec)
											.setVisibility(View.VISIBLE);
									((TextView) rootView
											.findViewById(R.id.no_con_rec))
											.setText("Aucune destination pour l'instant");
								} catch (Exception e1) {
									Log.e("log_tag",
											"Error parsing number data "
													+ e1.toString());
								}
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());
							}

						} else {
							try {
								rootView.findViewById(R.id.list_recent)
										.setVisibility(View.GONE);
								rootView.findViewById(R.id.no_con_rec)
										.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							rootView.findViewById(R.id.list_recent)
									.setVisibility(View.GONE);
							rootView.findViewById(R.id.no_con_rec)
									.setVisibility(View.VISIBLE);
							Toast.makeText(
									getContext(),
									"Vérifiez votre connexion internet et réessayer",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Log.e("log_tag",
									"Error parsing number data " + e.toString());
						}

					}
				}

		) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Sends the "historique_search_agence" preference as "id_", or an empty string
				// when that key was never saved; getParams runs when Volley builds the body, after
				// onCreateView has set sharedpreferences.
				params.put("id_",
						sharedpreferences.getString(
								"historique_search_agence", ""));
				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "reete");

	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		if (list_slide.isEmpty())
			return;
		Intent i = new Intent(getActivity(), DetailImageActivity.class);
		// The index comes from the slide's own bundle, and in the database branch it equals the
		// slide's place in list_slide, so the detail screen can open on the same image.
		i.putExtra("position", slider.getBundle().getInt("position"));
		// putExtra picks the Serializable overload for the ArrayList, so every SlideAccueil in it
		// must be serializable. After the fallback branch the list is empty and nothing opens.
		i.putExtra("liste_slide", list_slide);

		// "type_photo" tells DetailImageActivity which kind of photo list it receives.
		i.putExtra("type_photo", "SlideAccueil");
		startActivity(i);

	}

	/**
	 * Hides the search and user actions while this screen is shown; both items must exist in the
	 * host activity's menu, because findItem returns null for an unknown id.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		MenuItem item2 = menu.findItem(R.id.user);
		item2.setVisible(false);
		item.setVisible(false);
	}

}
