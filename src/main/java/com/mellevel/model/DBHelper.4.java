package com.mellevel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.mellevel.entite.BarreDefilante;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.Pharmacie;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TarifSousOperation;
import com.mellevel.entite.TarifsOperation;
import com.mellevel.entite.Trouver;
import com.mellevel.entite.TypeOperation;
import com.mellevel.entite.Ville;
import com.mellevel.utilitaires.Standard;

/**
 * Les methodes Editer* traitent l'action ainsi : 1 insere, 2 met a jour,
 * toute autre valeur supprime (sauf mention contraire).
 */
public class DBHelper {

	/**
	 * Each constant shares its name with an entity class. Inside this class, a bare name such as
	 * RoamingTarifMtn in an expression resolves to the String table name, while in a parameter
	 * type it still means the class.
	 */
	public static final String SlideOperateur = "slide_operateur";
	public static final String RoamingTarifMtn = "roamingtarifmtn";
	public static final String RoamingTarifOrange = "roamingtariforange";
	public static final String TypeOperation = "typeoperation";
	public static final String SousOperation = "sousoperation";
	public static final String TarifsOperation = "tarifsoperation";
	public static final String SlideMobileMoney = "slidemobilemoney";
	public static final String MobileMoneyRubrique = "mobilemoneyrubrique";

	// Tables
	public static final String BarreDefilante = "barre_defilante";

	public static final String Trouver = "trouver";



	/**
	 * Must hold an open database before any Editer* call, since every branch dereferences it.
	 */
	SQLiteDatabase db;
	/**
	 * Read only by the delete branch of EditerSlideOperateur, to remove the slide image.
	 */
	Context context;
	/**
	 * Every Editer* method declares its own local valeurs, which shadows this field, so no call
	 * here reads or writes it.
	 */
	ContentValues valeurs;

	/**
	 * Gerer les table du Roaming (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */
	public void EditerTarifRoamingMtn(RoamingTarifMtn cat, int action) {
		// Insert writes the key ID_TARIF_ROAMING. Update leaves it out of the values and uses it
		// only in the WHERE clause, so an existing row's key never changes. Any action other than
		// 1 or 2 deletes, including 0 and 3.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TARIF_ROAMING", cat.getId_tarif());
			valeurs.put("ID_ROAMING_PAYS", cat.getId_roaming_pays());
			valeurs.put("ID_ROAMING_ZONE", cat.getId_zone());
			valeurs.put("NETWORK", cat.getNetwork());
			valeurs.put("LOCAL_CALL", cat.getLocal_call());
			valeurs.put("CALL_TO_CAMEROUN",
					cat.getCall_to_cameroon());
			valeurs.put("CALL_OTHER_DESTINATION",
					cat.getCall_to_international());
			valeurs.put("CALL_SATELLITE",
					cat.getCall_to_satellite());
			valeurs.put("RECEIVED_CALL", cat.getReceived_call());
			valeurs.put("SMS", cat.getSms());
			// SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing. That
			// result is not read here, nor are the update and delete counts anywhere in this
			// class.
			db.insert(RoamingTarifMtn, null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ROAMING_PAYS", cat.getId_roaming_pays());
			valeurs.put("ID_ROAMING_ZONE", cat.getId_zone());
			valeurs.put("NETWORK", cat.getNetwork());
			valeurs.put("LOCAL_CALL", cat.getLocal_call());
			valeurs.put("CALL_TO_CAMEROUN",
					cat.getCall_to_cameroon());
			valeurs.put("CALL_OTHER_DESTINATION",
					cat.getCall_to_international());
			valeurs.put("CALL_SATELLITE",
					cat.getCall_to_satellite());
			valeurs.put("RECEIVED_CALL", cat.getReceived_call());
			valeurs.put("SMS", cat.getSms());
			db.update(RoamingTarifMtn, valeurs, "ID_TARIF_ROAMING"
					+ " = ?", new String[] { String.valueOf(cat.getId_tarif()) });
		} else {
			db.delete(RoamingTarifMtn, "ID_TARIF_ROAMING" + " = ?",
					new String[] { String.valueOf(cat.getId_tarif()) });
		}
	}

