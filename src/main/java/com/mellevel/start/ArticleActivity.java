/*
 * Shows the detail page of one article passed in the launching Intent under "article", and also
 * shows a scrolling banner text read from the local database. onCreate fills the text, image and
 * optional rows from that object and raises the in-memory view count. It then records the visit in
 * the "historique_article" preference and queues four independent Volley POST requests: gallery,
 * reviews, view counter and recommendations. Their callbacks show or hide their own sections
 * whenever the replies arrive, in any order. Two dialogs, one to contact the seller by mail or
 * phone and one to rate the article, open from click listeners; a successful rating upload reloads
 * the reviews. The options menu goes back or shares the article, with its image when it has one,
 * and tapping a recommended article opens a new instance of this same screen.
 */
package com.mellevel.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.AvisAdapter;
import com.mellevel.controller.adapter.GalerieAdapter;
import com.mellevel.entite.Article;
import com.mellevel.entite.Avis;
import com.mellevel.entite.Galerie;
import com.mellevel.fragment.NumberLayout;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.BannerImageView;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page article detail
 */
public class ArticleActivity extends AppCompatActivity {

	/**
	 * Bound in showDialogContact's onBuildDone each time the contact dialog is built, so they
	 * point to the views of the latest contact dialog and are null before it first opens.
	 */
	public TextView icon_phone_command, icon_emai_command;

