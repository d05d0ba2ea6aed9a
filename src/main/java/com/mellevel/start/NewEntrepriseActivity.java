/*
 * Collects a suggested structure in five text fields and posts them to the server's
 * upload_suggestion.php through the shared Volley queue. Only the title is required; the other
 * fields may be sent empty. On success a thank-you toast shows and the screen closes; on a Volley
 * error a toast shows and the form stays filled, so the user can press send again.
 */
package com.mellevel.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.utilitaires.Standard;

import java.util.HashMap;
import java.util.Map;

/**
 * Suggests a structure that the guide does not list yet. It is sent as PopupErreur sends an error
 * on an offer, with offer id 0 for a new one.
 */
public class NewEntrepriseActivity extends AppCompatActivity {

    private EditText titre, texte, numero, description, commentaire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_entreprise);
        setTitle("Ajouter une structure");
        titre = (EditText) findViewById(R.id.titre);
        texte = (EditText) findViewById(R.id.texte);
        numero = (EditText) findViewById(R.id.numero);
        description = (EditText) findViewById(R.id.description);
        commentaire = (EditText) findViewById(R.id.commentaire);
        findViewById(R.id.envoyer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty title blocks sending: the error shows on that field and nothing is
                // posted.
                if (titre.getText().length() == 0) {
                    titre.setError("Ce champ est réquis.");
                } else {
                    saveSuggest();
                }
            }
        });
    }

    private void saveSuggest() {
        // Final so the anonymous request's getParams can read it when Volley builds the body.
        final SharedPreferences sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        StringRequest strReq = new StringRequest(Request.Method.POST, Standard.adresse_serveur + "Apk/upload_suggestion.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(NewEntrepriseActivity.this, "Suggestion envoyée. Merci pour votre contribution.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error gets this same message, and the activity is left open
                        // with its fields intact.
                        Toast.makeText(NewEntrepriseActivity.this, "Pas de connexion à internet", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // An id_offre of 0 marks a new structure rather than a report on an existing
                // offer; position is sent empty.
                params.put("id_offre", "0");
                // user_id is 0 when no user id is stored.
                params.put("id_user", sharedpreferences.getInt("user_id", 0) + "");
                params.put("titre", titre.getText().toString());
                params.put("texte", texte.getText().toString());
                params.put("numero", numero.getText().toString());
                params.put("position", "");
                params.put("description", description.getText().toString());
                params.put("commentaire", commentaire.getText().toString());
                return params;
            }
        };
        // The tag names this screen's requests in the shared queue.
        AppController.getInstance().addToRequestQueue(strReq, "new_entreprise");
    }
}
