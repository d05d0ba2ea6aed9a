package com.mellevel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Offre;

import java.util.ArrayList;

public class DBHelper { 

	// const table offre
	public static final String Offre = "offre";
	public static final String Commentaire = "commentaire"; 

	// database
	SQLiteDatabase db;

	Context context;
	

	public ArrayList<Offre> getOffreDerOffre( int limit) {
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		// Each color falls back in this order: the offer's own row in avoir, then the operator
		// color reached through trouver and souscategorieoperateur, then the avoir color of the
		// offer owning the company of an agence tied to this offer. A scalar subquery that matches
		// several rows yields only its first row. sca counts the entreprise rows pointing at this
		// offer.
		String query2 = "SELECT offre.*," + 	
				" COALESCE((SELECT COULEUR_TEXT FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE)," + 
				" COALESCE((SELECT COULEUR_TEXT FROM operateur, souscategorieoperateur, trouver WHERE operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE)," + 
				"  (SELECT avoir.COULEUR_TEXT FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE)" + 
				")" + 
				") as COULEUR_TEXT," +
				"  COALESCE((SELECT COULEUR_FOND FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE)," + 
				"  COALESCE((SELECT COULEUR_FOND FROM operateur, souscategorieoperateur, trouver WHERE operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE)," + 
				"  (SELECT avoir.COULEUR_FOND FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE)" + 
				")" + 
				") as COULEUR_FOND," +
				" (SELECT count(*) FROM entreprise WHERE offre.ID_OFFRE = entreprise.ID_OFFRE) as sca" +
				" from offre"  +
				" ORDER BY DATE_PUBLICATION DESC LIMIT "+limit ; 
		
		// limit is an int joined into the SQL text. In SQLite a negative LIMIT means no limit, and
		// 0 returns no rows.
		Cursor curseur = db.rawQuery(query2, null);
		while (curseur.moveToNext()) {  
			String couleur_t ;
			String couleur_fond ;

			// Index 9 is COULEUR_TEXT only because offre.* fills indexes 0 to 8. Adding or
			// reordering offre columns shifts 9, 10 and 11 and every getter below.
			if (curseur.getString(9) == null) {
				couleur_t ="#ffffff";
			}else{
				couleur_t= curseur.getString(9) ;
			}
			// A NULL color means no fallback level matched; white text on #05203d is then the
			// default.
			if (curseur.getString(10) == null) {
				couleur_fond ="#05203d";
			}else{
				couleur_fond= curseur.getString(10) ;
			}
			// The green pharmacy colors apply only to the default background, whether it came from
			// the fallback or was stored as #05203d. Any other stored background wins over
			// isPharmacie.
			if (couleur_fond.equals("#05203d")) {
				if (isPharmacie(curseur.getInt(0))==true) {
					couleur_t ="#ffffff";
					couleur_fond="#009900";
				}
			}
			// Index 4 is DATE_PUBLICATION and is passed before index 3, NUMERO. Index 11 is the
			// sca count, and 5 and 6 are nbre_like and nbre_comment.
			Offre offre = new Offre(curseur.getInt(0),
					curseur.getString(1),
					curseur.getString(2),
					couleur_t,
					couleur_fond,
					curseur.getString(4),
					curseur.getString(3),
					curseur.getInt(11),
					curseur.getInt(5),
					curseur.getInt(6),
					curseur.getString(7),
					curseur.getString(8));

			lis_evnt.add(offre);
		}
		curseur.close();
		return lis_evnt;
	}



  

