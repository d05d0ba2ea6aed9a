package com.mellevel.utilitaires;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.model.DBHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Fetches remote lists (companies, slides and mobile money entries), stores them
 * in the local database and chains to the next sync step.
 */
public class Synchronise {

	ImageLoader imageLoader = ImageLoader.getInstance();
	Context act;
	DBHelper dbHelper;
    /**
     * act and list_last_id are read inside the request callbacks, so both must be assigned before
     * any Sync method runs. A null list_last_id fails when Volley builds the request body.
     */
    HashMap<String, String> list_last_id;

    /**
     * Fetches companies changed since the stored last date and applies them to the local table.
     * Every outcome (success, empty body, parse error or network error) calls SyncAgence, so one
     * failing table never stops the chain.
     */
    public void SyncEntreprise(){
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/entreprise.php";

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                URL_LIKE_REPAS, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("result Entreprise",result);
                // An empty body means nothing to apply, and the chain still moves on.
                if(result.length()>0){
                    try{
                        JSONArray jArray = new JSONArray(result);
                        dbHelper = new DBHelper(act);
                        dbHelper.Open();
                        for(int i = 0; i < jArray.length(); i++){
                            // getInt and getString throw JSONException on a missing key, so one
                            // malformed row abandons all the rows after it in the batch.
                            JSONObject json_data = jArray.getJSONObject(i);
                            Entreprise cat = new Entreprise(json_data.getInt("ID_ENTREPRISE"),json_data.getInt("ID_OFFRE"),json_data.getInt("ID_VILLE"),json_data.getString("LOGO"),json_data.getString("DATE_CREATION"));
                            final String imag_name=json_data.getString("LOGO");
                            int action=0;
                            // Rows flagged as deleted on the server get action 3 and skip the logo
                            // download. Other rows take the action dbHelper.action derives from
                            // the local table for that ID.
                            if (json_data.getInt("SUP_ENTREPRISE")==1){
                                action=3;
                            }else{
                                // An empty logo name means there is nothing to download, but the
                                // row is still written below.
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Entreprise/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur+"www/images/Entreprise/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // The download is asynchronous. The image is saved through act
                                    // when it completes, which can be after this loop ends and the
                                    // database is closed. imag_name is final so the listener can
                                    // capture it.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Entreprise/"+imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                action=dbHelper.action("entreprise","ID_ENTREPRISE",json_data.getInt("ID_ENTREPRISE"));
                            }
                            dbHelper.EditerEntreprise(cat, action);
                        }
                        dbHelper.updateLastID("entreprise",getCurrentTimeStamp());																	//Mise à jour de la date de dernière synchronisation pour cette table
                        dbHelper.close();
                        // This is reached only when every row parsed. A JSONException on any row
                        // jumps to the catch, so earlier rows are already written but the sync
                        // date is not moved, and the same range is requested again next time.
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
                // last_date is the only parameter sent. It is the date of the last completed sync
                // of this table, or the default on the first run.
                params.put("last_date", ""+last);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "bgyer18");
    }
    /**
     * Fetches home slides changed since the stored last date. Every outcome calls
     * SyncSlideOperateur, which then leads to SyncSlideSousCat.
     */
    public void SyncSlideAccueil(){
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/slide_accueil.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                URL_LIKE_REPAS, new com.android.volley.Response.Listener<String>() {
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
                            SlideAccueil cat = new SlideAccueil(json_data.getInt("ID_SLIDE"),json_data.getString("TEXTE"),json_data.getString("PHOTO_SLIDE"));
                            cat.setType(json_data.getString("TYPE"));//Création d'un objet slide à partir des données récupérées
                            final String imag_name=json_data.getString("PHOTO_SLIDE");
                            int action=0;
                            if (json_data.getInt("SUP_SLIDE_ACC")==1){
                                action=3;//Si l'état de suppression est comme "vrai" alors on change la valeur de action par "3" pour que la suppression peut effectuer localement par la suite
                            }else{
                                // An empty photo name skips the download, but the slide is still
                                // written.
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    // The photo is saved asynchronously through act, independent
                                    // of the open database.
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                action=dbHelper.action("slide_accueil","ID_SLIDE",json_data.getInt("ID_SLIDE"));
                            }
                            dbHelper.EditerSlideAccueil(cat, action);
                        }
                        // Only reached after the whole array is applied. On a parse error the date
                        // stays, so the same slides are fetched again.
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
                SyncSlideOperateur();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // First sync of this table: send the default date and store it so later runs find
                // an entry.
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
     * Fetches operator slides changed since the stored last date. Every outcome calls
     * SyncSlideSousCat.
     */
    public void SyncSlideOperateur(){
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/slide_operateur.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                URL_LIKE_REPAS, new com.android.volley.Response.Listener<String>() {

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
                            SlideOperateur cat = new SlideOperateur(json_data.getInt("ID_SLIDE_OPERATEUR"),json_data.getInt("ID_OPERATEUR"),json_data.getString("TEXTE_SLIDE"),json_data.getString("PHOTO_SLIDE"));
                            final String imag_name=json_data.getString("PHOTO_SLIDE");
                            int action=0;
                            // A deletion flag of 1 gives action 3 and skips the image. Otherwise
                            // dbHelper.action decides from the local row for this ID.
                            if (json_data.getInt("SUP_SLIDE_OPE")==1){
                                action=3;
                            }else{
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/Slide_operateur/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                action=dbHelper.action("slide_operateur","ID_SLIDE_OPERATEUR",json_data.getInt("ID_SLIDE_OPERATEUR"));
                            }
                            dbHelper.EditerSlideOperateur(cat, action);
                        }
                        // The date advances only when every row parsed.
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
                SyncSlideSousCat();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // First sync of this table: send the default date and store it.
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
     * Fetches mobile money slides changed since the stored last date. Every outcome calls
     * SyncMobileMoneyRubrique, which then leads to SyncAgenceVoyage.
     */
    public void SyncSlideMobileMoney(){
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/slide_mobile_money.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                URL_LIKE_REPAS, new com.android.volley.Response.Listener<String>() {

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
                            // A deletion flag of 1 gives action 3 and skips the image. Otherwise
                            // dbHelper.action decides.
                            if (json_data.getInt("SUP_SLIDE_MOBILE_MONEY")==1){
                                action=3;
                            }else{
                                if(imag_name.length()>0){


                                    if (action==2){
                                        File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name);
                                        if(imageFile.exists())imageFile.delete();
                                        MemoryCacheUtil.removeFromCache(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name,imageLoader.getMemoryCache());

                                    }
                                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/Slide/Slide_Mobile_Money/" + imag_name, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            Standard.saveImage(act, loadedImage,imag_name);
                                        }
                                    });
                                }
                                // The table name "slidemobilemoney" must match the key used in
                                // getParams and updateLastID, or the stored date is never found.
                                action=dbHelper.action("slidemobilemoney","ID_SLIDE_MOBILE_MONEY",json_data.getInt("ID_SLIDE_MOBILE_MONEY"));
                            }
                            dbHelper.EditerSlideMobileMoney(cat, action);
                        }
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
                SyncMobileMoneyRubrique();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // First sync of this table: send the default date and store it.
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
     * Fetches mobile money rubrics changed since the stored last date. Every outcome calls
     * SyncAgenceVoyage.
     */
    public void SyncMobileMoneyRubrique(){
        String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/mobile_money_rubrique.php";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                URL_LIKE_REPAS, new com.android.volley.Response.Listener<String>() {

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
                            MobileMoneyRubrique cat = new MobileMoneyRubrique(json_data.getInt("ID_RUBRIQUE"),json_data.getInt("ID_OPERATEUR"),json_data.getString("NUMERO"),json_data.getString("NOM_RUBRIQUE"),json_data.getString("DETAIL_RUBRIQUE"));
                            // Rubrics carry no image, so only the deletion flag and
                            // dbHelper.action decide the action.
                            int action;
                            if (json_data.getInt("SUP_RUBRIQUE")==1){
                                action=3;
                            }else{

                                action=dbHelper.action("mobilemoneyrubrique","ID_RUBRIQUE",json_data.getInt("ID_RUBRIQUE"));
                            }
                            dbHelper.EditerMobileMoneyRubrique(cat, action);
                        }
                        // The date advances only when every rubric parsed. A parse error leaves
                        // it, so the batch is requested again.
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
                SyncAgenceVoyage();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String last;
                // First sync of this table: send the default date and store it.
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



}
