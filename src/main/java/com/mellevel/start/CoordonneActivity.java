/*
 * Searches the local database for offers as the user types and lists them in a RecyclerView. The
 * adapter is built once over list_offre, and loadOffre refills that same list in place and then
 * notifies the adapter, so the field must never be reassigned. Each edit opens and closes its own
 * DBHelper on the main thread.
 */
package com.mellevel.start;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.mellevel.controller.adapter.TotalSearchAdapter;
import com.mellevel.entite.Offre;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

/**
 * The structures' coordinates: the offers whose title or text holds the typed text, each shown as
 * an offer row whose options dial, show or share its number.
 */
public class CoordonneActivity extends AppCompatActivity {

    private EditText search_box;
    /**
     * Shared with the adapter from onCreate on; it is cleared and refilled rather than replaced,
     * so the adapter keeps seeing the current results.
     */
    private ArrayList<ResultSearchItem> list_offre = new ArrayList<>();
    private TotalSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordonne);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Coordonnées");

        search_box = (EditText) findViewById(R.id.search_box);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_cate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, so nothing is listed until text is typed.
        adapter = new TotalSearchAdapter(this, list_offre, "");
        recyclerView.setAdapter(adapter);

        search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so emptying the box empties the list.
                loadOffre(s.toString());
            }
        });
    }

    // chargement des offres liées à la recherche
    public void loadOffre(String query) {
        // Cleared first so that an empty query leaves an empty list instead of the previous
        // results; for an empty query no database call is made.
        list_offre.clear();
        if (query.length() > 0) {
            DBHelper dbHelper = new DBHelper(getApplicationContext());
            dbHelper.Open();
            for (Offre offre : dbHelper.getOffreRechercheAutocomplete(query)) {
                ResultSearchItem item = new ResultSearchItem();
                // Every row gets view type 1, since each item here wraps one offer.
                item.setView_type(1);
                item.setOffre(offre);
                list_offre.add(item);
            }
            dbHelper.close();
        }
        // Reached in both branches, so the emptied list is redrawn even when nothing was searched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
