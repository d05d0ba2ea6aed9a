package com.mellevel.start;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.mellevel.controller.adapter.OffreAdapter;
import com.mellevel.entite.Offre;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

/**
 * The offers that match a search typed in the suggestions' search box. The caller gives "key"
 * (the text searched) and "type" (-1: every category).
 */
public class ChampFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champ);
        String key = getIntent().getStringExtra("key");
        setTitle(key);
        DBHelper dbHelper = new DBHelper(this);
        dbHelper.Open();
        ArrayList<Offre> list_offre = dbHelper.getOffreRechercheAutocomplete(key);
        dbHelper.close();
        GridView grid = (GridView) findViewById(R.id.grid_champ);
        grid.setAdapter(new OffreAdapter(this, list_offre, grid, this, true, key));
    }
}
