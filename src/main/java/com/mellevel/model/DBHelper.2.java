package com.mellevel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.AgenceVoyage;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.ModeRoamingZone;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Operateur;
import com.mellevel.entite.Price;
import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.Service;
import com.mellevel.entite.ServiceHotel;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TarifsOperation;
import com.mellevel.entite.Trouver;
import com.mellevel.entite.TypeOperation;
import com.mellevel.entite.ZoneRoamingPays;
import com.mellevel.utilitaires.Standard;

public class DBHelper {

	DataBaseHelper Datahelp;
	SQLiteDatabase db;
	CategorieAdapter adapter;
	//Specification pour ID
	public static final String IDSITE = "IDSITE";
	public static final String IDHOTEL = "IDHOTEL";
	public static final String IDGUICHET = "IDGUICHET";
	
	public static final String IDSERVICE = "IDSERVICE";
	
	
	
		//Table Base
		public static final String ID_user="ID_USER";
		public static final String Nom_User="NOM_USER";
		public static final String photo_user="PHOTO_USER";
		public static final String ID_ville="ID_VILLE";
		public static final String Nom_ville="NOM_VILLE";
		public static final String Id_operateur="ID_OPERATEUR";
		public static final String ID_zone = "ID_ZONE";
		public static final String Nom_zone = "NOM_ZONE";
		public static final String Id_evenement="ID_EVENEMENT";
		public static final String Id_Entreprise_Transfert="ID_ENTREPRISE_TRANSFERT";
		public static final String intitule_Entreprise_Transfert="NOM_ENTREPRISE_TRANSFERT";
		public static final String Id_Categorie="ID_CATEGORIE";
		public static final String Id_Slide="ID_SLIDE";
		public static final String Id_offre="ID_OFFRE";
		public static final String ID_SLIDE_MOBILE_MONEY="ID_SLIDE_MOBILE_MONEY";
		public static final String ID_RUBRIQUE="ID_RUBRIQUE";
		public static final String NOM_RUBRIQUE="NOM_RUBRIQUE";
		public static final String ID_Sous_operation="ID_SOUS_OPERATION";
		public static final String ID_Type_operation="ID_TYPE_OPERATION";
		public static final String ID_Tarif_operation="ID_TARIF_OPERATION";
		public static final String ID_slide_Operateur="ID_SLIDE_OPERATEUR";
		public static final String ID_Pharmacie="ID_PHARMACIE";
		public static final String ID_UNIVERSITE="ID_UNIVERSITE";
		public static final String ID_Tarif_sous_operation="ID_TARIF_SOUS_OPERATION";
		public static final String ID_BARRE="ID_BARRE";
		public static final String ID_Roaming_Tarif="ID_TARIF_ROAMING";
		public static final String ID_Roaming_zone="ID_ROAMING_ZONE";
		public static final String ID_Roaming_pays="ID_ROAMING_PAYS";
		public static final String ID_Roaming_mode="ID_ROAMING_MODE";
		public static final String ID_slide_SousCat="ID_SLIDE_SOUSCAT";
		public static final String ID_souscategorie="ID_SOUS_CAT";
		public static final String ID_entreprise="ID_ENTREPRISE";
		public static final String ID_agence="ID_AGENCE";
		public static final String ID_PRICE="ID_PRICE";
		public static final String ID_BON_PLAN="ID_BON_PLAN";
		public static final String NOM_BON_PLAN="NOM_BON_PLAN";
		public static final String ID_Paiement="ID_Paiement";
		public static final String ID_AGENCE_VOYAGE="ID_AGENCE_VOYAGE";
		public static final String ID_DESTINATION_VOYAGE="ID_DESTINATION_VOYAGE";
		public static final String ID_TRAJET_VOYAGE="ID_TRAJET_VOYAGE";
		public static final String ID_ACTU="ID_ACTU";
		public static final String ID_ELEMENT="ID_ELEMENT";
		
		
		public static final String ID_like="ID_LIKE";
		public static final String like="like";
		