	/**
	 * The argument order follows the commentaire columns: 0 ID_COMMENTAIRE, 1 ID_OFFRE, 2
	 * NOM_USER, 3 PHOTO_USER, 4 COMMENTAIRE. Index 4 is passed before 3. An offer with no comments
	 * gives an empty list.
	 */
	public ArrayList<Commentaire> getCommentaires( int id_offre) {
		ArrayList<Commentaire> lis_evnt = new ArrayList<Commentaire>();

		String query = "SELECT * from commentaire where ID_OFFRE = " + id_offre;
		Cursor curseur = db.rawQuery(query, null);
		while (curseur.moveToNext()) {  
			Commentaire commentaire = new Commentaire(curseur.getInt(0),
					curseur.getInt(1),
					curseur.getString(2),
					curseur.getString(4),
					curseur.getString(3));
			lis_evnt.add(commentaire);
		}
		curseur.close();
		return lis_evnt;
	}
	/**
	 * Returns true as soon as the offer has at least one row in like, whatever the ID_USER. It
	 * walks every row only to count them.
	 */
	public boolean iSofferLike( int id_offre) {
		String query = "SELECT * from like where ID_OFFRE = " + id_offre;
		Cursor curseur = db.rawQuery(query, null);
		int size=0;
		while (curseur.moveToNext()) {  
			size=size+1;
		}
		curseur.close();
		boolean isOfferlike=false;
		if (size!=0) {
			isOfferlike=true;
		}
		return isOfferlike;
	}
	/**
	 * Stores the given count as is, with no increment. An id with no offre row changes nothing.
	 */
	public void updateOffreComments(int id_offre, int size){
		ContentValues valeurs = new ContentValues();  
		valeurs.put("nbre_comment", size);  
		db.update("offre", valeurs, "ID_OFFRE = ?",   
				new String[] { String.valueOf(id_offre) }); 
	}
	/**
	 * Marks one actu row as seen. The ISVUE column comes from the version 17 step of onUpgrade.
	 */
	public void updateActuState(int id_actu) {
		ContentValues valeurs = new ContentValues();
		valeurs.put("ISVUE", 1);
		db.update("actu", valeurs, "ID_ACTU = ?",
				new String[] { String.valueOf(id_actu) });
	}
	public void updateOffrelikes (int id_offre, int size){
		ContentValues valeurs = new ContentValues();  
		valeurs.put("nbre_like", size);  
		db.update("offre", valeurs, "ID_OFFRE = ?",   
				new String[] { String.valueOf(id_offre) }); 
	}

	

	// Fonction ayant son fonctionnalité au niveau du module Trajet voyage  
	public ArrayList<String> getClasse(String type_transport, int id_depart) {
		// type_transport is bound as a parameter and id_depart is joined into the text. A city
		// matches as either departure or arrival, and LOWER with DISTINCT folds "VIP" and "vip"
		// into one entry.
		String query2 = "SELECT DISTINCT LOWER(CLASSE) as Classe FROM agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND (trajet_voyage.DEPART = "+ id_depart +" OR  trajet_voyage.ARRIVE = "+ id_depart +" ) ORDER BY Classe ASC";
		Cursor curseur = db.rawQuery(query2, new String[] { String.valueOf(type_transport) });
		ArrayList<String> list = new ArrayList<String>();
		while (curseur.moveToNext()) { 
			String contenu = curseur.getString(0);
			// CLASSE is NOT NULL, so only empty strings need skipping here.
			if (contenu.length() >0){
				list.add(contenu);
			}

		}

		curseur.close();
		return list;
	} 

	//Récupération des types d'opérations d'une entreprise de paiement de factures
	public ArrayList<String> getPaiementFacture() {
		// LIKE with no wildcard works as an equality test that ignores ASCII case. Names are
		// merged across every transfer company.
		String query2 = "SELECT DISTINCT LOWER(NOM_SOUS_OPERATION) as Classe FROM typeoperation, sousoperation WHERE sousoperation.ID_TYPE_OPERATION = typeoperation.ID_TYPE_OPERATION AND TYPE_OPERATION LIKE 'Paiement des factures' ORDER BY Classe ASC";
		Cursor curseur = db.rawQuery(query2, null);
		ArrayList<String> list = new ArrayList<String>();
		while (curseur.moveToNext()) {
			String contenu = curseur.getString(0);
			list.add(contenu);

		}

		curseur.close();
		return list;
	}

