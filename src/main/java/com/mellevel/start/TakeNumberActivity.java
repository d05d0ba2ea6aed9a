/*
 * Collects the user's phone number and country before handing off to RegisterActivity. On creation
 * the country is preselected from the SIM's dialing code, and the number field is prefilled from
 * the device's line number. The country spinner drives the disabled dialing-code spinner by shared
 * index. Submitting checks that the field is non-empty, lets only "+237" continue, asks for
 * confirmation, then POSTs the number to the server. Only a "false" reply stores country and
 * number in preferences and opens RegisterActivity, with extras chosen by the incoming "action".
 */
package com.mellevel.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.utilitaires.Standard;

import java.util.HashMap;
import java.util.Map;

public class TakeNumberActivity extends Activity {

	Spinner spnr, code_pays;
	/**
	 * Kept in the same order as code_pay inside onCreate, so index i names the country whose
	 * dialing code sits at index i; the selection loop, the listener and the saved "pays" value
	 * all rely on this pairing.
	 */
	String[] pays = { "Afrique du Sud", "Angola", "Benin", "Burkina Faso",
			"Cameroun", "Congo Brazaville", "Congo Kinshasa",
			"Cote d'ivoire", "Gabon" };
	EditText editText;
	Bundle extra;
	/**
	 * Starts as "" so that the action comparisons in the response handler have a value when the
	 * activity was opened without extras.
	 */
	String action = "";
	SharedPreferences sharedpreferences;
	/**
	 * One map is shared by every request: it is filled when the number is confirmed and handed
	 * back from getParams, so each confirmation overwrites "numero".
	 */
	Map<String, String> params = new HashMap<String, String>();
	ProgressDialog prgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_number);

		prgDialog = new ProgressDialog(this);
		// Not cancellable, so the dialog stays up until the response or error listener dismisses
		// it.
		prgDialog.setCancelable(false);

		extra = getIntent().getExtras();
		if (extra != null) {
			// The incoming action later decides which identity extras are forwarded to
			// RegisterActivity.
			action = extra.getString("action");
		}

		spnr = (Spinner) findViewById(R.id.spinner_pays);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pays);
		sharedpreferences = getSharedPreferences("Mobile_InPrefs",
				Context.MODE_PRIVATE);
		spnr.setAdapter(adapter);

		// on charge l'identifiant

		code_pays = (Spinner) findViewById(R.id.spinner_identifiant_pays);
		String[] code_pay = { "+27", "+244", "+229", "+226", "+237", "+242",
				"+243", "+225", "+241" };

		ArrayAdapter<String> adapterZ = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, code_pay);
		code_pays.setAdapter(adapterZ);
		// Disabled so the dialing code only follows the country spinner and cannot diverge from
		// it.
		code_pays.setEnabled(false);

		// On récupère le pays
		String country_code = GetCountryZipCode();

		// For example, a SIM code of "237" matches "+237" at index 4, selecting Cameroun in both
		// spinners; with no match, such as an empty code, both keep their default first entry.
		for (int i = 0; i < code_pay.length; i++) {
			if (code_pay[i].equals("+" + country_code)) {
				code_pays.setSelection(i);
				spnr.setSelection(i);
			}
		}
		editText = (EditText) findViewById(R.id.phone_number);

		TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String mPhoneNumber = tMgr.getLine1Number();
		try {
			// Strips the dialing prefix, for example "+237691234567" becomes "691234567".
			// getLine1Number may return null, in which case replace throws, the catch swallows it
			// and the field stays empty.
			String numero = mPhoneNumber.replace("+" + country_code, "");
			if (country_code.equals("237")) {
				// For Cameroon, a remainder that is not 9 digits gets a leading "6", for example
				// "91234567" becomes "691234567".
				if (numero.length() != 9) {
					numero = "6" + mPhoneNumber.replace("+" + country_code, "");
				}
			}
			editText.setText(numero);
		} catch (Exception e) {
		}

		spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Keeps the code spinner on the same index. Spinners also report their initial
				// selection, so any preselected country other than "+237" shows the alert as soon
				// as the screen opens.
				code_pays.setSelection(arg2);
				if (!code_pays.getSelectedItem().toString().equals("+237")) {
					isBadCountrySelect = true;
					showAlertNotDisponible();
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		Button btn = (Button) findViewById(R.id.boot_new_account);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				controllerBouton(1);
			}
		});

	}

	private boolean isBadCountrySelect = false;

	public void showAlertNotDisponible() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Problème")
				.setMessage("Données disponibles bientôt.")
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * Runs from the submit button. It validates the field, then either shows the unavailable alert
	 * or a confirmation dialog whose "Confirmer" button starts the server check; "Modifier" only
	 * closes the dialog.
	 */
	public void controllerBouton(int action) {

		editText.setError(null);
		boolean cancel = false;
		View focusView = null;

		// An empty number sets the required-field error and focuses the field instead of
		// contacting the server.
		if (editText.getText().length() == 0) {
			editText.setError(getString(R.string.error_field_required));
			focusView = editText;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			// On vérifie le pays
			if (code_pays.getSelectedItem().toString().equals("+237")) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Confirmation")
						.setMessage("Confirmez vous ce numéro")
						.setPositiveButton("Confirmer",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										prgDialog
												.setMessage("Vérification...");
										prgDialog.show();

										// The number is read when the user confirms, so edits made
										// after pressing "Modifier" are sent.
										params.put("numero", editText.getText()
												.toString());

										final String url = Standard.adresse_serveur
												+ "Apk/verification_numero.php";
										StringRequest strReq = new StringRequest(
												Request.Method.POST,
												url,
												new Response.Listener<String>() {
													@Override
													public void onResponse(
															String response) {

														Log.i("result", response);

														boolean valid = true;
														boolean b;
														// Only the exact body "false" counts as an
														// unregistered number; any other body, including an
														// empty one, is shown as "Ce numéro existe déja".
														if (response
																.equals("false")) {
															b = false;
														} else {
															b = true;
														}

														prgDialog.dismiss();
														if (b) {

															editText.setError(null);
															editText.setError("Ce numéro existe déja");
															editText.requestFocus();
															valid = false;

														}

														if (valid) {
															SharedPreferences.Editor e = sharedpreferences
																	.edit();

															// Saves the country name at the selected index,
															// together with the number, for later screens.
															int position = spnr
																	.getSelectedItemPosition();
															e.putString("pays",
																	pays[position]);
															e.putString(
																	"numero", ""
																			+ editText
																					.getText());
															e.commit();

															Intent intent = new Intent(
																	TakeNumberActivity.this,
																	RegisterActivity.class);

															// "am" forwards facebook_id, name and email, "am2"
															// forwards twitter_id and name, and any other action
															// is passed on as "ram".
															if (TakeNumberActivity.this.action
																	.equals("am")) {
																intent.putExtra(
																		"action",
																		"am");
																intent.putExtra(
																		"facebook_id",
																		extra.getString("facebook_id"));
																intent.putExtra(
																		"name",
																		extra.getString("name"));
																intent.putExtra(
																		"email",
																		extra.getString("email"));
															} else if (TakeNumberActivity.this.action
																	.equals("am2")) {
																intent.putExtra(
																		"action",
																		"am2");
																intent.putExtra(
																		"twitter_id",
																		extra.getString("twitter_id"));
																intent.putExtra(
																		"name",
																		extra.getString("name"));

															} else {
																intent.putExtra(
																		"action",
																		"ram");
															}
															// Finishing first removes this screen from the back
															// stack, so Back from registration does not return
															// here.
															finish();
															startActivity(intent);
														}

													}
												}, new Response.ErrorListener() {
													@Override
													public void onErrorResponse(
															VolleyError error) {

														// Every Volley failure, server errors included, ends
														// with the same no-connection toast.
														prgDialog.dismiss();

														Toast.makeText(
																getApplicationContext(),
																"Pas de connexion à internet",
																-1)
																.show();

													}
												}) {

											@Override
											protected Map<String, String> getParams() {
												// Volley sends this shared map as the form body of
												// the POST.
												return params;
											}
										};

										// Adding request to request queue
										AppController.getInstance()
												.addToRequestQueue(strReq,
														"wers");

									}
								}).setNegativeButton("Modifier", null).show();
			} else {
				showAlertNotDisponible();
			}

		}
	}

	/**
	 * Maps the SIM's ISO country to a dialing code by scanning R.array.CountryCodes, where each
	 * entry is a dialing code and an ISO code separated by a comma. It returns the first matching
	 * code without "+", or "" when nothing matches.
	 */
	public String GetCountryZipCode() {
		String CountryZipCode = "";
		TelephonyManager manager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Upper-cased so the SIM's ISO code can be compared with the second field of each entry.
		String CountryID = manager.getSimCountryIso().toUpperCase();
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				break;
			}
		}
		return CountryZipCode;
	}

}