		//Trouver
		public static final String Trouver="trouver";
		//Offre
		public static final String Offre="offre";
		public static final String titre_offre = "TITRE";
		public static final String texte_offre = "TEXTE";
		public static final String date_publication= "DATE_PUBLICATION";
		public static final String numero = "NUMERO";
		public static final String PHOTO = "PHOTO";
		public static final String PAYS_DESTINATION="PAYS_DESTINATION";
		public static final String PHOTO_DESTINATION= "PHOTO_DESTINATION";
		public static final String NUMERO_AGENCE_VOYAGE = "NUMERO_AGENCE_VOYAGE";
		public static final String PHOTO_AGENCE_VOYAGE = "PHOTO_AGENCE_VOYAGE";
		public static final String NOM_DESTINATION_VOYAGE = "NOM_DESTINATION_VOYAGE";
		public static final String NOM_AGENCE_VOYAGE = "NOM_AGENCE_VOYAGE";

		public static final String LOCALISATION="LOCALISATION";
		public static final String LOCALISATIONGUICHET="LOCALISATIONGUICHET";
		public static final String POSITION="POSITION";
		public static final String NUMERO = "NUMERO";
		public static final String NOMBANQUE = "NOMBANQUE";
		public static final String SITEWEB = "SITEWEB";
		private static final String TRANCHEPRIX="TRANCHEPRIX";
		public static final String MONTANT_INF ="MONTANT_INF";
		public static final String MONTANT_SUP ="MONTANT_SUP";
		private static final String LIEN = "LIEN";
		
		
		
		public static final String zone ="zone";
		public static final String ville = "ville";
		public static final String Operateur = "operateur";
		public static final String intitule_operateur = "INTITULE";
		public static final String IMGSITE = "IMGSITE";
		
		
		public static final String IMGGALERIE = "IMGGALERIE";
		public static final String TEXTEGALERIE = "TEXTEGALERIE";
		public static final String TEXTE_BARRE = "TEXTE_BARRE";
		
		public static final String couleur_text = "COULEUR_TEXT";
		public static final String couleur_fond = "COULEUR_FOND";
		
		private static final String NOM_UNIVERSITE="NOM_UNIVERSITE";
		
		//Evenement
		public static final String jour = "jour";
		public static final String mois = "mois";
		public static final String annee = "annee";
		public static final String contenu_evenement = "CONTENU";
		public static final String description= "DESCRIPTION";
		public static final String nom_categorie = "INTITULE_CATEGORIE";
		public static final String photo_evenemtn= "PHOTO_EVENEMENT";
		
		//PHOTO_SLIDE
		public static final String photo_slide_op = "PHOTO_SLIDE";
		public static final String texte_slide_op = "TEXTE_SLIDE";
		public static final String texte_slide = "TEXTE";
		public static final String PHOTO_SLIDE = "PHOTO_SLIDE";
		public static final String PHOTO_SLIDE_MM = "PHOTO_SL";
		
		public static final String icon_cat="ICON";
		public static final String isSousCat="souscat";
		private static final String PRIX_VOYAGE = "PRIX_VOYAGE";
		private static final String IMG_ACTU = "IMG_ACTU";
		
		
		public static final String DESCRIPTION="DESCRIPTION";
		public static final String intitule_sous_cat="INTITULE_SOUS_CAT";
		
		
		//ROAMING
		public static final String nom_roaming_pays = "NOM_PAYS_ROAMING";
		public static final String nom_roaming_mode = "NOM_MODE_ROAMING";
		public static final String nom_roaming_zone = "NOM_ZONE_ROAMING";
		public static final String roaming_sms = "SMS";
		public static final String roaming_local_call = "LOCAL_CALL";
		public static final String roaming_received_call = "RECEIVED_CALL";
		public static final String roaming_call_cameroon = "CALL_TO_CAMEROUN";
		public static final String roaming_call_satellite = "CALL_SATELLITE";
		public static final String roaming_call_international = "CALL_OTHER_DESTINATION";
		public static final String roaming_network = "NETWORK";
		
		
		//SOUS_CAT_OPERATEUR
		public static final String SousCatOperateur = "souscategorieoperateur";
		
		//operateur bon plan
		public static final String OperateurBonPlan = "operateurbonplan";
		private static final String PRIX_PRICE = "PRIX_PRICE";
		
		
		//Table Categorie
		public static final String Categorie = "categorie";
		public static final String MobileMoneyRubrique = "mobilemoneyrubrique";
		public static final String ModeRoamingZone = "moderoamingzone";
		
