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

/**
 * Pulls rows changed on the server into the local database, one table per step. Each step's
 * callbacks start the next step whatever the outcome, so one failing table never stops the chain.
 */
public class Synchronise {
    

    NotificationManager mNotificationManager;

    CommentaireAdapter adapter;
    Context act;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ProgressDialog prgDialog;

    public Synchronise() {
    }

    public Synchronise(Activity act, boolean like) {
        this.act = act;
    }

    public Synchronise(Context act) {
        this.act = act;
        // The dialog cannot be cancelled by the user, so it stays on screen until code elsewhere
        // dismisses it.
        prgDialog = new ProgressDialog(act);
        prgDialog.setCancelable(false);
        prgDialog.setMessage("Synchronisation en cours....");
        prgDialog.show();
       // The last-sync map is read once here and never refreshed, so a step run again on the same
       // instance sends the date read at construction, not the one it saved.
       dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
        SyncCategorie();
    }

    /**
     * Loads the last-sync map without starting a step, so the caller chooses which step to run.
     * The sync methods need this map, and only the Context constructors load it.
     */
    public Synchronise(Context sync_activity, int neverused) {
        act = sync_activity;
      dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
    }

    
    /**
     * Same as the Context constructor, but without a progress dialog.
     */
    public Synchronise(Context sync_activity, String isFromSplashcreen) {
        act = sync_activity;
        
        dbHelper = new DBHelper(act);
        dbHelper.Open();
        list_last_id = dbHelper.getListLastID();
        dbHelper.close();
        SyncCategorie();
        
    }

    /**
     * Keeps the notification manager and starts the chain the same way as the other Context
     * constructors.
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
      * Shared by every firstDataLoad call in the process and never reset, so a second load
      * continues counting from where the first one stopped.
      */
     public static int n = 0;
    HashMap<String, String> list_last_id;
     DBHelper dbHelper;

