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
 * Liste des pays, factures ou universités d'une opération. The caller (SearchTarifActivity) gives
 * "action", "id_select" and "color". The choice goes back as "choix" and "id_", with the action as
 * "result".
 */
public class ChooseSousOperationActivity extends AppCompatActivity {

	private String action;
	private int id_select;
	private ArrayList<DestinationVoyage> list_element;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_sous_operation);
		Bundle extra = getIntent().getExtras();
		action = extra.getString("action");
		id_select = extra.getInt("id_select");

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setBackgroundColor(Color.parseColor(extra.getString("color")));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(action);

		list = (ListView) findViewById(R.id.list_sous_operation);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("result", action);
				data.putExtra("choix", list_element.get(position).getNom_destination());
				data.putExtra("id_", list_element.get(position).getId_destination());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		((EditText) findViewById(R.id.recherche)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loadElement(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		loadElement("");
	}

	/** Les pays, factures ou universités qui ont un tarif pour cette opération. */
	private void loadElement(String recherche) {
		DBHelper database = new DBHelper(this);
		database.Open();
		boolean isRecherche = recherche.length() > 0;
		if (action.equals("Envoi International"))
			list_element = database.getPaysTransfertInternational(isRecherche, recherche);
		else if (action.equals("Paiement des factures"))
			list_element = database.getElementPaiementFacture(isRecherche, recherche);
		else
			list_element = database.getUniversite(isRecherche, recherche);
		database.close();
		list.setAdapter(new DepartArriveAdapter(list_element, this, id_select));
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
