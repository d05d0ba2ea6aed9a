package com.mellevel.start;

import android.content.Intent;

import com.mellevel.entite.DestinationVoyage;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

/**
 * Liste des villes qui ont des hôtels. The caller (SearchHotelActivity) gives "id_select"; the
 * chosen city goes back as "destination" and "id_".
 */
public class ChooseDestinationHotelActivity extends ChooseDestinationActivity {

	@Override
	protected String title() {
		return "Ville de l'hôtel";
	}

	@Override
	protected ArrayList<DestinationVoyage> load(DBHelper database, String recherche) {
		return database.getDestinationVoyageCameroun(recherche);
	}

	@Override
	protected void putChoice(Intent data, DestinationVoyage choice) {
		data.putExtra("destination", choice.getNom_destination());
		data.putExtra("id_", choice.getId_destination());
	}
}
