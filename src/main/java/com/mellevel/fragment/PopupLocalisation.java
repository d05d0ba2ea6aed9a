/*
 * Shows a dialog for attaching a position to one Offre: latitude and longitude sit in two fields,
 * are filled from GPS when the icon is tapped, and are sent to the server as one string.
 * showAlertDialog binds the views and stores the context and offer that the other methods use.
 * loadPosition registers a listener and keeps it and its manager in fields, so a later tap or the
 * dialog's dismissal can remove it. saveSuggest posts the offer id, the stored user id and the
 * joined position.
 */
package com.mellevel.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Offre;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.HashMap;
import java.util.Map;

public class PopupLocalisation {
	/**
	 * titre holds the latitude and texte the longitude; saveSuggest joins them in that order.
	 */
	private EditText  titre, texte;
	private TextView icon,titre_modif;
	View inflatedView;
	Activity context;
	Offre offre;
	private SharedPreferences sharedpreferences;
	 private ProgressDialog prgDialog;
	/**
	 * Both are set only by loadPosition. stopLocationUpdates clears gpsListener but leaves
	 * gpsManager set.
	 */
	private LocationManager gpsManager;
	private LocationListener gpsListener;
	public void showAlertDialog(Activity context, Offre offre) {
		this.offre=offre;
		this.context=context;
		prgDialog=new ProgressDialog(context);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		sharedpreferences=context.getSharedPreferences("Mobile_InPrefs",0);
		inflatedView = LayoutInflater.from(context).inflate(R.layout.popup_add_localisation,null);
		titre = (EditText) inflatedView.findViewById(R.id.titre);
		texte = (EditText) inflatedView.findViewById(R.id.texte);
		icon = (TextView) inflatedView.findViewById(R.id.icon);
		icon.setTypeface(Standard.getFont(context));
		titre_modif = (TextView) inflatedView.findViewById(R.id.titre_modif);
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadPosition();
				
			}
		});
				// set the popup layout into alertdialog
		alertDialog.setView(inflatedView);
		
		// Setting Positive button
		alertDialog.setPositiveButton("Envoyer",
				new DialogInterface.OnClickListener() {

					// The dialog closes after this button; the queued request continues on its
					// own.
					public void onClick(DialogInterface arg0, int arg1) {
						saveSuggest();
					}
				});

		// Setting Negative button
		alertDialog.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Filled before show so the header already names the offer when the dialog appears.
		setData();
		// The dismiss listener is set on the shown dialog rather than on the builder. It runs on
		// every close, including both buttons, and removes the GPS listener.
		AlertDialog shown = alertDialog.show();
		shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				stopLocationUpdates();
			}
		});
	}

	private void stopLocationUpdates() {
		// Needs both references. Until loadPosition reaches its GPS branch, gpsManager is null and
		// nothing is removed.
		if (gpsManager != null && gpsListener != null) {
			gpsManager.removeUpdates(gpsListener);
		}
		gpsListener = null;
	}
	public void loadPosition() {
		try {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, only a prompt to the settings screen appears, and no listener is
		// registered.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Activer la localisation")
			.setMessage("Veuillez activer la localisation afin de voir l'itinéraire.")
			.setPositiveButton("Activer", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// -- On ouvre l'écran des paramètres
					context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); 
				}
			})
			.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
		} else {
			// Drops any listener from an earlier tap, so only one registration is active at a
			// time.
			stopLocationUpdates();
			gpsManager = locationManager;
			gpsListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// Each update overwrites both fields; for example, latitude 48.85 goes to
					// titre and longitude 2.35 goes to texte.
					titre.setText(location.getLatitude()+"");	
					texte.setText(location.getLongitude()+"");			
				}
				public void onProviderDisabled(String provider){}
				public void onProviderEnabled(String provider){}
				public void onStatusChanged(String provider, int status, Bundle extras){}
			};
			// At most one update every 2000 ms, and only after 10 m of movement.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, gpsListener);
			// The cached passive location fills the fields at once. A null result throws, and the
			// catch below logs it while the GPS listener stays registered.
			Location myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			titre.setText(myLocation.getLatitude()+"");	
			texte.setText(myLocation.getLongitude()+"");	
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	public void saveSuggest() {
		prgDialog.setMessage("Envoi des données sur le serveur...");
		prgDialog.show();
		String url =Standard.adresse_serveur+"Apk/upload_position.php";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Toast.makeText(context, "Suggestion envoyée. Merci pour votre contribution.", Toast.LENGTH_SHORT).show();
						prgDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						prgDialog.dismiss();
						Toast.makeText(context, "Pas de connexion à internet", -1)
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Post params to be sent to the server
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_offre", offre.getId_offre()+"");
				params.put("id_user", sharedpreferences.getInt("user_id",0)+"");
				// Joins the two fields as "latitude, longitude", so "48.85" and "2.35" become
				// "48.85, 2.35". The text is sent as typed, so hand edits pass through.
				params.put("position", titre.getText().toString()+", "+texte.getText().toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "55sii");
	}

	/**
	 * Only the header depends on the offer; the coordinate fields start as the layout defines
	 * them.
	 */
	public void setData() {
		titre_modif.setText("Ajouter une localisation à "+offre.getTitre());
	}
}
