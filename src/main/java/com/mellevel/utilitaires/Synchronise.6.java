package com.mellevel.utilitaires;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Service;
import com.mellevel.entite.ServiceHotel;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.start.SynchronizeService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls each local table from the server in a fixed chain: guichet, hotel, service, service_hotel,
 * then sitetouristique. Each step starts the next from every exit path, so one failing table never
 * stops the rest. list_last_id must be filled before any Sync method runs, because every getParams
 * reads it. Either prgDialog or mNotificationManager must be set, since the last step uses
 * whichever applies.
 */
public class Synchronise {
	DBHelper dbHelper;
	Context act;
	ProgressDialog prgDialog;
	HashMap<String, String> list_last_id;
	NotificationManager mNotificationManager;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public void SyncHotel() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/hotel.php";

		StringRequest strReq = new StringRequest(Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				// An empty body skips parsing and still moves the chain on.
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
							cat.setEtoile(json_data.getInt("ETOILE"));
							cat.setSITEWEB(json_data.getString("SITEWEB"));
							cat.setTRANCHEPRIX(json_data.getString("TRANCHEPRIX"));
							cat.setNOMBRECHAMBRE(json_data.getInt("NOMBRECHAMBRE"));
							cat.setNUMERORESERVATION(json_data.getString("NUMERORESERVATION"));
							// The photo name is also the file name passed to Standard.saveImage,
							// so one name maps to one local file.
							final String imag_name = json_data.getString("PHOTO");
							int action = 0;
							// 3: entry flagged as deleted on the server
							if (json_data.getInt("SUP_HOTEL") == 1) {
								action = 3;
							} else {
								if (imag_name.length() > 0) {

									if (action == 2) {
										File imageFile = imageLoader.getDiscCache().get(
												Standard.adresse_serveur + "www/images/hotel/" + imag_name);
										if (imageFile.exists()) {
											imageFile.delete();
										}

										MemoryCacheUtil.removeFromCache(Standard.adresse_serveur + "www/images/hotel/"
												+ imag_name, imageLoader.getMemoryCache());
									}
									// loadImage is asynchronous. The image is saved whenever the
									// download completes, which may be after this loop has
									// finished and the database is closed.
									imageLoader.loadImage(Standard.adresse_serveur + "www/images/hotel/" + imag_name,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													super.onLoadingComplete(imageUri, view, loadedImage);
													Standard.saveImage(act, loadedImage, imag_name);
												}
											});
								}

