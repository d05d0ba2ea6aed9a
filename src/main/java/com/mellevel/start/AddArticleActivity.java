/*
 * Builds a two-step form for posting an article to the server, with a title, description, price,
 * sale type, city, zone and category, then a condition, colours, sizes, brand, a main picture and
 * a gallery. onCreate calls loaData. Its POST response fills the category, city and zone lists,
 * then calls loadViews, which finds every widget, fills the spinners and starts the stepper.
 * Picked images go through CropImage and an AddPictureLayout shown in a sliding-up panel. When the
 * panel collapses, isHome and selectGaleryPick decide whether the picture becomes the main image
 * or fills a gallery slot. sendData encodes the pictures as Base64 and posts them with every
 * field.
 */
package com.mellevel.start;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.CategorieShop;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.fragment.AddPictureLayout;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.widget.ProgressView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout;
import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mabbas007.tagsedittext.TagsEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VerticalStepperForm, so the stepper library gets its step views from
 * createStepContentView, reports opened steps to onStepOpening and sends through sendData.
 */
public class AddArticleActivity extends AppCompatActivity implements VerticalStepperForm {

    /* ******************************************************************************************
                                        ~ Sliding Up ~
     ****************************************************************************************** */

    public SlidingUpPanelLayout mLayout;
    /**
     * A new AddPictureLayout is made for each successful pick in onActivityResult. It receives the
     * image Uri either at once or after the storage permission is granted.
     */
    private AddPictureLayout mCurrentFragment;
    /**
     * The main picture, null until one is picked. verifSecond keeps step 1 incomplete while it is
     * null, and sendData resizes and encodes it.
     */
    Bitmap bitmap;

    /* ******************************************************************************************
                                        ~ Sliding Up ~
     ****************************************************************************************** */


     /* ******************************************************************************************
                                        ~ Instance Crop ~
     ****************************************************************************************** */

    private Uri mCropImageUri;
    boolean requirePermissions = false;

     /* ******************************************************************************************
                                        ~ Instance Crop ~
     ****************************************************************************************** */


    /* ******************************************************************************************
                                              ~ Form ~
     ****************************************************************************************** */

    private VerticalStepperFormLayout verticalStepperForm;
    /**
     * Both step views are inflated once in onCreate and handed to the stepper by
     * createStepContentView. loadViews finds every form widget inside them.
     */
    private View descriptionView;
    private View specificationView;

    /**
     * Shown without a cancel option while an article is being sent, and dismissed on either a
     * success or an error response.
     */
    ProgressDialog progress;

    /* ******************************************************************************************
                                              ~ Form ~
     ****************************************************************************************** */


    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * True when the picker was opened from the main image and false when it was opened from a
     * gallery slot. The panel listener reads it to route the picked bitmap.
     */
    private boolean isHome = true;
    private boolean isLaunch = false;
    /**
     * Index of the gallery slot that was tapped. It stays -1 until a slot is tapped and is only
     * read when isHome is false.
     */
    private int selectGaleryPick= -1;

    /**
     * Sub-categories of the chosen category, in the same order as the spinner rows after its
     * prompt row. Spinner position p maps to index p-1, so position 2 gives
     * currentSousCAte.get(1).
     */
    private ArrayList<CategorieShop> currentSousCAte = new ArrayList<>();
    /**
     * Zones of the chosen city, kept one row behind the zone spinner in the same way as
     * currentSousCAte.
     */
    private ArrayList<Zone> currentZone = new ArrayList<>();
    /**
     * Gallery bitmaps, passed by reference to galerieAdapter. A null placeholder slot always ends
     * the list, so the number of real pictures is size()-1.
     */
    private ArrayList<Bitmap> listBitmaps = new ArrayList<>();

    /**
     * Filled by loaData's response and never cleared. loadViews builds the spinners from these
     * lists.
     */
    private ArrayList<Ville> listVilles = new ArrayList<>();
    private ArrayList<Zone> listZones = new ArrayList<>();

    private ArrayList<CategorieShop> listcCategorieShops = new ArrayList<>();
    /**
     * Each sub-category keeps its parent category id in its nbre_article field, as set in loaData.
     */
    private ArrayList<CategorieShop> listSousCategorieShops = new ArrayList<>();