	/**
	 * Image loader for displaying image with link url
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView img_hotel;
	TextView nom_hotel;
	private TextView type_article;
	private TextView vue_article;
	private TextView description, categorie_article, souscategorie_article;
	private TextView marque, taille, couleur, etat;
	private TextView prix;
	private TextView layout_pub;
	private ConnectionDetector cd;
	/**
	 * Read from the Intent in onCreate; every request body, listener and share action reads its id
	 * or fields, so it must be set before loadGalery, loadAvis, upgradeVue and loadRecommander are
	 * called.
	 */
	private Article article = null;
	// dialog builder
	Dialog.Builder builder = null;
	/**
	 * Shared alert helper used by the rating dialog for the no-connection message and the sign-in
	 * prompt.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	private TextView nom_user;
	private TextView ville_zone;
	RatingBar note_hotel;
	TextView distance;
	TextView nbre_avis;
	//rating
	private RatingBar rating_note;
	/**
	 * rating_note, titre_note, description_note and texte are rebound to the current rating dialog
	 * in its onBuildDone; the upload's getParams reads rating_note and titre_note only when the
	 * request body is built, after the user presses Envoyer.
	 */
	private EditText titre_note;
	private EditText description_note;
	/**
	 * Opened in onCreate on the "Mobile_InPrefs" file; the rating dialog reads the signed-in user
	 * from it, so that dialog relies on onCreate having run first.
	 */
	private SharedPreferences sharedpreferences;
	private TextView texte;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		// Creation de la barre d'action
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		// Kept as a field because the rating dialog checks connectivity with it before any upload.
		cd = new ConnectionDetector(ArticleActivity.this);
		layout_pub = (TextView) findViewById(R.id.text_scroll);
		// The database is opened for this single read and closed right after it.
		DBHelper db = new DBHelper(getApplicationContext());
		db.Open();
		String pub = db.getBarreDefilante();
		db.close();
		// Both a null value and the text "null" (which getBarreDefilante returns, after its leading
		// spaces, for an empty table) fall back to the default banner text.
		if (pub == null || "null".equals(pub.trim())) {
			pub = "Faîtes défiler vos publicités et annonces ici.";
		}
		// The banner text is parsed as HTML, so markup stored in the database is rendered rather
		// than shown literally.
		layout_pub.setText(Html.fromHtml(pub));
		//Recuperation de l'article
		Bundle bundle = getIntent().getExtras();
		// Precondition: the launching Intent carries a Serializable Article under the key
		// "article", as the recommendation adapter below puts it.
		article = (Article) bundle.getSerializable("article");
		// Only the local copy is incremented, so the label set below already counts this visit;
		// the server call is made separately in upgradeVue. Example: an article arriving with 4
		// views shows "5 vues".
		article.setNbre_vue(article.getNbre_vue() + 1);
		// Records the visit as a tagged action string, for example "Article~42" for article id 42.
		Standard.saveUserAction(this, "Article~" + article.getId_article());
		TextView icon_galerie = (TextView) findViewById(R.id.icon_galerie);
		TextView icon_add_avis = (TextView) findViewById(R.id.icon_add_avis);
		// Both icon views are given the font from Standard.getFont so their glyph text renders as
		// icons.
		icon_galerie.setTypeface(Standard.getFont(getApplicationContext()));
		icon_add_avis.setTypeface(Standard.getFont(getApplicationContext()));
		nom_hotel = (TextView) findViewById(R.id.titre);
		type_article = (TextView) findViewById(R.id.type_article);
		vue_article = (TextView) findViewById(R.id.vue_article);
		nbre_avis = (TextView) findViewById(R.id.hotel_nbre_avis);
		nom_user = (TextView) findViewById(R.id.nom_user);
		ville_zone = (TextView) findViewById(R.id.ville_zone);
		marque = (TextView) findViewById(R.id.marque);
		categorie_article = (TextView) findViewById(R.id.categorie_article);
		souscategorie_article = (TextView) findViewById(R.id.sous_categorie_article);
		prix = (TextView) findViewById(R.id.prix);
		img_hotel = (ImageView) findViewById(R.id.img_hotel);
		note_hotel = (RatingBar) findViewById(R.id.hotel_rating_note);
		// title
		nom_hotel.setText(article.getTitre());
		nom_user.setText(article.getNom_user());
		ville_zone.setText(article.getNom_ville() + " / " + article.getNom_zone());
		// The plural form is used only above 1, so 0 and 1 both read "vue" while 2 reads "2 vues".
		if (article.getNbre_vue() > 1) {
			vue_article.setText(article.getNbre_vue() + " vues");
		} else {
			vue_article.setText(article.getNbre_vue() + " vue");
		}
		type_article.setText(article.getType_vente());
		prix.setText(article.getPrix());
		// The brand row is hidden when the brand is empty, but the text is still set on the hidden
		// view; getMarque must not return null because length() is called on it.
		if(article.getMarque().length() == 0){
			findViewById(R.id.linear_marque).setVisibility(View.GONE);
		}
		marque.setText(article.getMarque());
		categorie_article.setText(article.getCat_parent());
		souscategorie_article.setText(article.getCategorie());
		// init image
		img_hotel.setImageDrawable(getResources().getDrawable(R.drawable.def));
		if (article.getImg().length() > 0) {
			// Image URL is the server base plus "www/images/article/" plus the stored file name;
			// the zoom screen, the recommendations and sharing build the same path.
			String image_resto = Standard.adresse_serveur + "www/images/article/" + article.getImg();
			imageLoader.displayImage(image_resto, img_hotel);
		}else{
			img_hotel.setImageDrawable(getResources().getDrawable(R.drawable.def));
		}
		// Opens ZoomImage with a shared-element transition that pairs the image with the name
		// "img" and the title with "title", passing isdistant as 1 together with the full remote
		// URL and the title.
		img_hotel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Pair<View, String> p1 = Pair.create((View) img_hotel, "img");
				Pair<View, String> p2 = Pair.create((View) nom_hotel, "title");
				@SuppressWarnings("unchecked")
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ArticleActivity.this, p1, p2);
				Intent intent = new Intent(ArticleActivity.this, ZoomImage.class);
				intent.putExtra("isdistant", 1);
				intent.putExtra("img", Standard.adresse_serveur + "www/images/article/" + article.getImg());
				intent.putExtra("title", article.getTitre());
				startActivity(intent, options.toBundle());
			}
		});
		setTitle(article.getTitre());
		description = (TextView) findViewById(R.id.description);
		// The description is rendered as HTML, like the banner.
		description.setText(Html.fromHtml(article.getDescription()));
		View linear_reserve = findViewById(R.id.linear_reserver);
		// Tapping the reserve row opens the contact dialog instead of starting any request.
		linear_reserve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogContact();
			}
		});
		taille = (TextView) findViewById(R.id.taille);
		couleur = (TextView) findViewById(R.id.couleur);
		etat = (TextView) findViewById(R.id.etat);
		// Size, colour and condition are optional; each row is hidden when its value is empty, and
		// each getter must return a non-null string.
		if(article.getTaille().length() > 0){
			taille.setText(article.getTaille());
		}else{
			findViewById(R.id.linear_taille).setVisibility(View.GONE);
		}
		if(article.getCouleur().length() > 0){
			couleur.setText(article.getCouleur());
		}else{
			findViewById(R.id.linear_couleur).setVisibility(View.GONE);
		}
		if(article.getEtat().length() > 0){
			etat.setText(article.getEtat());
		}else{
			findViewById(R.id.linear_etat).setVisibility(View.GONE);
		}
		// Keeps a comma-separated visit history with the newest id first and no deduplication:
		// stored "7,3" becomes "12,7,3" when article 12 is opened, and reopening 7 then gives
		// "7,12,7,3". A first visit stores just the id. commit writes synchronously.
		sharedpreferences = getSharedPreferences("Mobile_InPrefs", MODE_PRIVATE);
		if (sharedpreferences.getString("historique_article", "").length() == 0) {
			SharedPreferences.Editor e = sharedpreferences.edit();
			e.putString("historique_article", article.getId_article() + "");
			e.commit();
		} else {
			SharedPreferences.Editor e = sharedpreferences.edit();
			e.putString("historique_article", article.getId_article() + "," + sharedpreferences.getString("historique_article", ""));
			e.commit();
		}
		// The four requests are queued in this order but may complete in any order; each callback
		// changes only its own section, except loadAvis, which also changes the price alignment.
		loadGalery();
		loadAvis();
		upgradeVue();
		loadRecommander();
		// Tapping the review list header also opens the rating dialog.
		findViewById(R.id.list_avis_).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogRating();
			}
		});
		// The toolbar becomes the action bar and shows the up arrow, which onOptionsItemSelected
		// handles through android.R.id.home.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Builds the rating dialog from layout_rating_hotel and binds its views into the activity
	 * fields in onBuildDone, where a listener also labels the chosen star count. Envoyer posts the
	 * rating and comment to upload_avis_article.php, but only when a connection exists and a user
	 * id is stored. Success reloads the reviews and closes the dialog, while a network error
	 * leaves it open with a toast so the user can retry.
	 */
	public void showDialogRating() {
		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			protected void onBuildDone(Dialog dialog) {
				// The dialog takes the full parent width and wraps its content height.
				dialog.layoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, // match parent's width
						ViewGroup.LayoutParams.WRAP_CONTENT);              // wrap content's height
				rating_note = (RatingBar) dialog.findViewById(R.id.rating_note);
				titre_note  = (EditText) dialog.findViewById(R.id.titre);
				// The layout's description field is hidden and its title field is reused as the
				// comment box, so only titre_note's text is sent.
				titre_note.setHint("Commentaire");
				description_note = (EditText) dialog.findViewById(R.id.description);
				description_note.setVisibility(View.GONE);
				texte = (TextView) dialog.findViewById(R.id.rating_text);
				// Whole star counts from 0 to 5 map to labels, for example 3 to "Moyen"; a value
				// that matches none of the six, such as 2.5, leaves the previous label in place.
				rating_note.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(final RatingBar ratingBar,final float rating, boolean fromUser) {
						if(rating == 0){
							texte.setText("null");
						}
						if(rating == 1){
							texte.setText("Horrible");
						}
						if(rating == 2){
							texte.setText("Mediocre");
						}
						if(rating == 3){
							texte.setText("Moyen");
						}
						if(rating == 4){
							texte.setText("Très bon");
						}
						if(rating == 5){
							texte.setText("Excellent");
						}
					}
				});
			}
			@Override
			public void onPositiveActionClicked(final DialogFragment fragment) {
				// Initialise avis en ligne
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(ArticleActivity.this, "Internet Connection Error",
							"Please connect to working Internet connection", false);
					alert.show(ArticleActivity.this);
				} else {
					// A stored "user_id" other than the default 0 counts as signed in; otherwise a
					// sign-in prompt replaces the upload.
					if (sharedpreferences.getInt("user_id", 0) != 0) {
						// The progress dialog stays up until the success or error callback
						// dismisses it.
						final ProgressDialog progress = new ProgressDialog(ArticleActivity.this);
						progress.setMessage("Veuillez patienter...");
						progress.show();
						String url = Standard.adresse_serveur + "Apk/upload_avis_article.php";
						StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// Any non-null reply counts as saved, whatever its content: the
								// toast is shown, the progress is dismissed, the reviews are
								// reloaded and then the rating dialog is closed.
								if (response != null) {
									Log.i("DDD", response);
									Toast.makeText(getApplicationContext(), "Avis enregistré.", Toast.LENGTH_SHORT).show();
									progress.dismiss();
									loadAvis();
									fragment.dismiss();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On a network error, only the progress is dismissed, so the
								// rating dialog and its input stay open for another try.
								progress.dismiss();
								Toast.makeText(getApplicationContext(), "Vérifier votre connexion internet et réessayer",
										Toast.LENGTH_SHORT).show();
							}
						}) {

							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								params.put("id_article", article.getId_article() + "");
								params.put("id_utilisateur", sharedpreferences.getInt("id_user", 0) + "");
								params.put("note", rating_note.getRating() + "");
								params.put("titre", titre_note.getText().toString() + "");
								return params;
							}
						};
						// Queued on the application-wide request queue under the tag "UploadAvis".
						AppController.getInstance().addToRequestQueue(strReq, "UploadAvis");
					} else {
						alert.showAlertDialogConnect(ArticleActivity.this, "Pas enregistré",
								"Veuillez vous identifer avant de publier un avis.", false);
						alert.show(ArticleActivity.this);
					}
				}
			}
			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};
		// The builder is configured after creation and wrapped in a DialogFragment, shown without
		// a fragment tag.
		builder.title("Noter cet article").positiveAction("Envoyer").contentView(R.layout.layout_rating_hotel);
		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}
	/**
	 * Shows a dialog from shop_dialog_command with a mail icon and a phone icon. Mail opens a
	 * chooser to send plain text to the article's email, and phone either dials a single number or
	 * offers several for the user to pick. Both buttons only close the dialog.
	 */
	public void showDialogContact() {
		Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			protected void onBuildDone(Dialog dialog) {
				dialog.layoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, // match parent's width
						ViewGroup.LayoutParams.WRAP_CONTENT);              // wrap content's height
				icon_phone_command = (TextView) dialog.findViewById(R.id.icon_phone_command);
				icon_emai_command = (TextView) dialog.findViewById(R.id.icon_email_command);
				// icone
				icon_phone_command.setTypeface(Standard.getFont(getApplicationContext()));
				icon_emai_command.setTypeface(Standard.getFont(getApplicationContext()));
				icon_emai_command.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The only recipient is the article's email address.
						final String TO[] = { article.getEmail() };
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setData(Uri.parse("mailto:"));
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
						// Without an app able to handle the send, the exception is caught and a
						// toast is shown instead.
						try {
							startActivity(Intent.createChooser(emailIntent, "Envoyer mail..."));
							Log.i("Finished sending email...", "");
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(), "Vous n'avez pas de client email installé", Toast.LENGTH_SHORT).show();
						}
					}
				});
				icon_phone_command.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String number = article.getNumero();
						// Several numbers are stored in one field separated by "/": "77123/66123"
						// gives two parts and opens the picker, while "77123" gives one part and
						// dials directly. Java's split drops trailing empty parts, so "77123/"
						// also counts as one part.
						String parts[] = number.split("/");
						if (parts.length != 1) {
							ArrayList<String> lisst_string = new ArrayList<String>();
							for (int i = 0; i < parts.length; i++) {
								lisst_string.add(parts[i]);
							}
							// The parts are handed to NumberLayout, which is shown without a frame
							// in the device's default dialog theme.
							NumberLayout num = new NumberLayout(lisst_string, 2, ArticleActivity.this);
							num.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
							num.show(getSupportFragmentManager(), null);
						} else {
							// The number is URI-encoded into a tel: URI; ACTION_DIAL opens the
							// dialer with it filled in without placing the call.
							Uri uri = Uri.parse("tel:" + Uri.encode(article.getNumero()));
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
						}
					}
				});
			}
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};
		builder.title("Choisir le mode").positiveAction("Fermer").contentView(R.layout.shop_dialog_command);
		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}
	/**
	 * Posts the article id under the key id_hotel to galerie_article.php and expects a JSON array
	 * of objects with IDGALERIE, MEDIA and TEXTE. Once every entry has parsed, the gallery section
	 * is made visible with a horizontal GalerieAdapter list.
	 */
	public void loadGalery() {
		String url = Standard.adresse_serveur + "Apk/galerie_article.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// An empty reply hides only the list view, while a network error hides the whole
				// linear_galerie section; a JSON error is only logged, and the section keeps its
				// layout visibility.
				if (response.length() > 0) {
					try {
							JSONArray jArray = new JSONArray(response);
							ArrayList<Galerie> listGalerie = new ArrayList<Galerie>();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject json_data = jArray.getJSONObject(i);
								Galerie cat = new Galerie();
								cat.setId_galerie(json_data.getInt("IDGALERIE"));
								cat.setImage(json_data.getString("MEDIA"));
								cat.setTexte(json_data.getString("TEXTE"));
								listGalerie.add(cat);
							}
							// The section is revealed only after all entries have parsed, so a
							// missing key in any entry keeps it in its layout state.
							findViewById(R.id.linear_galerie).setVisibility(View.VISIBLE);
							HListView top_des = (HListView) findViewById(R.id.list_galerie);
							GalerieAdapter adapter = new GalerieAdapter(listGalerie, ArticleActivity.this);
							top_des.setAdapter(adapter);
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
					}
				} else {
					findViewById(R.id.list_galerie).setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				findViewById(R.id.linear_galerie).setVisibility(View.GONE);
			}

		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_hotel", article.getId_article() + "");
				return params;
			}
		};
		// Queued under the tag "dfgdf", which loadRecommander and upgradeVue also use.
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
	}
	/**
	 * Requests articles.php with the article id both in the query string and in the POST body.
	 * Each JSON object in the reply becomes a full Article, and the list fills the horizontal
	 * recommendation section. Opening an item relies on these fields, since the new screen reads
	 * everything from the Article object.
	 */
	public void loadRecommander() {
		String url = Standard.adresse_serveur + "Apk/articles.php?id_article=" + article.getId_article();
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			// Held by the listener and replaced by a new adapter on each successful reply.
			private RecommanderArticleAdapter recommanderAdapter;

			@Override
			public void onResponse(String response) {
				if (response.length() > 0) {
					try {
						JSONArray jArray = new JSONArray(response);
						ArrayList<Article> listGalerie = new ArrayList<Article>();
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							Article cat = new Article();
							// Every key is read with a get method that throws JSONException when
							// it is absent; one bad entry therefore abandons the whole list, and
							// the catch below only logs it.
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
							// The "cat" value becomes the parent category, which the opened detail
							// screen shows in categorie_article.
							cat.setCat_parent(json_data.getString("cat"));
							cat.setMarque(json_data.getString("MARQUE"));
							// The price is stored with its currency suffix already added, for
							// example "15000" becomes "15000 FCFA", so the adapter and the opened
							// screen display it unchanged.
							cat.setPrix(json_data.getString("PRIX") + " FCFA");
							cat.setTitre(json_data.getString("TITRE"));
							listGalerie.add(cat);
						}
						recommanderAdapter = new RecommanderArticleAdapter(listGalerie, ArticleActivity.this);
						findViewById(R.id.linear_recommander).setVisibility(View.VISIBLE);
						HListView top_des = (HListView) findViewById(R.id.article_recommander);
						top_des.setAdapter(recommanderAdapter);
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
					}
				} else {
					findViewById(R.id.linear_recommander).setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				findViewById(R.id.linear_recommander).setVisibility(View.GONE);
			}

		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_article", article.getId_article() + "");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
	}

	/**
	 * Posts the article id to nbre_vue_article.php; the reply is ignored and errors only go to
	 * VolleyLog, so the screen neither waits on this call nor reacts to it.
	 */
	public void upgradeVue() {
		String url = Standard.adresse_serveur + "Apk/nbre_vue_article.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Recherche Shop", "Error: " + error.getMessage());
			}

		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_article", article.getId_article() + "");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
	}

	/**
	 * Posts the article id under the key id_hotel to avis_article.php and expects a JSON array of
	 * reviews. The first element also carries aggregate fields (nbre_exelent through
	 * nbre_horrible, and moyenne) for the breakdown bars, the counts and the average stars. It
	 * runs from onCreate and again after each successful upload, rebinding a fresh adapter every
	 * time.
	 */
	public void loadAvis() {
		String url = Standard.adresse_serveur + "Apk/avis_article.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response.length() > 0) {
					try {
						JSONArray jArray = new JSONArray(response);
						ArrayList<Avis> list = new ArrayList<Avis>();
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							Avis cat = new Avis();
							cat.setId_avis(json_data.getInt("IDAVIS"));
							// The comment is always blank, since only the title is entered in the
							// rating dialog.
							cat.setComment("");
							cat.setImg_user(json_data.getString("prof"));
							cat.setNote(json_data.getInt("NOTE"));
							cat.setTitre(json_data.getString("TITRE"));
							// Dates are parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
							// time zone and turned into a relative phrase at one-second
							// granularity, such as "3 hours ago" in the device locale. A date that
							// cannot be parsed abandons the whole list through the catch below.
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = dateFormat.parse(json_data.getString("DATEAVIS"));
							java.sql.Timestamp timeStampDate = new Timestamp(date.getTime());
							String temps_passe = DateUtils.getRelativeTimeSpanString(Long.parseLong(timeStampDate.getTime() + ""),
									System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
							cat.setDate(temps_passe);
							list.add(cat);
						}
						findViewById(R.id.linear_avisglob).setVisibility(View.VISIBLE);
						ListView top_des = (ListView) findViewById(R.id.list_avis);
						AvisAdapter adapter = new AvisAdapter(ArticleActivity.this, list);
						top_des.setAdapter(adapter);
						// Called after the adapter is set, so it works with the new rows.
						Standard.setListViewHeightBasedOnItems(top_des);
						// Aggregate values are read from the first element only, so the reply has
						// to carry them there.
						JSONObject json_data = jArray.getJSONObject(0);

						RoundCornerProgressBar progress_exelent = (RoundCornerProgressBar) ArticleActivity.this.findViewById(R.id.progress_exelent);
						RoundCornerProgressBar progress_tres_bon = (RoundCornerProgressBar) ArticleActivity.this.findViewById(R.id.progress_tres_bon);
						RoundCornerProgressBar progress_moyen = (RoundCornerProgressBar) ArticleActivity.this.findViewById(R.id.progress_moyen);
						RoundCornerProgressBar progress_mediocre = (RoundCornerProgressBar) ArticleActivity.this.findViewById(R.id.progress_mediocre);
						RoundCornerProgressBar progress_horrible = (RoundCornerProgressBar) ArticleActivity.this.findViewById(R.id.progress_horrible);
						// Each bar shows a count as a percentage of the sum of the five counts:
						// counts 3, 1, 1, 0, 0 give a total of 5, so the bars read 60, 20, 20, 0
						// and 0. The total is a double so the divisions are not integer divisions.
						double total = json_data.getInt("nbre_exelent") + json_data.getInt("nbre_tresbon") + json_data.getInt("nbre_moyen") + json_data.getInt("nbre_mediocre") + json_data.getInt("nbre_horrible");
						progress_exelent.setProgress((float) ((((double)json_data.getInt("nbre_exelent")/(double)total)*100)));
						progress_tres_bon.setProgress((float) ((((double)json_data.getInt("nbre_tresbon")/(double)total)*100)));
						progress_moyen.setProgress((float) ((((double)json_data.getInt("nbre_moyen")/(double)total)*100)));
						progress_mediocre.setProgress((float) ((((double)json_data.getInt("nbre_mediocre")/(double)total)*100)));
						progress_horrible.setProgress((float) ((((double)json_data.getInt("nbre_horrible")/(double)total)*100)));
						
						TextView nbre_avis_exelent = (TextView)findViewById(R.id.nbre_avis_exelent);
						TextView nbre_avis_tres_bon = (TextView)findViewById(R.id.nbre_avis_tres_bon);
						TextView nbre_avis_moyen = (TextView)findViewById(R.id.nbre_avis_moyen);
						TextView nbre_avis_mediocre = (TextView)findViewById(R.id.nbre_avis_mediocre);
						TextView nbre_avis_horrible = (TextView)findViewById(R.id.nbre_avis_horrible);
						nbre_avis_exelent.setText(json_data.getInt("nbre_exelent") + "");
						nbre_avis_tres_bon.setText(json_data.getInt("nbre_tresbon") + "");
						nbre_avis_moyen.setText(json_data.getInt("nbre_moyen") + "");
						nbre_avis_mediocre.setText(json_data.getInt("nbre_mediocre") + "");
						nbre_avis_horrible.setText(json_data.getInt("nbre_horrible") + "");
						
						TextView nbre_avis = (TextView)findViewById(R.id.hotel_nbre_avis);
						// The displayed count is the number of array elements, not the sum of the
						// aggregate counts.
						nbre_avis.setText(jArray.length() + " avis");
						
						TextView nbre_avis2 = (TextView)findViewById(R.id.hotel_nbre_avis2);
						nbre_avis2.setText(jArray.length() + " avis");

						RatingBar rating_avis = (RatingBar)findViewById(R.id.hotel_rating_avis);				
						// The same average fills both rating bars, the one at the top and the one
						// in the review section.
						rating_avis.setRating((float) json_data.getDouble("moyenne"));
						
						RatingBar rating_avis2 = (RatingBar)findViewById(R.id.hotel_rating_avis2);				
						rating_avis2.setRating((float) json_data.getDouble("moyenne"));
						

					} catch (JSONException | ParseException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
					}

				} else {
					// An empty reply shows an add-review button that opens the rating dialog,
					// hides both review areas and left-aligns the price text.
					findViewById(R.id.add_avis).setVisibility(View.VISIBLE);
					findViewById(R.id.add_avis).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showDialogRating();
						}
					});
					findViewById(R.id.linear_avisglob).setVisibility(View.GONE);
					findViewById(R.id.linear_avis_haut).setVisibility(View.GONE);
					prix.setGravity(Gravity.LEFT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error, the review areas are hidden, the review icon is disabled and
				// the price is left-aligned; unlike the empty-reply case, no add-review button
				// appears.
				findViewById(R.id.linear_avisglob).setVisibility(View.GONE);
				TextView icon_avis = (TextView) findViewById(R.id.icon_avis);
				icon_avis.setEnabled(false);
				findViewById(R.id.linear_avis_haut).setVisibility(View.GONE);
				prix.setGravity(Gravity.LEFT);
			}

		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_hotel", article.getId_article() + "");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "ffff");
	}

	/**
	 * Adapter for the horizontal recommendation list. It inflates template_grid_article2 rows
	 * through a view holder and shows title, price, sale type, an abbreviated view count and the
	 * image. Tapping an image opens a new ArticleActivity for that item.
	 */
	public class RecommanderArticleAdapter extends BaseAdapter {
		private boolean isWithDistance;
		Activity act;
		/**
		 * Image loader for displaying image with link url
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();
		ArrayList<Article> listRestaunts;
		LayoutInflater inflater;

		/**
		 * Caches the row's child views so findViewById runs only when a row is first inflated;
		 * recycled rows get them back from the view tag.
		 */
		class RestaurantViewHolder {
			TextView nom_article;
			TextView prix_article;
			private BannerImageView type_article;
			private TextView vue_article;
			ImageView img;
		}

		public RecommanderArticleAdapter(ArrayList<Article> listRestaunts, Activity fragmentActivity) {
			act = fragmentActivity;
			this.listRestaunts = listRestaunts;
			inflater = LayoutInflater.from(act);
		}

		@Override
		public int getCount() {
			return listRestaunts.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listRestaunts.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The item id is the Article object's hashCode, not its id_article.
			return listRestaunts.get(arg0).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			RestaurantViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.template_grid_article2, null);
				holder = new RestaurantViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img_actu);
				holder.prix_article = (TextView) convertView.findViewById(R.id.prix_article);
				holder.nom_article = (TextView) convertView.findViewById(R.id.nom_article);
				holder.vue_article = (TextView) convertView.findViewById(R.id.vue_article);
				holder.type_article = (BannerImageView) convertView.findViewById(R.id.type_article);
				convertView.setTag(holder);
			} else {
				holder = (RestaurantViewHolder) convertView.getTag();
			}
			final Article article = listRestaunts.get(position);
			holder.nom_article.setText(article.getTitre());
			holder.prix_article.setText(article.getPrix());
			holder.type_article.setText(article.getType_vente());
			String nbre_vue = article.getNbre_vue() + "";
			// Counts above 1000 are shown in thousands with at most one decimal, and counts above
			// 1000000 override that with millions: 1530 gives "1.5k" and 2400000 gives "2.4m",
			// while exactly 1000 stays "1000". The singular or plural choice below still uses the
			// raw count.
			if (article.getNbre_vue() > 1000) {
				double val = (double) article.getNbre_vue()/(double)1000;
				DecimalFormat df = new DecimalFormat("#.#");
				nbre_vue = df.format(val) + "k";
			}
			if (article.getNbre_vue() > 1000000) {
				double val = (double) article.getNbre_vue() / (double) 1000000;
				DecimalFormat df = new DecimalFormat("#.#");
				nbre_vue = df.format(val) + "m";
			}
			if (article.getNbre_vue() > 1) {
				holder.vue_article.setText(nbre_vue + " vues");
			} else {
				holder.vue_article.setText(nbre_vue + " vue");
			}
			// Final copy so the click listener can reach this row's views.
			final RestaurantViewHolder holder1 = holder;
			// init image
			holder.img.setImageDrawable(getResources().getDrawable(R.drawable.def));
			if (article.getImg().length() > 0) {
				String image_resto = Standard.adresse_serveur + "www/images/article/" + article.getImg();
				imageLoader.displayImage(image_resto, holder.img);
			}else{
				holder.img.setImageDrawable(getResources().getDrawable(R.drawable.def));
			}
			
			// The listener is set again on every bind and captures this position's article. It
			// puts the article under the "article" key that onCreate reads and reuses the
			// transition names "img" and "title". Each tap stacks another instance of this screen.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Pair<View, String> p1 = Pair.create((View) holder1.img, "img");
					Pair<View, String> p2 = Pair.create((View) holder1.nom_article, "title");
					@SuppressWarnings("unchecked")
					ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ArticleActivity.this, p1, p2);
					Intent intent = new Intent(ArticleActivity.this, ArticleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("article", article);
					intent.putExtras(bundle);
					startActivity(intent, options.toBundle());
				}
			});
			return convertView;
		}
	}

	/**
	 * With an image, the bitmap is loaded through the image loader and written as a PNG into the
	 * cache directory under the image's file name. The file is made readable and shared together
	 * with the text through a chooser as a file URI. Any exception during writing or starting is
	 * logged and shown as a toast. Without an image, only the text is shared.
	 */
	public void shareHotel() {
		if (article.getImg().length() > 0) {
			imageLoader.loadImage(Standard.adresse_serveur + "www/images/article/" + article.getImg(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap result) {
					super.onLoadingComplete(imageUri, view, result);
					File file = new File(getCacheDir(), article.getImg());
					/**
					 * Write bitmap contents to persistant storage in temporary
					 * file
					 */
					try {
						FileOutputStream fOut = new FileOutputStream(file);
						// Quality 0 has no effect on PNG, which is lossless.
						result.compress(Bitmap.CompressFormat.PNG, 0, fOut);
						fOut.flush();
						fOut.close();
						// The file is made readable by all users so the receiving app can open the
						// file URI in the app's cache directory.
						file.setReadable(true, false);
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						// The share text is built with HTML tags from the title, sale type,
						// description and price, then passed to Standard.shareContent.
						shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(article.getTitre() + " <strong>" + article.getType_vente() + "</strong><br/>" + article.getDescription() + "<br/><br/>Prix : " + article.getPrix() + "<br/></br/>Découvrez d'autres articles " + article.getType_vente() + " sur Mobile IN", false));
						// A wildcard type lets the chooser list apps of any kind, since the intent
						// may carry both text and an image file.
						shareIntent.setType("*/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						startActivity(Intent.createChooser(shareIntent, "Partager avec "));
					} catch (Exception e) {
						Log.e("log_tag", "Error sharing article " + e.toString());
						Toast.makeText(getApplicationContext(), "Partage impossible", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(article.getTitre() + " <strong>" + article.getType_vente() + "</strong><br/>" + article.getDescription() + "<br/><br/>Prix : " + article.getPrix() + "<br/></br/>Découvrez d'autres articles " + article.getType_vente() + " sur Mobile IN", false));
			shareIntent.setType("*/*");
			startActivity(Intent.createChooser(shareIntent, "Partager avec "));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates menu_hotel, which holds the share item handled below.
		getMenuInflater().inflate(R.menu.menu_hotel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the screen and share calls shareHotel; the superclass is still called for
		// every item, and its result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			shareHotel();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
