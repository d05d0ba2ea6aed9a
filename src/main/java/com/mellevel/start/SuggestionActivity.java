/*
 * Gathers user contributions in a six-tab screen: structure search, event, tourist site, money
 * transfer, travel agency and product prices. The price, transfer and structure tabs read their
 * lists and spinners from the local database through DBHelper. The forms that send data put the
 * typed values and the user id from the Mobile_InPrefs preferences into a string map and post it
 * with Volley to an upload script under Standard.adresse_serveur; each request's getParams returns
 * that same map. The event and site forms need a picture. Tapping their image sets the static
 * caller, onActivityResult decodes the camera or gallery result into the static bitmap and view
 * for that caller, and the form later scales and Base64-encodes that bitmap on an AsyncTask before
 * sending.
 */
package com.mellevel.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.PriceAdapter;
import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Price;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TypeOperation;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.Standard;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.wooplr.spotlight.SpotlightView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the pager of suggestion forms and owns the image round trip: a chosen picture comes back
 * to onActivityResult, which decodes it into the static bitmap and image view that caller selects,
 * where the event and site fragments read it.
 */
public class SuggestionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Where the camera is asked to write its photo. openImageIntent sets it and onActivityResult
     * reads it back for a camera result, so it must be set before that chooser is started.
     */
    private Uri outputFileUri;
    String fileName, imgPath;
    /**
     * Request code matched in onActivityResult; a result carrying any other code is ignored there.
     */
    private static final int YOUR_SELECT_PICTURE_REQUEST_CODE = 11;
    private static int RESULT_LOAD_IMG = 1;
    /**
     * The event image, shared by onActivityResult, which fills it when caller is 1, and
     * SecondFragment, which requires it before sending and sets it to null after a successful
     * upload. Being static, it outlives the fragment's views.
     */
    public static Bitmap bitmap;
    /**
     * The event form's picture view, assigned in SecondFragment.onCreateView and updated by
     * onActivityResult, so it must be assigned before a caller-1 result arrives.
     */
    static ImageView imgView;
    // 1 = event image, 2 = tourist site image
    static int caller = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Je participe");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager because TabLayout builds one tab per
        // adapter page, titled by getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // An "arg" extra picks the opening tab by its index in the order setupViewPager adds
        // pages; for example 5 opens the price tab. Without extras the pager stays on page 0, the
        // structure tab.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            final int arg = extra.getInt("arg");
            viewPager.setCurrentItem(arg);
        }
        // The intro is posted to the main looper 2400 ms after creation rather than shown at once;
        // it points at a view of the layout set above.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showRechercheIntro();
            }
        }, 2400);
    }

    /**
     * Shows a spotlight over the view with id v, with the heading and text below on a mostly
     * opaque black mask; a touch or the back key dismisses it.
     */
    public void showRechercheIntro() {


        // usageId names this intro to the spotlight library, which uses the id to tell whether the
        // intro has already been shown.
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevalAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(getResources().getColor(R.color.colorPrimary))
                .headingTvSize(32)
                .headingTvText("Je participe")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("Aidez-nous à améliorer l'expérience utilisateur en apportant votre contribution.")
                .maskColor(Color.parseColor("#dc000000"))
                .target(findViewById(R.id.v))
                .lineAnimDuration(400)
                .lineAndArcColor(getResources().getColor(R.color.colorPrimary))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("Errorin") //UNIQUE ID
                .show();

    }

    /**
     * Page order fixes the tab indices read from the "arg" extra: 0 structure, 1 event, 2 tourist
     * site, 3 money transfer, 4 travel agency, 5 prices. The first three are handed this activity;
     * the others reach it through getActivity.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ThirdFragment.getInstance(this), "Structure");
        adapter.addFragment(new SecondFragment(this), "Evénement");
        adapter.addFragment(new SiteTouristique(this), "Site touristique");
        adapter.addFragment(new TransfertFragment(), "Transfert d'argent");
        adapter.addFragment(new AgenceVoyageFragment(), "Agence de voyage");
        adapter.addFragment(new PremierNecessiteFragment(), "Prix");
        viewPager.setAdapter(adapter);
    }


    /**
     * Starts a single chooser that offers the gallery picker plus one explicit capture intent per
     * installed camera app, each told to write its photo to outputFileUri.
     */
    final void openImageIntent() {

        // Determine Uri of camera image to save.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "MyDir" + File.separator);
        // Creates the folder, with any missing parents, before the camera is told to write into
        // it.
        root.mkdirs();
        // The current time in milliseconds gives each capture a new name: img_, the millis, then
        // .jpg.
        final String fname = "img_" + System.currentTimeMillis() + ".jpg";
        final File sdImageMainDirectory = new File(root, fname);
        // Kept in the field because a camera app given EXTRA_OUTPUT may return no data, and
        // onActivityResult then reads the picture from this file.
        outputFileUri = Uri.fromFile(sdImageMainDirectory);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One explicit intent is built per activity that can handle image capture, so the chooser
        // lists each camera app beside the gallery.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Component and package pin this copy to that one app. EXTRA_OUTPUT asks it to save
            // the full-size photo at the chosen file instead of returning a thumbnail.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        // Any image MIME type is accepted from the content picker, whose result carries a content
        // Uri in getData.
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // The chooser wraps the gallery intent and adds the camera intents from
        // EXTRA_INITIAL_INTENTS; whichever the user picks, the result returns under this request
        // code.
        startActivityForResult(chooserIntent, YOUR_SELECT_PICTURE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled pick returns RESULT_CANCELED, which leaves both bitmaps and both views as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == YOUR_SELECT_PICTURE_REQUEST_CODE) {
                final boolean isCamera;
                // A camera app given EXTRA_OUTPUT may return no Intent at all, so a null result is
                // treated as a camera capture whose file is at outputFileUri. A result with no
                // action comes from the gallery picker when it carries a Uri, and from the camera
                // otherwise. One whose action is ACTION_IMAGE_CAPTURE is also a camera result.
                if (data == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = data.getData() == null;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                Uri selectedImageUri;
                if (isCamera) {
                    // For a camera result the picture is the file named in openImageIntent, so the
                    // Uri comes from outputFileUri and not from data.
                    selectedImageUri = outputFileUri;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 keeps every eighth pixel in each direction: a 4000 by 3000
                    // photo decodes to 500 by 375, one sixty-fourth of the pixels, which keeps the
                    // static bitmaps small.
                    options.inSampleSize = 8;
                    // caller, set by the fragment whose image was tapped, routes the result: 1
                    // fills the event bitmap and view, 2 the site ones. With any other value
                    // nothing is decoded.
                    if (caller == 1) {
                        // decodeFile needs a filesystem path, which getPath gives for the file Uri
                        // built in openImageIntent; it returns null when the file cannot be
                        // decoded, and the view is then cleared.
                        bitmap = BitmapFactory.decodeFile(selectedImageUri.getPath(), options);
                        imgView.setImageBitmap(bitmap);
                    }
                    if (caller == 2) {
                        bitmapSite = BitmapFactory.decodeFile(selectedImageUri.getPath(), options);
                        imgViewSite.setImageBitmap(bitmapSite);
                    }
                } else {
                    // A gallery pick carries a content Uri in data, which is opened below through
                    // the content resolver rather than as a path.
                    selectedImageUri = data == null ? null : data.getData();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    InputStream input = null;
                    try {
                        // openInputStream throws FileNotFoundException when the Uri cannot be
                        // opened; the catch only logs it, and the earlier image stays in place.
                        input = SuggestionActivity.this.getContentResolver().openInputStream(selectedImageUri);
                        if (caller == 1) {
                            // caller holds one value, so only one of the two branches reads the
                            // stream, which is read once.
                            bitmap = BitmapFactory.decodeStream(input, null, options);
                            imgView.setImageBitmap(bitmap);
                        }
                        if (caller == 2) {
                            bitmapSite = BitmapFactory.decodeStream(input, null, options);
                            imgViewSite.setImageBitmap(bitmapSite);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the stream whether decoding succeeded or
                        // not; a null stream means the open itself failed.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and is reported as handled; any other item goes to the
        // superclass, whose answer is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Fragments and titles live in two parallel lists that addFragment keeps at equal length, so
     * one position indexes both.
     */
    // Static, as the fragments below are: the support library adds only static fragment classes.
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Entry i of this list and entry i of mFragmentTitleList belong to the same page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks getItem only for pages the fragment manager does not
            // already hold, so these instances are used the first time each page is shown.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Pages are added before the adapter is set on the pager; getCount reads the list size.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Lists prices from the local database and opens PopupPrice either empty, from the add button,
     * or filled with a clicked product so that an error in it can be reported.
     */
    public static class PremierNecessiteFragment extends Fragment {
        ArrayList<Price> list_evnt;
        DBHelper dbHelper;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_suggest_price, container, false);

            ListView lv = (ListView) rootView.findViewById(R.id.list_evnt);
            // The helper is opened only for the read and closed once the adapter holds the rows,
            // so later database changes are not reflected until the view is rebuilt.
            dbHelper = new DBHelper(getActivity());
            dbHelper.Open();
            list_evnt = dbHelper.getPrice();
            PriceAdapter n = new PriceAdapter(getContext(), getActivity(), list_evnt);
            lv.setAdapter(n);
            dbHelper.close();

            setHasOptionsMenu(true);

            lv.setOnItemClickListener(new SlideMenuClickListener());

            rootView.findViewById(R.id.new_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupPrice pop = new PopupPrice();
                    // A null offer and id 0 put the popup in add mode: setData shows the add
                    // heading and id_prix is sent as 0.
                    pop.showAlertDialog(getActivity(), null, 0);
                }
            });
            return rootView;
        }

        /**
         * Builds a dialog that adds a product price or corrects an existing one, fills its
         * category spinner from the database and posts the form when Envoyer is pressed.
         */
        public class PopupPrice {
            private SharedPreferences sharedpreferences;
            private ProgressDialog prgDialog;
            private int id_prix;
            View inflatedView;
            private EditText nom_element, prix, commentaire;
            private Spinner cat_price;
            private TextView titre_modif;
            Price offre;
            /**
             * Request body. getParams of the request returns this same map, and a new PopupPrice
             * is built per dialog, so each dialog starts with an empty map.
             */
            Map<String, String> params = new HashMap<String, String>();
            /**
             * Categories in spinner order without the prompt row: spinner position p maps to
             * list_cat index p - 1.
             */
            private ArrayList<Price> list_cat;
            private ArrayAdapter<String> adapter_cat_p;

            /**
             * offre is the product being corrected or null for a new one, and id_prix its id or 0;
             * both are kept for setData and saveSuggest.
             */
            public void showAlertDialog(Context context, Price offre, int id_prix) {
                this.offre = offre;
                this.id_prix = id_prix;
                prgDialog = new ProgressDialog(context);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // The same preferences file from which the other tabs read user_id.
                sharedpreferences = context.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
                inflatedView = LayoutInflater.from(context).inflate(R.layout.popup_suggest_price, null);
                nom_element = (EditText) inflatedView.findViewById(R.id.titre);
                prix = (EditText) inflatedView.findViewById(R.id.texte);
                commentaire = (EditText) inflatedView.findViewById(R.id.commentaire);
                cat_price = (Spinner) inflatedView.findViewById(R.id.cat_price);
                titre_modif = (TextView) inflatedView.findViewById(R.id.titre_modif);
                // Assigns the enclosing fragment's dbHelper field, the same one onCreateView used;
                // it is closed again once the categories are read.
                dbHelper = new DBHelper(getActivity());
                dbHelper.Open();
                list_cat = dbHelper.getPriceCat();
                ArrayList<String> list_cat_p_nom = new ArrayList<String>();
                dbHelper.close();
                list_cat_p_nom.removeAll(list_cat_p_nom);
                // The prompt sits at position 0, so a selection of 0 means no category was chosen,
                // and saveSuggest then sends type 0.
                list_cat_p_nom.add("Choisissez une catégorie");
                for (int i = 0; i < list_cat.size(); i++) {
                    list_cat_p_nom.add(list_cat.get(i).getNom_element());
                }
                adapter_cat_p = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, list_cat_p_nom);
                adapter_cat_p
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cat_price.setAdapter(adapter_cat_p);
                alertDialog.setView(inflatedView);
                // Envoyer posts the form as typed; no field is checked first, so an empty text is
                // sent as an empty string. Annuler only closes the dialog.
                alertDialog.setPositiveButton("Envoyer", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveSuggest();
                    }
                });
                alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // setData runs before show, so an existing product's values are already in the
                // fields when the dialog appears.
                setData();
                alertDialog.show();
            }

            /**
             * Shows progress, fills params from the fields and the user id, and queues a POST; the
             * listeners below dismiss the progress dialog and toast the outcome.
             */
            public void saveSuggest() {
                prgDialog.setMessage("Envoi des données sur le serveur...");
                prgDialog.show();
                params.put("id_prix", id_prix + "");
                // When no user_id preference is stored, 0 is sent.
                params.put("id_user", "" + sharedpreferences.getInt("user_id", 0));
                params.put("element", "" + nom_element.getText().toString());
                params.put("prix", "" + prix.getText().toString());
                params.put("commentaire", "" + commentaire.getText().toString());
                // The chosen category's id, as a product's TYPE holds it; 0 while the prompt row
                // is selected.
                params.put("type", "" + (cat_price.getSelectedItemPosition() == 0 ? 0
                        : list_cat.get(cat_price.getSelectedItemPosition() - 1).getId_price()));
                // The endpoint is a script path appended to the server address held in Standard.
                String url = Standard.adresse_serveur + "Apk/upload_suggestion_prix.php";
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Any response, whatever its body, is treated as success; only a Volley
                        // error takes the other branch.
                        Toast.makeText(getActivity().getApplicationContext(), "Suggestion envoyée. Merci pour votre contribution.",
                                Toast.LENGTH_SHORT).show();
                        prgDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgDialog.dismiss();
                        // Every Volley error, server errors and timeouts included, is shown as no
                        // internet connection.
                        Toast.makeText(getActivity().getApplicationContext(), "Pas de connexion à internet", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls getParams when it builds the form-encoded body, so the map
                        // is read at that moment, not when the request object is made.
                        return params;
                    }
                };

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(strReq, "revver");
            }

            /**
             * Pre-fills name, price and category for a correction and sets the dialog heading for
             * either mode.
             */
            public void setData() {

                if (offre != null) {
                    // Html.fromHtml turns stored HTML into display text before it goes into the
                    // editable field, so an edited value is sent back as plain text by
                    // saveSuggest.
                    nom_element.setText(Html.fromHtml(offre.getNom_element()));
                    prix.setText(Html.fromHtml(offre.getPrix()));
                    for (int i = 0; i < list_cat.size(); i++) {
                        // getType holds a category id as text, and Integer.parseInt throws
                        // NumberFormatException if it is not a whole number. A match at list index
                        // i selects spinner row i + 1 because of the prompt, so the third
                        // category, index 2, is row 3. With no match the prompt stays selected.
                        if (list_cat.get(i).getId_price() == Integer.parseInt(offre.getType())) {
                            cat_price.setSelection(i + 1);
                            break;
                        }
                    }
                    titre_modif.setText("Signaler une erreur sur le produit " + offre.getNom_element());
                } else {
                    titre_modif.setText("Ajouter un produit ");
                }


            }
        }

        /* *
             * Opens the price popup for the clicked item, except for title rows.
             * */
        private class SlideMenuClickListener implements
                ListView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes list_evnt directly, which holds because the PriceAdapter set on
                // this list was built from that same list. For a non-title row, the row's own id
                // becomes id_prix.
                if (!list_evnt.get(position).getType().equals("TITRE")) {
                    PopupPrice pop = new PopupPrice();
                    pop.showAlertDialog(getActivity(), list_evnt.get(position), list_evnt.get(position).getId_price());
                }
            }
        }
    }

    /**
     * Site counterparts of bitmap and imgView: onActivityResult fills them when caller is 2, and
     * SiteTouristique sets bitmapSite to null after a successful upload.
     */
    static Bitmap bitmapSite;
    static ImageView imgViewSite;

    /**
     * Event suggestion form: title, description, comment, a date from a picker and a required
     * picture. The picture is scaled, PNG-compressed and Base64-encoded on a background task
     * before the POST.
     */
    public static class SecondFragment extends Fragment {
        EditText titre_event, description_event, commentaire;
        ProgressDialog prgDialog;
        Map<String, String> params = new HashMap<String, String>();
        String encodedString;
        View rootView;
        SharedPreferences sharedpreferences;
        /**
         * Reassigned from getActivity in onCreateView, so a fragment built by the no-argument
         * constructor still holds the activity.
         */
        SuggestionActivity acoo;

        public SecondFragment(SuggestionActivity acoo) {
            this.acoo = acoo;
        }

        public SecondFragment() {
        }

        public static SecondFragment getInstance(SuggestionActivity acoo) {
            return new SecondFragment(acoo);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_suggest_event, container, false);
            // The cast requires the host to be SuggestionActivity; any other host throws
            // ClassCastException.
            acoo = (SuggestionActivity) getActivity();
            sharedpreferences = acoo.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
            prgDialog = new ProgressDialog(acoo);

            // Storing the view in the static imgView is what lets the activity's onActivityResult
            // show the chosen picture in this form.
            imgView = (ImageView) rootView.findViewById(R.id.circleView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // caller is set before the picker opens so that the result is routed to the
                    // event bitmap and this view.
                    caller = 1;
                    PopupImageCappture pop = new PopupImageCappture(acoo);
                    pop.takePicture();
                }
            });

            titre_event = (EditText) rootView.findViewById(R.id.titre_event);
            description_event = (EditText) rootView.findViewById(R.id.description_event);
            commentaire = (EditText) rootView.findViewById(R.id.commentaire);

            icon_date = (TextView) rootView.findViewById(R.id.icon_date);
            // Standard.getFont supplies the typeface for the date icon's glyph.
            icon_date.setTypeface(Standard.getFont(getContext()));

            text_date = (TextView) rootView.findViewById(R.id.selectDate);
            rootView.findViewById(R.id.bout_send_coordonne).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senData();
                }
            });
            rootView.findViewById(R.id.pick_date).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });

            return rootView;
        }

        /**
         * The date as year-month-day with no zero padding, set only by an accepted pick; it stays
         * null until then, and senData rejects null.
         */
        String date_search;
        private TextView icon_date;
        TextView text_date;

        public void showDialog() {
            // The picker's positive action validates the chosen date and, if it is accepted,
            // stores it and shows it formatted.
            Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    DatePickerDialog datePicker = (DatePickerDialog) fragment.getDialog();
                    // The picker's month is zero-based, hence the + 1: year Y, month index 6 and
                    // day 5 give "Y-7-5".
                    final String picked = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDay();
                    final Calendar c = Calendar.getInstance();
                    // An earlier year, or an earlier month of the current year, is rejected
                    // through Standard.nimged(0, ...), and date_search keeps its previous value.
                    // Both month values are zero-based. Days are not compared, so an earlier day
                    // of the current month is accepted.
                    if (datePicker.getYear() < c.get(Calendar.YEAR)) {
                        Standard.nimged(0, getActivity());
                    } else if (datePicker.getYear() == c.get(Calendar.YEAR) && datePicker.getMonth() < c.get(Calendar.MONTH)) {
                        Standard.nimged(0, getActivity());
                    } else {
                        date_search = picked;
                        try {
                            // The fromHtml form is chosen by API level because the overload taking
                            // flags exists only from API 24 (N).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                text_date.setText(Html.fromHtml(Standard.formaFullDatePickermessage(date_search), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                text_date.setText(Html.fromHtml(Standard.formaFullDatePickermessage(date_search)));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Passing the click on to the builder's default handling closes the picker,
                    // whether the date was accepted or not.
                    super.onPositiveActionClicked(fragment);
                }

            };

            builder.positiveAction("OK")
                    .negativeAction("ANNULER");

            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getFragmentManager(), null);
        }

        /**
         * Checks title, description, date and picture in that order and flags only the first one
         * missing. When all are present it shows progress and starts the encode-then-upload task.
         */
        public void senData() {
            if (titre_event.getText().toString().length() == 0) {
                titre_event.setError("Ce Champ est obligatoire.");
            } else if (description_event.getText().toString().length() == 0) {
                description_event.setError("Ce Champ est obligatoire.");
            } else if (date_search == null || date_search.length() == 0) {
                text_date.setError("Ce Champ est obligatoire.");
            } else if (bitmap == null) {
                Toast.makeText(getContext(), "Vous devez selectionner une image.", Toast.LENGTH_LONG).show();
            } else {
                prgDialog.setMessage("Enregistrement en cours...");
                prgDialog.show();
                encodeImagetoString();
            }
        }

        /**
         * The AsyncTask compresses and encodes the image off the main thread, and triggerSend
         * queues the request from that same background thread.
         */
        public void encodeImagetoString() {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // From API 16 on, the bitmap picked in this screen is scaled to exactly
                            // 800 by 800 whatever its aspect ratio, and the scaled copy is kept in
                            // Standard.ROTATED_BITMAP. The bitmap field is compressed as is only
                            // below API 16.
                            Standard.ROTATED_BITMAP = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                            // PNG is lossless, so the compressor ignores the quality value 10 and
                            // keeps the full 800 by 800 image; the Base64 text is about four
                            // thirds of the PNG's size.
                            Standard.ROTATED_BITMAP.compress(Bitmap.CompressFormat.PNG, 10, stream);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
                        }
                        byte[] byte_arr = stream.toByteArray();
                        // Flag 0 is Base64.DEFAULT, which splits the output into lines of 76
                        // characters separated by newlines.
                        encodedString = Base64.encodeToString(byte_arr, 0);
                        // Put converted Image string into the POST parameters
                        params.put("image", encodedString);
                        // Trigger Image upload
                        triggerSend();
                    } catch (Exception e) {
                        // Any exception while scaling, encoding or queuing is only logged, and no
                        // request is queued.
                        e.printStackTrace();
                    }

                    return "";
                }

                // Builds the POST to the event script, adds the text fields and user id to params,
                // then queues it.
                private void triggerSend() {
                    String url = Standard.adresse_serveur + "Apk/upload_suggestion_event.php";
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            url, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // On success the form is reset: the texts are cleared, bitmap is set
                            // to null so that senData demands a new picture, and the placeholder
                            // drawable goes back into the view.
                            Toast.makeText(getContext(), "Suggestion envoyée. Merci pour votre contribution.", Toast.LENGTH_LONG).show();
                            prgDialog.dismiss();
                            titre_event.setText("");
                            description_event.setText("");
                            commentaire.setText("");
                            bitmap = null;
                            imgView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coms));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prgDialog.dismiss();
                            // Only timeouts and missing connections get a message; for any other
                            // Volley error the progress dialog just closes.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(getContext(), "Vérifiez votre connexion internet et réessayer",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            return params;
                        }
                    };


                    // These fields are put before the request is queued. getParams returns this
                    // same map, so the body carries whatever the map holds when Volley builds it.
                    params.put("titre_evenement", titre_event.getText().toString());
                    // date_search is not null here, since senData required it before this task
                    // started.
                    params.put("date_evenement", date_search);
                    params.put("desc_evenement", description_event.getText().toString());
                    params.put("commentaire", commentaire.getText().toString());
                    params.put("id_user", "" + sharedpreferences.getInt("user_id", 0));

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(strReq, "httyk");
                }
            }.execute(null, null, null);
        }

    }

    /**
     * Tourist site form: it works like the event form, but without a date, using bitmapSite and
     * imgViewSite and posting to the site script.
     */
    public static class SiteTouristique extends Fragment {
        EditText titre_event, description_event, commentaire;
        ProgressDialog prgDialog;
        Map<String, String> params = new HashMap<String, String>();
        String encodedString;
        View rootView;
        SharedPreferences sharedpreferences;
        SuggestionActivity acoo;

        public SiteTouristique(SuggestionActivity acoo) {
            this.acoo = acoo;
        }

        public SiteTouristique() {
        }

        public static SecondFragment getInstance(SuggestionActivity acoo) {
            return new SecondFragment(acoo);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_suggest_site, container, false);
            acoo = (SuggestionActivity) getActivity();
            sharedpreferences = acoo.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
            prgDialog = new ProgressDialog(acoo);

            // Storing the view in the static imgViewSite lets onActivityResult show the picture in
            // this form when caller is 2.
            imgViewSite = (ImageView) rootView.findViewById(R.id.circleView);
            imgViewSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // caller 2 routes the picked image to bitmapSite.
                    caller = 2;
                    PopupImageCappture pop = new PopupImageCappture(acoo);
                    pop.takePicture();
                }
            });

            titre_event = (EditText) rootView.findViewById(R.id.titre_event);
            description_event = (EditText) rootView.findViewById(R.id.description_event);
            commentaire = (EditText) rootView.findViewById(R.id.commentaire);
            rootView.findViewById(R.id.bout_send_coordonne).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senData();
                }
            });
            return rootView;
        }

        /**
         * Title, description and picture are checked in that order, and only the first one missing
         * is flagged.
         */
        public void senData() {
            if (titre_event.getText().toString().length() == 0) {
                titre_event.setError("Ce Champ est obligatoire.");
            } else if (description_event.getText().toString().length() == 0) {
                description_event.setError("Ce Champ est obligatoire.");
            } else if (bitmapSite == null) {
                Toast.makeText(getContext(), "Vous devez selectionner une image.", Toast.LENGTH_LONG).show();
            } else {
                prgDialog.setMessage("Enregistrement en cours...");
                prgDialog.show();
                encodeImagetoString();
            }
        }

        /**
         * Follows the same background encode-and-queue path as SecondFragment.encodeImagetoString,
         * reading bitmapSite instead.
         */
        public void encodeImagetoString() {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // As in the event form, from API 16 on the upload uses bitmapSite
                            // scaled to 800 x 800.
                            Standard.ROTATED_BITMAP = Bitmap.createScaledBitmap(bitmapSite, 800, 800, true);
                            Standard.ROTATED_BITMAP.compress(Bitmap.CompressFormat.PNG, 10, stream);
                        } else {
                            // Below API 16, bitmapSite is compressed at its decoded size, which
                            // after inSampleSize 8 is one eighth of the source in each direction.
                            bitmapSite.compress(Bitmap.CompressFormat.PNG, 10, stream);
                        }
                        byte[] byte_arr = stream.toByteArray();
                        encodedString = Base64.encodeToString(byte_arr, 0);
                        // Put converted Image string into the POST parameters
                        params.put("image", encodedString);
                        // Trigger Image upload
                        triggerSend();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }

                private void triggerSend() {
                    // Posts to the site script using the same field names as the event form,
                    // without the date.
                    String url = Standard.adresse_serveur + "Apk/upload_suggestion_site.php";
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            url, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(getContext(), "Suggestion envoyée. Merci pour votre contribution.", Toast.LENGTH_LONG).show();
                            prgDialog.dismiss();
                            titre_event.setText("");
                            description_event.setText("");
                            commentaire.setText("");
                            // Setting bitmapSite to null makes senData ask for a new picture
                            // before the next send.
                            bitmapSite = null;
                            imgViewSite.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coms));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prgDialog.dismiss();
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(getContext(), "Vérifiez votre connexion internet et réessayer",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            return params;
                        }
                    };


                    // Put before queuing, as in SecondFragment. The body holds what the map
                    // contains when Volley builds it.
                    params.put("titre_evenement", titre_event.getText().toString());
                    params.put("desc_evenement", description_event.getText().toString());
                    params.put("commentaire", commentaire.getText().toString());
                    params.put("id_user", "" + sharedpreferences.getInt("user_id", 0));

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(strReq, "qwaru");
                }
            }.execute(null, null, null);
        }

    }

    /**
     * Structure tab: a search box that autocompletes from the local offers table, a button to add
     * a company, and links to the service's social pages.
     */
    public static class ThirdFragment extends Fragment {
        /**
         * The last text seen by the text watcher; it goes into the search log and, on Enter, to
         * the search screen.
         */
        private String query;
        private SharedPreferences sharedpreferences;
        private AutoCompleteTextView textView;
        private ArrayAdapter<String> myAdapter;
        View rootView;

        /**
         * Offers matching the current text, in the same order as the titles in item given to the
         * dropdown.
         */
        ArrayList<Offre> list_offre_auto_complete;
        SuggestionActivity acoo;

        public ThirdFragment(SuggestionActivity acoo) {
            this.acoo = acoo;
        }

        public ThirdFragment() {
        }

        public static ThirdFragment getInstance(SuggestionActivity acoo) {
            return new ThirdFragment(acoo);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_coordonne_third, container, false);
            acoo = (SuggestionActivity) getActivity();

            textView = (AutoCompleteTextView) rootView.findViewById(R.id.search_box);
            sharedpreferences = acoo.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

            rootView.findViewById(R.id.ajouter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a new structure is handed to NewEntrepriseActivity.
                    Intent intent = new Intent(getContext(), NewEntrepriseActivity.class);
                    startActivity(intent);
                }
            });

            TextView icon_face = (TextView) rootView.findViewById(R.id.facebook);
            TextView icon_twitter = (TextView) rootView.findViewById(R.id.twitter);
            TextView icon_whatsapp = (TextView) rootView.findViewById(R.id.whatsapp);
            TextView icon_instagram = (TextView) rootView.findViewById(R.id.instagram);

            icon_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each social icon opens a page under the server address with ACTION_VIEW, so
                    // the browser or an app registered for that link handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Standard.adresse_serveur + "public/facebook/"));
                    startActivity(intent);
                }
            });
            icon_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Standard.adresse_serveur + "public/twitter/"));
                    startActivity(intent);
                }
            });
            icon_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Standard.adresse_serveur + "public/whatsapp/"));
                    startActivity(intent);
                }
            });
            icon_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Standard.adresse_serveur + "public/instagram/"));
                    startActivity(intent);
                }
            });

            // The watcher replaces item and myAdapter on every change, so this first adapter, over
            // the placeholder array, serves only until the first keystroke.
            textView.addTextChangedListener(new CustomAutoCompleteTextChangedListener(getActivity()));
            myAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, item);
            textView.setAdapter(myAdapter);

            textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes list_offre_auto_complete, matching the dropdown because the
                    // current adapter was built from that list's titles in order. Only the search
                    // log call is guarded by the size check, and any exception from it is ignored;
                    // opening the details is not guarded.
                    if (position < list_offre_auto_complete.size())
                        try {
                            Standard.setLogSeacrh(getContext(), list_offre_auto_complete.get(position).getId_offre(), query);
                        } catch (Exception e) {

                        }

                    Offre list_m1 = list_offre_auto_complete.get(position);

                    // type 1 and the offer id tell newDetailsOffre which item to show.
                    Intent in = new Intent(getContext(), newDetailsOffre.class);
                    in.putExtra("type", 1);
                    in.putExtra("id", list_m1.getId_offre());
                    startActivity(in);
                }
            });

            textView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events act, so a single Enter press starts the search screen
                    // once rather than on both down and up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:

                                Intent i = new Intent(getContext(), ChampFragment.class);
                                // query is null only if the watcher has not yet run; the box's
                                // text is used then.
                                if (query == null) query = textView.getText().toString();
                                i.putExtra("key", query);
                                // The search text goes to ChampFragment under "key", with type -1.
                                i.putExtra("type", -1);
                                startActivity(i);
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            // fontawesome-webfont.ttf draws the icon characters in the layout's text as glyphs; it
            // is loaded from assets on each onCreateView.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
            icon_face.setTypeface(font);
            icon_twitter.setTypeface(font);
            icon_whatsapp.setTypeface(font);
            icon_instagram.setTypeface(font);

            return rootView;
        }

        /**
         * Placeholder shown before any typing; the watcher replaces it with offer titles.
         */
        String[] item = {"Please search..."};

        /**
         * Runs a database lookup on every text change and swaps in a new adapter holding the
         * matching titles.
         */
        public class CustomAutoCompleteTextChangedListener implements TextWatcher {
            private DBHelper dbHelper;
            Context context;

            public CustomAutoCompleteTextChangedListener(Context context) {
                this.context = context;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(final CharSequence userInput, int start, int before, int count) {
                // Stored before the lookup, so the Enter key and the search log use the latest
                // text.
                query = userInput.toString();
                dbHelper = new DBHelper(getContext());
                dbHelper.Open();
                // The lookup runs on the main thread once per change, with the helper opened and
                // closed around it.
                list_offre_auto_complete = dbHelper.getOffreRechercheAutocomplete(userInput.toString());
                item = new String[list_offre_auto_complete.size()];
                for (int i = 0; i < list_offre_auto_complete.size(); i++) {
                    item[i] = list_offre_auto_complete.get(i).getTitre();
                }
                dbHelper.close();
                // An ArrayAdapter built from an array keeps a view over that array, so it never
                // sees the new item array; a new adapter over the fresh titles is therefore set on
                // the box.
                myAdapter.notifyDataSetChanged();
                myAdapter = new ArrayAdapter<String>
                        (acoo, android.R.layout.simple_dropdown_item_1line, item);
                textView.setAdapter(myAdapter);
            }
        }

    }

    /**
     * Money transfer tab: three linked spinners (company, operation type, optional sub-operation)
     * filled from the local database, plus amount, commission and comment. makeAction validates
     * them and saveSuggest posts them.
     */
    public static class TransfertFragment extends Fragment {

        private SharedPreferences sharedpreferences;
        Spinner spinner_entreprise, spinner_type_operation, spinner_sousoperation;
        View rootView;
        private BottomSheetDialog mBottomSheetDialog;
        DBHelper dbHelper;
        private ProgressDialog prgDialog;
        /**
         * Each label list has a prompt at index 0, so the label at spinner position p matches
         * index p - 1 of the entity list loaded from the database.
         */
        private ArrayList<String> list_structure_nom = new ArrayList<String>();
        private ArrayList<EntrepriseTransfert> list_entreprise;
        ArrayAdapter<String> adapter_entreprise;
        private ArrayList<String> list_typeOperation_nom = new ArrayList<String>();
        private ArrayList<TypeOperation> list_typeOperation;
        ArrayAdapter<String> adapter_type_operation;
        LinearLayout linearSousOperation;
        private ArrayList<String> list_SousOperation_nom = new ArrayList<String>();
        private ArrayList<SousOperation> list_sousOperation;
        ArrayAdapter<String> adapter_sousoperation;
        /**
         * True while the chosen operation type has sub-operations. It decides whether a
         * sub-operation choice is required and which id is sent.
         */
        public boolean isSousOperation = false;
        EditText textView, commission;
        private EditText commentaire;
        /**
         * Lives as long as the fragment, so a key put by an earlier send stays in the map until it
         * is overwritten.
         */
        Map<String, String> params = new HashMap<String, String>();

        public TransfertFragment() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            setHasOptionsMenu(true);
            rootView = inflater.inflate(R.layout.fragment_suggest_transfert, container,
                    false);

            final TextView ico1 = (TextView) rootView.findViewById(R.id.icon_sort_ville);
            final TextView ico2 = (TextView) rootView.findViewById(R.id.icon_sort_zone);
            final TextView ico3 = (TextView) rootView.findViewById(R.id.icon_sort_zone2);
            final TextView ico4 = (TextView) rootView.findViewById(R.id.icon_sort_ville2);
            final TextView ico5 = (TextView) rootView.findViewById(R.id.icon_sort_ville3);
            linearSousOperation = (LinearLayout) rootView.findViewById(R.id.linear_sous_operation);
            commentaire = (EditText) rootView.findViewById(R.id.commentaire);
            sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
            prgDialog = new ProgressDialog(getActivity());

            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
            ico1.setTypeface(font);
            ico2.setTypeface(font);
            ico3.setTypeface(font);
            ico4.setTypeface(font);
            ico5.setTypeface(font);

            spinner_entreprise = (Spinner) rootView.findViewById(R.id.spinner_transfert_entreprise);
            spinner_type_operation = (Spinner) rootView.findViewById(R.id.spinner_transfert_operation);
            spinner_sousoperation = (Spinner) rootView.findViewById(R.id.spinner_transfert_sous_operation);

            //recuperation des entreprises
            dbHelper = new DBHelper(getActivity());
            dbHelper.Open();
            // Company names are read once, when the view is created.
            list_entreprise = dbHelper.getEntrepriseTransferts();
            dbHelper.close();
            list_structure_nom.removeAll(list_structure_nom);
            list_structure_nom.add("Choisir l'entreprise");
            for (int i = 0; i < list_entreprise.size(); i++) {
                list_structure_nom.add(list_entreprise.get(i).getNom_entrepriseTransfert());
            }
            adapter_entreprise = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, list_structure_nom);
            adapter_entreprise
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_entreprise.setAdapter(adapter_entreprise);


            //recuperation des type d'operation
            list_typeOperation_nom.removeAll(list_typeOperation_nom);
            // The type list starts with just the prompt; the real types are loaded when a company
            // is chosen.
            list_typeOperation_nom.add("Choisir le type d'opération");
            adapter_type_operation = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, list_typeOperation_nom);
            adapter_type_operation
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type_operation.setAdapter(adapter_type_operation);

            //recuperation des sous operation
            list_SousOperation_nom.removeAll(list_SousOperation_nom);
            list_SousOperation_nom.add("Précisez votre choix");
            // The sub-operation spinner uses the app's list_item layout for both its closed row
            // and its dropdown rows.
            adapter_sousoperation = new ArrayAdapter<String>(getActivity(),
                    R.layout.list_item, list_SousOperation_nom);
            adapter_sousoperation
                    .setDropDownViewResource(R.layout.list_item);
            spinner_sousoperation.setAdapter(adapter_sousoperation);

            // Choosing a company reloads its operation types and puts the type spinner back on its
            // prompt. If the type spinner was on another row, that fires the type listener, which
            // hides the sub-operations.
            spinner_entreprise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Position 0 is the prompt; choosing it leaves the current type list as it is
                    // and only resets the type selection.
                    if (arg2 > 0) {
                        list_typeOperation_nom.removeAll(list_typeOperation_nom);
                        list_typeOperation_nom.add("Choisir le type d'opération");
                        dbHelper = new DBHelper(getActivity());
                        dbHelper.Open();
                        list_typeOperation = new ArrayList<TypeOperation>();
                        // arg2 - 1 skips the prompt row: the second company, at position 2, is
                        // list_entreprise index 1.
                        list_typeOperation = dbHelper.getTypeOperation(list_entreprise.get(arg2 - 1).getId_entrepriseTransfert());
                        dbHelper.close();

                        for (int i = 0; i < list_typeOperation.size(); i++) {
                            list_typeOperation_nom.add(list_typeOperation.get(i).getNom_type_operation());
                        }
                    }
                    // The adapter wraps list_typeOperation_nom itself, so editing that list and
                    // calling notifyDataSetChanged is enough to refresh the spinner.
                    adapter_type_operation.notifyDataSetChanged();
                    spinner_type_operation.setSelection(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            spinner_type_operation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // A real type loads its sub-operations, and the section is shown only when
                    // there is at least one; a type with none hides it, and only the type id is
                    // sent.
                    if (arg2 > 0) {
                        list_SousOperation_nom.removeAll(list_SousOperation_nom);
                        list_SousOperation_nom.add("Préciser votre choix");
                        dbHelper = new DBHelper(getActivity());
                        dbHelper.Open();
                        list_sousOperation = new ArrayList<SousOperation>();
                        list_sousOperation = dbHelper.getSousOperation(list_typeOperation.get(arg2 - 1).getId_type_operation());
                        dbHelper.close();
                        int size = list_sousOperation.size();
                        if (size > 0) {
                            linearSousOperation.setVisibility(View.VISIBLE);
                            isSousOperation = true;
                        } else {
                            linearSousOperation.setVisibility(View.GONE);
                            isSousOperation = false;
                        }

                        for (int i = 0; i < size; i++) {
                            list_SousOperation_nom.add(list_sousOperation.get(i).getNom_sous_operation());
                        }
                    } else {
                        // The prompt row hides the sub-operation section, but its label list keeps
                        // the entries of the last type.
                        linearSousOperation.setVisibility(View.GONE);
                        isSousOperation = false;
                    }
                    adapter_sousoperation.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
            textView = (EditText) rootView.findViewById(R.id.montant_transfert);
            commission = (EditText) rootView.findViewById(R.id.commission);
            commission.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    // The editor reports IME_NULL for the Enter key of a hardware keyboard. That,
                    // or an action id equal to the commission view's id, submits the form.
                    if (id == R.id.commission || id == EditorInfo.IME_NULL) {
                        makeAction();
                        return true;
                    }
                    return false;
                }
            });
            final Button aa = (Button) rootView.findViewById(R.id.valider_transfert_mont);
            aa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeAction();
                }
            });


            return rootView;
        }

        /**
         * Validates the fields and spinners, then fills params and calls saveSuggest. Every
         * failing check overwrites error, so the message shown is that of the last failing check
         * in code order.
         */
        public void makeAction() {

            // Reset errors.
            textView.setError(null);

            final boolean[] cancel = {false};
            String error = "";
            View focusView = null;
            double montant = 0, com = 0;



            try {
                // Double.valueOf throws on empty or non-numeric text: "12,5" with a comma fails,
                // while "12.5" gives 12.5.
                montant = Double.valueOf(textView.getText().toString());
            } catch (Exception e) {
                error = "Le montant doit etre un nombre";
                cancel[0] = true;
                focusView = textView;
            }

            // An empty amount first fails the parse above; this check then replaces that message
            // with the one about an empty field.
            if (TextUtils.isEmpty(textView.getText().toString())) {
                error = "Le montant ne peut être vide";
                cancel[0] = true;
                focusView = textView;
            }

            try {
                com = Double.valueOf(commission.getText().toString());
            } catch (Exception e) {
                error = "La commission doit etre un nombre";
                cancel[0] = true;
                focusView = commission;
            }
            if (TextUtils.isEmpty(commission.getText().toString())) {
                error = "La commission ne peut être vide";
                cancel[0] = true;
                focusView = commission;
            }

            // Applies only when the chosen type has sub-operations and the sub-operation spinner
            // is still on its prompt.
            if (isSousOperation && spinner_sousoperation.getSelectedItemPosition() == 0) {
                error = "Vous devez Préciser votre choix";
                cancel[0] = true;
                focusView = textView;
            }

            if (spinner_type_operation.getSelectedItemPosition() == 0) {
                error = "Vous devez selectionner une Opération";
                cancel[0] = true;
                focusView = textView;
            }

            // With no company chosen, the type spinner is on its prompt as well, so both checks
            // fail and the company message, set last, is the one shown.
            if (spinner_entreprise.getSelectedItemPosition() == 0) {
                error = "Vous devez selectionner une Structure";
                cancel[0] = true;
                focusView = textView;
            }
            if (cancel[0]) {
                // The message is always set on the amount field, even when the failing input is
                // the commission or a spinner, while focus goes to focusView.
                textView.setError(error);
                focusView.requestFocus();
            } else {

                // iscat tells the server what id_ holds: "0" with a sub-operation id, "1" with an
                // operation type id. Position p of either spinner maps to index p - 1 of its list.
                if (isSousOperation) {
                    params.put("iscat", "0");
                    params.put("id_", "" + list_sousOperation.get(spinner_sousoperation.getSelectedItemPosition() - 1).getId_sous_operation());
                } else {
                    params.put("iscat", "1");
                    params.put("id_", "" + list_typeOperation.get(spinner_type_operation.getSelectedItemPosition() - 1).getId_type_operation());
                }

                // Numbers are sent as Java's text for a double, so an entered 1500 becomes
                // "1500.0".
                params.put("montant", "" + montant);
                params.put("commission", "" + com);
                params.put("commentaire", "" + commentaire.getText().toString());

                saveSuggest();
            }
        }

        /**
         * Adds the user id, sent as 0 when it is not stored, and queues the POST to the transfer
         * script. Success clears the amount, commission and comment but keeps the spinner choices.
         */
        public void saveSuggest() {
            prgDialog.setMessage("Envoi des données sur le serveur...");
            prgDialog.show();
            params.put("id_user", "" + sharedpreferences.getInt("user_id", 0));
            String url = Standard.adresse_serveur + "Apk/upload_suggestion_transfert.php";
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Toast.makeText(getContext(), "Suggestion envoyée. Merci pour votre contribution.",
                            Toast.LENGTH_SHORT).show();
                    prgDialog.dismiss();
                    textView.setText("");
                    commission.setText("");
                    commentaire.setText("");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgDialog.dismiss();
                    // Every Volley error is reported as no internet connection.
                    Toast.makeText(getContext(), "Pas de connexion à internet", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "bgyer");
        }

    }

    /**
     * Travel agency tab: company, departure, arrival, fare, description and means of transport,
     * checked by makeAction and posted by saveSuggest.
     */
    public static class AgenceVoyageFragment extends Fragment {

        private SharedPreferences sharedpreferences;
        View rootView;
        private BottomSheetDialog mBottomSheetDialog;
        DBHelper dbHelper;
        private ProgressDialog prgDialog;
        private ArrayList<String> list_Type_nom = new ArrayList<String>();
        ArrayAdapter<String> adapter_type;
        EditText entreprise, depart, arrive, montant_trajet;
        private EditText description_trajet;
        Spinner spinner_type;
        Map<String, String> params = new HashMap<String, String>();
        int fragment;

        public AgenceVoyageFragment() {
        }

        public AgenceVoyageFragment(int fragment) {
            this.fragment = fragment;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_suggest_agence_voyage, container, false);
            setHasOptionsMenu(true);
            prgDialog = new ProgressDialog(getActivity());

            sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

            entreprise = (EditText) rootView.findViewById(R.id.entreprise);
            depart = (EditText) rootView.findViewById(R.id.depart);
            arrive = (EditText) rootView.findViewById(R.id.arrive);
            montant_trajet = (EditText) rootView.findViewById(R.id.montant_trajet);
            description_trajet = (EditText) rootView.findViewById(R.id.description_trajet);
            spinner_type = (Spinner) rootView.findViewById(R.id.spinner_type);

            //recuperation des moyens de transport
            list_Type_nom.removeAll(list_Type_nom);
            // The prompt at position 0 is followed by the four means of transport; the chosen
            // label's text itself is what gets sent.
            list_Type_nom.add("Choisir le moyen de transport");
            list_Type_nom.add("Terrestre");
            list_Type_nom.add("Aérien");
            list_Type_nom.add("Ferroviaire");
            list_Type_nom.add("Maritime");

            adapter_type = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, list_Type_nom);
            adapter_type
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);

            final Button aa = (Button) rootView.findViewById(R.id.valider_transfert_mont);
            aa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeAction();
                }
            });


            return rootView;
        }


        /**
         * Posts params plus the user id to the travel script. On success it clears every text
         * field and leaves the transport choice as it was.
         */
        public void saveSuggest() {
            prgDialog.setMessage("Envoi des données sur le serveur...");
            prgDialog.show();
            params.put("id_user", "" + sharedpreferences.getInt("user_id", 0));
            String url = Standard.adresse_serveur + "Apk/upload_suggestion_voyage.php";
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Toast.makeText(getActivity().getApplicationContext(), "Suggestion envoyée. Merci pour votre contribution.",
                            Toast.LENGTH_SHORT).show();
                    entreprise.setText("");
                    depart.setText("");
                    arrive.setText("");
                    montant_trajet.setText("");
                    montant_trajet.setText("");
                    description_trajet.setText("");
                    prgDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgDialog.dismiss();
                    // Every Volley error gets the check-your-connection message.
                    Toast.makeText(getActivity().getApplicationContext(), "Vérifiez votre connexion internet et réessayer",
                            Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "frezs");
        }

        /**
         * Checks the required fields and the means of transport in order and flags only the first
         * one missing. When all are given, their raw text goes into params.
         */
        public void makeAction() {

            // The description is not among the required fields; it is read only when params are
            // filled.
            String en = entreprise.getText().toString();
            String dpt = depart.getText().toString();
            String arr = arrive.getText().toString();
            String mo = montant_trajet.getText().toString();


            if (en.length() == 0) {
                entreprise.setError("Ce champ est réquis.");
            } else if (dpt.length() == 0) {
                depart.setError("Ce champ est réquis.");
            } else if (arr.length() == 0) {
                arrive.setError("Ce champ est réquis.");
            } else if (mo.length() == 0) {
                montant_trajet.setError("Ce champ est réquis.");
            } else if (spinner_type.getSelectedItemPosition() == 0) {
                ((TextView) spinner_type.getSelectedView()).setError("Ce champ est réquis.");
            }  else {
                // Values are sent as typed, so here the fare is not parsed as a number, unlike the
                // transfer amount.
                params.put("entreprise", "" + entreprise.getText().toString());
                params.put("depart", "" + depart.getText().toString());
                params.put("arrive", "" + arrive.getText().toString());
                params.put("montant_trajet", "" + montant_trajet.getText().toString());
                params.put("description_trajet", "" + description_trajet.getText().toString());
                // type carries the label, for example "Aérien", and not its position.
                params.put("type", spinner_type.getSelectedItem().toString());
                saveSuggest();
            }
        }
    }

}