    /**
     * A value of 0 means nothing is chosen. The spinner listeners set these ids and verifFirst
     * reads them.
     */
    int id_sous_categorie = 0;
    int id_zone = 0;

    /**
     * Base64 JPEG of the main picture, filled in sendData's onPreExecute. It stays empty when
     * there is no main picture.
     */
    private String encodedString = "";

    /**
     * Base64 JPEGs of the non-null gallery pictures, rebuilt before each send.
     */
    private ArrayList<String> listString = new ArrayList<>();

    /**
     * Set when a send starts and cleared only by an error response, so repeated confirmations
     * queue a single request.
     */
    public boolean isSending = false;


    /* ******************************************************************************************
                                          ~ Instance Form add Article ~
     ****************************************************************************************** */

    // Description
    private EditText description_article;
    private com.rey.material.widget.EditText titre_article;
    private com.rey.material.widget.EditText prix_article;
    private Spinner categorie_article;
    private Spinner souscategorie_article;


    private Spinner type_vente;

    // Specification
    private TagsEditText couleur_article;
    private TagsEditText taille_article;
    private com.rey.material.widget.EditText marque_article;
    private Spinner etat_article;
    public ImageView primaryImage;
    private LinearLayout linear_galery;
    private HListView listGalerie;
    private Spinner spinner_ville;
    private Spinner zone_article;

    /**
     * Created in loadViews, so it is null until the data has loaded. The panel listener checks for
     * that.
     */
    GalerieAdapter galerieAdapter;








    /* ******************************************************************************************
                                          ~ Instance Form ~
     ****************************************************************************************** */

     /* ******************************************************************************************
                                              ~ Main Layout ~
     ****************************************************************************************** */

    private ProgressView prgDialog ;
    /**
     * Supplies "user_id" for the upload. sendData falls back to 0 when the key is missing.
     */
    private SharedPreferences sharedpreferences;

