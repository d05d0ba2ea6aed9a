/*
 * Lets the user pick an image, shows it in the preview and posts it to the backend's gallery
 * upload script, scaled and Base64-encoded, with the typed caption. Tapping the preview opens the
 * chooser. onActivityResult decodes the chosen image into the bitmap field, and send reads that
 * field, so sending needs an earlier pick. The request goes on the app's shared Volley queue. A
 * reply closes the screen; an error leaves it open for another try.
 */
package com.mellevel.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.utilitaires.Standard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a picture that the user picks, with a caption, to the gallery of a site or a hotel. The
 * caller gives "id_" (the site's or hotel's id), "type" ("site" or "hotel") and "title".
 */
public class TakeImageGaleryActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to know the result comes from this screen's
     * chooser.
     */
    static final int PICK_IMAGE = 1;

    /**
     * The decoded pick; it stays null until a pick decodes, and send posts nothing while it is
     * null.
     */
    private Bitmap bitmap;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_image_galery);
        setTitle(getIntent().getStringExtra("title"));
        image = (ImageView) findViewById(R.id.image_galerie);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        ((Button) findViewById(R.id.envoyer_galerie)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser gives a result other than RESULT_OK or a null intent, so the
        // previous bitmap and preview stay.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream once decoding ends, also when reading throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
                image.setImageBitmap(bitmap);
            } catch (IOException e) {
                Toast.makeText(this, "Image illisible", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void send() {
        if (bitmap == null) {
            Toast.makeText(this, "Choisissez d'abord une image", Toast.LENGTH_LONG).show();
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The longer side becomes 800 px and the ratio is kept: a 1600×1200 photo has ratio 1.33
        // and gives 800×600. PNG is lossless, so the quality 100 has no effect.
        Standard.getResizedBitmap(bitmap, 800).compress(Bitmap.CompressFormat.PNG, 100, stream);
        // The bytes become text so they fit in a form parameter; DEFAULT breaks the output into
        // lines.
        final String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        // The caption is read when the user taps send and is held as final for getParams, which
        // Volley calls later.
        final String texte = ((EditText) findViewById(R.id.texte_galerie)).getText().toString();
        StringRequest strReq = new StringRequest(Request.Method.POST, Standard.adresse_serveur + "Apk/upload_galerie.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(TakeImageGaleryActivity.this, "Image envoyée", Toast.LENGTH_LONG).show();
                        // Any successful HTTP reply closes the screen, whatever its body.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TakeImageGaleryActivity.this, "Échec de l'envoi, réessayez", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is 0 when the caller gave no int extra "id_".
                params.put("id_", "" + getIntent().getIntExtra("id_", 0));
                params.put("type", getIntent().getStringExtra("type"));
                params.put("texte", texte);
                params.put("image", encoded);
                return params;
            }
        };
        // The tag "galerie" marks the request on the shared queue.
        AppController.getInstance().addToRequestQueue(strReq, "galerie");
    }
}
