package com.mellevel.utilitaires;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TarifsOperation;
import com.mellevel.entite.TypeOperation;
import com.mellevel.model.DBHelper;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches operation, roaming and tariff lists from the server, stores them
 * locally, then chains to the next synchronisation step.
 */
public class Synchronise {
	DBHelper dbHelper;
	HashMap<String, String> list_last_id;
	Context act;

	/**
	 * Third step of the operation chain, after sub-operations; it hands over to
	 * SyncTarifSousOperation in every case.
	 */
	public void SyncTarifOperation() {

		 String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/tarif_operation.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result TarifOperation", result);
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								// A new helper is opened for each response and closed after the
								// sync date is updated.
								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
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

								// The date is stamped only after the loop ends, so a row that
								// throws leaves the old date in place for a retry.
								dbHelper.updateLastID(
										"tarifsoperation",
										getCurrentTimeStamp());
								dbHelper.close();

								// The next step runs on success and also in both failure branches
								// below, so the chain always completes.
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
						SyncTarifSousOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Date of the last synchronisation of this table
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// The date sent has no time part, while the stored seed has one; both stand for
				// "never synced".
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
	 * Starts the operation chain: type operations, then sub-operations, then operation tariffs,
	 * then sub-operation tariffs. list_last_id and act must be set before this runs, or getParams
	 * and the database steps fail.
	 */
	public void SyncTypeOperation() {

		 String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/type_operation.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.i("result TypeOperation", result);
						// An empty body means nothing changed since the last date; parsing is
						// skipped but the chain still continues.
						if (result.length() > 0) {
							try {
								JSONArray jArray = new JSONArray(result);

								dbHelper = new DBHelper(act);
								dbHelper.Open();
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);
									TypeOperation cat = new TypeOperation(
											json_data
													.getInt("ID_TYPE_OPERATION"),
											json_data
													.getInt("ID_ENTREPRISE_TRANSFERT"),
											json_data
													.getString("TYPE_OPERATION"));

									int action;

									// A SUP flag of 1 means the row was deleted on the server and
									// is removed locally whether or not it exists here.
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

								// The sync date is only advanced after every row has been applied;
								// if parsing fails part way, rows already written stay, and the
								// next run asks again from the previous date.
								dbHelper.updateLastID("typeoperation",
										getCurrentTimeStamp());
								dbHelper.close();

								// Every outcome (success, bad JSON, empty body, network error)
								// moves on to the next step, so one failing table never stops the
								// rest of the chain.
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
						SyncSousOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// No stored date for this table means it has never been synced, so the server is
				// asked for everything and a zero date is stored as the starting point.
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
	 * Second step of the operation chain; it always continues with SyncTarifOperation, so
	 * operation tariffs are fetched after the sub-operations they follow.
	 */
	public void SyncSousOperation() {

		String URL_LIKE_REPAS = Standard.adresse_serveur
                + "Apk/sous_operation.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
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
									
									// The ID_ELEMENT and TYPE fields are stored as given, beside
									// the sub-operation's own columns.
									cat.setId_roaming_pays(json_data.getInt("ID_ELEMENT"));
									cat.setType(json_data.getString("TYPE"));

									int action;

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
						SyncTarifOperation();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
		// Each step queues its own request with a distinct tag and only starts once the previous
		// step's callback has run.
		AppController.getInstance().addToRequestQueue(strReq, "bgyer7");

	}

	/**
	 * Starts the roaming chain: modes, then zones, then countries, then SyncModeRoamingZone. Like
	 * the operation chain, a failure in one step still passes on to the next.
	 */
	public void SyncRoamingMode() {

		String URL_LIKE_REPAS = Standard.adresse_serveur 
                + "Apk/roaming_mode.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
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

									// A SUP flag of 1 forces a delete; otherwise the helper looks
									// the id up in the local table to choose the action.
									if (json_data.getInt("SUP_ROAMING_MODE") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingmode", "ID_ROAMING_MODE",
												json_data
														.getInt("ID_MODE_ROAMING"));

									dbHelper.EditerRoamingMode(cat, action);
								}

								// The new date is written only when the whole array has been
								// applied.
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
						SyncRoamingZone();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
	 * Second step of the roaming chain; it always continues with SyncRoamingPays.
	 */
	public void SyncRoamingZone() {

		String URL_LIKE_REPAS = Standard.adresse_serveur
                + "Apk/roaming_zone.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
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

									if (json_data.getInt("SUP_ROAMING_ZONE") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingzone", "ID_ROAMING_ZONE",
												json_data
														.getInt("ID_ZONE_ROAMING"));

									dbHelper.EditerRoamingZone(cat, action);
								}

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
						SyncRoamingPays();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// With no stored date the full zone list is requested and a zero date is written
				// so later runs have a value to read.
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
	 * Third step of the roaming chain; every outcome continues with SyncModeRoamingZone.
	 */
	public void SyncRoamingPays() {

		String URL_LIKE_REPAS = Standard.adresse_serveur
                + "Apk/roaming_pays.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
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

									if (json_data.getInt("SUP_ROAMING_PAYS") == 1)
										action = 3;
									else
										action = dbHelper.action(
												"roamingpays", "ID_ROAMING_PAYS",
												json_data
														.getInt("ID_PAYS_ROAMING"));

									dbHelper.EditerRoamingPays(cat, action);
								}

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
						SyncModeRoamingZone();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// First run for this table: ask for everything and seed the stored date.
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
	 * Fetches the MTN roaming tariffs, then always continues with SyncRoamingTarifOrange, whether
	 * this request succeeds, fails or returns nothing.
	 */
	public void SyncRoamingTarifMtn() {

		String URL_LIKE_REPAS = Standard.adresse_serveur
                + "Apk/roaming_tarif_mtn.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LIKE_REPAS, new Response.Listener<String>() {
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
									// All six amounts are read with getDouble; a missing or
									// non-numeric field throws, stops the loop and leaves the sync
									// date unchanged.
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

									// Rows flagged with SUP_ROAMING_TARIF_MTN = 1 are deleted
									// locally; others are inserted or updated by id.
									if (json_data.getInt("SUP_ROAMING_TARIF_MTN") == 1)
										action = 3;
									else
										action = dbHelper.action(
                                                "roamingtarifmtn", "ID_TARIF_ROAMING",
												json_data
														.getInt("ID_TARIF_ROAMING"));

									dbHelper.EditerTarifRoamingMtn(cat, action);
								}

								// The date advances only after every tariff row has been applied.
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
						SyncRoamingTarifOrange();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// No stored date: request every tariff row and store a zero date for this table.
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
	
	
}
