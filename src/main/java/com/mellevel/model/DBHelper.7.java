package com.mellevel.model;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Offre;
import com.mellevel.entite.OperationTransfert;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TypeOperation;
import com.mellevel.entite.Zone;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper {

	
	// Nom de la table 
	public static final String Offre = "offre";
	public static final String RoamingTarifMtn = "roamingtarifmtn";
	public static final String TypeOperation = "typeoperation";
	public static final String SousOperation = "sousoperation";
	public static final String Guichet = "guichet";
	public static final String SiteTouristique = "sitetouristique";
	public static final String RoamingTarifOrange = "roamingtariforange";
	public static final String Hotel = "hotel";
	SQLiteDatabase db;
	
	
	
	public ArrayList<OperationTransfert> getTarifOperationEnvoiNationRetrait(String montant)
	{
		ArrayList<OperationTransfert> lisop = new ArrayList<>();
		String query = "SELECT COUT_TRANSACTION, (SELECT NOM_ENTREPRISE_TRANSFERT FROM entreprise_transfert, typeoperation WHERE entreprise_transfert.ID_ENTREPRISE_TRANSFERT = typeoperation.ID_ENTREPRISE_TRANSFERT AND typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as Name, (SELECT TYPE_OPERATION FROM typeoperation WHERE typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as SousOp  FROM tarifsoperation, typeoperation WHERE tarifsoperation.ID_TYPE_OPERATION = typeoperation.ID_TYPE_OPERATION AND (typeoperation.TYPE_OPERATION LIKE '%RETRAIT C%') AND MONTANT_INF <= CAST(? AS NUMERIC) AND MONTANT_SUP >= CAST(? AS NUMERIC) ORDER BY COUT_TRANSACTION ASC" ;
		Cursor curseur = db.rawQuery(query, new String[]{montant, montant});
		while (curseur.moveToNext()) {
			float cout = curseur.getFloat(0);
			OperationTransfert op = new OperationTransfert();
			op.setMontant(""+cout);
			op.setNom_entreprise(curseur.getString(1));
			op.setSousop(curseur.getString(2));
			lisop.add(op);
		}
		
		curseur.close();
		
		
		return lisop;
	}
	
	public float getTarifOperation(int id_type_operation, double montant)
	{
		String query = "SELECT COUT_TRANSACTION FROM tarifsoperation WHERE ID_TYPE_OPERATION = "+id_type_operation + " AND MONTANT_INF <= "+montant+" AND MONTANT_SUP >= "+montant;
		Cursor curseur = db.rawQuery(query, null);
		float cout = 0 ;
		while (curseur.moveToNext()) {
			cout = curseur.getFloat(0);
		}
		
		
		
		curseur.close();
		
		
		return cout;
	}
	
	
	public RoamingTarifMtn getRoamingTarifMtn(int id_pays, int id_zone)
	{
		RoamingTarifMtn roamingTarifMtn = null ;
		String query = "SELECT roamingtarifmtn.* FROM roamingtarifmtn WHERE  ID_ROAMING_PAYS = "+id_pays+" AND ID_ROAMING_ZONE ="+id_zone;
		Cursor curseur = db.rawQuery(query, null);
		while (curseur.moveToNext()) {
			roamingTarifMtn = new RoamingTarifMtn(curseur.getInt(0),id_pays,id_zone,curseur.getString(3),curseur.getFloat(4),curseur.getFloat(5),curseur.getFloat(6),curseur.getFloat(7),curseur.getFloat(8),curseur.getFloat(9));
		}
		
		
		
		curseur.close();
		
		
		return roamingTarifMtn;
	}
	
	
	public RoamingTarifOrange getRoamingTarifOrange(int id_zone)
	{
		RoamingTarifOrange roamingTarifOrange = null ;
		String query = "SELECT * FROM roamingtariforange WHERE ID_ROAMING_ZONE = "+id_zone;
		Cursor curseur = db.rawQuery(query, null);
		while (curseur.moveToNext()) {
			roamingTarifOrange = new RoamingTarifOrange(curseur.getInt(0),id_zone, curseur.getString(2),curseur.getFloat(3),curseur.getFloat(4),curseur.getFloat(5),curseur.getFloat(6),curseur.getFloat(7));
		}
		
		
		
		curseur.close();
		
		
		return roamingTarifOrange;
	}
	
	
	
	public float getTarifSousOperation(int id_sous_operation, double montant)
	{
		String query = "SELECT COUT_TRANSACTION FROM tarifsousoperation WHERE ID_SOUS_OPERATION = "+id_sous_operation + " AND MONTANT_INF <= "+montant+" AND MONTANT_SUP >= "+montant;
		Cursor curseur = db.rawQuery(query, null);
		float cout = 0 ;
		while (curseur.moveToNext()) {
			cout = curseur.getFloat(0);
		}
		
		
		
		curseur.close();
		
		
		return cout;
	}
	
	public HashMap<String,String> getListLastID()
	{
		String query = "SELECT * FROM last_id";
		HashMap<String,String> list = new HashMap<>();
		Cursor curseur = db.rawQuery(query, null);
		while (curseur.moveToNext()) {
			list.put(curseur.getString(0),curseur.getString(1));
			Log.i(curseur.getString(0),curseur.getString(1));
		}
		curseur.close();

		return list;
		
	}
	public ArrayList<Zone> getZone(int id_ville) {

		ArrayList<Zone> lis_evnt = new ArrayList<>();
		String query = "SELECT * FROM zone WHERE ID_VILLE = "+id_ville+"  ORDER BY NOM_ZONE ASC";
		Cursor curseur = db.rawQuery(query, null);
		Zone n;
		while (curseur.moveToNext()) {
			int code_evenement = curseur.getInt(0);
			int code_evenemen = curseur.getInt(1);
			String contenu = curseur.getString(2);
			n = new Zone(code_evenemen, code_evenement, contenu);

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}

	public ArrayList<String> getZoneString(int id_ville) {

		ArrayList<String> lis_evnt = new ArrayList<>();
		String query = "SELECT zone.NOM_ZONE FROM zone WHERE ID_VILLE = "+id_ville+"  ORDER BY NOM_ZONE ASC";
		Cursor curseur = db.rawQuery(query, null);

		while (curseur.moveToNext()) {

			String contenu = curseur.getString(0);

			lis_evnt.add(contenu);
		}
		curseur.close();

		return lis_evnt;
	}
	
	public ArrayList<TypeOperation> getTypeOperation(int id_entreprise_transfert) {

		ArrayList<TypeOperation> lis_evnt = new ArrayList<>();
		String query = "SELECT * FROM typeoperation WHERE ID_ENTREPRISE_TRANSFERT = "+id_entreprise_transfert;
		Cursor curseur = db.rawQuery(query, null);
		TypeOperation n;
		while (curseur.moveToNext()) {
			int code_evenement = curseur.getInt(0);
			int code_evenemen = curseur.getInt(1);
			String contenu = curseur.getString(2);
			n = new TypeOperation(code_evenement, code_evenemen, contenu);

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}
	
	
	public ArrayList<SousOperation> getSousOperation(int id_type_operation) {

		ArrayList<SousOperation> lis_evnt = new ArrayList<>();
		String query = "SELECT * FROM sousoperation WHERE ID_TYPE_OPERATION = "+id_type_operation;
		Cursor curseur = db.rawQuery(query, null);
		SousOperation n;
		while (curseur.moveToNext()) {
			int code_evenement = curseur.getInt(0);
			int code_evenemen = curseur.getInt(1);
			String contenu = curseur.getString(2);
			n = new SousOperation(code_evenement, code_evenemen, contenu);

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}
	
	
	public ArrayList<SiteTouristique> getSites(String recherche) {

		ArrayList<SiteTouristique> lis_evnt = new ArrayList<>();
		String query = "SELECT * FROM sitetouristique WHERE NOMSITE LIKE ? ORDER BY NOMSITE ASC";
		Cursor curseur = db.rawQuery(query, new String[]{"%" + recherche + "%"});
		SiteTouristique n;
		while (curseur.moveToNext()) {
			int code_evenement = curseur.getInt(0);
			String code_evenemen = curseur.getString(1);
			String contenu = curseur.getString(2);
			n = new SiteTouristique(code_evenement,code_evenemen, contenu, curseur.getString(3));
			n.setSource(curseur.getString(4));
			
			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}
	
	public SiteTouristique getSite(int recherche) {

		SiteTouristique lis_evnt = new SiteTouristique();
		String query = "SELECT * FROM sitetouristique WHERE IDSITE = "+recherche;
		Cursor curseur = db.rawQuery(query, null);
		SiteTouristique n;
		while (curseur.moveToNext()) {
			int code_evenement = curseur.getInt(0);
			String code_evenemen = curseur.getString(1);
			String contenu = curseur.getString(2);
			n = new SiteTouristique(code_evenement,code_evenemen, contenu, curseur.getString(3));
			n.setSource(curseur.getString(4));
			
			lis_evnt = n;
		}
		curseur.close();

		return lis_evnt;
	}

	public ArrayList<Hotel> getHotelSearch(String recherche, int id_destination) {

		ArrayList<Hotel> lis_evnt = new ArrayList<>();
		String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre FROM hotel WHERE ID_DESTINATION_VOYAGE = "+id_destination+" AND hotel.NOMHOTEL LIKE ? ORDER BY (ETOILE+ nbre) DESC";
		Cursor curseur = db.rawQuery(query, new String[]{"%" + recherche + "%"});

		int count = 0 ;
		while (curseur.moveToNext()) {
			count++;
			Hotel hotel = new Hotel();
			hotel.setId_hote(curseur.getInt(0));
			hotel.setId_ville(curseur.getInt(1));
			hotel.setNOMHOTEL(curseur.getString(2));

			lis_evnt.add(hotel);



		}
		curseur.close();

		return lis_evnt;
	}
	
	
	
	
	public ArrayList<Offre> getOffreCategorie(int id_categorie) {

		ArrayList<Offre> lis_evnt = new ArrayList<>();
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE ORDER BY TITRE ASC";
		Cursor curseur = db.rawQuery(query, null);
		Offre n;
		while (curseur.moveToNext()) {
			 n = new Offre(curseur.getInt(0), verifiedName(curseur.getString(1)), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9), curseur.getString(10),curseur.getString(11) );
			if (id_categorie > 2)
			{
				n.setTexte(verifiedTexte(n.getTexte(),getNumero(n.getNumero())));
			}

			// SMS_CONTENT peut contenir "contenu~localisation"
			if (n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}

	public ArrayList<Guichet> getGuichet(int id_banque) {

		ArrayList<Guichet> lis_evnt = new ArrayList<>();
		String query ;
		if (id_banque == 0)
		{
			query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet ORDER BY LOCALISATIONGUICHET ASC";
		}
		else
		{
			query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet WHERE IDBANQUE = "+ id_banque+" ORDER BY LOCALISATIONGUICHET ASC";
		}
		Cursor curseur = db.rawQuery(query, null);
		Guichet n;
		while (curseur.moveToNext()) {
			 n = new Guichet(curseur.getInt(0), curseur.getInt(1), curseur.getString(2));
			 n.setNom_banque(curseur.getString(3));

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}

	public ArrayList<Guichet> getGuichetVilles(String reg) {

		ArrayList<Guichet> lis_evnt = new ArrayList<>();
		String query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet WHERE IDGUICHET IN ("+reg+") ORDER BY LOCALISATIONGUICHET ASC";
		Cursor curseur = db.rawQuery(query, null);
		Guichet n;
		while (curseur.moveToNext()) {
			n = new Guichet(curseur.getInt(0), curseur.getInt(1), curseur.getString(2));
			n.setNom_banque(curseur.getString(3));

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}
	public ArrayList<Guichet> getGuichetTriZone(int id_banque, String zone) {

		ArrayList<Guichet> lis_evnt = new ArrayList<>();
		String query ;
		if (id_banque == 0)
		{
			query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet WHERE LOCALISATIONGUICHET LIKE ? ORDER BY LOCALISATIONGUICHET ASC";
		}
		else
		{
			query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet WHERE IDBANQUE = "+ id_banque+" AND LOCALISATIONGUICHET LIKE ? ORDER BY LOCALISATIONGUICHET ASC";
		}
		Cursor curseur = db.rawQuery(query, new String[]{"%" + zone + "%"});
		Guichet n;
		while (curseur.moveToNext()) {
			n = new Guichet(curseur.getInt(0), curseur.getInt(1), curseur.getString(2));
			n.setNom_banque(curseur.getString(3));

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}
	public ArrayList<Guichet> getGuichetBanque(int id_banque) {


		ArrayList<Guichet> lis_evnt = new ArrayList<>();
		String query = "SELECT guichet.*, (SELECT NOMBANQUE FROM banque WHERE IDBANQUE = guichet.IDBANQUE) as nom_en FROM guichet WHERE IDBANQUE = "+ id_banque+" ORDER BY LOCALISATIONGUICHET ASC";
		Cursor curseur = db.rawQuery(query, null);
		Guichet n;
		while (curseur.moveToNext()) {
			 n = new Guichet(curseur.getInt(0), curseur.getInt(1), curseur.getString(2));
			 n.setNom_banque(curseur.getString(3));

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}



	public ArrayList<Guichet> getGuichetTriVille(int id_banque, int id_ville) {

		ArrayList<Guichet> lis_evnt = new ArrayList<>();
		ArrayList<Guichet> lis = getGuichet(id_banque);
		ArrayList<String> listZones = getZoneString(id_ville);

		// Pour chaque zone de la ville, garde le premier guichet dont le nom contient la zone
		String match = "";

				for (int i = 0; i < listZones.size(); i++) {
					for (int j = 0; j < lis.size(); j++) {
						if (lis.get(j).getNomguichet().toLowerCase().contains(listZones.get(i).toLowerCase()))
						{
							match += ","+lis.get(j).getId_guichet() ;
							break;
						}
					}
				}
		if (match.length() > 1)
		{
			lis_evnt = getGuichetVilles(match.substring(1,match.length()));
		}


		return lis_evnt;
	}
	
	 public ArrayList<Hotel> getHotels(int id_destination, String destination) {

		ArrayList<Hotel> lis_evnt = new ArrayList<>();
		String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre FROM hotel WHERE ID_DESTINATION_VOYAGE = "+id_destination+" ORDER BY (ETOILE+ nbre) DESC";
		Cursor curseur = db.rawQuery(query, null);
		
		int count = 0 ;
		while (curseur.moveToNext()) {
			count++;
			Hotel hotel = new Hotel();
			hotel.setId_hote(curseur.getInt(0));
			hotel.setId_ville(curseur.getInt(1));
			hotel.setNOMHOTEL(curseur.getString(2));
			hotel.setDESCRIPTIONHOTEL(curseur.getString(3));
			hotel.setPHOTO(curseur.getString(4));
			hotel.setLOCALISATION(curseur.getString(5));
			hotel.setNUMERO(curseur.getString(6));
			hotel.setSITEWEB(curseur.getString(7));
			hotel.setEMAIL(curseur.getString(8));
			hotel.setEtoile(curseur.getInt(9));
			hotel.setPOSITION(curseur.getString(10));
			hotel.setNUMERORESERVATION(curseur.getString(11));
			hotel.setTRANCHEPRIX(curseur.getString(12));
			hotel.setNOMBRECHAMBRE(curseur.getInt(13));
			
			hotel.setClassement("N°"+count +" sur "+ curseur.getCount() +" hôtels à "+destination);
			
			lis_evnt.add(hotel);
		}
		curseur.close();

		return lis_evnt;
	}
	 
	 
	 public Hotel getHotel(int id_hotel) {

			Hotel lis_evnt = new Hotel();
			String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre, (SELECT NOM_DESTINATION_VOYAGE FROM destination_voyage WHERE ID_DESTINATION_VOYAGE = hotel.ID_DESTINATION_VOYAGE) as destination FROM hotel WHERE IDHOTEL = "+id_hotel+" ORDER BY (ETOILE+ nbre) DESC";
			Cursor curseur = db.rawQuery(query, null);
			
			int count = 0 ;
			while (curseur.moveToNext()) {
				count++;
				Hotel hotel = new Hotel();
				hotel.setId_hote(curseur.getInt(0));
				hotel.setId_ville(curseur.getInt(1));
				hotel.setNOMHOTEL(curseur.getString(2));
				hotel.setDESCRIPTIONHOTEL(curseur.getString(3));
				hotel.setPHOTO(curseur.getString(4));
				hotel.setLOCALISATION(curseur.getString(5));
				hotel.setNUMERO(curseur.getString(6));
				hotel.setSITEWEB(curseur.getString(7));
				hotel.setEMAIL(curseur.getString(8));
				hotel.setEtoile(curseur.getInt(9));
				hotel.setPOSITION(curseur.getString(10));
				hotel.setNUMERORESERVATION(curseur.getString(11));
				hotel.setTRANCHEPRIX(curseur.getString(12));
				hotel.setNOMBRECHAMBRE(curseur.getInt(13));
				hotel.setClassement("N°"+count +" sur "+ curseur.getCount() +" hôtels à "+curseur.getString(14));
				
				
				lis_evnt = hotel;
			}
			curseur.close();

			return lis_evnt;
		}
	public ArrayList<Hotel> searchHotels(int id_destination, String destination, String requete){
		ArrayList<Hotel> lis_evnt = new ArrayList<>();
		String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre FROM hotel WHERE ID_DESTINATION_VOYAGE = "+id_destination+" AND "+requete+" ORDER BY (ETOILE+ nbre) DESC";
		Log.i("Hiooo", ""+query);
		Cursor curseur = db.rawQuery(query, null);
		
		int count = 0 ;
		while (curseur.moveToNext()) {
			count++;
			Hotel hotel = new Hotel();
			hotel.setId_hote(curseur.getInt(0));
			hotel.setId_ville(curseur.getInt(1));
			hotel.setNOMHOTEL(curseur.getString(2));
			hotel.setDESCRIPTIONHOTEL(curseur.getString(3));
			hotel.setPHOTO(curseur.getString(4));
			hotel.setLOCALISATION(curseur.getString(5));
			hotel.setNUMERO(curseur.getString(6));
			hotel.setSITEWEB(curseur.getString(7));
			hotel.setEMAIL(curseur.getString(8));
			hotel.setEtoile(curseur.getInt(9));
			hotel.setPOSITION(curseur.getString(10));
			hotel.setNUMERORESERVATION(curseur.getString(11));
			hotel.setTRANCHEPRIX(curseur.getString(12));
			hotel.setNOMBRECHAMBRE(curseur.getInt(13));
			
			hotel.setClassement("N°"+count +" sur "+ curseur.getCount() +" hôtels à "+destination);
			
			lis_evnt.add(hotel);
		}
		curseur.close();

		return lis_evnt;
	}
}