	/**
	 * Gerer les table du Roaming (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */
	public void EditerTarifRoamingOrange(RoamingTarifOrange cat, int action) {
		// Unlike the MTN method, no ID_ROAMING_PAYS or CALL_SATELLITE column is written; the zone
		// comes from getId_roaming_zone.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TARIF_ROAMING", cat.getId_tarif());
			valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
			valeurs.put("NETWORK", cat.getNetwork());
			valeurs.put("LOCAL_CALL", cat.getLocal_call());
			valeurs.put("CALL_TO_CAMEROUN",
					cat.getCall_to_cameroon());
			valeurs.put("CALL_OTHER_DESTINATION",
					cat.getCall_to_international());
			valeurs.put("RECEIVED_CALL",
					cat.getReceived_call());
			valeurs.put("SMS", cat.getSms());
			db.insert(RoamingTarifOrange, null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			// As in the MTN method, ID_TARIF_ROAMING stays out of the updated values and only
			// selects the row.
			valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
			valeurs.put("NETWORK", cat.getNetwork());
			valeurs.put("LOCAL_CALL", cat.getLocal_call());
			valeurs.put("CALL_TO_CAMEROUN",
					cat.getCall_to_cameroon());
			valeurs.put("CALL_OTHER_DESTINATION",
					cat.getCall_to_international());
			valeurs.put("RECEIVED_CALL",
					cat.getReceived_call());
			valeurs.put("SMS", cat.getSms());
			db.update(RoamingTarifOrange, valeurs, "ID_TARIF_ROAMING"
					+ " = ?", new String[] { String.valueOf(cat.getId_tarif()) });
		} else {
			db.delete(RoamingTarifOrange, "ID_TARIF_ROAMING" + " = ?",
					new String[] { String.valueOf(cat.getId_tarif()) });
		}
	}


	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerEntrepriseTransfert(EntrepriseTransfert cat, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ENTREPRISE_TRANSFERT",
					cat.getId_entrepriseTransfert());
			valeurs.put("NOM_ENTREPRISE_TRANSFERT",
					cat.getNom_entrepriseTransfert());
			db.insert("entreprise_transfert", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			// Only the name is rewritten; the id selects the row and keeps its inserted value.
			valeurs.put("NOM_ENTREPRISE_TRANSFERT",
					cat.getNom_entrepriseTransfert());
			db.update("entreprise_transfert", valeurs,
					"ID_ENTREPRISE_TRANSFERT" + " = ?",
					new String[] { String.valueOf(cat
							.getId_entrepriseTransfert()) });
		} else {
			db.delete("entreprise_transfert", "ID_ENTREPRISE_TRANSFERT"
							+ " = ?",
					new String[] { String.valueOf(cat
							.getId_entrepriseTransfert()) });

		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerTypeOperation(TypeOperation cat, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("ID_ENTREPRISE_TRANSFERT",
					cat.getId_entreprise_transfert());
			valeurs.put("TYPE_OPERATION",
					cat.getNom_type_operation());
			db.insert(TypeOperation, null, valeurs);
		} else if (action == 2) {
			// Update rewrites only the name. ID_ENTREPRISE_TRANSFERT stays as inserted, so moving
			// a type to another company takes a delete followed by an insert.
			ContentValues valeurs = new ContentValues();
			valeurs.put("TYPE_OPERATION",
					cat.getNom_type_operation());
			db.update(TypeOperation, valeurs, "ID_TYPE_OPERATION"
							+ " = ?",
					new String[] { String.valueOf(cat.getId_type_operation()) });
		} else {
			db.delete(TypeOperation, "ID_TYPE_OPERATION" + " = ?",
					new String[] { String.valueOf(cat.getId_type_operation()) });

		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerSousOperation(SousOperation cat, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("ID_SOUS_OPERATION",
					cat.getId_sous_operation());
			// ID_ELEMENT is filled from getId_roaming_pays and is rewritten on update as well.
			valeurs.put("ID_ELEMENT", cat.getId_roaming_pays());
			valeurs.put("TYPE", cat.getType());
			valeurs.put("NOM_SOUS_OPERATION",
					cat.getNom_sous_operation());
			db.insert(SousOperation, null, valeurs);
		} else if (action == 2) {
			// Update may move the sub-operation to another ID_TYPE_OPERATION; only
			// ID_SOUS_OPERATION stays fixed.
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("ID_ELEMENT", cat.getId_roaming_pays());
			valeurs.put("TYPE", cat.getType());
			valeurs.put("NOM_SOUS_OPERATION",
					cat.getNom_sous_operation());
			db.update(SousOperation, valeurs, "ID_SOUS_OPERATION"
							+ " = ?",
					new String[] { String.valueOf(cat.getId_sous_operation()) });
		} else {
			db.delete(SousOperation, "ID_SOUS_OPERATION" + " = ?",
					new String[] { String.valueOf(cat.getId_sous_operation()) });

		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerTarifsOperation(TarifsOperation cat, int action) {
		// The band MONTANT_INF to MONTANT_SUP is stored as given, with no check here that the
		// lower bound does not exceed the upper one.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TARIF_OPERATION",
					cat.getId_tarif_operation());
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("MONTANT_INF", cat.getMontant_inf());
			valeurs.put("MONTANT_SUP", cat.getMontant_sup());
			valeurs.put("COUT_TRANSACTION",
					cat.getCout_transaction());
			db.insert(TarifsOperation, null, valeurs);
		} else if (action == 2) {
			// Update can move a tariff band to another ID_TYPE_OPERATION; ID_TARIF_OPERATION stays
			// fixed.
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("MONTANT_INF", cat.getMontant_inf());
			valeurs.put("MONTANT_SUP", cat.getMontant_sup());
			valeurs.put("COUT_TRANSACTION",
					cat.getCout_transaction());
			db.update(TarifsOperation, valeurs, "ID_TARIF_OPERATION"
							+ " = ?",
					new String[] { String.valueOf(cat.getId_tarif_operation()) });
		} else {
			db.delete(TarifsOperation, "ID_TARIF_OPERATION"
							+ " = ?",
					new String[] { String.valueOf(cat.getId_tarif_operation()) });

		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerTarifSousOperation(TarifSousOperation cat, int action) {
		// Same band layout as EditerTarifsOperation, tied to a sub-operation instead of an
		// operation type.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TARIF_SOUS_OPERATION",
					cat.getId_tarif_sous_operation());
			valeurs.put("ID_SOUS_OPERATION",
					cat.getId_sous_operation());
			valeurs.put("MONTANT_INF", cat.getMontant_inf());
			valeurs.put("MONTANT_SUP", cat.getMontant_sup());
			valeurs.put("COUT_TRANSACTION",
					cat.getCout_transaction());
			db.insert("tarifsousoperation", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			// Update can move the band to another ID_SOUS_OPERATION; ID_TARIF_SOUS_OPERATION stays
			// fixed.
			valeurs.put("ID_SOUS_OPERATION",
					cat.getId_sous_operation());
			valeurs.put("MONTANT_INF", cat.getMontant_inf());
			valeurs.put("MONTANT_SUP", cat.getMontant_sup());
			valeurs.put("COUT_TRANSACTION",
					cat.getCout_transaction());
			db.update("tarifsousoperation", valeurs,
					"ID_TARIF_SOUS_OPERATION" + " = ?",
					new String[] { String.valueOf(cat
							.getId_tarif_sous_operation()) });
		} else {
			db.delete("tarifsousoperation",
					"ID_TARIF_SOUS_OPERATION" + " = ?",
					new String[] { String.valueOf(cat
							.getId_tarif_sous_operation()) });

		}
	}

	/**
	 * Gerer la table des sous categories d'operateur
	 *
	 * @param cat
	 *            , action
	 */

	public void EditerSousCat(SousCategorieOperateur cat, int action) {
		// Rows are keyed by ID_SOUS_CAT together with ID_OPERATEUR. Update and delete need both,
		// so the same ID_SOUS_CAT under another operator is left alone.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SOUS_CAT",
					cat.getId_sous_cat());
			valeurs.put("ID_OPERATEUR", cat.getId_operateur());
			valeurs.put("INTITULE_SOUS_CAT",
					cat.getIntitule());
			db.insert("souscategorieoperateur", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("INTITULE_SOUS_CAT",
					cat.getIntitule());
			db.update("souscategorieoperateur", valeurs,
					"ID_SOUS_CAT" + " = ? AND "
							+ "ID_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat.getId_sous_cat()),
							String.valueOf(cat.getId_operateur()) });
		} else {
			db.delete("souscategorieoperateur",
					"ID_SOUS_CAT" + " = ? AND "
							+ "ID_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat.getId_sous_cat()),
							String.valueOf(cat.getId_operateur()) });

		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerSlideMobileMoney(SlideMobileMoney rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE_MOBILE_MONEY", rub.getId_slide_mobile_money());
			valeurs.put("ID_OPERATEUR", rub.getId_operateur());
			valeurs.put("DESCRIPTION", rub.getDescription());
			valeurs.put("PHOTO_SL", rub.getImage_source());

			db.insert(SlideMobileMoney, null, valeurs);
		} else if (action == 2) {
			// Update changes only the text and image; ID_OPERATEUR keeps its inserted value.
			ContentValues valeurs = new ContentValues();
			valeurs.put("DESCRIPTION", rub.getDescription());
			valeurs.put("PHOTO_SL", rub.getImage_source());
			db.update(SlideMobileMoney, valeurs, "ID_SLIDE_MOBILE_MONEY" + " = ?",
					new String[] { String.valueOf(rub
							.getId_slide_mobile_money()) });
		} else {
			db.delete(SlideMobileMoney, "ID_SLIDE_MOBILE_MONEY" + " = ? ",
					new String[] { String.valueOf(rub
							.getId_slide_mobile_money()) });
		}
	}

