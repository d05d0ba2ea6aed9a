package com.mellevel.start;

import android.content.Intent;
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
 * Liste des villes qui ont des hôtels. The caller (SearchHotelActivity) gives "id_select"; the
 * chosen city goes back as "destination" and "id_".
 */
public class ChooseDestinationHotelActivity extends AppCompatActivity {

	private int id_select;
	private ArrayList<DestinationVoyage> list_destination;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_destination);
		id_select = getIntent().getIntExtra("id_select", 0);

		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Ville de l'hôtel");

		list = (ListView) findViewById(R.id.list_destination);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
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

	private void loadDestination(String recherche) {
		DBHelper database = new DBHelper(this);
		database.Open();
		list_destination = database.getDestinationVoyageCameroun(recherche);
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