    /* ******************************************************************************************
                                              * ~ Main Layout ~
     ****************************************************************************************** */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_article);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created here but shown only by sendData.
        progress=new ProgressDialog(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedpreferences = getSharedPreferences("Mobile_InPrefs", MODE_PRIVATE);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent because the stepper inserts these views itself through
        // createStepContentView.
        descriptionView = layoutInflater.inflate(R.layout.add_article_description, null, false);
        specificationView = layoutInflater.inflate(R.layout.add_article_specification, null, false);

        // The top bar spins until loadViews hides it, or until loaData's error listener does.
        prgDialog = (ProgressView)findViewById(R.id.loading_bar_top);
        prgDialog.setVisibility(View.VISIBLE);
        prgDialog.start();

        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Only the collapse of the panel is acted on, which is when AddPictureLayout has left its
        // result in its static bitmap.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("AddRecette", "onPanelStateChanged " + newState);
                // On collapse the panel is hidden at once, and the picked bitmap goes to a gallery
                // slot or to the main image, depending on isHome.
                if (mLayout.getPanelState()== SlidingUpPanelLayout.PanelState.COLLAPSED){
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    if (isLaunch){
                        isLaunch = false;
                    }

                    if (!isHome){
                        if (galerieAdapter != null){
                            // Replaces the tapped slot. When the filled slot was the trailing
                            // placeholder, a new null is appended so an empty slot stays
                            // available. For example, [null] with selectGaleryPick 0 becomes
                            // [bmp], and because 0+1 equals size 1 it grows to [bmp, null].
                            // Appending to listBitmaps grows the adapter's list because both names
                            // refer to one list.
                            galerieAdapter.listRestaunts.set(selectGaleryPick, AddPictureLayout.bitmap);
                            if (selectGaleryPick+1 == galerieAdapter.listRestaunts.size()){
                                listBitmaps.add(null);
                            }
                            galerieAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Keeps the picture for validation and upload and shows it. It also
                        // reveals the gallery row, which stays hidden until a main image exists,
                        // and rechecks step 1.
                        bitmap = AddPictureLayout.bitmap;
                        primaryImage.setImageBitmap(AddPictureLayout.bitmap);
                        linear_galery.setVisibility(View.VISIBLE);
                        verifSecond();
                    }


                }
            }
        });

        // Tapping the faded area outside the panel hides it without changing the form.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // The panel starts hidden and is expanded only by onActivityResult after an image is
        // picked.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);


        // Views are wired later in loadViews, which loaData's response calls once the lists are
        // filled.
        loaData();

        setTitle("Ajouter un article");




    }

    /**
     * Needs listVilles and listcCategorieShops to be filled already, because their spinners are
     * built once here. Each spinner gets a prompt row at position 0, which the listeners and
     * verifFirst treat as no choice. The stepper is set up last, after every widget read by
     * verifFirst and verifSecond has been found.
     */
    public void loadViews(){
        prgDialog.setVisibility(View.GONE);

        // Description
        titre_article = (com.rey.material.widget.EditText) descriptionView.findViewById(R.id.titre_article);
        description_article = (EditText) descriptionView.findViewById(R.id.description_article);
        prix_article = (com.rey.material.widget.EditText) descriptionView.findViewById(R.id.prix_article);

        type_vente = (Spinner) descriptionView.findViewById(R.id.type_vente);

        // verifFirst compares the selected item to this exact prompt text, so the two strings must
        // stay identical.
        ArrayList<String> list_string = new ArrayList<>();
        list_string.add("Que souhaitez vous faire de l'article ?");
        list_string.add("A vendre");
        list_string.add("A louer");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type_vente.setAdapter(adapter);


        spinner_ville = (Spinner) descriptionView.findViewById(R.id.ville_article);
        zone_article = (Spinner) descriptionView.findViewById(R.id.zone_article);

        categorie_article = (Spinner) descriptionView.findViewById(R.id.categorie_article);
        souscategorie_article = (Spinner) descriptionView.findViewById(R.id.souscategorie_article);

        // Cities follow the prompt row in listVilles order, so position p is listVilles.get(p-1).
        list_string = new ArrayList<>();
        list_string.add("Choisir la ville");

        for (int a=0; a<listVilles.size(); a++){
            list_string.add(listVilles.get(a).getNom_ville());
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ville.setAdapter(adapter);

        // The zone spinner holds only its prompt until a city is picked.
        list_string = new ArrayList<>();
        list_string.add("Choisir la zone");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zone_article.setAdapter(adapter);

        list_string = new ArrayList<>();
        list_string.add("Choisir la catégorie");

        for (int a=0; a<listcCategorieShops.size(); a++){
            list_string.add(listcCategorieShops.get(a).getNom());
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorie_article.setAdapter(adapter);

        // The sub-category spinner holds only its prompt until a category is picked.
        list_string = new ArrayList<>();
        list_string.add("Choisir la sous catégorie");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        souscategorie_article.setAdapter(adapter);


        spinner_ville.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Picking the prompt row (position 0) leaves the zone list as it was. Otherwise
                // zones are filtered by the city's id. For example, position 1 selects
                // listVilles.get(0), and only zones carrying that id_ville are listed.
                if (arg2 > 0) {

                    // Emptied first so that currentZone stays aligned with the new spinner rows.
                    currentZone.removeAll(currentZone);
                    ArrayList<String> list_string = new ArrayList<>();
                    list_string.add("Choisir la zone");
                    for (int a = 0; a < listZones.size(); a++) {
                        if (listZones.get(a).getId_ville() == listVilles.get(arg2-1).getId_ville()) {
                            list_string.add(listZones.get(a).getNom_zone());
                            currentZone.add(listZones.get(a));
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddArticleActivity.this, android.R.layout.simple_spinner_item, list_string);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    zone_article.setAdapter(adapter);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        zone_article.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position p above 0 gives currentZone.get(p-1). The prompt row resets id_zone to
                // 0, which keeps step 0 incomplete.
                if (arg2 > 0){
                    id_zone = currentZone.get(arg2-1).getId_zone();
                }else {
                    id_zone = 0;
                }
                verifFirst();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        type_vente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                verifFirst();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each edit of the title, description or price rechecks step 0, so the step's state
        // follows the text as it is typed.
        titre_article.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                verifFirst();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        description_article.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                verifFirst();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        prix_article.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                verifFirst();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        souscategorie_article
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        // Same mapping as the zone spinner: position p gives
                        // currentSousCAte.get(p-1), and the prompt row resets the id to 0.
                        if (arg2 > 0) {
                            id_sous_categorie = currentSousCAte.get(arg2-1).getId_categorie();
                        }else {
                            id_sous_categorie = 0;
                        }
                        verifFirst();

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        categorie_article
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 > 0) {
                            // Cleared so that its indexes match the rebuilt sub-category spinner.
                            currentSousCAte.removeAll(currentSousCAte);
                            ArrayList<String> list_string = new ArrayList<>();
                            list_string.add("Choisir la sous catégorie");
                            for (int a = 0; a < listSousCategorieShops.size(); a++) {
                                // A sub-category matches when the parent id stored in its
                                // nbre_article equals the chosen category's id.
                                if (listSousCategorieShops.get(a).getNbre_article() == listcCategorieShops.get(arg2-1).getId_categorie()) {
                                    list_string.add(listSousCategorieShops.get(a).getNom());
                                    currentSousCAte.add(listSousCategorieShops.get(a));
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddArticleActivity.this, android.R.layout.simple_spinner_item, list_string);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            souscategorie_article.setAdapter(adapter);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });



        // Instance Specification
        couleur_article= (TagsEditText) specificationView.findViewById(R.id.couleur_article);
        marque_article = (com.rey.material.widget.EditText) specificationView.findViewById(R.id.marque_article);
        // Colours get a fixed suggestion list that appears after one typed character. Spaces are
        // not allowed inside a tag.
        couleur_article.setHint("Couleur(s)");
        couleur_article.setTagsWithSpacesEnabled(false);
        couleur_article.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[] {"Noir", "Blanc", "Rouge","Jaune","Bleu","Violet","Orange","Indigo"}));
        couleur_article.setThreshold(1);

        taille_article= (TagsEditText) specificationView.findViewById(R.id.taille_article);
        taille_article.setHint("Taille(s)");
        taille_article.setTagsWithSpacesEnabled(false);
        // Sizes use the same tag settings but have no suggestion adapter.
        taille_article.setThreshold(1);


        etat_article = (Spinner) specificationView.findViewById(R.id.etat);

        list_string = new ArrayList<>();
        // verifSecond compares the selection to this prompt text, so any change here must be made
        // there too.
        list_string.add("Etat de l'article");
        list_string.add("Occasion");
        list_string.add("Neuf");

        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_string);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        etat_article.setAdapter(adapter5);

        etat_article
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        verifSecond();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        primaryImage = (ImageView) specificationView.findViewById(R.id.img_principlale);
        primaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the coming pick to the main image.
                isHome = true;
                isLaunch = true;
                CropImage.startPickImageActivity(AddArticleActivity.this);
            }
        });

        linear_galery = (LinearLayout) specificationView.findViewById(R.id.linear_galery);
        // Hidden until a main image is chosen, at which point the panel listener shows it.
        linear_galery.setVisibility(View.GONE);
        listGalerie = (HListView)specificationView.findViewById(R.id.list_images);
        // Seeds the single trailing placeholder. The adapter then shows one camera slot.
        listBitmaps.add(null);
        galerieAdapter = new GalerieAdapter(listBitmaps, AddArticleActivity.this);
        listGalerie.setAdapter(galerieAdapter);


        // Define the 2 colors that will be used for the lines of the steps in the vertical stepper form
        int colorPrimary = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        int colorPrimaryDark = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark);

        // Step titles
        String[] stepsTitles = getResources().getStringArray(R.array.steps_titles);

        // Finding the view
        verticalStepperForm = (VerticalStepperFormLayout) findViewById(R.id.vertical_stepper_form);

        // Setting up and initializing the form
       VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm,stepsTitles, this,this)
                .primaryColor(colorPrimary)
                .primaryDarkColor(colorPrimaryDark)
                .displayBottomNavigation(false) // Hides the bottom navigation buttons
                .init();


    }


    /**
     * Continues a pick that needed the storage permission. The Uri is passed on only when it was
     * saved and the first permission was granted. Otherwise a toast reports the cancellation.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCurrentFragment.setImageUri(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful chooser result is handled. Cancelled picks and other request codes
        // fall through.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            final Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // A fresh picture layout is made for each pick and given the sliding panel.
            mCurrentFragment = new AddPictureLayout(AddArticleActivity.this);
            mCurrentFragment.setLayoutReceiver(mLayout);

            // This Handler is created on the main thread in onActivityResult, so handleMessage
            // runs there and can touch the panel and its views.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // When reading the Uri needs the storage permission, the Uri is saved and the
                    // permission is requested. The result continues in onRequestPermissionsResult.
                    // The panel is expanded in both cases.
                    if (CropImage.isReadExternalStoragePermissionsRequired(AddArticleActivity.this, imageUri)) {
                        // permission result is handled in onRequestPermissionsResult()
                        requirePermissions = true;
                        mCropImageUri = imageUri;
                        ActivityCompat.requestPermissions(AddArticleActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
                    } else {
                        // no permissions required or already granted
                        mCurrentFragment.setImageUri(imageUri);
                    }

                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            };

            // Waits about one second on a background thread before the panel work. The finally
            // block posts the message even if the sleep is interrupted.
            Thread splash = new Thread() {
                public void run() {
                    try {
                        sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.sendMessage(handler.obtainMessage());
                    }
                }
            };

            splash.start();



        }
    }


    /**
     * Sends one POST with no parameters and reads a JSON array whose rows are sorted into lists by
     * their v_type field: categorie, ville or zone. Each successful load appends to the lists,
     * then loadViews builds the form from them.
     */
    public void loaData(){
        prgDialog.setVisibility(View.VISIBLE);
        String url = Standard.adresse_serveur + "Apk/add_article_process.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                int taille = response.length();

                try {
                    // An empty response parses nothing and does not call loadViews.
                    if (taille>0){
                        JSONArray jArray = new JSONArray(response);
                        for (int a = 0; a < jArray.length(); a++) {

                            JSONObject json_data = jArray.getJSONObject(a);
                            if (json_data.getString("v_type").equals("categorie")) {
                                CategorieShop cat = new CategorieShop();
                                cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
                                cat.setNom(json_data.getString("NOMCATEGORIE"));

                                // A parent id of 0 marks a top-level category. Any other value
                                // makes a sub-category, whose parent id is kept in nbre_article.
                                if (json_data.getInt("IDCATEGORIEPARENT") != 0) {
                                    cat.setNbre_article(json_data.getInt("IDCATEGORIEPARENT"));
                                    listSousCategorieShops.add(cat);
                                } else {
                                    listcCategorieShops.add(cat);
                                }
                            }
                            if (json_data.getString("v_type").equals("ville")) {
                                Ville vil = new Ville(json_data.getInt("ID_VILLE"),
                                        json_data.getString("NOM_VILLE"));
                                listVilles.add(vil);
                            }
                            if (json_data.getString("v_type").equals("zone")) {
                                Zone zon = new Zone(
                                        json_data.getInt("ID_VILLE"),
                                        json_data.getInt("ID_ZONE"),
                                        json_data.getString("NOM_ZONE"));
                                listZones.add(zon);
                            }
                        }
                        // Called only after every row has been parsed, so the spinners see the
                        // full lists. A JSONException thrown earlier skips it.
                        loadViews();
                    }
                } catch (JSONException e) {
                    Log.e("log_tag", "Error parsing number data "+e.toString());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error, the loading bar gives way to the no-connection view. Tapping
                // that view hides it and calls loaData again.
                prgDialog.setVisibility(View.GONE);

                findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(getBaseContext()));

                findViewById(R.id.no_connection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.no_connection).setVisibility(View.GONE);
                        loaData();
                    }
                });
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
    }
    
    /**
     * The toolbar's up button closes the form straight away, without the confirmation that
     * onBackPressed asks for.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }



    /**
     * Back first closes an open picture panel. Otherwise it asks before dropping what was entered,
     * and "Non" keeps the form open.
     */
    public void onBackPressed() {
        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Confirmation")
                    .setMessage("Voulez vous annuler la saisie ?")
                    .setPositiveButton("Oui", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }

                    })
                    .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .show();
        }
    }

    protected void onPause(){
        super.onPause();
    }

    protected void onStop(){
        super.onStop();
    }

    /* ******************************************************************************************
                                             ~ Form ~
    ****************************************************************************************** */

    @Override
    public View createStepContentView(int stepNumber) {
        View view = null;
        switch (stepNumber) {
            case 0:
                view = descriptionView;
                break;
            case 1:
                view = specificationView;
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onStepOpening(int stepNumber) {
        switch (stepNumber) {
            case 0:
                verifFirst();
                break;
            case 1:
                verifSecond();
                break;
            default:
                break;
        }
    }

    /**
     * Step 0 is marked complete only when a sub-category, a zone and a sale type are chosen and
     * the title, description and price are non-empty. Otherwise the step is marked incomplete
     * again, so a form changed back to a prompt row cannot be sent.
     */
    public void verifFirst(){
        boolean cancel = false;

        if (id_sous_categorie == 0) cancel = true;
        if (id_zone == 0) cancel = true;
        if (id_zone == 0) cancel = true;
        // Relies on the type_vente adapter having been set in loadViews. The prompt row counts as
        // no choice.
        if (type_vente.getSelectedItem().toString().equals("Que souhaitez vous faire de l'article ?")) cancel = true;
        // Only an empty field is refused, so text made only of spaces passes.
        if (titre_article.getText().toString().length() == 0) cancel = true;
        if (description_article.getText().toString().length() == 0) cancel = true;
        if (prix_article.getText().toString().length() == 0) cancel = true;


        if (!cancel) {
            verticalStepperForm.setStepAsCompleted(0);
        } else {
            verticalStepperForm.setStepAsUncompleted(0, null);
        }

    }

    /**
     * Step 1 is complete only when a condition other than the prompt is chosen and a main picture
     * exists. Colours, sizes, brand and gallery pictures are optional.
     */
    public void verifSecond(){
        boolean cancel = false;

        if (etat_article.getSelectedItem().toString().equals("Etat de l'article")) cancel = true;
        if (bitmap == null) cancel = true;

        if (!cancel) {
            verticalStepperForm.setStepAsCompleted(1);
        } else {
            verticalStepperForm.setStepAsUncompleted(1, null);
        }

    }

    /**
     * The send entry point called through VerticalStepperForm.
     */
    @Override
    public void sendData() {
        // isSending lets one call through while the request is prepared and sent; a failed
        // request clears it.
        if (!isSending){
            isSending = true;
            progress.setMessage("Enregistrement en cours...");
            progress.setCancelable(false);
            progress.show();
            // onPreExecute encodes the pictures on the UI thread. doInBackground only builds and
            // queues the Volley request, whose callbacks do the rest.
            new AsyncTask<Void, Void, String>() {

                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the UI thread before doInBackground, so encodedString
                    // and listString are complete before Volley calls getParams. With no primary
                    // bitmap, encodedString stays empty. A send after a failed one encodes the
                    // pictures afresh.
                    listString.clear();
                    if (AddArticleActivity.this.bitmap != null){
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 3;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        // The resized bitmap replaces the field, so a resend after an error
                        // resizes the already-resized picture.
                        AddArticleActivity.this.bitmap = Standard.getResizedBitmap(AddArticleActivity.this.bitmap, 800);

                        // JPEG at quality 100, then Base64 with the DEFAULT flag, which inserts
                        // line breaks in the output.
                        AddArticleActivity.this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byte_arr = stream.toByteArray();
                        encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    }else {
                        Log.i("Pas IMG", "Pas IMG");
                    }

                    // The loop stops before the trailing placeholder, and null slots are skipped.
                    // For example, [a, b, null] encodes a and b.
                    if (listBitmaps.size()-1 > 0){
                        for (int a=0; a<listBitmaps.size()-1; a++){
                            if (listBitmaps.get(a)!= null) {
                                Bitmap bitmapImage = Standard.getResizedBitmap(listBitmaps.get(a), 800);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                byte[] byte_arr = stream.toByteArray();
                                listString.add(Base64.encodeToString(byte_arr, Base64.DEFAULT));

                            }
                        }
                    }

                }

                @Override
                protected String doInBackground(Void... params) {
                    String tag_string_req = "string_AddRepas";
                    String URL_ADD_REPAS = Standard.adresse_serveur + "Apk/upload_article.php";
                    final StringRequest strReq = new StringRequest(Request.Method.POST,
                            URL_ADD_REPAS, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Any non-null response counts as success. The dialog closes,
                            // RESULT_OK is returned with "result" set to "recetteFinish", and the
                            // activity finishes.
                            if (response != null){
                                Log.i("HHH", response);
                                AddArticleActivity.this.progress.dismiss();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result","recetteFinish");
                                setResult(RESULT_OK,returnIntent);
                                finish();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the dialog is hidden and a Snackbar is shown over the
                            // description step; the article can then be sent again.
                            AddArticleActivity.this.progress.dismiss();
                            isSending = false;
                            Snackbar.make(descriptionView,"Impossible de se connecter à internet. Vérifiez votre connexion et réessayer", Snackbar.LENGTH_LONG).show();
                            VolleyLog.d("tag", "Error: " + error.getMessage());
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // The user id comes from the shared preferences, with 0 when it is
                            // absent.
                            params.put("id_utilisateur", AddArticleActivity.this.sharedpreferences.getInt("user_id", 0)+"");
                            params.put("titre", AddArticleActivity.this.titre_article.getText().toString());
                            params.put("description", AddArticleActivity.this.description_article.getText().toString());
                            // The spinner position minus one indexes the filtered lists, which
                            // assumes step 0 was completed and both positions are above 0.
                            params.put("id_categorie", currentSousCAte.get(AddArticleActivity.this.souscategorie_article.getSelectedItemPosition()-1).getId_categorie()+"");
                            params.put("id_zone", currentZone.get(AddArticleActivity.this.zone_article.getSelectedItemPosition()-1).getId_zone()+"");
                            // The sale type and condition are sent as the visible spinner text,
                            // not as an index.
                            params.put("vendre", AddArticleActivity.this.type_vente.getSelectedItem().toString());
                            params.put("prix", AddArticleActivity.this.prix_article.getText().toString());
                            params.put("couleur", AddArticleActivity.this.couleur_article.getText().toString());
                            params.put("taille", AddArticleActivity.this.taille_article.getText().toString());
                            params.put("marque", AddArticleActivity.this.marque_article.getText().toString());
                            params.put("etat", AddArticleActivity.this.etat_article.getSelectedItem().toString());
                            params.put("image", AddArticleActivity.this.encodedString);
                            // img_size is the number of gallery slots before the placeholder. For
                            // example, [a, b, null] sends 2 along with the keys imag_e0 and
                            // imag_e1.
                            params.put("img_size", (listBitmaps.size()-1)+"");


                            for (int a=0; a<listBitmaps.size()-1; a++){
                                params.put("imag_e" + a, listString.get(a));
                            }


                            return params;
                        }

                    };

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

                    // The returned string is not used by onPostExecute.
                    return "";
                }

                @Override
                protected void onPostExecute(String msg) {
                }
            }.execute(null, null, null);

        }
    }

    /* ******************************************************************************************
                                             * ~ Form ~
    ****************************************************************************************** */


    public class GalerieAdapter extends BaseAdapter {
        /**
         * The same list object as listBitmaps, so changes made through either name appear in both.
         */
        ArrayList<Bitmap> listRestaunts;
        LayoutInflater inflater;
        Activity act;


        public GalerieAdapter (ArrayList<Bitmap> listRestaunts, Activity fragmentActivity) {
            act = fragmentActivity;
            this.listRestaunts = listRestaunts;
            inflater = LayoutInflater.from(fragmentActivity);
        }

        class RestaurantViewHolder {
            public ImageView img;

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
            return listRestaunts.get(arg0).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {

            final RestaurantViewHolder holder;
            View vi = convertView;
            // Reuses recycled rows. The ImageView is looked up once and kept in the holder stored
            // as the row's tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.galerie_row_add, null);
                holder = new RestaurantViewHolder();
                holder.img = (ImageView) vi.findViewById(R.id.photo);
                vi.setTag(holder);

            } else {
                holder = (RestaurantViewHolder) vi.getTag();

            }

            Bitmap destination = listRestaunts.get(position);
            if (destination != null) {
                holder.img.setImageBitmap(destination);
            } else {
                holder.img.setImageDrawable(act.getResources().getDrawable(R.drawable.camera_icon));
            }

            // The listener is set again on every bind, so the position it captures matches the row
            // as it is currently shown.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the coming pick to this slot instead of the main image.
                    isHome = false;
                    selectGaleryPick = position;
                    isLaunch =true;
                    CropImage.startPickImageActivity(AddArticleActivity.this);
                }
            });

            return vi;

        }

    }

    /**
     * Only the superclass state is saved. Fields such as bitmap and listBitmaps are not written to
     * the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
