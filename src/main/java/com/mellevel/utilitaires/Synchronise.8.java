package com.mellevel.utilitaires;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Avoir;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Pharmacie;
import com.mellevel.entite.PharmacieGarde;
import com.mellevel.entite.Trouver;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.model.DBHelper;
import com.mellevel.start.SynchronizeService;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches records from the server for several tables, stores them locally
 * and then starts the next synchronisation step.
 */
public class Synchronise {

    /**
     * Context used to open DBHelper in the callbacks.
     */
    Context                         act;
    /**
     * Set only when a dialog is shown; the categorie error path uses it to choose between hiding
     * the dialog and ending a service run.
     */
    ProgressDialog                  prgDialog;
    /**
     * A new instance is created for each batch and for each first-sync marker. Every step writes
     * to the same field.
     */
    DBHelper                        dbHelper;
    /**
     * Last sync date for each table name. A missing entry means that table has never been synced.
     */
    HashMap<String, String>         list_last_id;
    NotificationManager             mNotificationManager;

    /**
     * Syncs "avoir" with rows changed since its last date, then calls SyncOperateur whatever the
     * outcome.
     */
    public void SyncAvoir()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/avoir.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            Avoir cat = new Avoir(json_data.getInt("ID_CATEGORIE"), json_data.getInt("ID_OFFRE"), json_data.getInt("ID_ZONE"),
                                                        json_data.getString("COULEUR_TEXT"), json_data.getString("COULEUR_FOND"));

                            int action;