	/**
	 * Gerer les table du Mobile Money (Edition des éléments des tables)
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerMobileMoneyRubrique(MobileMoneyRubrique rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_RUBRIQUE", rub.getId_rubrique());
			valeurs.put("ID_OPERATEUR", rub.getId_operateur());
			valeurs.put("NUMERO", rub.getNumero());
			valeurs.put("NOM_RUBRIQUE",
					rub.getNom_rubrique());
			valeurs.put("DETAIL_RUBRIQUE",
					rub.getDetail_rubrique());
			db.insert(MobileMoneyRubrique, null, valeurs);
		} else if (action == 2) {
			// NUMERO, name and detail can change, but ID_OPERATEUR cannot through this method.
			ContentValues valeurs = new ContentValues();
			valeurs.put("NUMERO", rub.getNumero());
			valeurs.put("NOM_RUBRIQUE",
					rub.getNom_rubrique());
			valeurs.put("DETAIL_RUBRIQUE",
					rub.getDetail_rubrique());
			db.update(MobileMoneyRubrique, valeurs,
					"ID_RUBRIQUE" + " = ?",
					new String[] { String.valueOf(rub.getId_rubrique()) });
		} else {
			db.delete(MobileMoneyRubrique, "ID_RUBRIQUE"
					+ " = ? ", new String[] { String.valueOf(rub
					.getId_rubrique()) });
		}
	}

	/**
	 * Gerer la table des bons plans operateur
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerBonPlan(BonPlan rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_BON_PLAN", rub.getId_bon_plan());
			valeurs.put("ID_OPERATEUR", rub.getId_operateur());
			valeurs.put("NOM_BON_PLAN", rub.getNom_bon_plan());
			valeurs.put("DETAIL_BON_PLAN", rub.getDescription());
			db.insert("operateurbonplan", null, valeurs);
		} else if (action == 2) {
			// ID_OPERATEUR is fixed at insert; only the name and detail are rewritten.
			ContentValues valeurs = new ContentValues();
			valeurs.put("NOM_BON_PLAN", rub.getNom_bon_plan());
			valeurs.put("DETAIL_BON_PLAN", rub.getDescription());
			db.update("operateurbonplan", valeurs, "ID_BON_PLAN" + " = ?",
					new String[] { String.valueOf(rub.getId_bon_plan()) });
		} else {
			db.delete("operateurbonplan", "ID_BON_PLAN" + " = ? ",
					new String[] { String.valueOf(rub.getId_bon_plan()) });
		}
	}

	/**
	 * Gerer la table Paiement
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerPaiement(Ville rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			// Paiement rows reuse the Ville entity: getId_ville fills ID_Paiement and getNom_ville
			// fills NOM_ELEMENT.
			valeurs.put("ID_Paiement", rub.getId_ville());
			valeurs.put("NOM_ELEMENT", rub.getNom_ville());
			db.insert("paiement", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("NOM_ELEMENT", rub.getNom_ville());
			db.update("paiement", valeurs, "ID_Paiement" + " = ?",
					new String[] { String.valueOf(rub.getId_ville()) });
		} else {
			db.delete("paiement", "ID_Paiement" + " = ? ",
					new String[] { String.valueOf(rub.getId_ville()) });
		}
	}

	/**
	 * Gerer la table Universite
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerUniversite(Ville rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			// Same reuse of Ville as EditerPaiement, mapped onto ID_UNIVERSITE and NOM_UNIVERSITE.
			valeurs.put("ID_UNIVERSITE", rub.getId_ville());
			valeurs.put("NOM_UNIVERSITE", rub.getNom_ville());
			db.insert("universite", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("NOM_UNIVERSITE", rub.getNom_ville());
			db.update("universite", valeurs, "ID_UNIVERSITE" + " = ?",
					new String[] { String.valueOf(rub.getId_ville()) });
		} else {
			db.delete("universite", "ID_UNIVERSITE" + " = ? ",
					new String[] { String.valueOf(rub.getId_ville()) });
		}
	}

	/**
	 * Gerer la table de la barre defilante
	 *
	 * @param rub
	 *            , action
	 */