	/**
	 * This is an inner class, so it can only be built from a DBHelper instance. The name
	 * "mobile_in" and version 17 select the file. Raising the version is what makes onUpgrade run
	 * on existing installs.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		Context context;

		public DataBaseHelper(Context contexte) {
			super(contexte, "mobile_in", null, 17);
			this.context = contexte;
		}

		@Override
		public void onCreate(SQLiteDatabase db) { 
			String query = "CREATE  table categorie ( ID_CATEGORIE INTEGER PRIMARY KEY "
					+ " ,INTITULE_CATEGORIE   TEXT NOT NULL ,COULEUR_TEXT  TEXT NOT NULL,COULEUR_FOND TEXT NOT NULL, "
					+ "ICON TEXT NOT NULL,souscat INTEGER NOT NULL DEFAULT 0 );";
			db.execSQL(query);
			// DATE_PUBLICATION defaults to CURRENT_TIMESTAMP text such as "2020-01-31 08:05:00".
			// The fixed-width UTC text sorts chronologically, which the DESC ordering in
			// getOffreDerOffre depends on. Dates written in another format would sort wrongly.
			query = "CREATE  table offre ( ID_OFFRE INTEGER PRIMARY KEY," +
					"TITRE  TEXT NOT NULL ,TEXTE  TEXT NOT NULL ,NUMERO  TEXT NOT NULL," +
					"DATE_PUBLICATION TEXT DEFAULT  CURRENT_TIMESTAMP, " +
					"nbre_like INTEGER NOT NULL  DEFAULT 0 , nbre_comment INTEGER NOT NULL  DEFAULT 0 " +
					", SMS_CONTENT TEXT DEFAULT '', " +
					"DESCRIPTION TEXT DEFAULT ''" +
					");";   
			db.execSQL(query);
			query = "CREATE  table avoir ( ID_CATEGORIE INTEGER,ID_OFFRE INTEGER," +
					"ID_ZONE INTEGER," +
					"COULEUR_TEXT  TEXT NOT NULL ,COULEUR_FOND  TEXT NOT NULL, " +
					"Constraint fk_av_id_cat FOREIGN KEY ( ID_CATEGORIE ) references categorie(ID_CATEGORIE), " +
					"Constraint fk_av_id_off FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE)); ";
			db.execSQL(query);
			// --------------------------   TABLE OPERATEUR -------------------------------------//
			query = "CREATE  table operateur ( ID_OPERATEUR INTEGER PRIMARY KEY "
					+ " ,INTITULE TEXT NOT NULL, COULEUR_TEXT TEXT NOT NULL,COULEUR_FOND TEXT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table evenement ( ID_EVENEMENT INTEGER PRIMARY KEY"
					+ " , ID_OPERATEUR INTEGER NOT NULL"
					+ ", CONTENU TEXT NOT NULL"
					+ ", PHOTO_EVENEMENT TEXT NOT NULL"
					+ ", DATE_PUBLICATION TEXT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table souscategorieoperateur ( ID_SOUS_CAT INTEGER "
					+ "PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,INTITULE_SOUS_CAT "
					+ "TEXT NOT NULL, Constraint fk_idcat_sous_cat  FOREIGN KEY ( ID_OPERATEUR )"
					+ " references  operateur(ID_OPERATEUR));";
			db.execSQL(query);
			query = "CREATE  table trouver ( ID_SOUS_CAT INTEGER NOT NULL "
					+ ",ID_OFFRE  INTEGER NOT NULL , Constraint fk_trouver_sous_cat  FOREIGN KEY "
					+ "( ID_SOUS_CAT ) references  souscategorieoperateur(ID_SOUS_CAT),  "
					+ "Constraint fk_trouver_off  FOREIGN KEY ( ID_OFFRE ) references "
					+ " offre(ID_OFFRE) );";
			db.execSQL(query);

			query = "CREATE  table slide_operateur ( ID_SLIDE_OPERATEUR INTEGER PRIMARY KEY "
					+ ",ID_OPERATEUR  INTEGER NOT NULL ,TEXTE_SLIDE  TEXT NOT NULL,PHOTO_SLIDE  TEXT NOT NULL,  "
					+ "Constraint fk_slide_op  FOREIGN KEY ( ID_OPERATEUR ) references "
					+ " operateur(ID_OPERATEUR) );";

			db.execSQL(query);
			query = "CREATE  table slide_sous_cat ( ID_SLIDE_SOUSCAT INTEGER PRIMARY KEY "
					+ ",ID_SOUS_CAT  INTEGER NOT NULL ,TEXTE_SLIDE  TEXT NOT NULL,PHOTO_SLIDE  TEXT NOT NULL,  "
					+ "Constraint fk_slide_op  FOREIGN KEY ( ID_SOUS_CAT ) references "
					+ " souscategorieoperateur(ID_SOUS_CAT) );";
			db.execSQL(query);
			query = "CREATE  table slide_accueil ( ID_SLIDE INTEGER PRIMARY KEY "
					+ " ,TEXTE  TEXT NOT NULL ,PHOTO_SLIDE TEXT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table commentaire ( ID_COMMENTAIRE INTEGER PRIMARY KEY "
					+ " ,ID_OFFRE  INTEGER NOT NULL ,NOM_USER  TEXT NOT NULL, PHOTO_USER TEXT NOT NULL, COMMENTAIRE TEXT NOT NULL,  "
					+ "Constraint fk_com_offre_user  FOREIGN KEY ( ID_OFFRE ) references "
					+ " offre(ID_OFFRE) );";
			db.execSQL(query); 
			query = "CREATE  table like ( ID_LIKE INTEGER PRIMARY KEY , ID_OFFRE  INTEGER NOT NULL ,ID_USER INTEGER NOT NULL, " +
					" Constraint fk_com_offre_user  FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE) );";
			db.execSQL(query); 
			query= "CREATE table ville ( ID_VILLE INTEGER PRIMARY KEY, NOM_VILLE TEXT NOT NULL );";
			db.execSQL(query); 
			query= "CREATE table zone ( ID_ZONE INTEGER PRIMARY KEY, ID_VILLE INTEGER NOT NULL, NOM_ZONE TEXT NOT NULL, "
					+ " Constraint fk_zone_vill  FOREIGN KEY ( ID_VILLE ) references  ville(ID_VILLE) );";
			db.execSQL(query); 
			query= "CREATE  table pharmacie ( ID_PHARMACIE INTEGER PRIMARY KEY," +
					" ID_OFFRE INTEGER NOT NULL ,ID_ZONE  INTEGER NOT NULL , "+
					" Constraint fk_off_zon  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE), "+
					" Constraint fk_off_zon2  FOREIGN KEY ( ID_ZONE ) references  zone(ID_ZONE) );";
			db.execSQL(query); 
			// A day on duty is stored as three separate integers, with no primary key, so the same
			// pharmacy and day can appear twice.
			query= "CREATE  table pharmacie_garde ( ID_PHARMACIE INTEGER , mois INTEGER NOT NULL ,jour  INTEGER NOT NULL ,annee  INTEGER NOT NULL ,"+
					" Constraint fk_off_zon  FOREIGN KEY ( ID_PHARMACIE ) references  pharmacie(ID_PHARMACIE) );";
			db.execSQL(query);

			query="CREATE  table entreprise ( ID_ENTREPRISE INTEGER PRIMARY KEY,ID_OFFRE INTEGER," +
					"ID_VILLE  INTEGER , logo TEXT NOT NULL," +
					"DATE_CREATION  TEXT , Constraint fk_v_d_ct FOREIGN KEY ( ID_VILLE ) references ville(ID_VILLE), " +
					"Constraint fk_om_id_off FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE)); ";
			db.execSQL(query);
      query="CREATE  table agence ( ID_AGENCE INTEGER PRIMARY KEY," +
          "ID_ENTREPRISE INTEGER," +
          "ID_ZONE INTEGER," +
        "ID_OFFRE  INTEGER , " +
          "Constraint fk_age FOREIGN KEY ( ID_ENTREPRISE ) references entreprise(ID_ENTREPRISE), " +
          "Constraint fk_age1 FOREIGN KEY ( ID_ZONE ) references zone(ID_ZONE), " +
          "Constraint fk_ag2 FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE));";
      db.execSQL(query);
      // One row per table name. ID_VALUE is TEXT and defaults to the insert time.
      query = "CREATE TABLE last_id ( nom_table TEXT NOT NULL PRIMARY KEY, ID_VALUE TEXT DEFAULT  CURRENT_TIMESTAMP);";
      db.execSQL(query);
			query = "CREATE  table entreprise_transfert ( ID_ENTREPRISE_TRANSFERT INTEGER PRIMARY KEY " 
					+ " ,NOM_ENTREPRISE_TRANSFERT TEXT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table typeoperation ( ID_TYPE_OPERATION INTEGER PRIMARY KEY "
					+ ", ID_ENTREPRISE_TRANSFERT INTEGER NOT NULL"
					+ ", TYPE_OPERATION TEXT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table sousoperation ( ID_SOUS_OPERATION INTEGER PRIMARY KEY "
					+ ", ID_TYPE_OPERATION INTEGER NOT NULL"
					+ ", NOM_SOUS_OPERATION TEXT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table tarifsoperation ( ID_TARIF_OPERATION INTEGER PRIMARY KEY " 
					+ ", ID_TYPE_OPERATION INTEGER NOT NULL"
					+ ", MONTANT_INF FLOAT NOT NULL"
					+ ", MONTANT_SUP FLOAT NOT NULL"
					+ ", COUT_TRANSACTION FLOAT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table tarifsousoperation ( ID_TARIF_SOUS_OPERATION INTEGER PRIMARY KEY " 
					+ ", ID_SOUS_OPERATION TEXT NOT NULL"
					+ ", MONTANT_INF FLOAT NOT NULL"
					+ ", MONTANT_SUP FLOAT NOT NULL"
					+ ", COUT_TRANSACTION FLOAT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table roamingmode ( ID_ROAMING_MODE INTEGER PRIMARY KEY " 
					+ ", ID_OPERATEUR INTEGER NOT NULL"
					+ ", NOM_MODE_ROAMING TEXT NOT NULL);";
			db.execSQL(query); 
			query = "CREATE  table roamingzone ( ID_ROAMING_ZONE INTEGER PRIMARY KEY " 
					+ " ,NOM_ZONE_ROAMING TEXT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table roamingpays ( ID_ROAMING_PAYS INTEGER PRIMARY KEY " 
					+ " ,NOM_PAYS_ROAMING TEXT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table moderoamingzone (ID_ROAMING_MODE INTEGER NOT NULL " 
					+ " ,ID_ROAMING_ZONE INTEGER NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table zoneroamingpays ( ID_ROAMING_ZONE INTEGER NOT NULL " 
					+ " ,ID_ROAMING_PAYS INTEGER NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table roamingtarifmtn ( ID_TARIF_ROAMING INTEGER PRIMARY KEY "
					+ ", ID_ROAMING_PAYS INTEGER NOT NULL"
					+ ",ID_ROAMING_ZONE INTEGER NOT NULL"
					+ ", NETWORK TEXT NOT NULL"
					+ ", LOCAL_CALL FLOAT NOT NULL"
					+ ", CALL_TO_CAMEROUN FLOAT NOT NULL"
					+ ", CALL_OTHER_DESTINATION FLOAT NOT NULL"
					+ ", CALL_SATELLITE FLOAT NOT NULL"
					+ ", RECEIVED_CALL FLOAT NOT NULL"
					+ ", SMS FLOAT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table roamingtariforange ( ID_TARIF_ROAMING INTEGER PRIMARY KEY "
					+ ", ID_ROAMING_ZONE INTEGER NOT NULL"
					+ ", NETWORK TEXT NOT NULL"
					+ ", LOCAL_CALL FLOAT NOT NULL"
					+ ", CALL_TO_CAMEROUN FLOAT NOT NULL"
					+ ", CALL_OTHER_DESTINATION FLOAT NOT NULL"
					+ ", RECEIVED_CALL FLOAT NOT NULL"
					+ ", SMS FLOAT NOT NULL);";
			db.execSQL(query);
			query = "CREATE  table slidemobilemoney ( ID_SLIDE_MOBILE_MONEY INTEGER PRIMARY KEY " 
					+ " ,ID_OPERATEUR INTEGER NOT NULL"
					+ ",DESCRIPTION TEXT NOT NULL"
					+ ",PHOTO_SL TEXT NOT NULL, "
					+ "Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));" ;
			db.execSQL(query);
			query = "CREATE  table mobilemoneyrubrique ( ID_RUBRIQUE INTEGER PRIMARY KEY " 
					+ " ,ID_OPERATEUR INTEGER NOT NULL"
					+ ",NUMERO TEXT NOT NULL"
					+ ",NOM_RUBRIQUE TEXT NOT NULL"
					+ ",DETAIL_RUBRIQUE TEXT NOT NULL, "
					+ "Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));" ;
			db.execSQL(query);		 
			query = "CREATE  table agence_voyage ( ID_AGENCE_VOYAGE INTEGER PRIMARY KEY " 
					+ " ,NOM_AGENCE_VOYAGE TEXT NOT NULL"
					+ ",TYPE_TRANSPORT_VOYAGE TEXT NOT NULL"
					+ ",ADRESSE_AGENCE_VOYAGE TEXT NOT NULL"
					+ ",NUMERO_AGENCE_VOYAGE TEXT NOT NULL"
					+ ",PHOTO_AGENCE_VOYAGE TEXT NOT NULL);" ;
			db.execSQL(query);		 
			query = "CREATE  table destination_voyage ( ID_DESTINATION_VOYAGE INTEGER PRIMARY KEY " 
					+ " ,NOM_DESTINATION_VOYAGE TEXT NOT NULL);" ;
			db.execSQL(query);				      
			query = "CREATE  table trajet_voyage ( ID_TRAJET_VOYAGE INTEGER PRIMARY KEY "
					+ " ,ID_AGENCE_VOYAGE INTEGER NOT NULL"
					+ ",DEPART INTEGER NOT NULL"
					+ ",ARRIVE INTEGER NOT NULL"
					+ ",JOUR_VOYAGE TEXT NOT NULL"
					+ ",CLASSE TEXT NOT NULL"
					+ ",HORAIRE_VOYAGE TEXT NOT NULL"
					+ ",PRIX_VOYAGE TEXT NOT NULL"
					+ ",LIEU_DEPART TEXT NOT NULL"
					+ ",LIEU_ARRIVE TEXT NOT NULL);" ;
			db.execSQL(query);

			query = "CREATE INDEX indexname ON avoir(ID_OFFRE);" ;
			db.execSQL(query);

			query = "CREATE INDEX indexn ON offre(ID_OFFRE);" ;
			db.execSQL(query);
		}


		/**
		 * The steps are cumulative and run in ascending order. For example, going from 12 to 17
		 * runs the 13, 14, 15, 16 and 17 steps. A new schema change needs a higher constructor
		 * version and a new block appended last. An ADD COLUMN for a column that already exists
		 * throws.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
			if (oldVersion<10){
				
				String query = "CREATE TABLE banque (IDBANQUE INTEGER PRIMARY KEY,NOMBANQUE TEXT NOT NULL);";

				db.execSQL(query);
				query = "CREATE TABLE guichet (IDGUICHET INTEGER PRIMARY KEY,IDBANQUE INTEGER,LOCALISATIONGUICHET TEXT NOT NULL);";
				db.execSQL(query);
			}
			if (oldVersion<11){
				String query="CREATE TABLE service (IDSERVICE INTEGER PRIMARY KEY,NOMSERVICE TEXT NOT NULL,ICONSERVICE TEXT NOT NULL);";
				db.execSQL(query);
				query="CREATE TABLE hotel (" +
						"IDHOTEL INTEGER PRIMARY KEY," +
						"ID_DESTINATION_VOYAGE INTEGER," +
						"NOMHOTEL TEXT NOT NULL," +
						"DESCRIPTIONHOTEL TEXT NOT NULL," +
						"PHOTO TEXT NOT NULL,LOCALISATION TEXT NOT NULL," +
						"NUMERO TEXT NOT NULL,SITEWEB TEXT NOT NULL," +
						"EMAIL TEXT NOT NULL,ETOILE INTEGER," +
						"POSITION TEXT NOT NULL);";
				db.execSQL(query);
				query="CREATE TABLE service_hotel (IDHOTEL INTEGER,IDSERVICE INTEGER);";
				db.execSQL(query);


				query="ALTER TABLE destination_voyage ADD COLUMN PAYS_DESTINATION VARCHAR(100)";
				db.execSQL(query);
				query="ALTER TABLE destination_voyage ADD COLUMN PHOTO_DESTINATION VARCHAR(70)";
				db.execSQL(query);
			}
			if (oldVersion <12 ){
				String query="CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
				db.execSQL(query);
			}
			// This step drops sitetouristique with all its rows. From any version below 12, the
			// table is created above and then dropped and recreated here. The SOURCE column is
			// added afterwards by the version 15 step.
			if (oldVersion <13 ){
				String query="DROP TABLE IF EXISTS sitetouristique";
				db.execSQL(query);
				query="CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
				db.execSQL(query);
			}
			if (oldVersion <14 ){
				String query = "ALTER TABLE hotel ADD COLUMN NUMERORESERVATION TEXT";
				db.execSQL(query);
				query = "ALTER TABLE hotel ADD COLUMN TRANCHEPRIX TEXT";
				db.execSQL(query);
				query = "ALTER TABLE hotel ADD COLUMN NOMBRECHAMBRE INTEGER";
				db.execSQL(query);
			}
			if (oldVersion<15) {
				String query="ALTER TABLE sitetouristique ADD COLUMN SOURCE TEXT";
				db.execSQL(query);
			}
			if (oldVersion<16){
				String query="ALTER TABLE slide_accueil ADD COLUMN TYPE VARCHAR(100)";
				db.execSQL(query);
			}
			if (oldVersion < 17) {
				String query = "ALTER TABLE actu ADD COLUMN ISVUE INTEGER DEFAULT 0";
				db.execSQL(query);
			}
		}
	}
}