		//COMMENTAIRE
		public static final String ID_Commentaire="ID_COMMENTAIRE";
		public static final String text_commentaire = "COMMENTAIRE";
		
		
		
		
		//Table Destination  tourisme
		public static final String SiteTouristique = "sitetouristique";
		public static final String Universite = "universite";
		public static final String SlideAccueil = "slide_accueil";
		public static final String SlideOperateur = "slide_operateur";
		public static final String SlideSousCat = "slide_sous_cat";
		public static final String SlideMobileMoney = "slidemobilemoney";
		public static final String Pharmacie_garde = "pharmacie_garde";
		public static final String Offre_Zone = "pharmacie";
		public static final String Service = "service";
		public static final String ServiceHotel = "service_hotel";
		
		//Table Residence
		public static final String NOMSITE="NOMSITE";
		public static final String NOMHOTEL="NOMHOTEL";
		private static final String TYPE = "TYPE";
		public static final String TYPE_TRANSPORT_VOYAGE = "TYPE_TRANSPORT_VOYAGE";
		public static final String NOMSERVICE = "NOMSERVICE";
		
		
		
		
		//ZONE ROAMING PAYS
		public static final String ZoneRoamingPays= "zoneroamingpays";
				
		//TIPEOPERATION
		public static final String TypeOperation = "typeoperation";
		public static final String TarifsOperation = "tarifsoperation";
		public static final String TarifsousOperation = "tarifsousoperation";
		public static final String nom_Type_operation = "TYPE_OPERATION";
		public static final String SousOperation = "sousoperation";
		public static final String Nom_Sous_operation = "NOM_SOUS_OPERATION";
		
		//PAYS ROAMING
		public static final String RoamingPays= "roamingpays";
		public static final String RoamingZone= "roamingzone";
		
		public static final String RoamingTarifMtn= "roamingtarifmtn";
		public static final String RoamingTarifOrange= "roamingtariforange";
		public static final String RoamingMode= "roamingmode";
		
		//PRICE
		public static final String Price= "price";
		public static final String Paiement= "paiement";
		private static final String NOM_ELEMENT = "NOM_ELEMENT";
		
		
		
		private static final String LIEU_DEPART_VOYAGE = "LIEU_DEPART";
		private static final String LIEU_ARRIVE_VOYAGE = "LIEU_ARRIVE";
		private static final String NOMBRECHAMBRE = "NOMBRECHAMBRE";
		private static final String NUMERORESERVATION = "NUMERORESERVATION";
		private static final String JOUR_VOYAGE = "JOUR_VOYAGE";
		
		
		
		public String NOM_ENVOI = "NOM_ENVOI";
		public static final String Trajet_Voyage= "trajet_voyage";
		
		public String DESCRIPTION_EVENT = "DESCRIPTION_EVENT";
		
		Context context;
		
		private static final String last_id="last_id";

		public DBHelper(Context c)
		{
			context=c;
			Datahelp = new DataBaseHelper(context);
		}
		
		public DBHelper Open()
		{
			db = Datahelp.getWritableDatabase();
			db = Datahelp.getReadableDatabase();
			return this;
		}
		
		public void close()
		{
			db.close();
		}
		
		public void resetImageTable(){
			db.execSQL("DELETE FROM evenement");
			db.execSQL("DELETE FROM actu");
			db.execSQL("DELETE FROM slide_accueil");
			db.execSQL("DELETE FROM slide_operateur");
			db.execSQL("DELETE FROM hotel");
			db.execSQL("DELETE FROM sitetouristique");
			
			this.updateLastID("evenement", "0000-00-00 00:00:00");
			this.updateLastID("actu", "0000-00-00 00:00:00");
			this.updateLastID("slide_accueil", "0000-00-00 00:00:00");
			this.updateLastID("slide_operateur", "0000-00-00 00:00:00");
			this.updateLastID("hotel", "0000-00-00 00:00:00");
			this.updateLastID("sitetouristique", "0000-00-00 00:00:00");
		}
		
		public void getTest(){
			db.execSQL("DELETE FROM "+TarifsOperation);
			this.updateLastID(TarifsOperation, "0000-00-00 00:00:00");
		}
		