	public void EditerBarreDefilante(BarreDefilante rub, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_BARRE", rub.getId_barre());
			valeurs.put("TEXTE_BARRE", rub.getTexte());
			valeurs.put("LIEN", rub.getLien());
			valeurs.put("ORDRE", rub.getOrdre());
			db.insert(BarreDefilante, null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			// ORDRE is written as given on both insert and update, and no other row is renumbered
			// here.
			valeurs.put("TEXTE_BARRE", rub.getTexte());
			valeurs.put("LIEN", rub.getLien());
			valeurs.put("ORDRE", rub.getOrdre());
			db.update(BarreDefilante, valeurs, "ID_BARRE" + " = ?",
					new String[] { String.valueOf(rub.getId_barre()) });
		} else {
			db.delete(BarreDefilante, "ID_BARRE" + " = ? ",
					new String[] { String.valueOf(rub.getId_barre()) });
		}
	}



	/**
	 * Gerer la table Trouver (1 insere, 3 supprime)
	 *
	 * @param rub
	 *            , action
	 */
	public void EditerTouver(Trouver rub, int action) {
		// Only 1 and 3 act; 2 or any other value leaves the table untouched. A row is identified
		// by the ID_OFFRE and ID_SOUS_CAT pair, so delete removes every row with that pair.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_OFFRE", rub.getId_offre());
			valeurs.put("ID_SOUS_CAT", rub.getId_cat());
			db.insert(Trouver, null, valeurs);
		} else if (action == 3) {
			db.delete(Trouver, "ID_OFFRE" + " = ? AND"
					+ " " + "ID_SOUS_CAT" + " = ?",
					new String[] { String.valueOf(rub.getId_offre()),String.valueOf(rub.getId_cat()) });
		}
	}


	/**
	 * Gerer la table Pharmacie (1 insere, 2 met a jour, 3 supprime)
	 *
	 * @param rub
	 *            , action
	 */
	public void EditerOffreZone(Pharmacie rub, int action) {
		// Only 1, 2 and 3 act; any other value is ignored. Insert writes only ID_OFFRE and
		// ID_ZONE. Update finds its row by ID_PHARMACIE, while delete matches on the ID_OFFRE and
		// ID_ZONE pair and so removes every row sharing that pair.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_OFFRE", rub.getId_offre());
			valeurs.put("ID_ZONE", rub.getId_zone());
			db.insert("pharmacie", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_OFFRE", rub.getId_offre());
			valeurs.put("ID_ZONE", rub.getId_zone());
			db.update("pharmacie", valeurs, "ID_PHARMACIE" + " = ?",
					new String[] { String.valueOf(rub.getId_pharmacie()) });
		} else if (action == 3){
			db.delete("pharmacie", "ID_OFFRE" + " = ? AND" + " "
							+ "ID_ZONE" + " = ?",
					new String[] { String.valueOf(rub.getId_offre()),String.valueOf(rub.getId_zone())});
		}
	}

	/**
	 * Gerer les Slide Operateur (Edition des éléments de la table)
	 *
	 * @param cat
	 *            , action
	 */
	public void EditerSlideOperateur(SlideOperateur cat, int action) {
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE_OPERATEUR",
					cat.getId_slide_operateur());
			valeurs.put("ID_OPERATEUR", cat.getId_operateur());
			valeurs.put("TEXTE_SLIDE", cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE", cat.getPhoto_slide());
			db.insert(DBHelper.SlideOperateur, null, valeurs);
		} else if (action == 2) {
			// Replacing PHOTO_SLIDE here does not delete the previous image file; only the delete
			// branch removes a file.
			ContentValues valeurs = new ContentValues();
			valeurs.put("TEXTE_SLIDE", cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE", cat.getPhoto_slide());
			db.update(DBHelper.SlideOperateur, valeurs,
					"ID_SLIDE_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat
							.getId_slide_operateur()) });
		} else {
			// The image is removed whatever count the delete returns. It uses the path carried by
			// cat rather than the stored row, so cat must hold the PHOTO_SLIDE that was saved.
			db.delete(
					DBHelper.SlideOperateur,
					"ID_SLIDE_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat.getId_slide_operateur()) });
			// Supprime aussi l'image associee au slide
			Standard.deleteBitmapImage(context, cat.getPhoto_slide());
		}
	}

}