    public static String getCurrentTimeStamp() {
        String currentTimeStamp = null;

        try {

            // A new formatter is made on each call because SimpleDateFormat must not be shared
            // between threads. The result is always UTC and looks like "yyyy-MM-dd HH:mm:ss". It
            // is null only if formatting throws.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            currentTimeStamp = dateFormat.format(new Date());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentTimeStamp;
    }

    /**
     * Only reads categorie.csv and logs each line; nothing is written to the database.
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
     * Seeds the local tables from the bundled CSV assets, in the order shown. UI changes are
     * posted to progressBarHandler, so this can run on a worker thread while the views are updated
     * on the handler's thread. For the bar to reach the end, max must equal the total line count
     * of all eight files, plus whatever n already holds.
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

            String line_last = "";

            InputStream file = sync_activity.getAssets().open(
                    "BDdata/categorie.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    file, "UTF-8"));

            String line = reader.readLine();
            while (line != null) {
                dbHelper.firstLoadCategorie(line);
                line_last = line;
                n++;
                // The runnable reads n when it runs, not when it is posted, so the label can show
                // a higher count than the line just written.
                progressBarHandler.post(new Runnable() {
                    public void run() {
                        status.setText(n + "/" + max);
                        progressBar.setProgress(n);
                    }
                });
                line = reader.readLine();
            }
            // The last line's field 6 is saved as this table's last marker. Every file needs at
            // least one line with enough ";" fields. An empty first file leaves line_last as "",
            // and index 6 then throws an unchecked exception that the IOException catch does not
            // handle. An empty later file reuses the previous file's last line.
            dbHelper.EditerLastId("categorie",
                    line_last.split(";")[6]);
            Log.d("Etat", "Categorie");

            // An IOException on any file skips all the remaining files. The helper is still
            // closed, because close() comes after the catch.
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
            // Each table keeps its marker in a different column: operateur 4, ville 2, zone 3,
            // souscategorieoperateur 3, offre 7, avoir 5, trouver 2, pharmacie 3.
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

            Log.d("nombre", "" + n);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        dbHelper.close();

    }

    /**
     * Refreshes only the like and comment counts of offers in one category. It does not start any
     * other step, and network errors are ignored.
     */
    public static void SyncLikeComments(final Activity act, final int id_categorie) {

        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/syncLike.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {                      
                        int length = result.length();
                        try {

                            // An empty body skips parsing. Passing "" to JSONArray would throw.
                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                DBHelper dbHelper = new DBHelper(act);
                                dbHelper.Open();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray
                                            .getJSONObject(i);
                                    // Only the id and the two counts are filled in, and
                                    // EditerOffreLikeComment takes just those from the object.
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
                params.put("id_categorie", "" + id_categorie);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer1");
    }
    
     
    
    public void SyncOffre() {

        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/offre.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {                       
                        Log.i("result Offre",result);
                        int length = result.length();
                        try {

                            if (length > 0) {
                                JSONArray jArray = new JSONArray(result);
                                // This replaces the shared dbHelper field, which always points to
                                // the most recent helper from any step or getParams call.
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
                                    // A non-empty location is appended to the SMS content after a
                                    // "~" separator. For example, content "ABC" with location
                                    // "x,y" becomes "ABC~x,y".
                                    if (json_data.getString("GEOLOCALISATION")
                                            .length() > 0) {
                                        cat.setSms_content(cat.getSms_content()
                                                + "~"
                                                + json_data
                                                        .getString("GEOLOCALISATION"));
                                    }
                                    // A server-side delete flag of 1 forces a delete (3).
                                    // Otherwise the helper chooses the action from the table, key
                                    // column and id.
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
                                // The marker is the device's UTC time once all rows are written,
                                // not a value sent by the server. It is saved only if the whole
                                // array parsed. A bad row skips it, so the next sync asks again
                                // from the old date, and rows written before the error stay
                                // written.
                                dbHelper.updateLastID("offre",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                // Every outcome continues with SyncAvoir: rows written, empty
                                // body, parse error or network error.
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
                        SyncAvoir();
                    }
                }) {

            // Volley calls this when it builds the request body, which may be off the main thread
            // and may happen more than once. The database write below stores the same value each
            // time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // With no saved entry the request sends "0000-00-00", while "0000-00-00 00:00:00"
                // is stored. The in-memory map is not updated, so this request still sends the
                // short form.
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

    public void SyncOperateur() {

        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/operateur.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                                    // Same rule as for offers: a flag of 1 means delete (3).
                                    // Otherwise the helper decides.
                                    int action = 0;
                                    if (json_data.getInt("SUP_OPERATEUR") == 1) {
                                        action = 3;//delete
                                    } else {
                                        action = dbHelper.action("operateur",
                                                "ID_OPERATEUR",
                                                json_data.getInt("ID_OPERATEUR"));
                                    }
                                    dbHelper.EditerOperateur(cat, action);
                                }
                                dbHelper.updateLastID("operateur",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                // Every outcome continues with SyncEvenement.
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
                        SyncEvenement();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last = "0000-00-00";
                // Same fallback as SyncOffre: "0000-00-00" is sent, and the full zero timestamp is
                // stored for later syncs.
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

    public void SyncEntrepriseTransfert() {

        String URL_LIKE_REPAS = Standard.adresse_serveur
                + "Apk/entreprise_transfert.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                                    // A SUP_ENTREPRISE_TRANSFERT value of 1 forces a delete (3).
                                    // Otherwise the helper decides from the existing table.
                                    int action = 0;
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
                                dbHelper.updateLastID("entreprise_transfert",
                                        getCurrentTimeStamp());
                                dbHelper.close();
                                // Every outcome continues with SyncTypeOperation.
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
                        SyncTypeOperation();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();            
                String last = "0000-00-00";
                // The map key matches the table name given to updateLastID and EditerLastId, so a
                // saved marker is found on the next sync.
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
        // Each step queues its request under its own tag.
        AppController.getInstance().addToRequestQueue(strReq, "bgyer4");
    }

}
