package com.mellevel.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.Synchronise;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The launcher. On the first start the local database is empty: it is filled from the bundled
 * CSV files off the main thread, with the count in the progress bar, then MainActivity opens.
 * Later starts go straight on.
 */
public class AccueilActivity extends Activity {

    /** The bundled files that Synchronise.firstDataLoad reads, for the progress bar's maximum. */
    static final String[] FILES = {"categorie", "operateur", "ville", "zone", "souscategorieoperateur",
            "offre", "avoir", "trouver", "pharmacie"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);
        DBHelper dbHelper = new DBHelper(this);
        dbHelper.Open();
        boolean loaded = !dbHelper.getListLastID().isEmpty();
        dbHelper.close();
        if (loaded) {
            openMain();
            return;
        }
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final TextView status = (TextView) findViewById(R.id.status);
        final long max = countLines();
        progressBar.setMax((int) max);
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Synchronise.firstDataLoad(AccueilActivity.this, progressBar, status, max, handler);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openMain();
                    }
                });
            }
        }).start();
    }

    private long countLines() {
        long lines = Synchronise.n;
        for (String file : FILES) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getAssets().open("BDdata/" + file + ".csv"), "UTF-8"))) {
                while (reader.readLine() != null) {
                    lines++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lines;
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
