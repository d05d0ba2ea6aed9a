/*
 * Brings a local database up to date from the server, one table at a time, and can also fill it
 * from CSV files bundled in the assets. Each instance Sync method posts that table's last sync
 * date from list_last_id and walks the returned JSON array. Each row goes to DBHelper with action
 * 3 when the server marks it deleted, or with the helper's own code otherwise, and the table is
 * then stamped with the current UTC time. Every outcome of a step (rows written, empty body, parse
 * failure, network error) calls another Sync method, so calling SyncCategorie runs the whole chain
 * with one table request in flight at a time, through to SyncSiteTouristique. The chain ends by
 * dismissing prgDialog when a constructor created one, or else by cancelling notification 1 and
 * clearing SynchronizeService.isSynchronizing; a network error in SyncCategorie ends it at once.
 * The static firstDataLoad writes the CSV rows straight through the helper and reports progress
 * through a Handler.
 */
package com.mellevel.utilitaires;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.CommentaireAdapter;
import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Operateur;
import com.mellevel.model.DBHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TarifsOperation;
import com.mellevel.entite.TypeOperation;
import android.graphics.Bitmap;
import android.view.View;
import com.mellevel.entite.Agence;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.ModeRoamingZone;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.TarifSousOperation;
import com.mellevel.entite.ZoneRoamingPays;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.AgenceVoyage;
import com.mellevel.entite.BarreDefilante;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.entite.Ville;
import com.android.volley.Request.Method;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Service;
import com.mellevel.entite.ServiceHotel;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.start.SynchronizeService;
import android.widget.ListView;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Banque;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Price;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.fragment.CommentLayout;
import java.util.ArrayList;
import com.mellevel.entite.Avoir;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Pharmacie;
import com.mellevel.entite.PharmacieGarde;
import com.mellevel.entite.Trouver;
import com.mellevel.entite.Zone;
/**
 * The instance Sync methods read list_last_id and act. Only the constructors that take a Context
 * load the map, so instances built with the no-argument or Activity/boolean constructor can only
 * use the static methods and the comment helpers.
 */
public class Synchronise {
    

    /**
     * Read only when prgDialog is null. The end of the chain, and a network error in
     * SyncCategorie, cancel notification 1 through it. The String constructor fetches it from the
     * system service, the four-argument constructor takes it from the caller, and the other
     * constructors leave it null.
     */
    NotificationManager mNotificationManager;

    /**
     * Set by SyncCommentaire and SyncCommentaireEvenement; no other method in this class reads it.
     */
    CommentaireAdapter adapter;
    /**
     * Passed to every DBHelper and to Standard.saveImage. The image listeners capture it and can
     * run after the step that started them has moved on, so it must stay valid for the whole run.
     */
    Context act;
    /**
     * The shared Universal Image Loader instance. The steps that carry images fill its caches
     * through loadImage, and SyncActu evicts entries from its disc and memory caches before
     * reloading.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created only by the single-argument Context constructor. Every end-of-chain handler tests it
     * for null to choose between dismissing the dialog and cancelling the notification.
     */
    ProgressDialog prgDialog;

    /**
     * Sets no context, map or helper. Instances made this way must not run the instance Sync
     * methods, because each getParams reads list_last_id.
     */
    public Synchronise() {
    }

    /**
     * Keeps the activity but leaves the last-sync map unloaded and sends no request; the boolean
     * is not stored.
     */
    public Synchronise(Activity act, boolean like) {
        this.act = act;
    }

    /**
     * Shows a progress dialog that the user cannot cancel, reads the per-table sync dates once,
     * then starts the chain. The context must be able to host a dialog window. The map has to be
     * loaded before SyncCategorie, because every getParams in the chain reads it when its request
     * body is built.
     */
    public Synchronise(Context act) {
        this.act = act;
        prgDialog = new ProgressDialog(act);
        prgDialog.setCancelable(false);
        prgDialog.setMessage("Synchronisation en cours....");
        prgDialog.show();
       // The helper stays open only long enough to read the dates. Each step later opens its own
       // helper and closes it after writing its rows.
       dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
        // Returns at once because the requests are queued. The dialog stays up until
        // SyncSiteTouristique finishes in any of its branches, or until SyncCategorie's request
        // fails.
        SyncCategorie();
    }

    /**
     * Loads the sync dates but starts no request. The dialog and the notification manager both
     * stay null; the int is not stored.
     */
    public Synchronise(Context sync_activity, int neverused) {
        act = sync_activity;
      dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
    }

    
    /**
     * Same as the Context constructor, but without a progress dialog. The last step then cancels
     * the notification, so the manager is fetched here.
     */
    public Synchronise(Context sync_activity, String isFromSplashcreen) {
        act = sync_activity;
        mNotificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        
        dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
        SyncCategorie();
        
    }

    /**
     * Same loading and chain start as the other constructors, but with a notification manager from
     * the caller and no dialog, so completion is signalled by cancelling notification 1. The
     * String and boolean arguments are not stored.
     */
    public Synchronise(Context sync_activity, String appState,
            NotificationManager mNotificationManager, boolean notify) {
        act = sync_activity;
        this.mNotificationManager = mNotificationManager;
         dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
        SyncCategorie();
    }

     /**
      * Static line counter for the full firstDataLoad. It is shared by all nine files of one load
      * and by every call, and it is never set back to zero here. The progress runnables read it
      * when they run, not when they are posted.
      */
     public static int n = 0;
    /**
     * Maps a table name such as "offre" to the last sync date stored for that table. It is read
     * once, in the constructor. The steps later update the stored dates through updateLastID, but
     * this map is not read again, so every request in one run sends the dates that were loaded
     * when the run began.
     */
    HashMap<String, String> list_last_id;
     /**
      * One helper field shared by all steps. Each successful response replaces it with a new
      * instance, and so does each getParams that finds no stored date. Because the next step is
      * only called after the previous one has closed its helper, no two steps of the chain use the
      * field at the same time.
      */
     DBHelper dbHelper;

    /**
     * Returns the current instant as yyyy-MM-dd HH:mm:ss in UTC, the same layout as the zero date
     * "0000-00-00 00:00:00" that the steps store on a first sync. It returns null only if
     * formatting throws. A new SimpleDateFormat is built on each call because that class is not
     * safe to share between threads.
     */
    public static String getCurrentTimeStamp() {
        String currentTimeStamp = null;

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // Pinned to UTC, so the stamp written for a given instant does not depend on the
            // device's time zone setting.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            currentTimeStamp = dateFormat.format(new Date());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentTimeStamp;
    }

