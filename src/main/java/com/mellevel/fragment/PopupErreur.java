/*
 * Shows an error-report dialog for one Offre, prefilled with its title, text, number and
 * description, and posts the edited fields to the server. showAlertDialog stores the context and
 * offer, binds the views and calls setData before showing the dialog. The icon triggers
 * loadPosition, which fills the position field from GPS updates, and the send button calls
 * saveSuggest. The registered location listener is kept in a field so that a new request or the
 * dialog's dismissal can remove it.
 */
package com.mellevel.fragment;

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
import android.text.Html;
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

public class PopupErreur {
	/**
	 * These views are bound in showAlertDialog and every other method reads them, so
	 * showAlertDialog must run first.
	 */
	private EditText numero,position, description, titre, texte,commentaire;
	private TextView icon,titre_modif;
	/**
	 * Non-null only while GPS updates are registered; stopPositionUpdates relies on this to know
	 * whether there is anything to remove.
	 */
	private LocationListener locationListener;
	View inflatedView;
	Context context;
	Offre offre;
	private SharedPreferences sharedpreferences;
	 private ProgressDialog prgDialog;
	public void showAlertDialog(Context context, Offre offre) {
		this.offre=offre;
		this.context=context;
		prgDialog=new ProgressDialog(context);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Mode 0 is MODE_PRIVATE; saveSuggest reads the stored user id from this file.
		sharedpreferences=context.getSharedPreferences("Mobile_InPrefs",0);
		inflatedView = LayoutInflater.from(context).inflate(R.layout.popup_signaler_erreur,null);
		titre = (EditText) inflatedView.findViewById(R.id.titre);
		texte = (EditText) inflatedView.findViewById(R.id.texte);
		numero = (EditText) inflatedView.findViewById(R.id.numero);
		position = (EditText) inflatedView.findViewById(R.id.position);
		description = (EditText) inflatedView.findViewById(R.id.description);
		commentaire = (EditText) inflatedView.findViewById(R.id.commentaire);
		titre_modif = (TextView) inflatedView.findViewById(R.id.titre_modif);
		icon = (TextView) inflatedView.findViewById(R.id.icon);
		icon.setTypeface(Standard.getFont(context));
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

					// The dialog closes itself after this button, which fires the dismiss listener
					// and stops location updates, while the queued request goes on.
					public void onClick(DialogInterface arg0, int arg1) {
						saveSuggest();
					}
				});

		// Setting Negative button
		alertDialog.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {

					// Nothing to do here: the button dismisses the dialog by itself, and the
					// dismiss listener handles cleanup.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Runs however the dialog closes, including both buttons, so updates started by
		// loadPosition are removed when it closes.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				stopPositionUpdates();
			}
		});
		// Filled before show so the fields already hold the offer's values when the dialog
		// appears.
		setData();
		alertDialog.show();
	}
	/**
	 * Needs GPS_PROVIDER enabled; otherwise it only offers a shortcut to the location settings and
	 * registers nothing.
	 */
	public void loadPosition() {
		try {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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
			// Removes the listener from an earlier tap, so repeated taps keep one registration
			// instead of stacking several.
			stopPositionUpdates();
			locationListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// Writes "lat, lon"; for example, latitude 48.85 and longitude 2.35 give
					// "48.85, 2.35".
					position.setText(location.getLatitude()+", "+location.getLongitude());		
				}
				public void onProviderDisabled(String provider){}
				public void onProviderEnabled(String provider){}
				public void onStatusChanged(String provider, int status, Bundle extras){}
			};
			// Asks for an update at most every 2000 ms, and only after at least 10 m of movement.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
			// The passive provider's cached location gives an immediate value before the first GPS
			// update. getLastKnownLocation returns null when there is none, and the exception then
			// ends in the catch below with the field unchanged.
			Location myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			position.setText(myLocation.getLatitude()+", "+myLocation.getLongitude());
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Does nothing when no listener is registered; clearing the field makes a second call a no-op.
	 */
	private void stopPositionUpdates() {
		if (locationListener != null) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
	}
	public void saveSuggest() {
		// The progress dialog stays up until one of the two Volley callbacks dismisses it.
		prgDialog.setMessage("Envoi des données sur le serveur...");
		prgDialog.show();
		String url =Standard.adresse_serveur+"Apk/upload_suggestion.php";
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
				// Volley calls getParams when it builds the request body, so these are the field
				// values at send time, after any edits made in the dialog.
				params.put("id_offre", offre.getId_offre()+"");
				// When no user_id is stored, the id is sent as "0".
				params.put("id_user", sharedpreferences.getInt("user_id",0)+"");
				params.put("titre", titre.getText().toString()+"");
				params.put("texte", texte.getText().toString()+"");
				params.put("numero", numero.getText().toString()+"");
				params.put("position", position.getText().toString()+"");
				params.put("description", description.getText().toString()+"");
				params.put("commentaire", commentaire.getText().toString()+"");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "55sii");
	}

	/**
	 * Html.fromHtml turns markup in the title and text into styled text. Number and description
	 * are set as plain strings, and the header uses the unconverted title.
	 */
	public void setData() {
		titre.setText(Html.fromHtml(offre.getTitre()));
		texte.setText(Html.fromHtml(offre.getTexte()));
		numero.setText(offre.getNumero());
		description.setText(offre.getDescription());
		titre_modif.setText("Signaler une erreur sur l'offre "+offre.getTitre());
	}
}