		String[] split;
		ContentValues valeurs;
		public void firstLoadPharmacie(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(ID_Pharmacie, split[0]);
				valeurs.put(Id_offre, split[1]);
				valeurs.put(ID_zone, split[2]);
				db.insert(Offre_Zone, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Pharmacie", e.getMessage()+" "+requete);
			}
		}
		
		public void firstLoadCategorie(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(Id_Categorie, split[0]);
				valeurs.put(nom_categorie, split[1]);
				valeurs.put(couleur_text, split[3]);
				valeurs.put(couleur_fond, split[2]);
				valeurs.put(icon_cat,split[4]);
				valeurs.put(isSousCat, split[5]);
				db.insert(Categorie, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Categorie", e.getMessage()+" "+requete);
			}
		}

		public void firstLoadOperateur(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(Id_operateur, split[0]);
				valeurs.put(intitule_operateur, split[1]);
				valeurs.put(couleur_text, split[2]);
				valeurs.put(couleur_fond, split[3]);
				db.insert(Operateur, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Operateur", e.getMessage()+" "+requete);
			}
		}
		
		public void firstLoadVille(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(ID_ville, split[0]);
				valeurs.put(Nom_ville, split[1]);
				db.insert(ville, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Ville", e.getMessage()+" "+requete);
			}
		}

		public void firstLoadZone(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(ID_zone, split[0]);
				valeurs.put(ID_ville, split[1]);
				valeurs.put(Nom_zone, split[2]);
				db.insert(zone, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Zone", e.getMessage()+" "+requete);
			}	
		}
		
		public void firstLoadSousCatOperateur(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(ID_souscategorie, split[0]);
				valeurs.put(Id_operateur, split[1]);
				valeurs.put(intitule_sous_cat, split[2]);
				db.insert(SousCatOperateur, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur SousCat", e.getMessage()+" "+requete);
			}	
		}

		public void firstLoadAvoir(String requete) {
			try {
				split = requete.split(";");
				
				// the values are bound so that quotes in them cannot break the statement
				String aRequetes="INSERT INTO avoir VALUES (?, ?, ?, ?, ?);";
				db.execSQL(aRequetes, new Object[] { split[0], split[1], split[2], split[3], split[4] });
			} catch (Exception e) {
				Log.e("erreur Avoir", e.getMessage()+" "+requete);
			}	
		}
		
		public void firstLoadTrouver(String requete) {
			
			try {
				split = requete.split(";");
				
				String aRequetes="INSERT INTO "+Trouver+" VALUES (?, ?);";
				db.execSQL(aRequetes, new Object[] { split[0], split[1] });
			} catch (Exception e) {
				Log.e("erreur Trouver", e.getMessage()+" "+requete);
			}		
		}
				
		public void firstLoadOffre(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(Id_offre, split[0]);
				valeurs.put(titre_offre, split[1]);
				valeurs.put(texte_offre, split[2]);
				valeurs.put(date_publication, split[4]);
				valeurs.put(numero, split[3]);
				valeurs.put("SMS_CONTENT", split[5]);
				valeurs.put(description, split[6]);
				db.insert(Offre, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur offre", e.getMessage()+" "+requete);
			}	
		}

		public void firstLoad(String requete) {
			try {
				db.execSQL(requete);
			} catch (Exception e) {
				Log.e("erreur", e.getMessage());
			}
			
		}

		public void EditerCategorie(Categorie cat, int action) {
			// Ajouter = 1 // Modifier = 2
			if (action == 1) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(Id_Categorie, cat.getId_element());
				valeurs.put(nom_categorie, cat.getNom_element());
				valeurs.put(couleur_text, cat.getCouleur_text());
				valeurs.put(couleur_fond, cat.getCouleur_fond());
				valeurs.put(icon_cat, cat.getIcon());
				valeurs.put(isSousCat, cat.getSousCatIsExist());
				db.insert(Categorie, null, valeurs);
			} else if (action == 2) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(nom_categorie, cat.getNom_element());
				valeurs.put(couleur_text, cat.getCouleur_text());
				valeurs.put(couleur_fond, cat.getCouleur_fond());
				valeurs.put(icon_cat, cat.getIcon());
				valeurs.put(isSousCat, cat.getSousCatIsExist());

