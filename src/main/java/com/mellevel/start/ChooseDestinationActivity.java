package com.mellevel.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.mellevel.controller.adapter.DepartArriveAdapter;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

/**
 * Liste des villes de départ ou d'arrivée d'un type de transport. The caller (SearchAgenceActivity)
 * gives "action" (the transport type), "type" ("Départ" or "Arrivée"), "id_select", "color" and,
 * for an arrival, "id_" (the departure). The chosen city goes back as "destination" and "id_", with
 * "type" as "result".
 */
public class ChooseDestinationActivity extends AppCompatActivity {

	private String action, type;
	private int id_depart, id_select;
	private ArrayList<DestinationVoyage> list_destination;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_destination);
		Bundle extra = getIntent().getExtras();
		action = extra.getString("action");
		type = extra.getString("type");
		id_depart = extra.getInt("id_");
		id_select = extra.getInt("id_select");

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setBackgroundColor(Color.parseColor(extra.getString("color")));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(type.equals("Départ") ? "Ville de départ" : "Ville d'arrivée");

		list = (ListView) findViewById(R.id.list_destination);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("result", type);
				data.putExtra("destination", list_destination.get(position).getNom_destination());
				data.putExtra("id_", list_destination.get(position).getId_destination());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		((EditText) findViewById(R.id.recherche)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loadDestination(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		loadDestination("");
	}

	/** Les arrivées sont les villes reliées à la ville de départ par ce type de transport. */
	private void loadDestination(String recherche) {
		DBHelper database = new DBHelper(this);
		database.Open();
		if (type.equals("Départ"))
			list_destination = database.getDestinationVoyage(action, recherche);
		else
			list_destination = database.getDestinationVoyageArriveSearch(id_depart, action, recherche);
		database.close();
		list.setAdapter(new DepartArriveAdapter(list_destination, this, id_select));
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
