/*
 * Shows one hotel's detail screen from a Hotel object passed in the launching intent. onCreate
 * fills the header, contact rows and service grid from that object and the local database, then
 * starts three loads: the photo gallery and the reviews, both fetched from the server with Volley
 * POST requests, and the distance from the user's position. The hotel, the saved user id and the
 * last known coordinates are shared by the click handlers, the network callbacks and the rating
 * dialog. loadAvis runs again after a review is posted, so the list and totals refresh. onDestroy
 * unregisters the location listener that loadPosition set up.
 */
package com.mellevel.start;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.AvisAdapter;
import com.mellevel.controller.adapter.GalerieAdapter;
import com.mellevel.entite.Avis;
import com.mellevel.entite.Galerie;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Service;
import com.mellevel.fragment.NumberLayout;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlertDialogManager;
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

public class HotelActivity extends AppCompatActivity {
    /**
     * Shared Universal Image Loader instance; used only to download the hotel photo when no copy
     * is stored on the device yet.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView img_hotel;
    TextView nom_hotel;
    private ConnectionDetector cd;
    RatingBar note_hotel;
    /**
     * Assigned in onCreate from the "hotel" extra and read by every handler and request below, so
     * nothing here may run before onCreate sets it.
     */
    private Hotel hotel;
    TextView distance, nbre_avis;
    /**
     * Assigned near the end of onCreate; the rating dialog reads "user_id" from it, where the
     * default 0 means no signed-in user.
     */
    private SharedPreferences sharedpreferences;
    private TextView localisation, nbre_chambre, money, description, layout_pub, texte;
    private TextView numero, website, mail;
    private GridView grid_service;
    private ArrayList<Service> list_service;
    /**
     * Rebound each time the rating dialog builds its view, and read later by the review request's
     * getParams when the request body is built.
     */
    private EditText titre_note, description_note;
    private RatingBar rating_note;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Last user coordinates, written by the GPS listener or the last known passive location and
     * read by startCalcul.
     */
    private double longitude;
    private double latitude;

    /**
     * Once set to true it is never cleared here, so the distance is shown once per activity
     * instance: the first position wins and later GPS updates change nothing.
     */
    public boolean isCalculRunnig = false;