				db.update(Categorie, valeurs, Id_Categorie + " = ?",
						new String[] { String.valueOf(cat.getId_element()) });
			} else {
				db.delete(Categorie, Id_Categorie + " = ?",
						new String[] { String.valueOf(cat.getId_element()) });
			}
		}

		public void EditerAgenceVoyage(AgenceVoyage cat, int action) {
			// Ajouter = 1 // Modifier = 2
			if (action == 1) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(ID_AGENCE_VOYAGE, cat.getId_agence());
				valeurs.put(NOM_AGENCE_VOYAGE, cat.getNom_agence());
				valeurs.put("ADRESSE_AGENCE_VOYAGE", cat.getAdresse());
				valeurs.put(NUMERO_AGENCE_VOYAGE, cat.getNumero());
				valeurs.put(TYPE_TRANSPORT_VOYAGE, cat.getType_transport());
				valeurs.put(PHOTO_AGENCE_VOYAGE, cat.getPhoto());

				db.insert("agence_voyage", null, valeurs);
			} else if (action == 2) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(ID_AGENCE_VOYAGE, cat.getId_agence());
				valeurs.put(NOM_AGENCE_VOYAGE, cat.getNom_agence());
				valeurs.put("ADRESSE_AGENCE_VOYAGE", cat.getAdresse());
				valeurs.put(NUMERO_AGENCE_VOYAGE, cat.getNumero());

				valeurs.put(PHOTO_AGENCE_VOYAGE, cat.getPhoto());
				valeurs.put(TYPE_TRANSPORT_VOYAGE, cat.getType_transport());

				db.update("agence_voyage", valeurs, ID_AGENCE_VOYAGE + " = ?",
						new String[] { String.valueOf(cat.getId_agence()) });
			} else {
				db.delete("agence_voyage", ID_AGENCE_VOYAGE + " = ?",
						new String[] { String.valueOf(cat.getId_agence()) });
				
				Standard.deleteBitmapImage(context, cat.getPhoto());
			}
		}
		
		public void EditerDestinationVoyage(DestinationVoyage cat, int action) {
			// Ajouter = 1 // Modifier = 2
			if (action == 1) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(ID_DESTINATION_VOYAGE, cat.getId_destination());
				valeurs.put(NOM_DESTINATION_VOYAGE, cat.getNom_destination());
				valeurs.put(PAYS_DESTINATION, cat.getPays());
				valeurs.put(PHOTO_DESTINATION, cat.getPhoto());
				

				db.insert("destination_voyage", null, valeurs);
			}
			else if(action==2)
			{
				ContentValues valeurs = new ContentValues();
				valeurs.put(NOM_DESTINATION_VOYAGE, cat.getNom_destination());
				valeurs.put(PAYS_DESTINATION, cat.getPays());
				valeurs.put(PHOTO_DESTINATION, cat.getPhoto());
				
				
				db.update("destination_voyage", valeurs, ID_DESTINATION_VOYAGE + " = ?",
						new String[] { String.valueOf(cat.getId_destination()) });
			}	
			else
			{
				db.delete("destination_voyage", ID_DESTINATION_VOYAGE + " = ?",
						new String[] { String.valueOf(cat.getId_destination()) });
			}
		}
		
		public void EditerPrice(Price cat, int action) {
			// Ajouter = 1 // Modifier = 2
			if (action == 1) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(ID_PRICE, cat.getId_price());
		        valeurs.put(NOM_ELEMENT, cat.getNom_element());
		        valeurs.put(TYPE, cat.getType());
		        valeurs.put(PRIX_PRICE, cat.getPrix());
		        
				db.insert(Price, null, valeurs);
			}
			else if(action==2)
			{
				ContentValues valeurs = new ContentValues();
		        valeurs.put(NOM_ELEMENT, cat.getNom_element());
		        valeurs.put(TYPE, cat.getType());
		        valeurs.put(PRIX_PRICE, cat.getPrix());
				
				db.update(Price, valeurs, ID_PRICE + " = ?",
						new String[] { String.valueOf(cat.getId_price()) });
			}
			else
			{
				db.delete(Price, ID_PRICE + " = ?",
						new String[] { String.valueOf(cat.getId_price()) });
			}
		}
		
}
