package com.mellevel.utilitaires;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.AgenceVoyage;
import com.mellevel.entite.BarreDefilante;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.entite.Ville;
import com.mellevel.model.DBHelper;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls changed rows table by table from the server into the local database. Each step starts the
 * next from its own callbacks, so the requests run one after another, never in parallel. act and
 * list_last_id must be set before any Sync call, because the callbacks and getParams read them
 * directly.
 */
public class Synchronise{
	Context act;
	DBHelper dbHelper;
	HashMap<String, String> list_last_id;
	/**
	 * First step of the travel chain. Every outcome (rows parsed, empty body, parse error or
	 * network error) goes on to SyncDestinationVoyage, so one table failing does not stop the
	 * others.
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
						// An empty body means there are no rows. The stored sync date is left as
						// it is and the chain goes on.
						if(result.length()>0){
							try{
								JSONArray jArray = new JSONArray(result);		
								// dbHelper is one shared field. It is reopened here and reassigned
								// again by getParams, so it must not be held across steps.
								dbHelper=new DBHelper(act);
								dbHelper.Open();
								for(int i=0;i<jArray.length();i++){
									JSONObject json_data = jArray.getJSONObject(i);
									AgenceVoyage cat=new AgenceVoyage();
									cat.setId_agence(json_data.getInt("ID_AGENCE_VOYAGE"));
									cat.setAdresse(json_data.getString("ADRESSE"));
									cat.setNom_agence(json_data.getString("NOM_AGENCE"));
									cat.setNumero(json_data.getString("NUMERO"));
									cat.setType_transport(json_data.getString("TYPE"));
									cat.setPhoto(json_data.getString("PHOTO_AGENCE"));
									int  action;
									// A SUP flag of 1 marks a row deleted on the server. It is
									// sent to EditerAgenceVoyage as action 3 without calling
									// actionCreate.
									if(json_data.getInt("SUP_AGENCE_VOYAGE")==1){
										action=3;
									}
									else {
										// For a live row, actionCreate returns the action from the
										// table name, id column and row id. It also receives the
										// CREATE statement for that table.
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
								// The date advances only after every row in the array has been
								// written. If a JSONException stops the loop partway, rows written
								// before it stay, but the old date is kept and the next run asks
								// from that date again.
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
						// A network failure also moves on, and this table's date is not advanced.
						SyncDestinationVoyage();
					}
				}) {

			// Volley calls this when it builds the request body on its network thread, not when
			// the request is created. list_last_id is therefore read at send time.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// This table has no stored date yet. The request sends the zero date, and the zero
				// datetime is stored as its starting value.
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
	 * Second travel step. Every outcome leads to SyncTrajetVoyage.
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
									cat.setPays(json_data.getString("PAYS"));
									cat.setPhoto(json_data.getString("PHOTO_DESTINATION"));
									int  action;
									if(json_data.getInt("SUP_DESTINATION_VOYAGE")==1){
										action=3;
									}
									else {
										// The local id column is ID_DESTINATION_VOYAGE, but the
										// value comes from the JSON key ID_DESTINATION.
										action=dbHelper.actionCreate("destination_voyage", "ID_DESTINATION_VOYAGE",
												json_data.getInt("ID_DESTINATION"),
												"CREATE  table destination_voyage ( "
														+ "ID_DESTINATION_VOYAGE INTEGER PRIMARY KEY  "
														+ ",NOM_DESTINATION_VOYAGE TEXT NOT NULL);");
									}
									dbHelper.EditerDestinationVoyage(cat, action);
								}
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
						SyncTrajetVoyage();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
	 * Third travel step. Success, an empty body and a network error all continue with SyncActu.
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
									// DEPART, ARRIVE and ID_AGENCE_VOYAGE are read with getInt, so
									// a missing or non-numeric value throws JSONException and ends
									// the loop.
									cat.setId_agence(json_data.getInt("ID_AGENCE_VOYAGE"));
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
						SyncActu();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
	 * Start of a separate chain: bon plans, then payments, then universities. Every outcome of
	 * this step continues to SyncPaiement.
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
									if(json_data.getInt("SUP_BON_PLAN")==1){
										action=3;
									}
									else {
										// Here action takes no CREATE statement, unlike the travel
										// tables.
										action=dbHelper.action("operateurbonplan", "ID_BON_PLAN",
												json_data.getInt("ID_BON_PLAN"));
									}
									dbHelper.EditerBonPlan(cat, action);
								}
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
						SyncPaiement();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
	 * Every outcome of the payment step continues to SyncUniversite.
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
									// Each payment row is held in a Ville built from ID_ELEMENT
									// and NOM_ELEMENT.
									Ville cat=new Ville(
											json_data.getInt("ID_ELEMENT"),
											json_data.getString("NOM_ELEMENT"));
									int  action;
									if(json_data.getInt("SUP_PAIEMENT")==1){
										action=3;
									}
									else {
										// The JSON key ID_ELEMENT is matched against the local
										// column ID_Paiement.
										action=dbHelper.action("paiement", "ID_Paiement",
												json_data.getInt("ID_ELEMENT"));
									}
									dbHelper.EditerPaiement(cat, action);
								}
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
						SyncUniversite();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
									// ORDRE is not a constructor argument, so it is set separately
									// before the row is written.
									cat.setOrdre(json_data.getInt("ORDRE"));
									int  action;
									if(json_data.getInt("SUP_BARRE")==1){
										action=3;
									}
									else {
										action=dbHelper.action("barre_defilante", "ID_BARRE",
												json_data.getInt("ID_BARRE"));
									}
									dbHelper.EditerBarreDefilante(cat, action);
								}
									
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
						SyncBanque();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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

	

}
