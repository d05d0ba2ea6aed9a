package com.mellevel.utilitaires;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Agence;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.ModeRoamingZone;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.TarifSousOperation;
import com.mellevel.entite.ZoneRoamingPays;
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

// Syncs roaming, tariff, agency and event data from the server into the local database.
public class Synchronise {
	/**
	 * Must be set before any Sync method runs; every DBHelper here is built from it, and event
	 * images are saved with it.
	 */
	Context act;
	/**
	 * Keyed by table name, holding the date last sent to the server. A missing key means that
	 * table has never been synced.
	 */
	HashMap<String, String> list_last_id;
	DBHelper dbHelper;
	/**
	 * ImageLoader must already be configured before SyncEvenement runs, since loadImage and the
	 * caches are used there.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Each Sync method always hands off to the next step of its chain: after success, an empty
	 * body, a parse failure or a network error. This step is followed by SyncSlideMobileMoney.
	 */
	public void SyncRoamingTarifOrange() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/roaming_tarif_orange.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Log.i("result RoaminGTarifOrange", result);

				// An empty body writes nothing and leaves the stored sync date unchanged, so the
				// same date is sent next time.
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

							int action = 1;

							// A server deletion flag overrides the local lookup. Any missing key
							// makes getInt throw, which abandons the remaining rows while keeping
							// the rows already written.
							if (json_data.getInt("SUP_ROAMING_TARIF_ORANGE") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("roamingtariforange", "ID_TARIF_ROAMING", json_data.getInt("ID_TARIF_ROAMING"));
							}

							dbHelper.EditerTarifRoamingOrange(cat, action);
						}

						// The date only advances after the whole array was applied. A
						// JSONException skips this, so the same range is requested again.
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
				SyncSlideMobileMoney();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
				// The server receives the short form "0000-00-00", while the table stores the full
				// "0000-00-00 00:00:00".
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
	 * Chains on to SyncZoneRoamingPays.
	 */
	public void SyncModeRoamingZone() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/mode_roaming_zone.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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

							int action = 1;

							// Every row not flagged for deletion is passed with action 1, with no
							// lookup of an existing local row.
							if (json_data.getInt("SUP_ROAMING_MODE_ZONE") == 1) {
								action = 3;
							}

							dbHelper.EditerModeRoamingZone(cat, action);
						}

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
	 * Chains on to SyncRoamingTarifMtn.
	 */
	public void SyncZoneRoamingPays() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/zone_roaming_pays.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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

							int action = 1;

							// As in SyncModeRoamingZone, non-deleted rows always get action 1
							// without a lookup.
							if (json_data.getInt("SUP_ROAMING_ZONE_PAYS") == 1) {
								action = 3;
							}

							dbHelper.EditerZoneRoamingPays(cat, action);
						}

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
	 * Chains on to SyncRoamingMode.
	 */
	public void SyncTarifSousOperation() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/tarif_sous_operation.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
							TarifSousOperation cat = new TarifSousOperation(json_data.getInt("ID_TARIF_SOUS_OPERATION"),
									json_data.getString("ID_SOUS_OPERATION"), json_data.getDouble("MONTANT_INF"),
									json_data.getDouble("MONTANT_SUP"),	json_data.getDouble("COUT_TRANSACTION"));

							int action = 1;

							// The deletion flag wins over the lookup on ID_TARIF_SOUS_OPERATION.
							if (json_data.getInt("SUP_TARIF_SOUS_OPERATION") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("tarifsousoperation", "ID_TARIF_SOUS_OPERATION", json_data.getInt("ID_TARIF_SOUS_OPERATION"));
							}
							dbHelper.EditerTarifSousOperation(cat, action);
						}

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
	 * Chains on to SyncEntrepriseTransfert.
	 */
	public void SyncAgence() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/agence.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
							Agence cat = new Agence(json_data.getInt("ID_AGENCE"),
									json_data.getInt("ID_ENTREPRISE"),
									json_data.getInt("ID_ZONE"),
									json_data.getInt("ID_OFFRE")
							);

							int action = 1;

							// The deletion flag wins over the lookup on ID_AGENCE.
							if (json_data.getInt("SUP_AGENCE") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("agence", "ID_AGENCE", json_data.getInt("ID_AGENCE"));
							}

							dbHelper.EditerAgence(cat, action);
						}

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
	 * Chains on to SyncSousCategorie. It also downloads each event's photo, whether the event is
	 * new or already stored.
	 */
	public void SyncEvenement() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/evenement.php";
		StringRequest strReq = new StringRequest(Request.Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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

							// Declared final so the anonymous loading listener below can capture
							// it.
							final String imag_name = json_data.getString("PHOTO_EVENEMENT");
							int action = 0;

							// Deleted events skip the download entirely, so their image is never
							// fetched again.
							if (json_data.getInt("SUP_EVENEMENT") == 1) {
								action = 3;
							} else {
								// Events with an empty photo name get no download; only the row is
								// written.
								if (imag_name.length() > 0) {
									if (action == 2) {
										File imageFile = imageLoader.getDiscCache().get(Standard.adresse_serveur + "www/images/Evenement/" + imag_name);

										if (imageFile.exists()) {
											imageFile.delete();
										}

										MemoryCacheUtil.removeFromCache(Standard.adresse_serveur + "www/images/Evenement/" + imag_name, imageLoader.getMemoryCache());
									}

									// The download is asynchronous. The row below is written, and
									// the next sync may start, before the image is saved.
									imageLoader.loadImage(Standard.adresse_serveur + "www/images/Evenement/" + imag_name, new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view, loadedImage);
											// The image is saved under the server's file name, so
											// a later event with the same PHOTO_EVENEMENT
											// overwrites it.
											Standard.saveImage(act, loadedImage, imag_name);
										}
									});
								}

								// The lookup runs after the download is started, so the image
								// fetch does not depend on whether the event already exists
								// locally.
								action = dbHelper.action("evenement", "ID_EVENEMENT", json_data.getInt("ID_EVENEMENT"));
							}

							dbHelper.EditerEvenement(cat, action);
						}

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
				SyncSousCategorie();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends the date of the last sync; on first sync a zero date is stored
				Map<String, String> params = new HashMap<String, String>();

				String last;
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

}
