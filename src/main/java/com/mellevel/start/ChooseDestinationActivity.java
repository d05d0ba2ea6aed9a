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
 * "type" as "result". The other lists to choose from extend it.
 */
public class ChooseDestinationActivity extends AppCompatActivity {

	protected String action, type;
	private int id_depart, id_select;
	private ArrayList<DestinationVoyage> list_destination;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_destination);
		action = getIntent().getStringExtra("action");
		type = getIntent().getStringExtra("type");
		id_depart = getIntent().getIntExtra("id_", 0);
		id_select = getIntent().getIntExtra("id_select", 0);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		if (getIntent().hasExtra("color")) {
			toolbar.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("color")));
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(title());

		list = (ListView) findViewById(R.id.list_destination);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				putChoice(data, list_destination.get(position));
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

	private void loadDestination(String recherche) {
		DBHelper database = new DBHelper(this);
		database.Open();
		list_destination = load(database, recherche);
		database.close();
		list.setAdapter(new DepartArriveAdapter(list_destination, this, id_select));
	}

	protected String title() {
		return type.equals("Départ") ? "Ville de départ" : "Ville d'arrivée";
	}

	/** Les arrivées sont les villes reliées à la ville de départ par ce type de transport. */
	protected ArrayList<DestinationVoyage> load(DBHelper database, String recherche) {
		if (type.equals("Départ"))
			return database.getDestinationVoyage(action, recherche);
		return database.getDestinationVoyageArriveSearch(id_depart, action, recherche);
	}

	protected void putChoice(Intent data, DestinationVoyage choice) {
		data.putExtra("result", type);
		data.putExtra("destination", choice.getNom_destination());
		data.putExtra("id_", choice.getId_destination());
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