								// For a live row, the code given to EditerHotel comes from
								// DBHelper.action looking up IDHOTEL in the local hotel table.
								action = dbHelper.action("hotel", "IDHOTEL", json_data.getInt("IDHOTEL"));
							}
							dbHelper.EditerHotel(cat, action);
						}

						dbHelper.updateLastID("hotel", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						// Hotel is done, so hand off to services whether the rows came through or
						// not.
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
				// A network or server error still continues the chain, and this table's sync date
				// is left unchanged.
				SyncService();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// Same first-run handling as the other tables: a placeholder date is sent, and a
				// stored entry is created for the next run.
				if (list_last_id.get("hotel") == null) {
					last = "0000-00-00";
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					dbHelper.EditerLastId("hotel", "0000-00-00 00:00:00");
					dbHelper.close();
				} else {
					last = list_last_id.get("hotel");
				}
				params.put("last_date", last + "");

				return params;
			}

		};
		// This tag is also used by SyncSiteTouristique, so cancelling by tag hits both requests.
		AppController.getInstance().addToRequestQueue(strReq, "bgyer33");
	}

	public void SyncSiteTouristique() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/site.php";

		StringRequest strReq = new StringRequest(Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
							// Deleted sites get code 3, and their image is not downloaded.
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

										MemoryCacheUtil.removeFromCache(Standard.adresse_serveur + "www/images/site/"
												+ imag_name, imageLoader.getMemoryCache());
									}

									imageLoader.loadImage(Standard.adresse_serveur + "www/images/site/" + imag_name,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													super.onLoadingComplete(imageUri, view, loadedImage);
													Standard.saveImage(act, loadedImage, imag_name);
												}
											});

								}
								action = dbHelper.action("sitetouristique", "IDSITE", json_data.getInt("IDSITE"));
							}
							dbHelper.EditerSiteTouristique(cat, action);
						}
						dbHelper.updateLastID("sitetouristique", Synchronise.getCurrentTimeStamp());
						dbHelper.close();

						// End of the chain. A dialog means the sync was started from the screen,
						// so only the dialog is hidden. Otherwise notification 1 is cancelled and
						// SynchronizeService.isSynchronizing is reset.
						if (prgDialog != null)
							prgDialog.hide();
						else {
							mNotificationManager.cancel(1);
							SynchronizeService.isSynchronizing = false;
						}
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
						if (prgDialog != null)
							prgDialog.hide();
						else {
							mNotificationManager.cancel(1);
							SynchronizeService.isSynchronizing = false;
						}
					}
				else {
					if (prgDialog != null)
						prgDialog.hide();
					else {
						mNotificationManager.cancel(1);
						SynchronizeService.isSynchronizing = false;
					}
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Even on a network error the chain has to end here, so the dialog or notification
				// is cleared the same way as on success.
				if (prgDialog != null)
					prgDialog.hide();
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
		// This tag is shared with SyncHotel.
		AppController.getInstance().addToRequestQueue(strReq, "bgyer33");
	}

	public void SyncService() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/service.php";

		StringRequest strReq = new StringRequest(Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
							// Services have no image to fetch, so each row only needs a
							// delete-or-lookup code.
							if (json_data.getInt("SUP_SERVICE") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("service", "IDSERVICE", json_data.getInt("IDSERVICE"));
							}
							dbHelper.EditerService(cat, action);
						}
						dbHelper.updateLastID("service", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						// Service-hotel links come after services and hotels, which were both
						// synced earlier in the chain.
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
				SyncServiceHotel();

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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

	public void SyncServiceHotel() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/service_hotel.php";

		StringRequest strReq = new StringRequest(Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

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
								// A link row has no id of its own. action2 finds it by the
								// IDSERVICE and IDHOTEL pair.
								action = dbHelper.action2("service_hotel", "IDSERVICE", "IDHOTEL", json_data.getInt("IDSERVICE"), json_data.getInt("IDHOTEL"));
							}
							// This call is given a ServiceHotel, so the EditerService overload for
							// that type does the write.
							dbHelper.EditerService(cat, action);
						}
						dbHelper.updateLastID("service_hotel", Synchronise.getCurrentTimeStamp());
						dbHelper.close();
						// Sites are the last table, and that step closes the run.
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
				SyncSiteTouristique();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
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
	 * Entry point of the chain. It only hands off to SyncHotel, and the chain ends in
	 * SyncSiteTouristique.
	 */
	public void SyncGuichet() {
		String URL_LIKE_REPAS = Standard.adresse_serveur + "Apk/guichet.php";

		StringRequest strReq = new StringRequest(Method.POST, URL_LIKE_REPAS, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (result.length() > 0)
					try {
						JSONArray jArray = new JSONArray(result);

						dbHelper = new DBHelper(act);
						dbHelper.Open();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							// Each row is applied by code 3 when the server flags it deleted.
							// Otherwise DBHelper.action chooses the code from the IDGUICHET
							// lookup.
							Guichet cat = new Guichet(json_data.getInt("IDGUICHET"), json_data.getInt("IDBANQUE"), json_data.getString("LOCALISATIONGUICHET"));
							int action;
							if (json_data.getInt("SUP_GUICHET") == 1) {
								action = 3;
							} else {
								action = dbHelper.action("guichet", "IDGUICHET", json_data.getInt("IDGUICHET"));
							}
							dbHelper.EditerGuichet(cat, action);
						}
						// The sync date is written only after every row is applied. On a parse
						// error the old date stays, so the same rows are requested again next
						// time.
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
				SyncHotel();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				String last;
				// With no stored date for this table, a date-only placeholder is sent. The full
				// date-time form is stored so that later runs find an entry.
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


}
