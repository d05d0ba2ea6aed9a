package com.mellevel.start;

import android.content.Intent;

import com.mellevel.entite.DestinationVoyage;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

/**
 * Liste des pays, factures ou universités d'une opération. The caller (SearchTarifActivity) gives
 * "action", "id_select" and "color". The choice goes back as "choix" and "id_", with the action as
 * "result".
 */
public class ChooseSousOperationActivity extends ChooseDestinationActivity {

	@Override
	protected String title() {
		return action;
	}

	/** Les pays, factures ou universités qui ont un tarif pour cette opération. */
	@Override
	protected ArrayList<DestinationVoyage> load(DBHelper database, String recherche) {
		boolean isRecherche = recherche.length() > 0;
		if (action.equals("Envoi International"))
			return database.getPaysTransfertInternational(isRecherche, recherche);
		if (action.equals("Paiement des factures"))
			return database.getElementPaiementFacture(isRecherche, recherche);
		return database.getUniversite(isRecherche, recherche);
	}

	@Override
	protected void putChoice(Intent data, DestinationVoyage choice) {
		data.putExtra("result", action);
		data.putExtra("choix", choice.getNom_destination());
		data.putExtra("id_", choice.getId_destination());
	}
}