    /**
     * Reads categorie.csv from the assets line by line and only logs each line; nothing is written
     * to the database. An IOException is printed and ends the read.
     */
    public static void firstDataLoad(Activity sync_activity) {
        try {
            InputStream file = sync_activity.getAssets().open(
                    "BDdata/categorie.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    file, "UTF-8"));

            String line = reader.readLine();
            while (line != null) {
                Log.i("line", line);
                line = reader.readLine();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Seeds the database from nine asset CSV files in a fixed order: categorie, operateur, ville,
     * zone, souscategorieoperateur, offre, avoir, trouver, pharmacie. Each line goes to the
     * matching firstLoad method, and after each file one field of its last line is stored as that
     * table's last id. Progress is posted as "n/max", so the bar reaches its end only when max
     * equals the total line count. It runs on the calling thread; an IOException skips the
     * remaining files, but the helper is still closed.
     */
    public static void firstDataLoad(final Activity sync_activity,
            final ProgressBar progressBar, final TextView status,
            final long max, final Handler progressBarHandler) {
        
        @SuppressWarnings("unused")
        SharedPreferences prefs = sync_activity.getSharedPreferences("Mobile_InPrefs",
                Activity.MODE_PRIVATE);

        final DBHelper dbHelper = new DBHelper(sync_activity);
        dbHelper.Open();

        try {

            // Keeps the previous file's last line when a file is empty. An empty categorie.csv
            // leaves it as "", whose split gives a one-element array, so index 6 throws
            // ArrayIndexOutOfBoundsException; the IOException handler does not catch that.
            String line_last = "";

            InputStream file = sync_activity.getAssets().open(
                    "BDdata/categorie.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    file, "UTF-8"));

            String line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadCategorie(line);
                line_last = line;
                // Incremented before posting. When several runnables are queued before the handler
                // runs them, they all show the latest count rather than the count of their own
                // line.
                n++;
                // The views are updated through the Handler, so the change runs on the Handler's
                // thread and not on the thread reading the file.
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            // Field 6 of the last categorie line is stored as that table's id; a last line
            // "a;b;c;d;e;f;g" stores "g". The other files use their own index: operateur 4, ville
            // 2, zone 3, souscategorieoperateur 3, offre 7, avoir 5, trouver 2, pharmacie 3.
            dbHelper.EditerLastId("categorie",
                    line_last.split(";")[6]);
            Log.d("Etat", "Categorie");

            // The file and reader variables are reused; each open starts a new UTF-8 reader over
            // the next asset, in the order the tables must be loaded.
            file = sync_activity.getAssets().open("BDdata/operateur.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadOperateur(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("operateur",
                    line_last.split(";")[4]);
            Log.d("Etat", "Opérateur");

            file = sync_activity.getAssets().open("BDdata/ville.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadVille(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("ville",
                    line_last.split(";")[2]);
            Log.d("Etat", "Ville");

            file = sync_activity.getAssets().open("BDdata/zone.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadZone(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("zone",
                    line_last.split(";")[3]);
            Log.d("Etat", "Zone");

            file = sync_activity.getAssets().open(
                    "BDdata/souscategorieoperateur.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadSousCatOperateur(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("souscategorieoperateur",
                    line_last.split(";")[3]);
            Log.d("Etat", "SousCatOpé");

            file = sync_activity.getAssets().open("BDdata/offre.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadOffre(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("offre",
                    line_last.split(";")[7]);
            Log.d("Etat", "Offre");

            file = sync_activity.getAssets().open("BDdata/avoir.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadAvoir(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("avoir",
                    line_last.split(";")[5]);
            Log.d("Etat", "Avoir");

            file = sync_activity.getAssets().open("BDdata/trouver.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadTrouver(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("trouver",
                    line_last.split(";")[2]);
            Log.d("Etat", "Trouver");

            file = sync_activity.getAssets().open("BDdata/pharmacie.csv");
            reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

            line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadPharmacie(line);
                line_last = line;
                n++;
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            dbHelper.EditerLastId("pharmacie",
                    line_last.split(";")[3]);
            Log.d("Etat", "Pharmacie");

            // Logs the final value of the static counter, which includes anything left in n by
            // earlier calls.
            Log.d("nombre", "" + n);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // Reached after the nine files or after an IOException. Any other exception leaves this
        // method before this line.
        dbHelper.close();

    }

    /**
     * Refreshes the like and comment counts for the offers of one category. It is static and
     * outside the chain: it opens its own helper, calls no next step and ignores network errors.
     * Each row becomes an Offre that holds only ID_OFFRE, nbre_like and nbre_comment, with blanks
     * and 0 elsewhere, and EditerOffreLikeComment receives that object.
     */
    public static void SyncLikeComments(final Activity act, final int id_categorie) {

        String url = Standard.adresse_serveur + "Apk/syncLike.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {                      
                        // An empty body skips all parsing. A non-empty body that is not a JSON
                        // array, or a row without the three fields, is caught and logged, and rows
                        // already written stay written.
                        int length = result.length();
                        try {

                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                DBHelper dbHelper = new DBHelper(act);
                                dbHelper.Open();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray
                                            .getJSONObject(i);
                                    // Only the id and the two counters are real values; the rest
                                    // of the constructor arguments are blank strings and 0.
                                    Offre cat = new Offre(
                                            json_data.getInt("ID_OFFRE"), "",
                                            "", "", "", "", "", 0,
                                            json_data.getInt("nbre_like"),
                                            json_data.getInt("nbre_comment"),
                                            "", "");
                                    dbHelper.EditerOffreLikeComment(cat);
                                }
                                dbHelper.close();
                            }

                        } catch (JSONException e) {
                            Log.e("log_tag", "Error parsing number data "
                                    + e.toString());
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
                // The category id travels as a string; 12 is sent as "12".
                params.put("id_categorie", "" + id_categorie);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer1");
    }
    
     
    
    /**
     * Second step, reached from SyncCategorie. It writes the offers changed since the stored offre
     * date and then always continues with SyncAvoir, whatever the outcome.
     */
    public void SyncOffre() {

        String url = Standard.adresse_serveur + "Apk/offre.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {                       
                        Log.i("result Offre",result);
                        int length = result.length();
                        try {

                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                dbHelper = new DBHelper(act);
                                dbHelper.Open();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray
                                            .getJSONObject(i);
                                    Offre cat = new Offre(json_data
                                            .getInt("ID_OFFRE"), json_data
                                            .getString("TITRE"), json_data
                                            .getString("TEXTE"), "", "",
                                            json_data
                                                    .getString("DATE_PUBLICATION"),
                                            json_data.getString("NUMERO"),
                                            0, json_data
                                                    .getInt("nbre_like"),
                                            json_data
                                                    .getInt("nbre_comment"),
                                            json_data.getString("SMS_CONTENT"),
                                            json_data
                                                    .getString("DESCRIPTION"));
                                    // A non-empty GEOLOCALISATION is joined to the SMS content
                                    // with a tilde. SMS_CONTENT "ABC" with GEOLOCALISATION
                                    // "4.05,9.70" is stored as "ABC~4.05,9.70"; an empty location
                                    // leaves the SMS content unchanged.
                                    if (json_data.getString("GEOLOCALISATION")
                                            .length() > 0) {
                                        cat.setSms_content(cat.getSms_content()
                                                + "~"
                                                + json_data
                                                        .getString("GEOLOCALISATION"));
                                    }
                                    // SUP_OFFRE equal to 1 skips the lookup and passes 3.
                                    // Otherwise DBHelper.action looks ID_OFFRE up in the offre
                                    // table and returns the code that EditerOffre then applies.
                                    int action = 0;
                                    if (json_data.getInt("SUP_OFFRE") == 1) {
                                        action = 3;//delete
                                    } else {
                                        action = dbHelper.action("offre",
                                                "ID_OFFRE",
                                                json_data.getInt("ID_OFFRE"));
                                    }
                                    dbHelper.EditerOffre(cat, action);
                                }
                                // The stamp is written only after every row has been handled. If
                                // parsing fails part way, the earlier rows stay written but the
                                // date does not move, so the next run requests the same rows
                                // again.
                                dbHelper.updateLastID("offre",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                // The helper is closed before the next call because the next step
                                // replaces the shared dbHelper field.
                                SyncAvoir();
                            } else {
                                SyncAvoir();
                            }

                        } catch (JSONException e) {

                            Log.e("log_tag", "Error parsing number data "
                                    + e.toString());
                            SyncAvoir();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors do not stop the chain; the offre date stays as
                        // it was and the next run asks again from it.
                        SyncAvoir();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Called when Volley builds the POST body, on its network thread. With no stored
                // offre date it sends "0000-00-00" and stores "0000-00-00 00:00:00" so the table
                // has an entry; otherwise it sends the stored value unchanged.
                Map<String, String> params = new HashMap<String, String>();
                String last = "0000-00-00";
                if (list_last_id.get("offre") == null) {
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("offre",
                            "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("offre");
                }
                params.put("last_date", "" + last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer2");
    }

    /**
     * Fourth step, reached from SyncAvoir. It stores each operator's name with its text and
     * background colours, keyed by ID_OPERATEUR, then continues with SyncEvenement.
     */
    public void SyncOperateur() {

        String url = Standard.adresse_serveur + "Apk/operateur.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        
                        Log.i("result Opérateur",result);
                        int length = result.length();
                        try {
                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                dbHelper = new DBHelper(act);
                                dbHelper.Open();                             
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray
                                            .getJSONObject(i);
                                    Operateur cat = new Operateur(json_data
                                            .getInt("ID_OPERATEUR"), json_data
                                            .getString("INTITULE"),
                                            json_data
                                                    .getString("COULEUR_TEXT"),
                                            json_data
                                                    .getString("COULEUR_FOND"));
                                    int action = 0;
                                    // SUP_OPERATEUR equal to 1 means the operator is deleted on
                                    // the server and is passed as 3 without a lookup.
                                    if (json_data.getInt("SUP_OPERATEUR") == 1) {
                                        action = 3;//delete
                                    } else {
                                        action = dbHelper.action("operateur",
                                                "ID_OPERATEUR",
                                                json_data.getInt("ID_OPERATEUR"));
                                    }
                                    dbHelper.EditerOperateur(cat, action);
                                }
                                // A body of "[]" still reaches this line, because the loop simply
                                // runs zero times, so an empty array advances the operateur date.
                                dbHelper.updateLastID("operateur",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                SyncEvenement();
                            } else {
                                SyncEvenement();
                            }
                        } catch (JSONException e) {
                            Log.e("log_tag", "Error parsing number data "
                                    + e.toString());
                            SyncEvenement();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the chain continues with events, and operators keep their
                        // previous local state.
                        SyncEvenement();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // The first-sync rule for the operateur key: no stored date means the zero date is
                // sent and stored.
                Map<String, String> params = new HashMap<String, String>();
                String last = "0000-00-00";
                if (list_last_id.get("operateur") == null) {
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("operateur",
                            "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("operateur");
                }
                params.put("last_date", "" + last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer3");
    }

    /**
     * Reached from SyncAgence. It stores transfer companies, each an id and a name, then runs
     * SyncTypeOperation. That step's rows carry ID_ENTREPRISE_TRANSFERT, so the companies are
     * written first.
     */
    public void SyncEntrepriseTransfert() {

        String url = Standard.adresse_serveur
                + "Apk/entreprise_transfert.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        Log.i("result EntrepriseTransfert",result);
                        int length = result.length();
                        try {

                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                dbHelper = new DBHelper(act);
                                dbHelper.Open();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray
                                            .getJSONObject(i);
                                    EntrepriseTransfert cat = new EntrepriseTransfert(
                                            json_data
                                                    .getInt("ID_ENTREPRISE_TRANSFERT"),
                                            json_data
                                                    .getString("NOM_ENTREPRISE_TRANSFERT"));
                                    int action = 0;
                                    // The deletion flag SUP_ENTREPRISE_TRANSFERT decides between 3
                                    // and the helper's lookup in entreprise_transfert.
                                    if (json_data
                                            .getInt("SUP_ENTREPRISE_TRANSFERT") == 1) {
                                        action = 3;//delete
                                    } else {
                                        action = dbHelper
                                                .action("entreprise_transfert",
                                                        "ID_ENTREPRISE_TRANSFERT",
                                                        json_data
                                                                .getInt("ID_ENTREPRISE_TRANSFERT"));
                                    }
                                    dbHelper.EditerEntrepriseTransfert(cat,
                                            action);
                                }
                                // Stamped under entreprise_transfert, the same key that getParams
                                // reads, so the next run asks only for changes after this moment.
                                dbHelper.updateLastID("entreprise_transfert",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                SyncTypeOperation();
                            } else {
                                SyncTypeOperation();
                            }
                        } catch (JSONException e) {
                            Log.e("log_tag", "Error parsing number data "
                                    + e.toString());
                            SyncTypeOperation();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error skips this table for the run but not the operation types that
                        // follow.
                        SyncTypeOperation();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();            
                String last = "0000-00-00";
                // No stored entreprise_transfert date means a first sync: the zero date is sent
                // and written.
                if (list_last_id.get("entreprise_transfert") == null) {
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId(
                            "entreprise_transfert",
                            "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("entreprise_transfert");
                }
                params.put("last_date", "" + last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer4");
    }



	/**
	 * Reached from SyncSousOperation. It stores, for each ID_TYPE_OPERATION, the MONTANT_INF and
	 * MONTANT_SUP bounds and COUT_TRANSACTION as doubles, then runs SyncTarifSousOperation.
	 */
	public void SyncTarifOperation() {

		 String url = Standard.adresse_serveur + "Apk/tarif_operation.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result TarifOperation", result);
						// The length check sits outside the try here; the result is the same as in
						// the other steps, since an empty body goes straight to the next step.
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									// Android's getDouble also reads numeric strings, so "1500"
									// becomes 1500.0. A value that is neither a number nor a
									// numeric string throws JSONException, and the chain moves on
									// to SyncTarifSousOperation.
									TarifsOperation cat = new TarifsOperation(
											json_data
													.getInt("ID_TARIF_OPERATION"),
											json_data
													.getInt("ID_TYPE_OPERATION"),
											json_data.getDouble("MONTANT_INF"),
											json_data.getDouble("MONTANT_SUP"),
											json_data.getDouble("COUT_TRANSACTION"));

									int action;

									// 3 = delete; otherwise the helper decides between insert and update
									if (json_data.getInt("SUP_TARIF_OPERATION") == 1)
										action = 3;
									else
										action = dbHelper
												.action("tarifsoperation",
														"ID_TARIF_OPERATION",
														json_data
																.getInt("ID_TARIF_OPERATION"));

									dbHelper.EditerTarifsOperation(cat, action);
								}

								// The date is written under tarifsoperation, the key that
								// getParams reads.
								dbHelper.updateLastID(
										"tarifsoperation",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncTarifSousOperation();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncTarifSousOperation();

							}
						} else {
							SyncTarifSousOperation();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Even when the request fails, the sub-operation price step still runs.
						SyncTarifSousOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Date of the last synchronisation of this table
				Map<String, String> params = new HashMap<String, String>();
				String last;
				if (list_last_id.get("tarifsoperation") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("tarifsoperation",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("tarifsoperation");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer5");

	}

	/**
	 * Reached from SyncEntrepriseTransfert. It stores operation types keyed by ID_TYPE_OPERATION,
	 * each with its company id and label, then runs SyncSousOperation. The types are therefore
	 * written before the sub-operations and price rows that refer to them.
	 */
	public void SyncTypeOperation() {

		 String url = Standard.adresse_serveur + "Apk/type_operation.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result TypeOperation", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									// Three fields only: the type id, the owning
									// ID_ENTREPRISE_TRANSFERT and the TYPE_OPERATION label.
									TypeOperation cat = new TypeOperation(
											json_data
													.getInt("ID_TYPE_OPERATION"),
											json_data
													.getInt("ID_ENTREPRISE_TRANSFERT"),
											json_data
													.getString("TYPE_OPERATION"));

									int action;

									// A flag of 1 gives 3. Any other value, 0 included, sends the
									// id to the typeoperation lookup.
									if (json_data.getInt("SUP_TYPE_OPERATION") == 1)
										action = 3;
									else
										action = dbHelper
												.action("typeoperation",
														"ID_TYPE_OPERATION",
														json_data
																.getInt("ID_TYPE_OPERATION"));

									dbHelper.EditerTypeOperation(cat, action);
								}

								// The typeoperation stamp is taken after the loop and before the
								// close.
								dbHelper.updateLastID("typeoperation",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncSousOperation();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncSousOperation();

							}
						} else {
							SyncSousOperation();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors go to the sub-operation step, as every other outcome does.
						SyncSousOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// With no typeoperation date, "0000-00-00" is sent and the full zero date is
				// stored.
				if (list_last_id.get("typeoperation") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("typeoperation",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("typeoperation");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer6");

	}

	/**
	 * Reached from SyncTypeOperation. It stores sub-operations under their type id together with
	 * an element id and a TYPE, then runs SyncTarifOperation.
	 */
	public void SyncSousOperation() {

		String url = Standard.adresse_serveur
                + "Apk/sous_operation.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result SousOperation", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									SousOperation cat = new SousOperation(
											json_data
													.getInt("ID_SOUS_OPERATION"),
											json_data
													.getInt("ID_TYPE_OPERATION"),
											json_data
													.getString("NOM_SOUS_OPERATION"));
									
									// ID_ELEMENT is kept through setId_roaming_pays and TYPE
									// through setType. Both are set after the constructor, which
									// takes only the id, the type id and the name.
									cat.setId_roaming_pays(json_data.getInt("ID_ELEMENT"));
									cat.setType(json_data.getString("TYPE"));

									int action;

									// The deletion flag is SUP_SOUS_OPERATION; any missing key
									// throws JSONException and moves to the next step.
									if (json_data.getInt("SUP_SOUS_OPERATION") == 1)
										action = 3;
									else
										action = dbHelper
												.action("sousoperation",
														"ID_SOUS_OPERATION",
														json_data
																.getInt("ID_SOUS_OPERATION"));

									dbHelper.EditerSousOperation(cat, action);
								}

								// Stamps sousoperation once the whole batch has been handled.
								dbHelper.updateLastID("sousoperation",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncTarifOperation();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncTarifOperation();

							}
						} else {
							SyncTarifOperation();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the operation prices are still requested.
						SyncTarifOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// Builds the body with the sousoperation date, storing the zero date on the first
				// run.
				if (list_last_id.get("sousoperation") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("sousoperation",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("sousoperation");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer7");

	}

	/**
	 * Reached from SyncTarifSousOperation, and the first of the roaming steps. It stores each
	 * roaming mode with its operator id and name, then runs SyncRoamingZone.
	 */
	public void SyncRoamingMode() {

		String url = Standard.adresse_serveur 
                + "Apk/roaming_mode.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result ROamingMode", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									RoamingMode cat = new RoamingMode(
											json_data.getInt("ID_MODE_ROAMING"),
											json_data.getInt("ID_OPERATEUR"),
											json_data.getString("NOM_MODE_ROAMING"));

									int action;

									// The server's id field is ID_MODE_ROAMING, while the local
									// column passed to the lookup is ID_ROAMING_MODE; both carry
									// the same id value.
									if (json_data.getInt("SUP_ROAMING_MODE") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingmode", "ID_ROAMING_MODE",
												json_data
														.getInt("ID_MODE_ROAMING"));

									dbHelper.EditerRoamingMode(cat, action);
								}

								// The roamingmode date moves forward only after a fully parsed
								// response.
								dbHelper.updateLastID("roamingmode",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncRoamingZone();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncRoamingZone();

							}
						} else {
							SyncRoamingZone();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failure here still leads to the zone step.
						SyncRoamingZone();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// Uses the roamingmode key for the first-sync test.
				if (list_last_id.get("roamingmode") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("roamingmode",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("roamingmode");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer8");

	}
	
	/**
	 * Reached from SyncRoamingMode. It stores each roaming zone as an id and a name, then runs
	 * SyncRoamingPays.
	 */
	public void SyncRoamingZone() {

		String url = Standard.adresse_serveur
                + "Apk/roaming_zone.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result RoamingZone", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									RoamingZone cat = new RoamingZone(
											json_data.getInt("ID_ZONE_ROAMING"),
											json_data.getString("NOM_ZONE_ROAMING"));

									int action;

									// SUP_ROAMING_ZONE equal to 1 gives 3; otherwise the lookup
									// runs on the local ID_ROAMING_ZONE column with the JSON
									// ID_ZONE_ROAMING value.
									if (json_data.getInt("SUP_ROAMING_ZONE") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingzone", "ID_ROAMING_ZONE",
												json_data
														.getInt("ID_ZONE_ROAMING"));

									dbHelper.EditerRoamingZone(cat, action);
								}

								// Stamp for roamingzone, read back by getParams on the next run.
								dbHelper.updateLastID("roamingzone",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncRoamingPays();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncRoamingPays();

							}
						} else {
							SyncRoamingPays();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors hand over to the country step.
						SyncRoamingPays();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// First sync of roamingzone sends the zero date and stores it.
				if (list_last_id.get("roamingzone") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("roamingzone",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("roamingzone");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer9");

	}
	
	/**
	 * Reached from SyncRoamingZone. It stores each roaming country as an id and a name, then runs
	 * SyncModeRoamingZone, which opens the link tables.
	 */
	public void SyncRoamingPays() {

		String url = Standard.adresse_serveur
                + "Apk/roaming_pays.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result RoamingPays", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									RoamingPays cat = new RoamingPays(
											json_data.getInt("ID_PAYS_ROAMING"),
											json_data.getString("NOM_PAYS_ROAMING"));

									int action;

									// Same key swap as the zone step: the local ID_ROAMING_PAYS
									// column is matched with the JSON ID_PAYS_ROAMING value.
									if (json_data.getInt("SUP_ROAMING_PAYS") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingpays", "ID_ROAMING_PAYS",
												json_data
														.getInt("ID_PAYS_ROAMING"));

									dbHelper.EditerRoamingPays(cat, action);
								}

								// Stamp for roamingpays.
								dbHelper.updateLastID("roamingpays",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncModeRoamingZone();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncModeRoamingZone();

							}
						} else {
							SyncModeRoamingZone();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The mode and zone link step runs even after an error here.
						SyncModeRoamingZone();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// Reads or seeds the roamingpays date.
				if (list_last_id.get("roamingpays") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("roamingpays",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("roamingpays");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer10");

	}
	
	/**
	 * Reached from SyncZoneRoamingPays, so the countries, zones and their links come first. Each
	 * row holds a country id, a zone id, a NETWORK name and six rates read as doubles: LOCAL_CALL,
	 * CALL_TO_CAMEROUN, CALL_OTHER_DESTINATION, CALL_SATELLITE, RECEIVED_CALL and SMS. Then it
	 * runs SyncRoamingTarifOrange.
	 */
	public void SyncRoamingTarifMtn() {

		String url = Standard.adresse_serveur
                + "Apk/roaming_tarif_mtn.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result RoamingTarifMTN", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									// The order of the constructor arguments must match
									// RoamingTarifMtn's parameter order, because several of them
									// are plain doubles and the compiler cannot catch a swap.
									RoamingTarifMtn cat = new RoamingTarifMtn(
											json_data.getInt("ID_TARIF_ROAMING"),
											json_data.getInt("ID_PAYS_ROAMING"),
											json_data.getInt("ID_ZONE_ROAMING"),
											json_data.getString("NETWORK"),
											json_data.getDouble("LOCAL_CALL"),
											json_data.getDouble("CALL_TO_CAMEROUN"),
											json_data.getDouble("CALL_OTHER_DESTINATION"),
											json_data.getDouble("CALL_SATELLITE"),
											json_data.getDouble("RECEIVED_CALL"),
											json_data.getDouble("SMS"));

									int action;

									// SUP_ROAMING_TARIF_MTN selects between 3 and the
									// roamingtarifmtn lookup on ID_TARIF_ROAMING.
									if (json_data.getInt("SUP_ROAMING_TARIF_MTN") == 1)
										action = 3;
									else
										action = dbHelper.action(
                                                "roamingtarifmtn", "ID_TARIF_ROAMING",
												json_data
														.getInt("ID_TARIF_ROAMING"));

									dbHelper.EditerTarifRoamingMtn(cat, action);
								}

								// The roamingtarifmtn stamp is written only after the loop
								// finishes.
								dbHelper.updateLastID("roamingtarifmtn",
										getCurrentTimeStamp());
								dbHelper.close();

								SyncRoamingTarifOrange();

							} catch (JSONException e) {
								Log.e("log_tag",
										"Error parsing number data "
												+ e.toString());

								SyncRoamingTarifOrange();

							}
						} else {
							SyncRoamingTarifOrange();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors pass control to the other rate table.
						SyncRoamingTarifOrange();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for roamingtarifmtn.
				if (list_last_id.get("roamingtarifmtn") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("roamingtarifmtn",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else
					last = list_last_id.get("roamingtarifmtn");

				params.put("last_date", "" + last);

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer11");

	}
	
	

	
	/**
	 * Reached from SyncRoamingTarifMtn. Its rows have a zone id but no country id and no satellite
	 * rate, leaving five rates as doubles. Then it runs SyncSlideMobileMoney.
	 */
	public void SyncRoamingTarifOrange() {
		String url = Standard.adresse_serveur + "Apk/roaming_tarif_orange.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result RoaminGTarifOrange", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							RoamingTarifOrange cat = new RoamingTarifOrange(json_data.getInt("ID_TARIF_ROAMING"),
									json_data.getInt("ID_ZONE_ROAMING"),
									json_data.getString("NETWORK"),
									json_data.getDouble("LOCAL_CALL"),
									json_data.getDouble("CALL_TO_CAMEROUN"),
									json_data.getDouble("CALL_OTHER_DESTINATION"),
									json_data.getDouble("RECEIVED_CALL"),
									json_data.getDouble("SMS")
							);

							// The starting 1 is always replaced, since both branches below assign
							// action.
							int action = 1;

							if (json_data.getInt("SUP_ROAMING_TARIF_ORANGE") == 1) {
								action = 3;
							} else {
								// The lookup runs on roamingtariforange by ID_TARIF_ROAMING, the
								// same key name the other rate table uses in its own table.
								action = dbHelper.action("roamingtariforange", "ID_TARIF_ROAMING", json_data.getInt("ID_TARIF_ROAMING"));
							}

							dbHelper.EditerTarifRoamingOrange(cat, action);
						}

						// Stamp for roamingtariforange.
						dbHelper
								.updateLastID("roamingtariforange",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncSlideMobileMoney();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncSlideMobileMoney();
					}

				} else {
					SyncSlideMobileMoney();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// After an error, the mobile money slides are still fetched.
				SyncSlideMobileMoney();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				if (list_last_id.get("roamingtariforange") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("roamingtariforange",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("roamingtariforange");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer12");
	}

	/**
	 * Reached from SyncRoamingPays. It handles the link rows between roaming modes and zones,
	 * which have no id of their own, then runs SyncZoneRoamingPays.
	 */
	public void SyncModeRoamingZone() {
		String url = Standard.adresse_serveur + "Apk/mode_roaming_zone.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result ModeRoamingZone", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							ModeRoamingZone cat = new ModeRoamingZone(json_data.getInt("ID_MODE_ROAMING"),
									json_data.getInt("ID_ZONE_ROAMING"));

							// There is no lookup here. Every row not flagged deleted reaches
							// EditerModeRoamingZone with 1, whether or not the pair is already
							// stored, and the helper decides what 1 does.
							int action = 1;

							if (json_data.getInt("SUP_ROAMING_MODE_ZONE") == 1) {
								action = 3;
							}

							dbHelper.EditerModeRoamingZone(cat, action);
						}

						// The moderoamingzone date is stamped even when every row used the fixed
						// code.
						dbHelper
								.updateLastID("moderoamingzone",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncZoneRoamingPays();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncZoneRoamingPays();
					}

				} else {
					SyncZoneRoamingPays();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failure here hands over to the zone and country link step.
				SyncZoneRoamingPays();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				if (list_last_id.get("moderoamingzone") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("moderoamingzone",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("moderoamingzone");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer13");
	}

	/**
	 * Reached from SyncModeRoamingZone. It handles the zone and country link rows without a
	 * lookup, then runs SyncRoamingTarifMtn.
	 */
	public void SyncZoneRoamingPays() {
		String url = Standard.adresse_serveur + "Apk/zone_roaming_pays.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result ZoneRoamingPays", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							ZoneRoamingPays cat = new ZoneRoamingPays(json_data.getInt("ID_ZONE_ROAMING"),
									json_data.getInt("ID_PAYS_ROAMING"));

							// Rows not flagged with SUP_ROAMING_ZONE_PAYS equal to 1 keep the
							// fixed code 1; flagged rows get 3.
							int action = 1;

							if (json_data.getInt("SUP_ROAMING_ZONE_PAYS") == 1) {
								action = 3;
							}

							dbHelper.EditerZoneRoamingPays(cat, action);
						}

						// Stamp for zoneroamingpays.
						dbHelper
								.updateLastID("zoneroamingpays",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncRoamingTarifMtn();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncRoamingTarifMtn();
					}

				} else {
					SyncRoamingTarifMtn();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The rate steps run whether or not this one succeeded.
				SyncRoamingTarifMtn();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				if (list_last_id.get("zoneroamingpays") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("zoneroamingpays",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("zoneroamingpays");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer14");
	}

	/**
	 * Reached from SyncTarifOperation. It stores price brackets per sub-operation, then runs
	 * SyncRoamingMode, which opens the roaming part of the chain.
	 */
	public void SyncTarifSousOperation() {
		String url = Standard.adresse_serveur + "Apk/tarif_sous_operation.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result TarifSousOperation", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							// ID_SOUS_OPERATION is read with getString here, while
							// SyncSousOperation reads it with getInt. Android's org.json returns a
							// number as its text, so 7 becomes "7".
							TarifSousOperation cat = new TarifSousOperation(json_data.getInt("ID_TARIF_SOUS_OPERATION"),
									json_data.getString("ID_SOUS_OPERATION"), json_data.getDouble("MONTANT_INF"),
									json_data.getDouble("MONTANT_SUP"),	json_data.getDouble("COUT_TRANSACTION"));

							// The starting value is always replaced by one of the branches below.
							int action = 1;

							if (json_data.getInt("SUP_TARIF_SOUS_OPERATION") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("tarifsousoperation", "ID_TARIF_SOUS_OPERATION", json_data.getInt("ID_TARIF_SOUS_OPERATION"));
							}
							dbHelper.EditerTarifSousOperation(cat, action);
						}

						// Stamp for tarifsousoperation.
						dbHelper
								.updateLastID("tarifsousoperation",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncRoamingMode();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncRoamingMode();
					}

				} else {
					SyncRoamingMode();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors move on to the roaming steps.
				SyncRoamingMode();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				if (list_last_id.get("tarifsousoperation") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("tarifsousoperation",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("tarifsousoperation");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer15");
	}

	/**
	 * Reached from SyncEntreprise. Each row links an agency id to an enterprise, a zone and an
	 * offer; then it runs SyncEntrepriseTransfert.
	 */
	public void SyncAgence() {
		String url = Standard.adresse_serveur + "Apk/agence.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result Agence", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							// Four ids and no text; the agency's descriptive fields come from the
							// offer and enterprise rows it points to.
							Agence cat = new Agence(json_data.getInt("ID_AGENCE"),
									json_data.getInt("ID_ENTREPRISE"),
									json_data.getInt("ID_ZONE"),
									json_data.getInt("ID_OFFRE")
							);

							int action = 1;

							// SUP_AGENCE equal to 1 gives 3; other rows are looked up in agence by
							// ID_AGENCE.
							if (json_data.getInt("SUP_AGENCE") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("agence", "ID_AGENCE", json_data.getInt("ID_AGENCE"));
							}

							dbHelper.EditerAgence(cat, action);
						}

						// Stamp for agence.
						dbHelper
								.updateLastID("agence",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncEntrepriseTransfert();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncEntrepriseTransfert();
					}

				} else {
					SyncEntrepriseTransfert();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors go on to the transfer companies.
				SyncEntrepriseTransfert();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				if (list_last_id.get("agence") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("agence",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("agence");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer16");
	}

	/**
	 * Reached from SyncOperateur. It stores events with their sender name, photo name, content,
	 * publication date and description, starts a download of each photo, then runs
	 * SyncSousCategorie.
	 */
	public void SyncEvenement() {
		String url = Standard.adresse_serveur + "Apk/evenement.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result Evenement", result);

				if (result.length() > 0) {
					try {

						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i1 = 0; i1 < jArray.length(); i1++) {
							JSONObject json_data = jArray.getJSONObject(i1);
							Evenement cat = new Evenement(json_data.getInt("ID_EVENEMENT"),
								json_data.getString("NOM_ENVOI"),
								json_data.getString("PHOTO_EVENEMENT"),
								json_data.getString("CONTENU"),
								json_data.getString("DATE_PUBLICATION"),
								json_data.getString("DESCRIPTION")
							);

							// Declared final because the image listener below keeps a reference to
							// it.
							final String imag_name = json_data.getString("PHOTO_EVENEMENT");
							int action = 0;

							if (json_data.getInt("SUP_EVENEMENT") == 1) {
								action = 3;
							} else {
								// A download starts only for rows not flagged deleted that have a
								// photo name. It starts every time such a row arrives, before the
								// database lookup below.
								if (imag_name.length() > 0) {
									if (action == 2) {
										File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/Evenement/" + imag_name);

										if (imageFile.exists()) {
											imageFile.delete();
										}

										MemoryCacheUtils.removeFromCache(Standard.adresse_serveur + "www/images/Evenement/" + imag_name, imageLoader.getMemoryCache());
									}

									// Asynchronous. When the bitmap arrives, Standard.saveImage
									// stores it under the bare photo name, possibly after this
									// step has closed its helper and later steps have begun. If
									// the download fails, nothing is saved and the row is still
									// written.
									imageLoader.loadImage(Standard.adresse_serveur + "www/images/Evenement/" + imag_name, new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view, loadedImage);
											Standard.saveImage(act, loadedImage, imag_name);
										}
									});
								}

								// The lookup in evenement by ID_EVENEMENT gives the code used by
								// EditerEvenement; it comes after the download request.
								action = dbHelper.action("evenement", "ID_EVENEMENT", json_data.getInt("ID_EVENEMENT"));
							}

							dbHelper.EditerEvenement(cat, action);
						}

						// Stamp for evenement; image downloads still running do not delay it.
						dbHelper
								.updateLastID("evenement",
										getCurrentTimeStamp());
						dbHelper.close();
						SyncSousCategorie();

					} catch (JSONException e) {
						Log.e("log_tag",
								"Error parsing number data " + e.toString());
						SyncSousCategorie();
					}

				} else {
					SyncSousCategorie();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the sub-category step still runs.
				SyncSousCategorie();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				// The first-sync rule for the evenement key.
				if (list_last_id.get("evenement") == null) {
					last = "0000-00-00";

					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("evenement",
							"0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("evenement");
				}

				params.put("last_date", "" + last);

				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance()
					 .addToRequestQueue(strReq, "bgyer17");
	}



    /**
     * Reached from SyncSlideSousCat. It stores enterprises with their offer, town, logo and
     * creation date, fetches each logo from www/images/Entreprise/, then runs SyncAgence, whose
     * rows carry ID_ENTREPRISE.
     */
    public void SyncEntreprise(){
        String url = Standard.adresse_serveur + "Apk/entreprise.php";

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Entreprise",result);
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            JSONObject json_data = jArray.getJSONObject(i);
                            Entreprise cat = new Entreprise(json_data.getInt("ID_ENTREPRISE"),json_data.getInt("ID_OFFRE"),json_data.getInt("ID_VILLE"),json_data.getString("LOGO"),json_data.getString("DATE_CREATION"));
                            // The LOGO value is both stored in the entity and used as the file
                            // name for the saved image.
                            final String imag_name=json_data.getString("LOGO");
                            int action=0;
                            if (json_data.getInt("SUP_ENTREPRISE")==1){
                                action=3;
                            }else{
                                // Only non-empty logo names are fetched; deleted rows skip the
                                // download.
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Entreprise/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur+"www/images/Entreprise/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // The listener saves the loaded logo under its file name once
                                    // the loader delivers it.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Entreprise/"+imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                // Looked up in entreprise by ID_ENTREPRISE after the download
                                // request has been queued.
                                action=dbHelper.action("entreprise","ID_ENTREPRISE",json_data.getInt("ID_ENTREPRISE"));
                            }
                            dbHelper.EditerEntreprise(cat, action);
                        }
                        dbHelper.updateLastID("entreprise",getCurrentTimeStamp());																	//Mise à jour de la date de dernière synchronisation pour cette table
                        dbHelper.close();
                        SyncAgence();
                    }catch(JSONException e){
                        Log.e("log_tag", "Error parsing number data "+e.toString());
                        SyncAgence();
                    }
                }else{
                    SyncAgence();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still leads to the agencies.
                SyncAgence();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                if(list_last_id.get("entreprise")==null){
                    last="0000-00-00";									//Si cette table n'a pas encore été synchronisé, on lui donne une dernière date par défaut
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("entreprise","0000-00-00 00:00:00");
                    dbHelper.close();
                }else{
                    last=list_last_id.get("entreprise");
                }
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer18");
    }
    /**
     * Reached from SyncPharmacieGarde. It stores home-screen slides with their text, TYPE and
     * photo, fetching each photo from www/images/Slide/SlideAccueil/, then runs
     * SyncSlideOperateur.
     */
    public void SyncSlideAccueil(){
        String url = Standard.adresse_serveur + "Apk/slide_accueil.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("result SlideAccueil",result);
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result) ;                                //Conversion du résultat de type String en Object JSONArray
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            JSONObject json_data = jArray.getJSONObject(i);
                            // TYPE is set after construction because the constructor takes only
                            // the id, the text and the photo.
                            SlideAccueil cat = new SlideAccueil(json_data.getInt("ID_SLIDE"),json_data.getString("TEXTE"),json_data.getString("PHOTO_SLIDE"));
                            cat.setType(json_data.getString("TYPE"));//Création d'un objet slide à partir des données récupérées
                            final String imag_name=json_data.getString("PHOTO_SLIDE");
                            int action=0;
                            if (json_data.getInt("SUP_SLIDE_ACC")==1){
                                action=3;//Si l'état de suppression est comme "vrai" alors on change la valeur de action par "3" pour que la suppression peut effectuer localement par la suite
                            }else{
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // The photo is saved by name when loading completes; the row
                                    // is written whether or not the image arrives.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                // The lookup is on slide_accueil by ID_SLIDE.
                                action=dbHelper.action("slide_accueil","ID_SLIDE",json_data.getInt("ID_SLIDE"));
                            }
                            dbHelper.EditerSlideAccueil(cat, action);
                        }
                        // Stamp for slide_accueil.
                        dbHelper.updateLastID("slide_accueil",getCurrentTimeStamp());
                        dbHelper.close();
                        SyncSlideOperateur();
                    }catch(JSONException e){
                        Log.e("log_tag", "Error parsing number data "+e.toString());
                        SyncSlideOperateur();
                    }
                }else{
                    SyncSlideOperateur();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the operator slides.
                SyncSlideOperateur();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                if(list_last_id.get("slide_accueil")==null){
                    last="0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("slide_accueil","0000-00-00 00:00:00");
                    dbHelper.close();
                }else{
                    last=list_last_id.get("slide_accueil");
                }
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer19");
    }
    /**
     * Reached from SyncSlideAccueil. It stores slides per operator with text and a photo from
     * www/images/Slide/Slide_operateur/, then runs SyncSlideSousCat.
     */
    public void SyncSlideOperateur(){
        String url = Standard.adresse_serveur + "Apk/slide_operateur.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result SlideOperateur",result);
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result) ;                                //Conversion du résultat de type String en Object JSONArray
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            JSONObject json_data = jArray.getJSONObject(i);
                            // The operator id ties each slide to an operator synced earlier in the
                            // chain.
                            SlideOperateur cat = new SlideOperateur(json_data.getInt("ID_SLIDE_OPERATEUR"),json_data.getInt("ID_OPERATEUR"),json_data.getString("TEXTE_SLIDE"),json_data.getString("PHOTO_SLIDE"));
                            final String imag_name=json_data.getString("PHOTO_SLIDE");
                            int action=0;
                            if (json_data.getInt("SUP_SLIDE_OPE")==1){
                                action=3;
                            }else{
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // The listener writes the bitmap through Standard.saveImage
                                    // when the load completes.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                // The lookup is on slide_operateur by ID_SLIDE_OPERATEUR.
                                action=dbHelper.action("slide_operateur","ID_SLIDE_OPERATEUR",json_data.getInt("ID_SLIDE_OPERATEUR"));
                            }
                            dbHelper.EditerSlideOperateur(cat, action);
                        }
                        // Stamp for slide_operateur.
                        dbHelper.updateLastID("slide_operateur",getCurrentTimeStamp());
                        dbHelper.close();
                        SyncSlideSousCat();
                    }catch(JSONException e){
                        Log.e("log_tag", "Error parsing number data "+e.toString());
                        SyncSlideSousCat();
                    }
                }else{
                    SyncSlideSousCat();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors move on to the sub-category slides.
                SyncSlideSousCat();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // The first-sync rule for slide_operateur.
                if(list_last_id.get("slide_operateur")==null){
                    last="0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("slide_operateur","0000-00-00 00:00:00");
                    dbHelper.close();
                }else{
                    last=list_last_id.get("slide_operateur");
                }
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer20");
    }
    /**
     * Reached from SyncRoamingTarifOrange. It stores mobile money slides per operator with a
     * description and a photo from www/images/Slide/Slide_Mobile_Money/, then runs
     * SyncMobileMoneyRubrique.
     */
    public void SyncSlideMobileMoney(){
        String url = Standard.adresse_serveur + "Apk/slide_mobile_money.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result SlideMobileMoney",result);
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result) ;                                //Conversion du résultat de type String en Object JSONArray
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            JSONObject json_data = jArray.getJSONObject(i);
                            SlideMobileMoney cat = new SlideMobileMoney(json_data.getInt("ID_SLIDE_MOBILE_MONEY"),json_data.getInt("ID_OPERATEUR"),json_data.getString("DESCRIPTION"),json_data.getString("PHOTO_SLIDE"));
                            final String imag_name=json_data.getString("PHOTO_SLIDE");
                            int action=0;
                            // SUP_SLIDE_MOBILE_MONEY equal to 1 gives 3 and skips both the
                            // download and the lookup.
                            if (json_data.getInt("SUP_SLIDE_MOBILE_MONEY")==1){
                                action=3;
                            }else{
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // Saved by file name once loaded; this request starts again on
                                    // every sync that returns the row.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                // The lookup is on slidemobilemoney by ID_SLIDE_MOBILE_MONEY.
                                action=dbHelper.action("slidemobilemoney","ID_SLIDE_MOBILE_MONEY",json_data.getInt("ID_SLIDE_MOBILE_MONEY"));
                            }
                            dbHelper.EditerSlideMobileMoney(cat, action);
                        }
                        // Stamp for slidemobilemoney.
                        dbHelper.updateLastID("slidemobilemoney",getCurrentTimeStamp());
                        dbHelper.close();
                        SyncMobileMoneyRubrique();
                    }catch(JSONException e){
                        Log.e("log_tag", "Error parsing number data "+e.toString());
                        SyncMobileMoneyRubrique();
                    }
                }else{
                    SyncMobileMoneyRubrique();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The sections step runs after an error too.
                SyncMobileMoneyRubrique();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // The first-sync rule for slidemobilemoney.
                if(list_last_id.get("slidemobilemoney")==null){
                    last="0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("slidemobilemoney","0000-00-00 00:00:00");
                    dbHelper.close();
                }else{
                    last=list_last_id.get("slidemobilemoney");
                }
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer21");
    }
    /**
     * Reached from SyncSlideMobileMoney. It stores mobile money sections per operator, each with a
     * number, a name and details, without images, then runs SyncAgenceVoyage.
     */
    public void SyncMobileMoneyRubrique(){
        String url = Standard.adresse_serveur + "Apk/mobile_money_rubrique.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result MobileMoneyRubrique",result);
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result) ;                                //Conversion du résultat de type String en Object JSONArray
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            JSONObject json_data = jArray.getJSONObject(i);
                            // NUMERO is read as a string, so leading zeros or symbols in the
                            // number are kept.
                            MobileMoneyRubrique cat = new MobileMoneyRubrique(json_data.getInt("ID_RUBRIQUE"),json_data.getInt("ID_OPERATEUR"),json_data.getString("NUMERO"),json_data.getString("NOM_RUBRIQUE"),json_data.getString("DETAIL_RUBRIQUE"));
                            int action;
                            // Deleted sections get 3; others are looked up in mobilemoneyrubrique
                            // by ID_RUBRIQUE.
                            if (json_data.getInt("SUP_RUBRIQUE")==1){
                                action=3;
                            }else{

                                action=dbHelper.action("mobilemoneyrubrique","ID_RUBRIQUE",json_data.getInt("ID_RUBRIQUE"));
                            }
                            dbHelper.EditerMobileMoneyRubrique(cat, action);
                        }
                        // Stamp for mobilemoneyrubrique.
                        dbHelper.updateLastID("mobilemoneyrubrique",getCurrentTimeStamp());
                        dbHelper.close();
                        SyncAgenceVoyage();
                    }catch(JSONException e){
                        Log.e("log_tag", "Error parsing number data "+e.toString());
                        SyncAgenceVoyage();
                    }
                }else{
                    SyncAgenceVoyage();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The travel agencies are requested even after an error.
                SyncAgenceVoyage();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // The first-sync rule for mobilemoneyrubrique.
                if(list_last_id.get("mobilemoneyrubrique")==null){
                    last="0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("mobilemoneyrubrique","0000-00-00 00:00:00");
                    dbHelper.close();
                }else{
                    last=list_last_id.get("mobilemoneyrubrique");
                }
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer22");
    }




	/**
	 * Reached from SyncMobileMoneyRubrique. It fills each travel agency through setters and uses
	 * actionCreate, which also receives the agence_voyage CREATE TABLE text, then runs
	 * SyncDestinationVoyage.
	 */
	public void SyncAgenceVoyage(){
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/agence_voyage.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result AgenceVoyage",result);
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									// Built empty and filled field by field; any field missing
									// from the JSON throws before EditerAgenceVoyage is called.
									AgenceVoyage cat=new AgenceVoyage();
									cat.setId_agence(json_data.getInt("ID_AGENCE_VOYAGE"));
									cat.setAdresse(json_data.getString("ADRESSE"));
									cat.setNom_agence(json_data.getString("NOM_AGENCE"));
									cat.setNumero(json_data.getString("NUMERO"));
									// The server's TYPE field becomes the agency's transport type.
									cat.setType_transport(json_data.getString("TYPE"));
									cat.setPhoto(json_data.getString("PHOTO_AGENCE"));
									int  action;
									if(json_data.getInt("SUP_AGENCE_VOYAGE")==1){
										action=3;
									}
									else {
										// Besides the table, the key column and the id,
										// actionCreate receives the table's schema; the key column
										// ID_AGENCE_VOYAGE is the schema's primary key.
										action=dbHelper.actionCreate("agence_voyage", "ID_AGENCE_VOYAGE",
												json_data.getInt("ID_AGENCE_VOYAGE"),
												"CREATE  table agence_voyage ( "
														+ "ID_AGENCE_VOYAGE INTEGER PRIMARY KEY  "
														+ ",NOM_AGENCE_VOYAGE TEXT NOT NULL,"
														+ "TYPE_TRANSPORT_VOYAGE TEXT NOT NULL,"
														+ "ADRESSE_AGENCE_VOYAGE TEXT NOT NULL,"
														+ "NUMERO_AGENCE_VOYAGE TEXT NOT NULL,"
														+ "PHOTO_AGENCE_VOYAGE TEXT NOT NULL);");
									}
									dbHelper.EditerAgenceVoyage(cat, action);
								}
								// Stamp for agence_voyage.
								dbHelper.updateLastID("agence_voyage",getCurrentTimeStamp());
								dbHelper.close();


								SyncDestinationVoyage();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncDestinationVoyage();
							}
						}
						else{
							SyncDestinationVoyage();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors continue with the destinations.
						SyncDestinationVoyage();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for agence_voyage.
				if(list_last_id.get("agence_voyage")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("agence_voyage", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("agence_voyage");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer23");
	}

	/**
	 * Reached from SyncAgenceVoyage. It stores destinations with name, country and photo name,
	 * without downloading the photo, then runs SyncTrajetVoyage.
	 */
	public void SyncDestinationVoyage(){
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/destination_voyage.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result DestinationVoyage",result);
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									DestinationVoyage cat=new DestinationVoyage();
									cat.setId_destination(json_data.getInt("ID_DESTINATION"));
									cat.setNom_destination(json_data.getString("NOM_DESTINATION"));
									// PAYS is a text field on the destination, not a reference to
									// the roaming countries.
									cat.setPays(json_data.getString("PAYS"));
									cat.setPhoto(json_data.getString("PHOTO_DESTINATION"));
									int  action;
									if(json_data.getInt("SUP_DESTINATION_VOYAGE")==1){
										action=3;
									}
									else {
										// The lookup column ID_DESTINATION_VOYAGE is matched with
										// the JSON ID_DESTINATION value, and the
										// destination_voyage schema goes along with it.
										action=dbHelper.actionCreate("destination_voyage", "ID_DESTINATION_VOYAGE",
												json_data.getInt("ID_DESTINATION"),
												"CREATE  table destination_voyage ( "
														+ "ID_DESTINATION_VOYAGE INTEGER PRIMARY KEY  "
														+ ",NOM_DESTINATION_VOYAGE TEXT NOT NULL);");
									}
									dbHelper.EditerDestinationVoyage(cat, action);
								}
								// Stamp for destination_voyage.
								dbHelper.updateLastID("destination_voyage",getCurrentTimeStamp());
								dbHelper.close();
								SyncTrajetVoyage();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncTrajetVoyage();
							}
						}
						else{
							SyncTrajetVoyage();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors go on to the routes.
						SyncTrajetVoyage();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for destination_voyage.
				if(list_last_id.get("destination_voyage")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("destination_voyage", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("destination_voyage");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer24");
	}

	/**
	 * Reached from SyncDestinationVoyage. It stores routes with agency, departure and arrival ids,
	 * weekday, class, places, schedules, price, stops and type, all through setters. A fully
	 * handled response or an error continues with SyncActu.
	 */
	public void SyncTrajetVoyage(){
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/trajet_voyage.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result Trajet",result);
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									TrajetVoyage cat=new TrajetVoyage();
									cat.setId_trajet(json_data.getInt("ID_TRAJET"));
									cat.setId_agence(json_data.getInt("ID_AGENCE_VOYAGE"));
									// DEPART and ARRIVE are read as ids with getInt, while
									// LIEUX_DEPART and LIEUX_ARRIVE hold the place texts.
									cat.setId_depart(json_data.getInt("DEPART"));
									cat.setId_arrive(json_data.getInt("ARRIVE"));
									cat.setJour_voyage(json_data.getString("JOUR_SEMAINE"));
									cat.setClasse(json_data.getString("CLASSE"));
									cat.setDepart_localite(json_data.getString("LIEUX_DEPART"));
									cat.setArrive_localite(json_data.getString("LIEUX_ARRIVE"));
									cat.setHoraires(json_data.getString("HORAIRES"));
									cat.setPrix(json_data.getString("PRIX_TRAJET"));
									cat.setArret(json_data.getString("ARRET"));
									cat.setType(json_data.getString("TYPE"));
									int  action;
									if(json_data.getInt("SUP_TRAJET_VOYAGE")==1){
										action=3;
									}
									else {
										// The lookup is by the trajet_voyage primary key, with the
										// JSON ID_TRAJET value and the table's schema.
										action=dbHelper.actionCreate("trajet_voyage", "ID_TRAJET_VOYAGE",
												json_data.getInt("ID_TRAJET"),
												"CREATE  table trajet_voyage ( "
														+ "ID_TRAJET_VOYAGE INTEGER PRIMARY KEY  "
														+ ",ID_AGENCE_VOYAGE INTEGER NOT NULL,"
														+ "DEPART INTEGER NOT NULL,"
														+ "ARRIVE INTEGER NOT NULL,"
														+ "JOUR_VOYAGE TEXT NOT NULL,"
														+ "CLASSE TEXT NOT NULL,"
														+ "HORAIRE_VOYAGE TEXT NOT NULL,"
														+ "PRIX_VOYAGE TEXT NOT NULL,"
														+ "LIEU_DEPART TEXT NOT NULL,"
														+ "LIEU_ARRIVE TEXT NOT NULL);");
									}
									dbHelper.EditerTrajetVoyage(cat, action);
								}
								// Stamp for trajet_voyage.
								dbHelper.updateLastID("trajet_voyage",getCurrentTimeStamp());
								dbHelper.close();

								SyncActu();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncPrices();
							}
						}
						else{
							SyncActu();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error continues with the news step.
						SyncActu();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for trajet_voyage.
				if(list_last_id.get("trajet_voyage")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("trajet_voyage", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("trajet_voyage");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer25");
	}


	/**
	 * Reached from SyncPrices. It stores deals per operator, each with a name and details, in
	 * operateurbonplan, then runs SyncPaiement.
	 */
	public void SyncBonPlan(){
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/bon_plan.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result BON PLAN",result);
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									BonPlan cat=new BonPlan(
											json_data.getInt("ID_BON_PLAN"),
											json_data.getInt("ID_OPERATEUR"),
											json_data.getString("NOM_BON_PLAN"),
											json_data.getString("DETAIL_BON_PLAN"));

									int  action;
									// SUP_BON_PLAN equal to 1 gives 3; otherwise the lookup is on
									// operateurbonplan by ID_BON_PLAN.
									if(json_data.getInt("SUP_BON_PLAN")==1){
										action=3;
									}
									else {
										action=dbHelper.action("operateurbonplan", "ID_BON_PLAN",
												json_data.getInt("ID_BON_PLAN"));
									}
									dbHelper.EditerBonPlan(cat, action);
								}
								// Stamped under operateurbonplan, the same key getParams reads.
								dbHelper.updateLastID("operateurbonplan",getCurrentTimeStamp());
								dbHelper.close();

								SyncPaiement();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncPaiement();
							}
						}
						else{
							SyncPaiement();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors continue with the payment methods.
						SyncPaiement();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for operateurbonplan.
				if(list_last_id.get("operateurbonplan")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("operateurbonplan", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("operateurbonplan");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer26");
	}

	/**
	 * Reached from SyncBonPlan. Each row is an id and a name held in a Ville object and written to
	 * paiement; then it runs SyncUniversite. Unlike most steps, it logs nothing before parsing.
	 */
	public void SyncPaiement(){
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/paiement.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									// Ville serves as a plain id and name pair; ID_ELEMENT and
									// NOM_ELEMENT fill it.
									Ville cat=new Ville(
											json_data.getInt("ID_ELEMENT"),
											json_data.getString("NOM_ELEMENT"));
									int  action;
									if(json_data.getInt("SUP_PAIEMENT")==1){
										action=3;
									}
									else {
										// The local key column is ID_Paiement, matched with the
										// server's ID_ELEMENT value.
										action=dbHelper.action("paiement", "ID_Paiement",
												json_data.getInt("ID_ELEMENT"));
									}
									dbHelper.EditerPaiement(cat, action);
								}
								// Stamp for paiement.
								dbHelper.updateLastID("paiement",getCurrentTimeStamp());
								dbHelper.close();
								
								SyncUniversite();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncUniversite();
							}
						}
						else{
							SyncUniversite();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors continue with the universities.
						SyncUniversite();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for paiement.
				if(list_last_id.get("paiement")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("paiement", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("paiement");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer27");
	}

	//Barre defilante
	public void SyncBarreDelifalnte(){

		// Reached from SyncUniversite. It stores ticker entries with text, link and display order,
		// then runs SyncBanque.
		String urlGetMsg = Standard.adresse_serveur+
				"Apk/barre_defilante.php";
		StringRequest strReq = new StringRequest(
				Request.Method.POST,urlGetMsg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									BarreDefilante cat=new BarreDefilante(json_data.getInt("ID_BARRE"),json_data.getString("TEXTE_BARRE"),json_data.getString("LIEN"));
									// ORDRE is set after construction because the constructor
									// takes only the id, the text and the link.
									cat.setOrdre(json_data.getInt("ORDRE"));
									int  action;
									// SUP_BARRE equal to 1 gives 3; otherwise the lookup is on
									// barre_defilante by ID_BARRE.
									if(json_data.getInt("SUP_BARRE")==1){
										action=3;
									}
									else {
										action=dbHelper.action("barre_defilante", "ID_BARRE",
												json_data.getInt("ID_BARRE"));
									}
									dbHelper.EditerBarreDefilante(cat, action);
								}
									
								// Stamp for barre_defilante.
								dbHelper.updateLastID("barre_defilante",getCurrentTimeStamp());
								dbHelper.close();

								SyncBanque();
							}
							catch(JSONException e){
								Log.e("log_tag", "Error parsing number data "+e.toString());
								SyncBanque();
							}
						}
						else{
							SyncBanque();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors continue with the banks.
						SyncBanque();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for barre_defilante.
				if(list_last_id.get("barre_defilante")==null){
					last="0000-00-00";
					dbHelper=new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("barre_defilante", "0000-00-00 00:00:00");
					dbHelper.close();
				}
				else{
					last=list_last_id.get("barre_defilante");
				}
				params.put("last_date",""+last );
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,"bgyer29");
	}

	



	/**
	 * Reached from SyncGuichet. It stores hotels with town, contact details, stars, room count,
	 * price range and photo, fetches each photo from www/images/hotel/, then runs SyncService.
	 */
	public void SyncHotel() {
		String url = Standard.adresse_serveur + "Apk/hotel.php";

		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				// The if has no braces, so it governs the whole try/catch, and the else further
				// down belongs to it: an empty body goes straight to SyncService.
				if (result.length() > 0)
					try {
						Log.i("Hotel", result);
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							Hotel cat = new Hotel();
							cat.setId_hote(json_data.getInt("IDHOTEL"));
							cat.setId_ville(json_data.getInt("IDVILLE"));
							cat.setDESCRIPTIONHOTEL(json_data.getString("DESCRIPTION"));
							cat.setEMAIL(json_data.getString("EMAIL"));
							cat.setLOCALISATION(json_data.getString("LOCALISATION"));
							cat.setNOMHOTEL(json_data.getString("NOMHOTEL"));
							cat.setNUMERO(json_data.getString("NUMERO"));
							cat.setPHOTO(json_data.getString("PHOTO"));
							cat.setPOSITION(json_data.getString("POSITION"));
							// ETOILE and NOMBRECHAMBRE are read with getInt; the other hotel
							// fields stay text, including the price range.
							cat.setEtoile(json_data.getInt("ETOILE"));
							cat.setSITEWEB(json_data.getString("SITEWEB"));
							cat.setTRANCHEPRIX(json_data.getString("TRANCHEPRIX"));
							cat.setNOMBRECHAMBRE(json_data.getInt("NOMBRECHAMBRE"));
							cat.setNUMERORESERVATION(json_data.getString("NUMERORESERVATION"));
							final String imag_name = json_data.getString("PHOTO");
							int action = 0;
							// 3: entry flagged as deleted on the server
							if (json_data.getInt("SUP_HOTEL") == 1) {
								action = 3;
							} else {
								// Hotels not flagged deleted that have a photo name start a
								// download on every sync that returns them.
								if (imag_name.length() > 0) {

									if (action == 2) {
										File imageFile = imageLoader.getDiscCache().get(
												Standard.adresse_serveur + "www/images/hotel/" + imag_name);
										if (imageFile.exists()) {
											imageFile.delete();
										}

										MemoryCacheUtils.removeFromCache(Standard.adresse_serveur + "www/images/hotel/"
												+ imag_name, imageLoader.getMemoryCache());
									}
									// The photo is saved by name once the loader delivers it; a
									// failed load saves nothing.
									imageLoader.loadImage(Standard.adresse_serveur + "www/images/hotel/" + imag_name,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													super.onLoadingComplete(imageUri, view, loadedImage);
													Standard.saveImage(act, loadedImage, imag_name);
												}
											});
								}

								// The lookup is on hotel by IDHOTEL.
								action = dbHelper.action("hotel", "IDHOTEL", json_data.getInt("IDHOTEL"));
							}
							dbHelper.EditerHotel(cat, action);
						}

						// The same static timestamp the other steps call without the class name.
						dbHelper.updateLastID("hotel", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						SyncService();
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						SyncService();
					}
				else {
					SyncService();
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors continue with the services.
				SyncService();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for hotel.
				if (list_last_id.get("hotel") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("hotel", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("hotel");
				}
				// last + "" builds the same string as "" + last in the other steps.
				params.put("last_date", last + "");

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer33");
	}

	/**
	 * Final step, reached from SyncServiceHotel. It stores tourist sites and fetches their images
	 * from www/images/site/. Each of its four outcomes then ends the run instead of calling
	 * another step.
	 */
	public void SyncSiteTouristique() {
		String url = Standard.adresse_serveur + "Apk/site.php";

		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (result.length() > 0)
					try {
						Log.i("Site", result);
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							SiteTouristique cat = new SiteTouristique();
							cat.setId_site(json_data.getInt("IDSITE"));
							cat.setNomsite(json_data.getString("NOMSITE"));
							cat.setSource(json_data.getString("SOURCE"));
							cat.setImg_site(json_data.getString("IMGSITE"));
							cat.setDescriptionsite(json_data.getString("DESCRIPTIONSITE"));
							final String imag_name = json_data.getString("IMGSITE");
							int action = 0;
							// SUP_SITE equal to 1 gives 3 and skips the image.
							if (json_data.getInt("SUP_SITE") == 1) {
								action = 3;
							} else {
								if (imag_name.length() > 0) {
									if (action == 2) {
										File imageFile = imageLoader.getDiscCache().get(
												Standard.adresse_serveur + "www/images/site/" + imag_name);
										if (imageFile.exists()) {
											imageFile.delete();
										}

										MemoryCacheUtils.removeFromCache(Standard.adresse_serveur + "www/images/site/"
												+ imag_name, imageLoader.getMemoryCache());
									}

									// Saved by file name when loaded; the run may end before this
									// image arrives.
									imageLoader.loadImage(Standard.adresse_serveur + "www/images/site/" + imag_name,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													super.onLoadingComplete(imageUri, view, loadedImage);
													Standard.saveImage(act, loadedImage, imag_name);
												}
											});

								}
								// The lookup is on sitetouristique by IDSITE.
								action = dbHelper.action("sitetouristique", "IDSITE", json_data.getInt("IDSITE"));
							}
							dbHelper.EditerSiteTouristique(cat, action);
						}
						// Stamp for sitetouristique, written before the run is marked finished.
						dbHelper.updateLastID("sitetouristique", Synchronise.getCurrentTimeStamp());
						dbHelper.close();

						// With a dialog, which only the single-argument Context constructor
						// creates, the run ends by dismissing it. Otherwise notification 1 is
						// cancelled and SynchronizeService.isSynchronizing is set to false.
						if (prgDialog != null)
							prgDialog.dismiss();
						else {
							mNotificationManager.cancel(1);
							SynchronizeService.isSynchronizing = false;
						}
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						// Same ending after a parse failure; rows already written stay, and the
						// sitetouristique date does not move.
						if (prgDialog != null)
							prgDialog.dismiss();
						else {
							mNotificationManager.cancel(1);
							SynchronizeService.isSynchronizing = false;
						}
					}
				else {
					// An empty body also ends the run, without stamping the table.
					if (prgDialog != null)
						prgDialog.dismiss();
					else {
						mNotificationManager.cancel(1);
						SynchronizeService.isSynchronizing = false;
					}
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error ends the run the same way.
				if (prgDialog != null)
					prgDialog.dismiss();
				else {
					mNotificationManager.cancel(1);
					SynchronizeService.isSynchronizing = false;
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for sitetouristique.
				if (list_last_id.get("sitetouristique") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("sitetouristique", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("sitetouristique");
				}
				params.put("last_date", last + "");

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer33");
	}

	/**
	 * Reached from SyncHotel. It stores the service catalogue (id, icon name and name) without
	 * downloading icons, then runs SyncServiceHotel.
	 */
	public void SyncService() {
		String url = Standard.adresse_serveur + "Apk/service.php";

		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (result.length() > 0)
					try {
						Log.i("Service", result);
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							Service cat = new Service();

							cat.setId_service(json_data.getInt("IDSERVICE"));
							cat.setICONSERVICE(json_data.getString("ICONSERVICE"));
							cat.setNOMSERVICE(json_data.getString("NOMSERVICE"));
							int action;
							// SUP_SERVICE equal to 1 gives 3; otherwise the lookup is on service
							// by IDSERVICE.
							if (json_data.getInt("SUP_SERVICE") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("service", "IDSERVICE", json_data.getInt("IDSERVICE"));
							}
							dbHelper.EditerService(cat, action);
						}
						// Stamp for service.
						dbHelper.updateLastID("service", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						SyncServiceHotel();
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						SyncServiceHotel();
					}
				else {
					SyncServiceHotel();
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors continue with the service and hotel links.
				SyncServiceHotel();

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for service.
				if (list_last_id.get("service") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("service", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("service");
				}
				params.put("last_date", last + "");

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer34");
	}

	/**
	 * Reached from SyncService. It stores which service each hotel offers as a pair of ids, then
	 * runs SyncSiteTouristique.
	 */
	public void SyncServiceHotel() {
		String url = Standard.adresse_serveur + "Apk/service_hotel.php";

		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (result.length() > 0)
					try {
						Log.i("SyncServiceHotel", result);
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							ServiceHotel cat = new ServiceHotel();
							cat.setId_service(json_data.getInt("IDSERVICE"));
							cat.setId_hotel(json_data.getInt("IDHOTEL"));
							int action;
							if (json_data.getInt("SUP_SERVICE_HOTEL") == 1) {
								action = 3;
							} else {
								// action2 matches on both IDSERVICE and IDHOTEL, because a service
								// id alone repeats across hotels in this table.
								action = dbHelper.action2("service_hotel", "IDSERVICE", "IDHOTEL", json_data.getInt("IDSERVICE"), json_data.getInt("IDHOTEL"));
							}
							dbHelper.EditerService(cat, action);
						}
						// Stamp for service_hotel.
						dbHelper.updateLastID("service_hotel", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						SyncSiteTouristique();
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						SyncSiteTouristique();
					}
				else {
					SyncSiteTouristique();
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors still lead to the final step, which ends the run.
				SyncSiteTouristique();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for service_hotel.
				if (list_last_id.get("service_hotel") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("service_hotel", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("service_hotel");
				}
				params.put("last_date", last + "");

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer35");
	}

	/**
	 * Reached from SyncBanque. It stores bank counters with their bank id and location text, then
	 * runs SyncHotel; nothing is logged.
	 */
	public void SyncGuichet() {
		String url = Standard.adresse_serveur + "Apk/guichet.php";

		StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (result.length() > 0)
					try {
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							// IDBANQUE points at the banks written by the previous step.
							Guichet cat = new Guichet(json_data.getInt("IDGUICHET"), json_data.getInt("IDBANQUE"), json_data.getString("LOCALISATIONGUICHET"));
							int action;
							// SUP_GUICHET equal to 1 gives 3; otherwise the lookup is on guichet
							// by IDGUICHET.
							if (json_data.getInt("SUP_GUICHET") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("guichet", "IDGUICHET", json_data.getInt("IDGUICHET"));
							}
							dbHelper.EditerGuichet(cat, action);
						}
						// Stamp for guichet.
						dbHelper.updateLastID("guichet", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						SyncHotel();
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						SyncHotel();
					}
				else {
					SyncHotel();
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors continue with the hotels.
				SyncHotel();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The first-sync rule for guichet.
				if (list_last_id.get("guichet") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("guichet", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("guichet");
				}
				params.put("last_date", last + "");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "bgyer31");
	}





    /**
     * Reached from SyncBarreDelifalnte. It stores banks by IDBANQUE with their name, then runs
     * SyncGuichet, so banks are written before the counters that refer to them.
     */
    public void SyncBanque() {
        String url = Standard.adresse_serveur + "Apk/banque.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {

                if (result.length() > 0) {

                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Banque cat = new Banque(json_data.getInt("IDBANQUE"), json_data.getString("NOMBANQUE"));
                            int action;
                            // A flag of 1 gives 3; otherwise the lookup is on banque by IDBANQUE.
                            if (json_data.getInt("SUP_BANQUE") == 1) {
                                action = 3;
                            } else {
                                action = dbHelper.action("banque", "IDBANQUE", json_data
                                        .getInt("IDBANQUE"));
                            }

                            dbHelper.EditerBanque(cat, action);
                        }
                        // Stamp for banque.
                        dbHelper.updateLastID("banque", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncGuichet();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncGuichet();
                    }

                } else {
                    SyncGuichet();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the counters.
                SyncGuichet();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for banque.
                if (list_last_id.get("banque") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("banque", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("banque");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer30");
    }


    /**
     * Reached from SyncPaiement. It stores universities as id and name pairs held in a Ville
     * object, then runs SyncBarreDelifalnte.
     */
    public void SyncUniversite() {
        String url = Standard.adresse_serveur + "Apk/universite.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {

                if (result.length() > 0) {

                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            // IDUNIVERSITE and NOM_UNIVERSITE fill the Ville pair.
                            Ville cat = new Ville(json_data.getInt("IDUNIVERSITE"), json_data.getString("NOM_UNIVERSITE"));
                            int action;
                            if (json_data.getInt("SUP_UNIVERSITE") == 1) {
                                action = 3;

                            } else {
                                // The local key column is ID_UNIVERSITE, matched with the JSON
                                // IDUNIVERSITE value.
                                action = dbHelper.action("universite", "ID_UNIVERSITE", json_data
                                        .getInt("IDUNIVERSITE"));

                            }

                            dbHelper.EditerUniversite(cat, action);
                        }
                        // Stamp for universite.
                        dbHelper.updateLastID("universite", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncBarreDelifalnte();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncBarreDelifalnte();
                    }

                } else {
                    SyncBarreDelifalnte();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the ticker.
                SyncBarreDelifalnte();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for universite.
                if (list_last_id.get("universite") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("universite", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("universite");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer30");
    }


    /**
     * Reached from SyncActu. It stores price entries (element name, type and price text) through
     * actionCreate with the price schema, then runs SyncBonPlan.
     */
    public void SyncPrices() {
        String url = Standard.adresse_serveur + "Apk/prices.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Trajet", result);
                if (result.length() > 0) {
                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Price cat = new Price();
                            cat.setId_price(json_data.getInt("ID_PRICE"));
                            cat.setNom_element(json_data.getString("NOM_ELEMENT"));
                            cat.setType(json_data.getString("TYPE"));
                            // The server's PRICE field is stored through setPrix; the schema names
                            // that column PRIX_PRICE.
                            cat.setPrix(json_data.getString("PRICE"));
                            int action;
                            if (json_data.getInt("SUP_PRICE") == 1) {
                                action = 3;
                            } else {
                                // The CREATE TABLE text goes along with the lookup on price by
                                // ID_PRICE.
                                action = dbHelper.actionCreate("price", "ID_PRICE", json_data.getInt("ID_PRICE"), "CREATE TABLE price (  ID_PRICE INTEGER PRIMARY KEY,NOM_ELEMENT TEXT NOT NULL, TYPE TEXT , PRIX_PRICE TEXT );");
                            }

                            dbHelper.EditerPrice(cat, action);
                        }
                        // Stamp for price.
                        dbHelper.updateLastID("price", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncBonPlan();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncBonPlan();
                    }

                } else {
                    SyncBonPlan();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the deals.
                SyncBonPlan();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for price.
                if (list_last_id.get("price") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("price", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("price");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer31");
    }


    /**
     * Reached from SyncTrajetVoyage. It stores news items tied to an offer with an image from
     * www/images/actu/, then runs SyncPrices.
     */
    public void SyncActu() {
        String url = Standard.adresse_serveur + "Apk/actu.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result SlideMobileMoney", result);
                if (result.length() > 0) {
                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Actu cat = new Actu();
                            cat.setId_actu(json_data.getInt("ID_ACTU"));
                            cat.setId_offre(json_data.getInt("ID_OFFRE"));
                            cat.setImg_actu(json_data.getString("IMG_ACTU"));
                            final String imag_name = json_data.getString("IMG_ACTU");


                            int action;
                            if (json_data.getInt("SUP_ACTU") == 1) {
                                action = 3;
                            } else {
                                // Here the lookup comes before the image block, so its result is
                                // known there. When it is 2, the cached disc file and memory entry
                                // for that URL are removed first, and the loader then downloads
                                // the image again instead of serving the cached copy.
                                action = dbHelper.action("actu", "ID_ACTU", json_data.getInt("ID_ACTU"));
                                if (imag_name.length() > 0) {
                                    if (action == 2) {
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/actu/" + imag_name);
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                        }
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur + "www/images/actu/" + imag_name, imageLoader.getMemoryCache());
                                    }

                                    // The image is saved by name once loaded. Rows flagged deleted
                                    // never reach this point.
                                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/actu/" + imag_name, new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage, imag_name);
                                        }
                                    });

                                }
                            }

                            // Deleted rows arrive with 3 and skip both the lookup and the image
                            // handling.
                            dbHelper.EditerActu(cat, action);
                        }
                        dbHelper.updateLastID("actu", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncPrices();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncPrices();
                    }

                } else {
                    SyncPrices();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the prices.
                SyncPrices();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for actu.
                if (list_last_id.get("actu") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("actu", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("actu");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer32");
    }


    /**
     * Reached from SyncSlideOperateur. It stores slides per sub-category with text and a photo
     * from www/images/Slide/Slide_SousCat/, then runs SyncEntreprise.
     */
    public void SyncSlideSousCat() {
        String url = Standard.adresse_serveur + "Apk/slide_souscat.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result SlideSousCat", result);
                if (result.length() > 0) {
                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            SlideSousCat cat = new SlideSousCat(json_data.getInt("ID_SLIDE_SOUS_CAT"), json_data.getInt("ID_SOUS_CAT"), json_data.getString("TEXTE_SLIDE"), json_data.getString("PHOTO_SLIDE"));
                            final String imag_name = json_data.getString("PHOTO_SLIDE");


                            int action = 0;
                            // SUP_SLIDE_SOUS_CAT equal to 1 gives 3 and skips the download.
                            if (json_data.getInt("SUP_SLIDE_SOUS_CAT") == 1) {
                                action = 3;
                            } else {
                                if (imag_name.length() > 0) {
                                    if (action == 2) {
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name);
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                        }
                                        MemoryCacheUtils.removeFromCache(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name, imageLoader.getMemoryCache());
                                    }

                                    // Saved under the photo name when the loader delivers it.
                                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name, new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage, imag_name);
                                        }
                                    });

                                }
                                // The JSON ID_SLIDE_SOUS_CAT value is matched against the local
                                // column ID_SLIDE_SOUSCAT.
                                action = dbHelper.action("slide_sous_cat", "ID_SLIDE_SOUSCAT", json_data.getInt("ID_SLIDE_SOUS_CAT"));
                            }

                            dbHelper.EditerSlideSousCat(cat, action);
                        }
                        // Stamp for slide_sous_cat.
                        dbHelper.updateLastID("slide_sous_cat", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncEntreprise();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncEntreprise();
                    }

                } else {
                    SyncEntreprise();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the enterprises.
                SyncEntreprise();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for slide_sous_cat.
                if (list_last_id.get("slide_sous_cat") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("slide_sous_cat", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("slide_sous_cat");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer33");
    }

    /**
     * retient l'adapter et retourne une liste de commentaires vide
     *
     * @param context          le context
     * @param context_fragment
     * @param id_offre         l'id du produit
     * @param titre_layout     le nombre de commentaire
     * @param adapter          l'adapter
     * @param listView
     * @param is_charging
     */
    public ArrayList<Commentaire> SyncCommentaire(Context context, final CommentLayout context_fragment, final int id_offre, final TextView titre_layout, final CommentaireAdapter adapter, final ListView listView, final boolean is_charging) {
        final ArrayList<Commentaire> array = new ArrayList<Commentaire>();
        this.adapter = adapter;
        return array;
    }

    /**
     * retient l'adapter et retourne une liste de commentaires vide
     *
     * @param context          le context
     * @param context_fragment
     * @param id_evenement     l'id de l'evenement
     * @param titre_layout     le nombre de commentaire
     * @param adapter          l'adapter
     * @param listView
     * @param is_charging
     */
    public ArrayList<Commentaire> SyncCommentaireEvenement(Context context, final CommentLayout context_fragment, final int id_evenement, final TextView titre_layout, final CommentaireAdapter adapter, final ListView listView, final boolean is_charging) {
        final ArrayList<Commentaire> array = new ArrayList<Commentaire>();
        this.adapter = adapter;
        return array;
    }

    /**
     * Reached from SyncEvenement. It reads souscategoriecomplet.php into souscategorieoperateur,
     * each row an operator id, a sub-category id and a label, then runs SyncTrouver.
     */
    public void SyncSousCategorie() {
        String url = Standard.adresse_serveur + "Apk/souscategoriecomplet.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result SousCat", result);

                if (result.length() > 0) {
                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            // The first constructor argument is the operator id and the second the
                            // sub-category id.
                            SousCategorieOperateur cat = new SousCategorieOperateur(json_data.getInt("ID_OPERATEUR"), json_data.getInt("ID_SOUS_CAT"), json_data.getString("INTITULE_SOUS_CAT"));
                            int action;
                            if (json_data.getInt("SUP_SOUS_CAT_OPE") == 1) {
                                action = 3;
                            } else {
                                // The lookup is on ID_SOUS_CAT alone; the operator id plays no
                                // part in choosing the action.
                                action = dbHelper.action("souscategorieoperateur", "ID_SOUS_CAT", json_data.getInt("ID_SOUS_CAT"));

                            }

                            dbHelper.EditerSousCat(cat, action);
                        }
                        // Stamped under souscategorieoperateur, the key firstDataLoad also sets
                        // from its CSV.
                        dbHelper.updateLastID("souscategorieoperateur", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncTrouver();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncTrouver();

                    }
                } else {
                    SyncTrouver();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the sub-category and offer links.
                SyncTrouver();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // The first-sync rule for souscategorieoperateur.
                if (list_last_id.get("souscategorieoperateur") == null) {
                    last = "0000-00-00";
                    dbHelper = new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("souscategorieoperateur", "0000-00-00 00:00:00");
                    dbHelper.close();
                } else {
                    last = list_last_id.get("souscategorieoperateur");
                }

                params.put("last_date", "" + last);

                return params;
            }

        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer34");
    }



    /**
     * Reached from SyncOffre. It stores the rows linking offers to categories and zones, with text
     * and background colours, then runs SyncOperateur.
     */
    public void SyncAvoir()
    {

        String url =  Standard.adresse_serveur+ "Apk/avoir.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Avoir", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // The colours travel on the link row, so the same offer can have
                            // different colours in different categories.
                            Avoir cat = new Avoir(json_data.getInt("ID_CATEGORIE"), json_data.getInt("ID_OFFRE"), json_data.getInt("ID_ZONE"),
                                                        json_data.getString("COULEUR_TEXT"), json_data.getString("COULEUR_FOND"));

                            int action;

                            if(json_data.getInt("SUP_AVOIR") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // action2 matches on the pair ID_OFFRE and ID_CATEGORIE; ID_ZONE
                                // is not part of the lookup, so two rows differing only in zone
                                // give the same lookup.
                                action = dbHelper.action2("avoir", "ID_OFFRE", "ID_CATEGORIE", json_data.getInt("ID_OFFRE"), json_data.getInt("ID_CATEGORIE"));

                            }
                            dbHelper.EditerAvoir(cat, action);

                        }

                        // Stamp for avoir.
                        dbHelper.updateLastID("avoir", getCurrentTimeStamp());
                        dbHelper.close();

                        SyncOperateur();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncOperateur();
                    }
                }
                else{
                    SyncOperateur();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the operators.
                SyncOperateur();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for avoir.
                if(list_last_id.get("avoir") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("avoir", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("avoir");
                }
                params.put("last_date", "" +last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer35");
    }

    /**
     * Reached from SyncSousCategorie. It stores which offers belong to which sub-category as pairs
     * of ids, then runs SyncVille.
     */
    public void SyncTrouver()
    {

        String url =  Standard.adresse_serveur+ "Apk/trouver.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Trouver", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // Two ids only: the sub-category first and then the offer.
                            Trouver cat = new Trouver(json_data.getInt("ID_SOUS_CAT"), json_data.getInt("ID_OFFRE"));

                            int action;

                            if(json_data.getInt("SUP_TROUVER") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // action2 matches on both ID_OFFRE and ID_SOUS_CAT, since either
                                // alone repeats across rows.
                                action = dbHelper.action2("trouver", "ID_OFFRE","ID_SOUS_CAT",json_data.getInt("ID_OFFRE"), json_data.getInt("ID_SOUS_CAT"));
                            }
                            dbHelper.EditerTouver(cat, action);

                        }

                        // Stamp for trouver.
                        dbHelper.updateLastID("trouver", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncVille();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncVille();
                    }
                }
                else{
                    SyncVille();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the towns.
                SyncVille();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for trouver.
                if(list_last_id.get("trouver") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("trouver", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("trouver");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer36");
    }

    /**
     * Reached from SyncOffreZone. It stores pharmacy duty dates as separate integers JOUR, MOIS
     * and ANNEE, then runs SyncSlideAccueil.
     */
    public void SyncPharmacieGarde()
    {

        String url =  Standard.adresse_serveur+ "Apk/pharmacie_garde.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result PharmacieGarde", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // A duty date of day 5, month 3 is stored as JOUR 5 and MOIS 3, not as
                            // a formatted string.
                            PharmacieGarde cat = new PharmacieGarde(json_data.getInt("ID_PHARMACIE"), json_data.getInt("JOUR"), json_data.getInt("MOIS"), json_data.getInt("ANNEE"));

                            int action;

                            if(json_data.getInt("SUP_PHARMA_GARDE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // The lookup sees only ID_PHARMACIE, not JOUR, MOIS or ANNEE, so
                                // the code depends on whether that pharmacy already has a row, not
                                // on the date.
                                action = dbHelper.action("pharmacie_garde", "ID_PHARMACIE", json_data.getInt("ID_PHARMACIE"));

                            }
                            dbHelper.EditerPharmacieGarde(cat, action);

                        }

                        // Stamp for pharmacie_garde.
                        dbHelper.updateLastID("pharmacie_garde", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncSlideAccueil();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncSlideAccueil();
                    }
                }
                else{
                    SyncSlideAccueil();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the home slides.
                SyncSlideAccueil();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for pharmacie_garde.
                if(list_last_id.get("pharmacie_garde") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("pharmacie_garde", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("pharmacie_garde");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer37");
    }

    /**
     * Reached from SyncZone. It reads offrezone.php but writes pharmacy rows (pharmacy id, offer
     * id, zone id) through EditerOffreZone into pharmacie, then runs SyncPharmacieGarde, so
     * pharmacies are written before their duty dates.
     */
    public void SyncOffreZone()
    {

        String url =  Standard.adresse_serveur+ "Apk/offrezone.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result OffreZone", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // A Pharmacie holding three ids: the pharmacy, its offer and its zone.
                            Pharmacie cat = new Pharmacie(json_data.getInt("ID_PHARMACIE"), json_data.getInt("ID_OFFRE"),json_data.getInt("ID_ZONE"));

                            int action;

                            if(json_data.getInt("SUP_PHARMACIE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // The lookup is on pharmacie by ID_PHARMACIE; SUP_PHARMACIE equal
                                // to 1 gives 3 instead.
                                action = dbHelper.action("pharmacie", "ID_PHARMACIE", json_data.getInt("ID_PHARMACIE"));

                            }
                            dbHelper.EditerOffreZone(cat, action);

                        }

                        // Stamped under pharmacie, the same key firstDataLoad sets from
                        // pharmacie.csv.
                        dbHelper.updateLastID("pharmacie", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncPharmacieGarde();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncPharmacieGarde();
                    }
                }
                else{
                    SyncPharmacieGarde();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the duty dates.
                SyncPharmacieGarde();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for pharmacie.
                if(list_last_id.get("pharmacie") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("pharmacie", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("pharmacie");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer38");
    }

    /**
     * Entry point of the chain, called by the constructors that start a run. It stores categories
     * with their colours, icon and the integer souscat, then runs SyncOffre.
     */
    public void SyncCategorie()
    {

        String url =  Standard.adresse_serveur+ "Apk/categorie.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Categorie", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // Background colour comes before text colour here, the reverse of the
                            // order used in SyncAvoir's constructor call.
                            Categorie cat = new Categorie(json_data.getInt("ID_CATEGORIE"), json_data.getString("INTITULE_CATEGORIE"),
                                                        json_data.getString("COULEUR_FOND"), json_data.getString("COULEUR_TEXT"),
                                                            json_data.getString("ICON"),json_data.getInt("souscat"));

                            int action;

                            // SUP_CATEGORIE equal to 1 gives 3; otherwise the lookup is on
                            // categorie by ID_CATEGORIE.
                            if(json_data.getInt("SUP_CATEGORIE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                action = dbHelper.action("categorie", "ID_CATEGORIE", json_data.getInt("ID_CATEGORIE"));

                            }
                            dbHelper.EditerCategorie(cat, action);

                        }

                        // Stamp for categorie; SyncOffre is called only after the helper is
                        // closed.
                        dbHelper.updateLastID("categorie", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncOffre();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncOffre();
                    }
                }
                else{

                    // An empty body does not end the run: the offers are still requested.
                    SyncOffre();

                }
            }
        }, new Response.ErrorListener() {
            // The only step whose network error stops the chain. It ends the run on the spot, as
            // the final step does, so no other table is requested until the next run.
            @Override
            public void onErrorResponse(VolleyError error) {

                if(prgDialog !=null) {

                    prgDialog.dismiss();
                }
                else
                {
                    mNotificationManager.cancel(1);
                    SynchronizeService.isSynchronizing =false;
                }

            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for categorie. It is the first getParams of every run, and
                // the one built on the thread that sends the first request.
                if(list_last_id.get("categorie") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("categorie", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("categorie");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer39");
    }

    /**
     * Reached from SyncTrouver. It stores towns by id and name, then runs SyncZone, so towns are
     * written before the zones that carry ID_VILLE.
     */
    public void SyncVille()
    {

        String url =  Standard.adresse_serveur+ "Apk/ville.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("result Ville", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // Here Ville holds a real town, unlike the payment and university
                            // steps that reuse it for other pairs.
                            Ville cat = new Ville(json_data.getInt("ID_VILLE"), json_data.getString("NOM_VILLE"));
                            int action;

                            if(json_data.getInt("SUP_VILLE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // The lookup is on ville by ID_VILLE.
                                action = dbHelper.action("ville", "ID_VILLE", json_data.getInt("ID_VILLE"));

                            }
                            dbHelper.EditerVille(cat, action);

                        }

                        // Stamp for ville.
                        dbHelper.updateLastID("ville", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncZone();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncZone();
                    }
                }
                else{
                    SyncZone();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the zones.
                SyncZone();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for ville.
                if(list_last_id.get("ville") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("ville", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("ville");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer40");
    }

    /**
     * Reached from SyncVille. It stores zones with their town id through EditerZoneVille, then
     * runs SyncOffreZone.
     */
    public void SyncZone()
    {

        String url =  Standard.adresse_serveur+ "Apk/zone.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("result Zone", result);
//                parse json data
                if(result.length()>0) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();

                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject json_data = jArray.getJSONObject(i1);
                            // The town id is the first constructor argument and the zone id the
                            // second.
                            Zone cat = new Zone(json_data.getInt("ID_VILLE"), json_data.getInt("ID_ZONE"), json_data.getString("NOM_ZONE"));
                            int action;

                            if(json_data.getInt("SUP_ZONE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // The lookup is on zone by ID_ZONE alone.
                                action = dbHelper.action("zone", "ID_ZONE", json_data.getInt("ID_ZONE"));

                            }
                            dbHelper.EditerZoneVille(cat, action);

                        }

                        // Stamp for zone.
                        dbHelper.updateLastID("zone", getCurrentTimeStamp());
                        dbHelper.close();

                        SyncOffreZone();
                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncOffreZone();
                    }
                }
                else{
                    SyncOffreZone();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors continue with the pharmacy step.
                SyncOffreZone();
            }
        }) {
            /**
             * Passing the last synchronisation date
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String last;

                // The first-sync rule for zone.
                if(list_last_id.get("zone") == null)
                {
                    last = "0000-00-00";
                    dbHelper =new DBHelper(act);
                    dbHelper.Open();
                    dbHelper.EditerLastId("zone", "0000-00-00 00:00:00");
                    dbHelper.close();
                }
                else
                {
                    last = list_last_id.get("zone");
                }
                params.put("last_date", "" + last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer41");
    }
}