    /**
     * Kept in a field so onDestroy can pass the same instance to removeUpdates.
     */
    private LocationListener locationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_hotel);


        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        layout_pub = (TextView) findViewById(R.id.text_scroll);
        // Reads the scrolling banner text from the local database and closes the helper as soon as
        // the one value is read.
        DBHelper mHelper = new DBHelper(getApplicationContext());
        mHelper.Open();
        String des=mHelper.getBarreDefilante();
        mHelper.close();
        // Treats a real null and the literal text "null" both as missing, and falls back to the
        // built-in banner message.
        if(des==null || "null".equals(des)){
            des="Faîtes défiler vos publicités et annonces ici.";
        }
        // Rendered through Html.fromHtml so markup stored with the banner shows as formatted text.
        layout_pub.setText(Html.fromHtml(des));

        // The activity requires a Hotel serializable under "hotel"; without extras getExtras
        // returns null and this line throws.
        hotel = (Hotel) getIntent().getExtras().getSerializable("hotel");
        // Records the visit as "Hotel~" plus the hotel id, e.g. "Hotel~12" for id 12.
        Standard.saveUserAction(HotelActivity.this, "Hotel~" + hotel.getId_hote());
        //Button vers la map et les informations de l'hotel
        TextView icon_carte = (TextView) findViewById(R.id.icon_carte);
        TextView icon_appeler = (TextView) findViewById(R.id.icon_appeler);
        TextView icon_email = (TextView) findViewById(R.id.icon_email);
        TextView icon_avis = (TextView) findViewById(R.id.icon_avis);
        TextView icon_localisation = (TextView) findViewById(R.id.icon_localisation);
        TextView icon_numero = (TextView) findViewById(R.id.icon_numero);
        TextView icon_website = (TextView) findViewById(R.id.icon_website);
        TextView icon_mail = (TextView) findViewById(R.id.icon_mail);
        TextView icon_camera = (TextView) findViewById(R.id.icon_capture);
        TextView icon_money = (TextView) findViewById(R.id.icon_money);
        TextView icon_nbre_chambre = (TextView) findViewById(R.id.icon_nbre_chambre);
        TextView icon_reserver = (TextView) findViewById(R.id.icon_reserver);
        TextView icon_add_avis = (TextView) findViewById(R.id.icon_add_avis);
        cd = new ConnectionDetector(HotelActivity.this);

        // Every icon view gets the font from Standard.getFont, the same one the service grid
        // applies to its icons.
        icon_carte.setTypeface(Standard.getFont(getApplicationContext()));
        icon_appeler.setTypeface(Standard.getFont(getApplicationContext()));
        icon_email.setTypeface(Standard.getFont(getApplicationContext()));
        icon_avis.setTypeface(Standard.getFont(getApplicationContext()));
        icon_localisation.setTypeface(Standard.getFont(getApplicationContext()));
        icon_numero.setTypeface(Standard.getFont(getApplicationContext()));
        icon_website.setTypeface(Standard.getFont(getApplicationContext()));
        icon_mail.setTypeface(Standard.getFont(getApplicationContext()));
        icon_camera.setTypeface(Standard.getFont(getApplicationContext()));
        icon_money.setTypeface(Standard.getFont(getApplicationContext()));
        icon_nbre_chambre.setTypeface(Standard.getFont(getApplicationContext()));
        icon_reserver.setTypeface(Standard.getFont(getApplicationContext()));
        icon_add_avis.setTypeface(Standard.getFont(getApplicationContext()));

        nom_hotel = (TextView) findViewById(R.id.nom_hotel);
        nbre_avis = (TextView) findViewById(R.id.hotel_nbre_avis);
        distance = (TextView) findViewById(R.id.distance);
        img_hotel = (ImageView) findViewById(R.id.img_hotel);
        note_hotel = (RatingBar) findViewById(R.id.hotel_rating_note);
        toolbar.setTitle("" + hotel.getNOMHOTEL());
        nom_hotel.setText(hotel.getNOMHOTEL());
        note_hotel.setRating(hotel.getEtoile());
        // Photo selection: an empty name shows the default drawable; a name with a stored file is
        // decoded from that file; otherwise a download starts and the default shows meanwhile.
        if (hotel.getPHOTO().length() > 0) {
            if (Standard.isFilePresent(getApplicationContext(), hotel.getPHOTO())) {
                img_hotel.setImageBitmap(Standard.getImageBitmap(getApplicationContext(), hotel.getPHOTO()));
            } else {
                // The photo is fetched in the background and cached under its own file name. This time
                // the default image is shown, and the cached photo is used on the next opening.
                imageLoader.loadImage(Standard.adresse_serveur + "www/images/hotel/" + hotel.getPHOTO(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // A null bitmap means the download failed, and nothing is saved.
                            Standard.saveImage(getApplicationContext(), loadedImage, hotel.getPHOTO());
                        }
                    }
                });
                img_hotel.setImageDrawable(getResources().getDrawable(R.drawable.def));
            }
        } else {
            img_hotel.setImageDrawable(getResources().getDrawable(R.drawable.def));
        }
        // Opens ZoomImage with a shared-element transition; the names "img" and "title" must match
        // the transition names on the target screen's views, or the animation has nothing to pair.
        img_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Afficher l'image de l'hotel en grand

                Pair<View, String> p1 = Pair.create((View) img_hotel, "img");
                Pair<View, String> p2 = Pair.create((View) nom_hotel, "title");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HotelActivity.this, p1, p2);

                Intent intent = new Intent(HotelActivity.this, ZoomImage.class);
                intent.putExtra("isdistant", 0);
                intent.putExtra("img", hotel.getPHOTO());
                // Only the photo file name and the hotel name are passed; ZoomImage finds the
                // image from these extras.
                intent.putExtra("title", hotel.getNOMHOTEL());


                startActivity(intent, options.toBundle());
            }
        });

        //Les autres champs
        localisation = (TextView) findViewById(R.id.localisation);
        numero = (TextView) findViewById(R.id.numero);
        website = (TextView) findViewById(R.id.website);
        mail = (TextView) findViewById(R.id.mail);
        nbre_chambre = (TextView) findViewById(R.id.nbre_chambre);
        money = (TextView) findViewById(R.id.money);
        description = (TextView) findViewById(R.id.description);


        // String concatenation turns the numbers into text, e.g. 40 rooms gives "40 chambres" and
        // a range value gives "<value> FCFA".
        nbre_chambre.setText("" + hotel.getNOMBRECHAMBRE() + " chambres");
        money.setText("" + hotel.getTRANCHEPRIX() + " FCFA");
        description.setText(Html.fromHtml(hotel.getDESCRIPTIONHOTEL()));
        localisation.setText(hotel.getLOCALISATION());


        //Numéro à réserver
        findViewById(R.id.linear_reserver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reservation value picks one of three paths. If it contains "http" in any
                // case it opens as a web link; else, if it is non-empty, it is split on "/":
                // "1111/2222" gives two numbers and a NumberLayout picker, while "1111" dials
                // directly. An empty value does nothing.
                if(hotel.getNUMERORESERVATION().toUpperCase().contains("HTTP")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hotel.getNUMERORESERVATION()));
                    startActivity(browserIntent);
                }else if(hotel.getNUMERORESERVATION().length()>0){
                    // The pieces are kept as they are, spaces included; Uri.encode in the
                    // single-number path escapes them for the tel: URI.
                    String[] numero = hotel.getNUMERORESERVATION().split("/");
                    if (numero.length != 1) {
                        ArrayList<String> lisst_string = new ArrayList<>();
                        for (int i = 0; i < numero.length; i++) {
                            lisst_string.add(numero[i]);
                        }

                        // The list of numbers goes to NumberLayout, shown as a dialog fragment;
                        // dialing from there happens inside that class.
                        NumberLayout num = new NumberLayout(lisst_string, 2,HotelActivity.this);
                        num.setStyle(2, android.R.style.Theme_DeviceDefault_Dialog);
                        num.show(getSupportFragmentManager(), null);

                    } else {
                        Uri uri = Uri.parse("tel:" + Uri.encode(hotel.getNUMERORESERVATION()));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }
            }
        });

        // With no stored position the map icon is disabled and gets no listener.
        if (hotel.getPOSITION().length() == 0) {
            icon_carte.setEnabled(false);
        } else {
            icon_carte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // POSITION must be "lat,lng"; spaces are removed first, so "5.35, -4.02"
                    // builds "geo:5.35,-4.02?q=" followed by the encoded "5.35,-4.02(Itinéraire
                    // vers <name>)" and "&z=16" as the map zoom level. A value without a comma
                    // throws here on click.
                    String[] latlng = hotel.getPOSITION().replace(" ", "").split(",");
                    double latitude = Double.valueOf(latlng[0]);
                    double longitude = Double.valueOf(latlng[1]);
                    String label = "Itinéraire vers " + hotel.getNOMHOTEL();
                    String uriBegin = "geo:" + latitude + "," + longitude;
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    Uri uri = Uri.parse(uriString);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        // No phone number hides the whole number row and disables the call icon; otherwise the row
        // and the icon get identical handlers with the same "/" split rule as the reservation
        // number.
        if (hotel.getNUMERO().length() == 0) {
            findViewById(R.id.linear_numero).setVisibility(View.GONE);
            icon_appeler.setEnabled(false);
        } else {

            findViewById(R.id.linear_numero).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] numero = hotel.getNUMERO().split("/");
                    if (numero.length != 1) {
                        ArrayList<String> lisst_string = new ArrayList<>();
                        for (int i = 0; i < numero.length; i++) {
                            lisst_string.add(numero[i]);
                        }

                        NumberLayout num = new NumberLayout(lisst_string, 2,HotelActivity.this);
                        num.setStyle(2, android.R.style.Theme_DeviceDefault_Dialog);
                        num.show(getSupportFragmentManager(), null);

                    } else {
                        Uri uri = Uri.parse("tel:" + Uri.encode(hotel.getNUMERO()));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }
            });
            icon_appeler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] numero = hotel.getNUMERO().split("/");
                    if (numero.length != 1) {
                        ArrayList<String> lisst_string = new ArrayList<>();
                        for (int i = 0; i < numero.length; i++) {
                            lisst_string.add(numero[i]);
                        }

                        NumberLayout num = new NumberLayout(lisst_string, 2,HotelActivity.this);
                        num.setStyle(2, android.R.style.Theme_DeviceDefault_Dialog);
                        num.show(getSupportFragmentManager(), null);

                    } else {
                        Uri uri = Uri.parse("tel:" + Uri.encode(hotel.getNUMERO()));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }
            });
        }
        // Set in both branches; when the row is hidden the text is simply never seen.
        numero.setText(hotel.getNUMERO());
        // An empty web site hides its row; otherwise the link text is fixed and the stored URL is
        // opened as-is on click.
        if (hotel.getSITEWEB().length() == 0) {
            findViewById(R.id.linear_website).setVisibility(View.GONE);
        } else {
            website.setText("Voir le site web");
            website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hotel.getSITEWEB()));
                    startActivity(browserIntent);
                }
            });


        }
        // An empty email hides its row and disables the email icon; otherwise a tap offers a
        // chooser for a plain-text message addressed to the hotel.
        if (hotel.getEMAIL().length() == 0) {
            findViewById(R.id.linear_mail).setVisibility(View.GONE);
            icon_email.setEnabled(false);
        } else {
            mail.setText("Demande par email");
            findViewById(R.id.linear_mail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] TO = {hotel.getEMAIL()};
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    try {
                        // A chooser is used so the user can pick any mail app; with no app to
                        // handle it ActivityNotFoundException is caught and a toast explains it.
                        startActivity(Intent.createChooser(emailIntent, "Envoyer mail..."));
                        Log.i("Finished sending email...", "");
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(),
                                "Vous n'avez pas de client email installé", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        //Charger les services de l'hotel
        DBHelper mhelper = new DBHelper(this);
        // Services come from the local database by hotel id; the adapter keeps the returned list,
        // so the helper is closed right after binding.
        mhelper.Open();
        grid_service = (GridView) findViewById(R.id.grid_services);
        list_service = mhelper.getServiceHotel(hotel.getId_hote());
        GridServiceAdapter adapter2 = new GridServiceAdapter(this, list_service);
        grid_service.setAdapter(adapter2);
        mhelper.close();

        // Must be assigned before the rating dialog can send a review, since
        // onPositiveActionClicked reads the user id from it.
        sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

        //Charger la galerie
        loadGalery();

        //Charger les commentaires
        loadAvis();

        //Charger la position
        loadPosition();

        //Ajouter image à la galerie
        findViewById(R.id.add_galerie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image capture screen with the hotel id under "id_" and the type
                // "hotel", so the new image is attached to this hotel.
                Intent intent = new Intent(HotelActivity.this, TakeImageGaleryActivity.class);
                intent.putExtra("id_", hotel.getId_hote());
                intent.putExtra("type", "hotel");
                intent.putExtra("title", "Ajouter image galerie " + hotel.getNOMHOTEL());
                startActivity(intent);
            }
        });

        //Ajouter un commentaire
        findViewById(R.id.icon_avis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remonter la page
                int[] spinnerLocation = new int[2];
                // Scrolls the page so the review block sits at the top of the scroll view before
                // the dialog opens. The target is the block's on-screen y plus the current scroll
                // offset minus the scroll view's own y: a block at 1500, a scroll view at 200 and
                // an offset of 300 give 1600.
                findViewById(R.id.linear_avis).getLocationOnScreen(spinnerLocation);

                int[] scrollLocation = new int[2];
                findViewById(R.id.scroll).getLocationInWindow(scrollLocation);

                int y = findViewById(R.id.scroll).getScrollY();

                ((ScrollView) findViewById(R.id.scroll)).smoothScrollTo(0, spinnerLocation[1] + y - scrollLocation[1]);

                showDialogRating();
            }

        });

        // Tapping the review list area also opens the rating dialog, with no scrolling.
        findViewById(R.id.list_avis_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogRating();

            }
        });


        // Installs the toolbar as the action bar; the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home and finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void showDialogRating() {
        // Builds the rating dialog: onBuildDone binds its views into the activity fields, and the
        // positive action checks connectivity, then the signed-in user, then posts the review.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: full width, height
                // fitted to the content.
                dialog.layoutParams(-1, -2);
                rating_note = (RatingBar) dialog.findViewById(R.id.rating_note);
                titre_note = (EditText) dialog.findViewById(R.id.titre);
                description_note = (EditText) dialog.findViewById(R.id.description);
                texte = (TextView) dialog.findViewById(R.id.rating_text);
                rating_note.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Only whole ratings change the label: 1 gives "Horrible" through 5 giving
                        // "Excellent", 0 shows the text "null", and a fractional value leaves the
                        // previous label.
                        if (rating == 0) {
                            texte.setText("null");
                        }
                        if (rating == 1) {
                            texte.setText("Horrible");
                        }
                        if (rating == 2) {
                            texte.setText("Mediocre");
                        }
                        if (rating == 3) {
                            texte.setText("Moyen");
                        }
                        if (rating == 4) {
                            texte.setText("Très bon");

                        }
                        if (rating == 5) {
                            texte.setText("Excellent");
                        }

                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // With no connection an error dialog is shown and nothing is sent.
                if (cd.isConnectingToInternet()) {

                    // A user id of 0, the default when none is stored, means not signed in, so a
                    // sign-in prompt is shown instead of a request.
                    if (sharedpreferences.getInt("user_id", 0) != 0) {

                        // The progress dialog is dismissed in both the success and the error
                        // callbacks.
                        final ProgressDialog progress = new ProgressDialog(HotelActivity.this);
                        progress.setMessage("Veuillez patienter...");
                        progress.show();

                        StringRequest strReq = new StringRequest(Request.Method.POST,
                                Standard.adresse_serveur + "Apk/upload_avis.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any non-null body counts as success, without looking at its
                                // content; the dialog closes and loadAvis runs again so the new
                                // review and totals appear.
                                if (response != null) {
                                    Toast.makeText(getApplicationContext(), "Avis enregistré.", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                    fragment.dismiss();
                                    loadAvis();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure the rating dialog stays open with its input, so the
                                // user can press send again.
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), "Vérifier votre connexion internet et réessayer", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Paramètres de l'avis à publier
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("id_hotel", "" + hotel.getId_hote());
                                params.put("id_utilisateur", "" + sharedpreferences.getInt("user_id", 0));
                                // The float rating is concatenated as text, so four stars is sent
                                // as "4.0"; title and description are sent as typed, possibly
                                // empty.
                                params.put("note", "" + rating_note.getRating());
                                params.put("titre", "" + titre_note.getText().toString());
                                params.put("description", "" + description_note.getText().toString());
                                return params;
                            }
                        };

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(strReq, "UploadAvis");
                    } else {
                        // Shown with the sign-in variant of the alert helper; the rating dialog
                        // stays open.
                        alert.showAlertDialogConnect(HotelActivity.this, "Pas enregistré", "Veuillez vous identifer avant de publier un avis.", false);

                        alert.show(HotelActivity.this);
                    }
                } else {
                    // Internet Connection is not present
                    alert.showAlertDialog(HotelActivity.this, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    // Showing Alert Message
                    alert.show(HotelActivity.this);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                // Delegates to the builder's default negative action.
                super.onNegativeActionClicked(fragment);
            }
        };

        // The content layout supplies the rating bar, title, description and label views that
        // onBuildDone looks up.
        builder.title("Noter cet hôtel")
                .positiveAction("Envoyer")
                .contentView(R.layout.layout_rating_hotel);

        // The fragment is built from the builder, and the dialog is created when the fragment is
        // shown.
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);


        // Keeps the soft keyboard hidden when the dialog appears, until the user taps a text
        // field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    //Charger la position de l'utilisateur d'abord
    public void loadPosition() {
        // Two sources feed the distance: GPS updates, at most every 2000 ms and after 10 m of
        // movement, and the last passive fix read right away. Whichever reaches startCalcul first
        // sets the text, because of isCalculRunnig.
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                try {
                    // Any exception while computing, such as a malformed hotel position, hides the
                    // distance view instead of ending the activity.
                    startCalcul();
                } catch (Exception e) {
                    findViewById(R.id.distance).setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });

        try {
            // getLastKnownLocation returns null when no fix is cached; the resulting exception is
            // caught and the distance view is hidden.
            Location myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            longitude = myLocation.getLongitude();
            latitude = myLocation.getLatitude();
            startCalcul();
        } catch (Exception e) {
            findViewById(R.id.distance).setVisibility(View.GONE);
        }
    }

    public void startCalcul() {
        // Runs only once: the flag is set before the text is written.
        if (isCalculRunnig == false) {
            isCalculRunnig = true;
            // "#.##" keeps up to two decimals and drops trailing zeros, e.g. 3.14159 shows "3.14
            // km" and 2.0 shows "2 km".
            DecimalFormat df = new DecimalFormat("#.##");
            ((TextView) findViewById(R.id.distance)).setText(df.format(distance(latitude, longitude, Double.valueOf(hotel.getPOSITION().split(",")[0]), Double.valueOf(hotel.getPOSITION().split(",")[1]))) + " km");
        }
    }

    //Fonctions calcul
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        // Spherical law of cosines: the cosine of the central angle is sin φ1 sin φ2 + cos φ1 cos
        // φ2 cos Δλ, with every angle first converted to radians.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos returns the central angle in radians, which is turned back into degrees for the
        // mile conversion below.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Turns the central angle in degrees into distance: each degree counts 60, the 1.1515
        // factor gives statute miles and 1.609344 turns them into km, so two points one degree
        // apart on the same meridian give about 111.19.
        dist = dist * 60 * 1.1515 * 1.609344;


        return dist;

    }

    private double deg2rad(double deg) {
        // Degrees to radians, e.g. 180 gives π.
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        // Radians to degrees, e.g. π gives 180.
        return (rad * 180.0 / Math.PI);
    }


    public void loadGalery() {
        // Posts the hotel id and expects a JSON array whose objects carry IDGALERIE, MEDIA and
        // TEXTE; they are shown in a horizontal list with GalerieAdapter.
        String url = Standard.adresse_serveur + "Apk/galerie_hotel.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Only a completely empty body counts as no gallery; "[]" is non-empty text, so it
                // is parsed into an empty list and the section is made visible.
                if (response.length() > 0) {
                    try {
                        JSONArray jArray = new JSONArray(response);
                        ArrayList<Galerie> listGalerie = new ArrayList<Galerie>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Galerie cat = new Galerie();

                            // getInt and getString throw JSONException when a key is missing,
                            // which drops the whole list; the catch only logs it and the section
                            // keeps the visibility set by the layout.
                            cat.setId_galerie(json_data.getInt("IDGALERIE"));
                            cat.setImage(json_data.getString("MEDIA"));
                            cat.setTexte(json_data.getString("TEXTE"));

                            listGalerie.add(cat);

                        }

                        // The section is shown only after every element parsed, so a half-built
                        // list is never displayed.
                        findViewById(R.id.linear_galerie).setVisibility(View.VISIBLE);
                        HListView top_des = (HListView) findViewById(R.id.list_galerie);
                        GalerieAdapter adapter2 = new GalerieAdapter(listGalerie, HotelActivity.this);
                        top_des.setAdapter(adapter2);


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
                // On a network or server error the whole gallery section is hidden.
                findViewById(R.id.linear_galerie).setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The only parameter is the hotel id, sent as form data in the POST body.
                params.put("id_hotel", "" + hotel.getId_hote());
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
    }

    public void loadAvis() {
        // Posts the hotel id and expects a JSON array of reviews. Each element gives one list row,
        // and the first element also carries the rating counts and the average used in the
        // summary. An empty body switches the screen to the "add a review" prompt.
        String url = Standard.adresse_serveur + "Apk/avis_hotel.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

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
                            cat.setComment(json_data.getString("DESCRIPTION"));
                            cat.setImg_user(json_data.getString("prof"));
                            cat.setNote(json_data.getInt("NOTE"));
                            cat.setTitre(json_data.getString("TITRE"));

                            // Dates are parsed in the device's default time zone, then shown
                            // relative to now, e.g. a review three hours old reads "3 hours ago"
                            // in the device language.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = dateFormat.parse(json_data.getString("DATEAVIS"));
                            // The Timestamp and Long.parseLong steps give back the same
                            // milliseconds as date.getTime().
                            Timestamp timeStampDate = new Timestamp(date.getTime());
                            cat.setDate(DateUtils.getRelativeTimeSpanString(Long.parseLong(timeStampDate.getTime() + ""), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString());

                            list.add(cat);
                        }


                        findViewById(R.id.linear_avisglob).setVisibility(View.VISIBLE);
                        ListView top_des = (ListView) findViewById(R.id.list_avis);
                        AvisAdapter adapter2 = new AvisAdapter(HotelActivity.this, list);
                        top_des.setAdapter(adapter2);
                        Standard.setListViewHeightBasedOnItems(top_des);

                        // Counts and average are read only from the first element; the other
                        // elements are used for the list rows and their number.
                        JSONObject json_data = jArray.getJSONObject(0);

                        RoundCornerProgressBar progress_exelent = (RoundCornerProgressBar) findViewById(R.id.progress_exelent);
                        RoundCornerProgressBar progress_tres_bon = (RoundCornerProgressBar) findViewById(R.id.progress_tres_bon);
                        RoundCornerProgressBar progress_moyen = (RoundCornerProgressBar) findViewById(R.id.progress_moyen);
                        RoundCornerProgressBar progress_mediocre = (RoundCornerProgressBar) findViewById(R.id.progress_mediocre);
                        RoundCornerProgressBar progress_horrible = (RoundCornerProgressBar) findViewById(R.id.progress_horrible);

                        // The total is a double, so each share is a floating division: 3 excellent
                        // out of 4 reviews gives 3 / 4.0 * 100 = 75.
                        double total = (json_data.getInt("nbre_exelent") + json_data.getInt("nbre_tresbon") + json_data.getInt("nbre_moyen") + json_data.getInt("nbre_mediocre") + json_data.getInt("nbre_horrible"));

                        progress_exelent.setProgress((float) ((json_data.getInt("nbre_exelent") / total) * 100));
                        progress_tres_bon.setProgress((float) ((json_data.getInt("nbre_tresbon") / total) * 100));
                        progress_moyen.setProgress((float) ((json_data.getInt("nbre_moyen") / total) * 100));
                        progress_mediocre.setProgress((float) ((json_data.getInt("nbre_mediocre") / total) * 100));
                        progress_horrible.setProgress((float) ((json_data.getInt("nbre_horrible") / total) * 100));


                        TextView nbre_avis_exelent = (TextView) findViewById(R.id.nbre_avis_exelent);
                        TextView nbre_avis_tres_bon = (TextView) findViewById(R.id.nbre_avis_tres_bon);
                        TextView nbre_avis_moyen = (TextView) findViewById(R.id.nbre_avis_moyen);
                        TextView nbre_avis_mediocre = (TextView) findViewById(R.id.nbre_avis_mediocre);
                        TextView nbre_avis_horrible = (TextView) findViewById(R.id.nbre_avis_horrible);

                        nbre_avis_exelent.setText(json_data.getInt("nbre_exelent") + "");
                        nbre_avis_tres_bon.setText(json_data.getInt("nbre_tresbon") + "");
                        nbre_avis_moyen.setText(json_data.getInt("nbre_moyen") + "");
                        nbre_avis_mediocre.setText(json_data.getInt("nbre_mediocre") + "");
                        nbre_avis_horrible.setText(json_data.getInt("nbre_horrible") + "");

                        TextView classement = (TextView) findViewById(R.id.classement);
                        // The ranking text comes from the Hotel object, not from this response.
                        classement.setText(hotel.getClassement());

                        TextView nbre_avis = (TextView) findViewById(R.id.hotel_nbre_avis);
                        // The review count is the number of array elements, e.g. 12 elements show
                        // "12 avis" in both the header and the summary.
                        nbre_avis.setText(jArray.length() + " avis");

                        TextView nbre_avis2 = (TextView) findViewById(R.id.hotel_nbre_avis2);
                        nbre_avis2.setText(jArray.length() + " avis");

                        RatingBar rating_avis = (RatingBar) findViewById(R.id.hotel_rating_avis);
                        // The server average is narrowed to float for both rating bars.
                        rating_avis.setRating((float) json_data.getDouble("moyenne"));

                        RatingBar rating_avis2 = (RatingBar) findViewById(R.id.hotel_rating_avis2);
                        rating_avis2.setRating((float) json_data.getDouble("moyenne"));

                    } catch (JSONException | ParseException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                    }
                } else {
                    // With no reviews the "add review" button is shown and opens the rating
                    // dialog, while the summary and header blocks are hidden.
                    findViewById(R.id.add_avis).setVisibility(View.VISIBLE);
                    findViewById(R.id.add_avis).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialogRating();
                        }
                    });
                    findViewById(R.id.linear_avisglob).setVisibility(View.GONE);
                    findViewById(R.id.linear_avis_haut).setVisibility(View.GONE);
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error both review blocks are hidden and the review icon
                // is disabled.
                findViewById(R.id.linear_avisglob).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.icon_avis)).setEnabled(false);
                findViewById(R.id.linear_avis_haut).setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_hotel", "" + hotel.getId_hote());
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "ffff");
    }

    public void shareHotel() {
        // With a photo, the stored image is written as PNG into the cache directory under its own
        // file name, made readable by other apps and attached as a file Uri next to the text;
        // without one only the text is shared.
        if (hotel.getPHOTO().length() > 0) {
            File file = new File(getCacheDir(), hotel.getPHOTO());
            try {
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    Bitmap result = Standard.getImageBitmap(getApplicationContext(), hotel.getPHOTO());
                    // PNG is lossless, so the quality argument 0 is ignored by Bitmap.compress.
                    result.compress(Bitmap.CompressFormat.PNG, 0, fOut);
                    fOut.flush();
                } finally {
                    // The stream is closed in finally, so the file handle is released even if
                    // compression throws.
                    fOut.close();
                }
                file.setReadable(true, false);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The text joins name, description and a closing line with "<br/>" and passes it
                // through Standard.shareContent before sending.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(hotel.getNOMHOTEL() + "<br/>" + hotel.getDESCRIPTIONHOTEL() + "<br/>" + "<br/>Retrouvez les autres hôtels de la zone sur Mobile IN", false));
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                // Any exception while writing or sharing is caught, and the chooser is not shown.
                startActivity(Intent.createChooser(shareIntent, "Partager avec "));
            } catch (Exception e) {

            }
        } else {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(hotel.getNOMHOTEL() + "<br/>" + hotel.getDESCRIPTIONHOTEL() + "<br/><br/>Retrouvez les autres hôtels de la zone sur Mobile IN", false));
            shareIntent.setType("*/*");
            startActivity(Intent.createChooser(shareIntent, "Partager avec "));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_hotel, whose share item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_hotel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and share calls shareHotel; in every case the call still falls
        // through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                shareHotel();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the GPS updates registered in loadPosition; the listener stays null if
        // loadPosition failed before registering it.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.onDestroy();
    }


    /**
     * Inner, non-static adapter, so it can use the activity's resources, package name and font.
     * Each service's ICONSERVICE is the name of a string resource that becomes the icon text.
     */
    public class GridServiceAdapter extends BaseAdapter {

        LayoutInflater inflater;
        private ArrayList<com.mellevel.entite.Service> list_media;


        public GridServiceAdapter(Context context, ArrayList<com.mellevel.entite.Service> list_media) {
            this.list_media = list_media;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One cell per service in the list read from the database.
            return list_media.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list_media.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the item id, since the services' own ids are not used here.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaViewHolder holder;
            // View holder pattern: a new cell is inflated only when there is no recycled view, and
            // its two text views are cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.template_service, null);
                holder = new MediaViewHolder();

                holder.texte = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (TextView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            } else {
                holder = (MediaViewHolder) convertView.getTag();
            }

            // Set on every bind, so recycled and new cells both use the icon font.
            holder.icon.setTypeface(Standard.getFont(getApplicationContext()));

            String packageName = getPackageName();

            try {
                // getIdentifier returns 0 for an unknown name, e.g. a typo in ICONSERVICE.
                // setText(0) then throws Resources.NotFoundException, and the catch logs the name
                // and falls back to "fa_bed".
                int resId = getResources().getIdentifier(list_media.get(position).getICONSERVICE(), "string", packageName);
                holder.icon.setText(resId);
            } catch (Exception e) {
                Log.e("erreur", list_media.get(position).getICONSERVICE());
                int resId = getResources().getIdentifier("fa_bed", "string", packageName);
                holder.icon.setText(resId);
            }

            // The service name text is set on every bind, so recycled cells never show a previous
            // service's name.
            holder.texte.setText(list_media.get(position).getNOMSERVICE());

            return convertView;
        }
    }


    /**
     * Holds the icon and label views of one grid cell, stored in the cell's tag for reuse.
     */
    class MediaViewHolder {
        TextView icon;
        TextView texte;
    }


}
