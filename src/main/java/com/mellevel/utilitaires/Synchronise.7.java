package com.mellevel.utilitaires;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.CommentaireAdapter;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Banque;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Price;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.entite.Ville;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.model.DBHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a chain of one-table syncs against the server. Each call posts the last sync date stored
 * for its table, applies the returned rows to the local database, then starts the next sync
 * whatever the outcome. act and list_last_id must be set before any Sync method runs.
 */
public class Synchronise {
    /**
     * l'adapter des commentaires
     */
    CommentaireAdapter adapter;
    /**
     * l'image loader appeler ici
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * le context de l'activité
     */
    Context act;
    /**
     * objet de la base de données
     */
    DBHelper dbHelper;


    /**
     * liste des derniere update de id
     */
    HashMap<String, String> list_last_id;


    /**
     * Syncs the banque table, then always continues with SyncGuichet: on success, on a parse
     * error, on an empty body and on a network error.
     */
    public void SyncBanque() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/banque.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {

                // An empty body skips parsing, so no rows change and the stored sync date stays as
                // it was. A body of "[]" is different: it parses to zero rows and still advances
                // the date.
                if (result.length() > 0) {

                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Banque cat = new Banque(json_data.getInt("IDBANQUE"), json_data.getString("NOMBANQUE"));
                            int action;
                            // A SUP_BANQUE of 1 forces action 3 without a database lookup. Any
                            // other value lets dbHelper choose the action from whether IDBANQUE is
                            // already stored.
                            if (json_data.getInt("SUP_BANQUE") == 1) {
                                action = 3;
                            } else {
                                action = dbHelper.action("banque", "IDBANQUE", json_data
                                        .getInt("IDBANQUE"));
                            }

                            dbHelper.EditerBanque(cat, action);
                        }
                        // The date is only advanced after every row of the array has been applied.
                        // It is taken from the device clock at this moment, not from the server
                        // data.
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

            // A network failure leaves the table untouched and still moves the chain on.
            @Override
            public void onErrorResponse(VolleyError error) {
                SyncGuichet();
            }
        }) {
            // This reads list_last_id, so the map must be filled before the request is queued.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
                // With no stored date for the table, this sends a zero date as the lower bound. It
                // also records a zero timestamp so the table has an entry from now on. The value
                // sent has no time part, while the stored one has one.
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
     * Syncs the universite table, then always continues with SyncBarreDelifalnte.
     */
    public void SyncUniversite() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/universite.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_LIKE_REPAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {

                if (result.length() > 0) {

                    try {
                        JSONArray jArray = new JSONArray(result);

                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            // University rows are carried in a Ville object here.
                            Ville cat = new Ville(json_data.getInt("IDUNIVERSITE"), json_data.getString("NOM_UNIVERSITE"));
                            int action;
                            if (json_data.getInt("SUP_UNIVERSITE") == 1) {
                                action = 3;

                            } else {
                                // The JSON key is IDUNIVERSITE, but the local column is
                                // ID_UNIVERSITE. Both spellings must stay as they are.
                                action = dbHelper.action("universite", "ID_UNIVERSITE", json_data
                                        .getInt("IDUNIVERSITE"));

                            }

                            dbHelper.EditerUniversite(cat, action);
                        }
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
                SyncBarreDelifalnte();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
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
     * Syncs the price table, then always continues with SyncBonPlan.
     */
    public void SyncPrices() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/prices.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            cat.setPrix(json_data.getString("PRICE"));
                            int action;
                            if (json_data.getInt("SUP_PRICE") == 1) {
                                action = 3;
                            } else {
                                // Unlike the other syncs, this lookup is given the price table
                                // schema. Its columns must stay in step with what EditerPrice
                                // writes. The JSON key PRICE corresponds to the PRIX_PRICE column.
                                action = dbHelper.actionCreate("price", "ID_PRICE", json_data.getInt("ID_PRICE"), "CREATE TABLE price (  ID_PRICE INTEGER PRIMARY KEY,NOM_ELEMENT TEXT NOT NULL, TYPE TEXT , PRIX_PRICE TEXT );");
                            }

                            dbHelper.EditerPrice(cat, action);
                        }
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
                SyncBonPlan();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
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
     * Syncs the actu table and its images, then always continues with SyncPrices.
     */
    public void SyncActu() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/actu.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            // Kept final so the image listener below can use the file name after
                            // this loop iteration has ended.
                            final String imag_name = json_data.getString("IMG_ACTU");


                            int action;
                            // Rows flagged as deleted start no image download.
                            if (json_data.getInt("SUP_ACTU") == 1) {
                                action = 3;
                            } else {
                                action = dbHelper.action("actu", "ID_ACTU", json_data.getInt("ID_ACTU"));
                                // An empty image name skips every image step, but the row is still
                                // edited below.
                                if (imag_name.length() > 0) {
                                    // When the lookup returns 2, the disc and memory cache entries
                                    // for this URL are removed first. Without this, loadImage
                                    // would return the cached copy instead of fetching the file
                                    // again. The URL must be built the same way in all three
                                    // places, or the eviction misses.
                                    if (action == 2) {
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/actu/" + imag_name);
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                        }
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur + "www/images/actu/" + imag_name, imageLoader.getMemoryCache());
                                    }

                                    // The download is asynchronous. The row is written to the
                                    // database before the bitmap arrives, and the bitmap is saved
                                    // under the server file name only if loading completes.
                                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/actu/" + imag_name, new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage, imag_name);
                                        }
                                    });

                                }
                            }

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
                SyncPrices();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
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
     * Syncs slide_sous_cat and its images, then always continues with SyncEntreprise.
     */
    public void SyncSlideSousCat() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/slide_souscat.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            // PHOTO_SLIDE is stored in the row and also used as the file name for
                            // the downloaded image.
                            SlideSousCat cat = new SlideSousCat(json_data.getInt("ID_SLIDE_SOUS_CAT"), json_data.getInt("ID_SOUS_CAT"), json_data.getString("TEXTE_SLIDE"), json_data.getString("PHOTO_SLIDE"));
                            final String imag_name = json_data.getString("PHOTO_SLIDE");


                            int action = 0;
                            if (json_data.getInt("SUP_SLIDE_SOUS_CAT") == 1) {
                                action = 3;
                            } else {
                                if (imag_name.length() > 0) {
                                    if (action == 2) {
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name);
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                        }
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name, imageLoader.getMemoryCache());
                                    }

                                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/Slide/Slide_SousCat/" + imag_name, new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage, imag_name);
                                        }
                                    });

                                }
                                // The JSON key is ID_SLIDE_SOUS_CAT, but the local column is
                                // ID_SLIDE_SOUSCAT.
                                action = dbHelper.action("slide_sous_cat", "ID_SLIDE_SOUSCAT", json_data.getInt("ID_SLIDE_SOUS_CAT"));
                            }

                            dbHelper.EditerSlideSousCat(cat, action);
                        }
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
                SyncEntreprise();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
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
        // Each call returns a new empty list. Apart from storing the adapter, which replaces any
        // adapter kept earlier, none of the other parameters are read.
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
        // Same behaviour as SyncCommentaire: a new empty list, with the adapter kept on this
        // object.
        final ArrayList<Commentaire> array = new ArrayList<Commentaire>();
        this.adapter = adapter;
        return array;
    }

    /**
     * Syncs souscategorieoperateur, then always continues with SyncTrouver.
     */
    public void SyncSousCategorie() {
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/souscategoriecomplet.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
                            // The row carries ID_OPERATEUR, ID_SOUS_CAT and the title.
                            SousCategorieOperateur cat = new SousCategorieOperateur(json_data.getInt("ID_OPERATEUR"), json_data.getInt("ID_SOUS_CAT"), json_data.getString("INTITULE_SOUS_CAT"));
                            int action;
                            if (json_data.getInt("SUP_SOUS_CAT_OPE") == 1) {
                                action = 3;
                            } else {
                                // The lookup keys on ID_SOUS_CAT alone, and ID_OPERATEUR plays no
                                // part in choosing the action.
                                action = dbHelper.action("souscategorieoperateur", "ID_SOUS_CAT", json_data.getInt("ID_SOUS_CAT"));

                            }

                            dbHelper.EditerSousCat(cat, action);
                        }
                        // The date is recorded under the table name that getParams reads back
                        // through list_last_id. The two strings must match, or every run is
                        // treated as a first sync.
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
                SyncTrouver();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                String last;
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

}
