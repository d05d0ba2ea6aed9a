/*
 * Registers the user with the server. onCreateView shows the saved country and number and wires
 * the button to register. register checks the name and gathers the number, country, name, email,
 * any social ids from the activity's extras and the optional picture into POST parameters, then
 * sends them through Volley's shared queue. On success the answer's id, name and picture filename
 * go into the preferences and the activity closes; otherwise a toast shows the server's message or
 * an error.
 */
package com.mellevel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The registration form: the number and country that TakeNumberActivity saved, then the user's
 * name and email. Apk/register_user.php stores the user; the id, name and picture it answers are
 * kept in the preferences that the comments, the likes, the shop and the reports read.
 */
public class RegisterFragment extends Fragment {

	/**
	 * Opened on "Mobile_InPrefs", the same preferences that the other screens read the user's data
	 * from.
	 */
	SharedPreferences sharedpreferences;
	EditText nom, email;
	ImageView photo;
	/** The picture sent with the form (the social sign-in's), or null. */
	Bitmap bitmap;
	ProgressDialog prgDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register, container, false);
		sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs",
				Context.MODE_PRIVATE);
		prgDialog = new ProgressDialog(getActivity());
		// Not cancelable, so it stays up until one of the two response listeners dismisses it.
		prgDialog.setCancelable(false);

		((TextView) rootView.findViewById(R.id.numero_register)).setText(sharedpreferences
				.getString("pays", "") + " : " + sharedpreferences.getString("numero", ""));
		nom = (EditText) rootView.findViewById(R.id.nom_register);
		email = (EditText) rootView.findViewById(R.id.email_register);
		photo = (ImageView) rootView.findViewById(R.id.photo_register);
		rootView.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				register();
			}
		});
		return rootView;
	}

	public void register() {
		// Clears an error left by an earlier attempt.
		nom.setError(null);
		// An empty name stops here with an error on the field, and no request is sent.
		if (nom.getText().length() == 0) {
			nom.setError(getString(R.string.error_field_required));
			nom.requestFocus();
			return;
		}
		// Final so that the request's getParams below can return it; only the name is checked, so
		// the email may be sent empty.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("numero", sharedpreferences.getString("numero", ""));
		params.put("pays", sharedpreferences.getString("pays", ""));
		params.put("nom", nom.getText().toString());
		params.put("email", email.getText().toString());
		// The social sign-in hands RegisterActivity its account's id.
		Bundle extra = getActivity().getIntent().getExtras();
		if (extra != null) {
			// Both keys are sent whenever the intent has any extras, with "" for the one that is
			// absent.
			params.put("facebook_id", extra.getString("facebook_id", ""));
			params.put("twitter_id", extra.getString("twitter_id", ""));
		}
		if (bitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The picture goes through Standard.getResizedBitmap with 400 and is stored as PNG,
			// which ignores the quality value; the bytes then travel as Base64 text in the form.
			Standard.getResizedBitmap(bitmap, 400).compress(Bitmap.CompressFormat.PNG, 100, stream);
			params.put("image", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
		}

		prgDialog.setMessage("Enregistrement...");
		prgDialog.show();
		// Volley calls both listeners on the main thread, so they can touch the dialog and show
		// toasts.
		StringRequest strReq = new StringRequest(Request.Method.POST,
				Standard.adresse_serveur + "Apk/register_user.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						prgDialog.dismiss();
						try {
							JSONObject json = new JSONObject(response);
							if (json.getInt("success") == 1) {
								// The screens read the id under both names, as an int.
								SharedPreferences.Editor e = sharedpreferences.edit();
								// commit writes synchronously, so the values are stored before the
								// activity finishes.
								e.putInt("user_id", json.getInt("id_user"));
								e.putInt("id_user", json.getInt("id_user"));
								e.putString("nom", json.getString("nom"));
								e.putString("filename", json.getString("filename"));
								e.commit();
								Toast.makeText(getActivity(), "Enregistrement réussi", Toast.LENGTH_SHORT).show();
								getActivity().finish();
							} else {
								Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "Erreur d'enregistrement", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						prgDialog.dismiss();
						// Every Volley error, server errors included, is shown with this same
						// no-connection message.
						Toast.makeText(getActivity(), "Pas de connexion à internet", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "register");
	}
}