                            // A deletion flag of exactly 1 forces action 3 without looking at the
                            // local table. Any other value lets action2 decide from the pair
                            // (ID_OFFRE, ID_CATEGORIE); ID_ZONE is stored but is not part of the
                            // match.
                            if(json_data.getInt("SUP_AVOIR") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                action = dbHelper.action2("avoir", "ID_OFFRE", "ID_CATEGORIE", json_data.getInt("ID_OFFRE"), json_data.getInt("ID_CATEGORIE"));

                            }
                            dbHelper.EditerAvoir(cat, action);

                        }

                        // The new date is saved only after every row in the array has been
                        // applied. If parsing stops part way, the rows already written stay and
                        // the old date is kept, so the next run asks again from that date and
                        // those rows come back.
                        dbHelper.updateLastID("avoir", getCurrentTimeStamp());
                        dbHelper.close();

                        SyncOperateur();

                    } catch (JSONException e) {
                        // A parse error, like an empty body or a network error, does not stop the
                        // chain; the next step is still started.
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

                // getParams runs when the request body is built. No stored date means the table
                // has never been synced: the server is sent "0000-00-00" and a "0000-00-00
                // 00:00:00" marker is recorded locally. list_last_id itself is not changed here.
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
                // Sent as "last_date"; the server is expected to return only rows changed after
                // it.
                params.put("last_date", "" +last);
                return params;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "bgyer35");
    }

    /**
     * Syncs "trouver" and then starts SyncVille. This begins the chain trouver, ville, zone,
     * pharmacie, pharmacie_garde, then SyncSlideAccueil. Each step starts the next after success,
     * an empty body, a parse error or a network error, so one failing table does not block the
     * others.
     */
    public void SyncTrouver()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/trouver.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            Trouver cat = new Trouver(json_data.getInt("ID_SOUS_CAT"), json_data.getInt("ID_OFFRE"));

                            int action;

                            if(json_data.getInt("SUP_TROUVER") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // Rows are matched on the pair (ID_OFFRE, ID_SOUS_CAT).
                                action = dbHelper.action2("trouver", "ID_OFFRE","ID_SOUS_CAT",json_data.getInt("ID_OFFRE"), json_data.getInt("ID_SOUS_CAT"));
                            }
                            dbHelper.EditerTouver(cat, action);

                        }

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
     * Syncs "pharmacie_garde", then calls SyncSlideAccueil whatever the outcome.
     */
    public void SyncPharmacieGarde()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/pharmacie_garde.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            PharmacieGarde cat = new PharmacieGarde(json_data.getInt("ID_PHARMACIE"), json_data.getInt("JOUR"), json_data.getInt("MOIS"), json_data.getInt("ANNEE"));

                            int action;

                            if(json_data.getInt("SUP_PHARMA_GARDE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // Existing rows are matched on ID_PHARMACIE alone; JOUR, MOIS and
                                // ANNEE are not part of the lookup.
                                action = dbHelper.action("pharmacie_garde", "ID_PHARMACIE", json_data.getInt("ID_PHARMACIE"));

                            }
                            dbHelper.EditerPharmacieGarde(cat, action);

                        }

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
     * Syncs offer and zone links into "pharmacie", then calls SyncPharmacieGarde whatever the
     * outcome.
     */
    public void SyncOffreZone()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/offrezone.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            Pharmacie cat = new Pharmacie(json_data.getInt("ID_PHARMACIE"), json_data.getInt("ID_OFFRE"),json_data.getInt("ID_ZONE"));

                            int action;

                            if(json_data.getInt("SUP_PHARMACIE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                // These rows go to table "pharmacie" with Pharmacie entities, and
                                // the last date is kept under "pharmacie", so this step owns that
                                // key.
                                action = dbHelper.action("pharmacie", "ID_PHARMACIE", json_data.getInt("ID_PHARMACIE"));

                            }
                            dbHelper.EditerOffreZone(cat, action);

                        }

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
     * Syncs "categorie". On success, an empty body or a parse error it calls SyncOffre; a network
     * error ends the run.
     */
    public void SyncCategorie()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/categorie.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            // "souscat" is the only lowercase key. getInt throws if any key is
                            // missing or not numeric, which abandons the rest of the array.
                            Categorie cat = new Categorie(json_data.getInt("ID_CATEGORIE"), json_data.getString("INTITULE_CATEGORIE"),
                                                        json_data.getString("COULEUR_FOND"), json_data.getString("COULEUR_TEXT"),
                                                            json_data.getString("ICON"),json_data.getInt("souscat"));

                            int action;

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

                        dbHelper.updateLastID("categorie", getCurrentTimeStamp());
                        dbHelper.close();
                        SyncOffre();

                    } catch (JSONException e) {
                        Log.e("log_tag", "Error parsing number data " + e.toString());
                        SyncOffre();
                    }
                }
                else{

                    SyncOffre();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Unlike the other steps, a failed categorie request ends the run instead of
                // moving on, so SyncOffre and every later step never start. If a dialog is shown
                // it is only hidden; otherwise the notification with id 1 is cancelled and
                // SynchronizeService.isSynchronizing is cleared so another run can begin.
                // mNotificationManager must therefore be set whenever prgDialog is null.
                if(prgDialog !=null) {

                    prgDialog.hide();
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
     * Syncs "ville", then calls SyncZone whatever the outcome.
     */
    public void SyncVille()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/ville.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {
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
                            Ville cat = new Ville(json_data.getInt("ID_VILLE"), json_data.getString("NOM_VILLE"));
                            int action;

                            if(json_data.getInt("SUP_VILLE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                action = dbHelper.action("ville", "ID_VILLE", json_data.getInt("ID_VILLE"));

                            }
                            dbHelper.EditerVille(cat, action);

                        }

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
     * Syncs "zone", then calls SyncOffreZone whatever the outcome.
     */
    public void SyncZone()
    {

        String URL_LIKE_REPAS =  Standard.adresse_serveur+ "Apk/zone.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {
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
                            // Rows are matched on ID_ZONE only; ID_VILLE is stored but not used in
                            // the lookup.
                            Zone cat = new Zone(json_data.getInt("ID_VILLE"), json_data.getInt("ID_ZONE"), json_data.getString("NOM_ZONE"));
                            int action;

                            if(json_data.getInt("SUP_ZONE") == 1  )
                            {
                                action=3;
                            }
                            else
                            {
                                action = dbHelper.action("zone", "ID_ZONE", json_data.getInt("ID_ZONE"));

                            }
                            dbHelper.EditerZoneVille(cat, action);

                        }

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
