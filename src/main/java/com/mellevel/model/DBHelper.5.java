package com.mellevel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Agence;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.Like;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.Offre;
import com.mellevel.entite.PharmacieGarde;
import com.mellevel.entite.Price;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

public class DBHelper 
{
	/**
	 * This is used only to locate image files to delete.
	 */
	Context context;
	
	/**
	 * In expressions these names resolve to the table-name strings, not to the entity classes of
	 * the same names, because Java prefers a variable over a type. So db.insert(Entreprise, ...)
	 * passes the string.
	 */
	public static final String SlideAccueil	= "slide_accueil";
	public static final String Entreprise	= "entreprise";
	public static final String Agence	  = "agence";
	public static final String Evenement	= "evenement";
	public static final String Actu	      = "actu";
	public static final String MobileMoneyRubrique	   = "mobilemoneyrubrique";
	public static final String SlideMobileMoney	       = "slidemobilemoney";
	public static final String Offre	  = "offre";
	public static final String Commentaire = "commentaire";
	public static final String Price = "price";
	public static final String SlideOperateur = "slide_operateur";
	public static final String SlideSousCat	= "slide_sous_cat";
	

	
	/**
	 * Every method uses this handle, so it must be open before any call.
	 */
	SQLiteDatabase db;
	ContentValues valeurs;
	
	/**
	 * action 1 inserts the row with its id, 2 updates the other columns of the row with that id,
	 * and any other value deletes it. Delete also removes the stored slide image through
	 * Standard.deleteBitmapImage.
	 */
	public void EditerSlideSousCat(SlideSousCat cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE_SOUSCAT",  cat.getid_slide_souscat());
			valeurs.put("ID_SOUS_CAT",  cat.getid_sous_cat());
			valeurs.put("TEXTE_SLIDE",  		 cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE",  	 cat.getPhoto_slide());
			db.insert(SlideSousCat, null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("TEXTE_SLIDE",  		 cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE",  	 cat.getPhoto_slide());
			db.update(SlideSousCat, valeurs, "ID_SLIDE_SOUSCAT = ?",new String[]{String.valueOf(cat.getid_slide_souscat())});
		} else {
			db.delete(SlideSousCat, "ID_SLIDE_SOUSCAT = ?",new String[]{String.valueOf(cat.getid_slide_souscat())});
			Standard.deleteBitmapImage(context, cat.getPhoto_slide());
		}
	}
	
	/**
	 * Same action codes as EditerSlideSousCat. TYPE is written on both insert and update, because
	 * getSlideAccueil filters on it.
	 */
	public void EditerSlideAccueil(SlideAccueil cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE",  cat.getId_slide());
			valeurs.put("TEXTE",  		 cat.getTexte());
			valeurs.put("PHOTO_SLIDE",  	 cat.getPhoto_slide());
			valeurs.put("TYPE",  	 cat.getType());
			db.insert(SlideAccueil, null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("TEXTE",  		 cat.getTexte());
			valeurs.put("PHOTO_SLIDE",  	 cat.getPhoto_slide());
			valeurs.put("TYPE",  	 cat.getType());
			db.update(SlideAccueil, valeurs, "ID_SLIDE = ?",new String[]{String.valueOf(cat.getId_slide())});
		} else {
			db.delete(SlideAccueil, "ID_SLIDE = ?",new String[]{String.valueOf(cat.getId_slide())});
			Standard.deleteBitmapImage(context, cat.getPhoto_slide());
		}
	}
	
	
	/**
	 * Same action codes. Deleting an entreprise also removes its logo image file. Agences pointing
	 * to this ID_ENTREPRISE are not touched here.
	 */
	public void EditerEntreprise(Entreprise cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ENTREPRISE",  cat.getId_entreprise());
			valeurs.put("ID_OFFRE",  	 cat.getId_offre());
			valeurs.put("ID_VILLE",  	 cat.getId_ville());
			valeurs.put("logo",  	 	 cat.getLogo());
			valeurs.put("DATE_CREATION", cat.getDate_creation());
			db.insert(Entreprise, null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_OFFRE",  	 cat.getId_offre());
			valeurs.put("ID_VILLE",  	 cat.getId_ville());
			valeurs.put("logo",  	 	 cat.getLogo());
			valeurs.put("DATE_CREATION", cat.getDate_creation());
			db.update(Entreprise, valeurs, "ID_ENTREPRISE = ?",new String[]{String.valueOf(cat.getId_entreprise())});
		} else {
			db.delete(Entreprise, "ID_ENTREPRISE = ?",new String[]{String.valueOf(cat.getId_entreprise())});
			Standard.deleteBitmapImage(context, cat.getLogo());
		}
	}
	
	
	/**
	 * Same action codes. Insert and update are logged with the entity's toString(). Delete removes
	 * only the row.
	 */
	public void EditerAgence(Agence cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_AGENCE",  		cat.getId_agence());
			valeurs.put("ID_ENTREPRISE",  	cat.getId_entreprise());
			valeurs.put("ID_ZONE",  	    cat.getId_zone());
			valeurs.put("ID_OFFRE",         cat.getId_offre());
			db.insert(Agence, null, valeurs);
			Log.i("Agence Add", cat.toString());
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ENTREPRISE",  	cat.getId_entreprise());
			valeurs.put("ID_ZONE",  	    cat.getId_zone());
			valeurs.put("ID_OFFRE",         cat.getId_offre());
			db.update(Agence, valeurs, "ID_AGENCE = ?",new String[]{String.valueOf(cat.getId_agence())});
			Log.i("Agence Mod", cat.toString());
		} else {
			db.delete(Agence, "ID_AGENCE = ?",new String[]{String.valueOf(cat.getId_agence())});
		}
	}
	
	/**
	 * Same action codes, on the ville table. Zones referencing this ID_VILLE are not touched on
	 * delete.
	 */
	public void EditerVille(Ville cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_VILLE",  			cat.getId_ville());
			valeurs.put("NOM_VILLE",  	    	cat.getNom_ville());
			db.insert("ville", null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("NOM_VILLE",  	    	cat.getNom_ville());
			db.update("ville", valeurs, "ID_VILLE = ?",new String[]{String.valueOf(cat.getId_ville())});
		} else {
			db.delete("ville", "ID_VILLE = ?",new String[]{String.valueOf(cat.getId_ville())});
		}
	}
	
	/**
	 * Same action codes, on the zone table. An update can move a zone to another ville.
	 */
	public void EditerZoneVille(Zone cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ZONE",  		    cat.getId_zone());
			valeurs.put("ID_VILLE",  	    cat.getId_ville());
			valeurs.put("NOM_ZONE",  	    cat.getNom_zone());
			db.insert("zone", null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_VILLE",  	    cat.getId_ville());
			valeurs.put("NOM_ZONE",  	    cat.getNom_zone());
			db.update("zone", valeurs, "ID_ZONE = ?",new String[]{String.valueOf(cat.getId_zone())});
		} else {
			db.delete("zone", "ID_ZONE = ?",new String[]{String.valueOf(cat.getId_zone())});
		}
	}
	
	public void EditerLastId(String tablee_name, String value)
	{
			ContentValues valeurs = new ContentValues();
			valeurs.put("nom_table",  	    tablee_name);
			// An empty value leaves ID_VALUE out of the insert, so the column takes its default. A
			// null value throws on length().
			if(value.length() != 0)
				valeurs.put("ID_VALUE",  	    value);
			db.insert("last_id", null, valeurs);
	}
	
	
	
	/**
	 * Same action codes. An update never changes ID_OFFRE, so a comment stays attached to its
	 * offer.
	 */
	public void EditerCommentaire(Commentaire cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_COMMENTAIRE",   cat.getId_commentaire());
			valeurs.put("ID_OFFRE",  cat.getId_offre());
			valeurs.put("NOM_USER",  cat.getNom_user());
			valeurs.put("PHOTO_USER",     cat.getPhoto_user());
			valeurs.put("COMMENTAIRE",      cat.getCommentaire());
			db.insert(Commentaire, null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("NOM_USER",  cat.getNom_user());
			valeurs.put("PHOTO_USER",     cat.getPhoto_user());
			valeurs.put("COMMENTAIRE",      cat.getCommentaire());
			db.update(Commentaire, valeurs, "ID_COMMENTAIRE = ?",new String[]{String.valueOf(cat.getId_commentaire())});
		} else {
			db.delete(Commentaire, "ID_COMMENTAIRE = ?",new String[]{String.valueOf(cat.getId_commentaire())});
		}
	}
	
	public void EditerLike(Like cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_LIKE",   cat.getId_like());
			valeurs.put("ID_OFFRE",  cat.getId_offre());
			valeurs.put("ID_USER",  cat.getId_user());
			db.insert("like", null, valeurs);
		} else {
			// Anything other than 1 deletes, and it deletes by ID_OFFRE. That removes every like
			// row for the offer, not only the row with this ID_LIKE.
			db.delete("like", "ID_OFFRE = ?",new String[]{String.valueOf(cat.getId_offre())});
		}
	}
	
	
	/**
	 * Same action codes. The date is stored as three separate columns: jour, mois and annee.
	 */
	public void EditerPharmacieGarde(PharmacieGarde cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_PHARMACIE",   cat.getId_pharmacie());
			valeurs.put("jour",  cat.getJour());
			valeurs.put("mois",  cat.getMois());
			valeurs.put("annee",  cat.getAnnee());
			db.insert("pharmacie_garde", null, valeurs);
		} else if(action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("jour",  cat.getJour());
			valeurs.put("mois",  cat.getMois());
			valeurs.put("annee",  cat.getAnnee());
			db.update("pharmacie_garde", valeurs, "ID_PHARMACIE = ?",new String[]{String.valueOf(cat.getId_pharmacie())});
		} else {
			db.delete("pharmacie_garde", "ID_PHARMACIE = ?",new String[]{String.valueOf(cat.getId_pharmacie())});
		}
	}
	
	
	public void updateLastID(String table_name, String id)
	{
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_VALUE",  id);
			// This updates every last_id row whose nom_table matches. If no row matches, nothing
			// is written; EditerLastId is what creates the row.
			db.update("last_id", valeurs, "nom_table = ?",new String[]{String.valueOf(table_name	)});
	}
	public void deleteFromZoneRoamingPays()
	{
			// This empties the whole table with no condition.
			String sql = "DELETE FROM zoneroamingpays";
			db.execSQL(sql);
	}
	
	
	// Returns 1 (insert) when no row has this id, 2 (update) when one exists.
	public int action(String table_name, String id_name, int id)
	{
		int action = 1;
        // Only the numeric id is formatted into the query. The table and column names are inserted
        // verbatim, so they must be valid identifiers.
        String query = "SELECT * FROM "+table_name+" WHERE "+id_name+" = "+id;
        Cursor curseur = db.rawQuery(query, null);
        // Any number of matching rows, one or many, gives 2.
        while(curseur.moveToNext())
        	action = 2;
        curseur.close();
		return action;
	}
	
	// Like action(), but runs the given SQL when the lookup fails (e.g. missing table).
	public int actionCreate(String table_name, String id_name, int id, String sql)
	{
		int action = 1;
        String query = "SELECT * FROM "+table_name+" WHERE "+id_name+" = "+id;
        try {
	        Cursor curseur = db.rawQuery(query, null);
	        while(curseur.moveToNext())
	        	action = 2;
	        curseur.close();
        }catch(Exception e) { db.execSQL(sql); }
		return action;
	}
	
	public int action2(String table_name, String id_name1, String id_name2, int id1, int id2)
	{
		int action = 1;
        // Both ids must match, so this serves tables keyed by a pair of columns.
        String query = "SELECT * FROM "+table_name+" WHERE "+id_name1+" = "+id1+" AND "+id_name2+" = "+id2;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        	action = 2;
        curseur.close();
		return action;
	}
	
	public ArrayList<Evenement> getEvenement()
	{
		ArrayList<Evenement> lis_evnt = new ArrayList<Evenement>();
        String query = "SELECT * FROM "+Evenement+" ORDER BY ID_EVENEMENT DESC";
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	
        	// The constructor takes columns in the order 1, 3, 2, 5, 4, not the table order. Keep
        	// this mapping in step with the evenement column layout.
        	Evenement n = new Evenement(code_evenement,
        			curseur.getString(1),curseur.getString(3),
        			curseur.getString(2),curseur.getString(5),
        			curseur.getString(4));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public Evenement getEvenement(int id_evenement)
	{
		// If no row matches, a default-constructed Evenement is returned, never null.
		Evenement lis_evnt = new Evenement();
        String query = "SELECT * FROM "+Evenement+" WHERE ID_EVENEMENT = "+id_evenement+" ORDER BY ID_EVENEMENT DESC";
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	
        	Evenement n = new Evenement(code_evenement,
        			curseur.getString(1),curseur.getString(3),
        			curseur.getString(2),curseur.getString(5),
        			curseur.getString(4));
        	lis_evnt = n;
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public ArrayList<Evenement> searchEvent(String event)
	{
		ArrayList<Evenement> lis_evnt = new ArrayList<Evenement>();
        String query = "SELECT * FROM "+Evenement+" WHERE CONTENU LIKE ? ORDER BY ID_EVENEMENT DESC";
        // The search text is bound as a parameter, so quotes in it need no escaping. However, %
        // and _ typed by the user still act as LIKE wildcards. An empty string matches every row
        // with a non-null CONTENU.
        Cursor curseur = db.rawQuery(query, new String[]{"%"+event+"%"});
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	
        	Evenement n = new Evenement(code_evenement,
        			curseur.getString(1),curseur.getString(3),
        			curseur.getString(2),curseur.getString(5),
        			curseur.getString(4));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
	}
	
	public ArrayList<SlideAccueil> getSlideAccueil(String type)
	{
		ArrayList<SlideAccueil> lis_evnt = new ArrayList<SlideAccueil>();
        String query = "SELECT * FROM "+SlideAccueil+" WHERE TYPE = ?";
        // The empty-string concatenation turns a null type into the text "null". That matches only
        // rows whose TYPE is literally "null", never rows where TYPE is SQL NULL.
        Cursor curseur = db.rawQuery(query, new String[]{""+type});
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(1);
        	String photo    	 = curseur.getString(2);
        	
        	SlideAccueil n = new SlideAccueil(code_evenement, contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	
	public ArrayList<SlideMobileMoney> getSlideMobileMoney(int id_operateur)
	{
		ArrayList<SlideMobileMoney> lis_evnt = new ArrayList<SlideMobileMoney>();
        String query = "SELECT * FROM "+SlideMobileMoney+" WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	// Column 1 is not read. The id_operateur argument is used in its place.
        	String contenu  	 = curseur.getString(2);
        	String photo    	 = curseur.getString(3);
        	
        	SlideMobileMoney n = new SlideMobileMoney(code_evenement,id_operateur, contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public ArrayList<Price> getPrice()
	{
		ArrayList<Price> lis_evnt = new ArrayList<Price>();
        String query = "SELECT * FROM "+Price;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	// Column 0 is not read.
        	Price n = new Price(
        			curseur.getString(1),
        			curseur.getString(2),
        			curseur.getString(3));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	
	
	public ArrayList<Actu> getActu()
	{
		ArrayList<Actu> lis_evnt = new ArrayList<Actu>();
        // The comma join drops any actu row that has no matching offre row.
        String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.nbre_like, o.nbre_comment, "+Actu+".* FROM offre as o, "+Actu+" WHERE "+Actu+".ID_OFFRE = o.ID_OFFRE ORDER BY o.DATE_PUBLICATION DESC";
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	Actu n = new Actu();
        	Offre offre = new Offre();
        	offre.setId_offre(curseur.getInt(0));
        	offre.setTitre(curseur.getString(1));
        	offre.setTexte(curseur.getString(2));
        	offre.setNumero(curseur.getString(3));
        	offre.setNombre_like(curseur.getInt(4));
        	offre.setNombre_comment(curseur.getInt(5));
        	n.setOffre(offre);
        	n.setId_actu(curseur.getInt(6));
        	n.setImg_actu(curseur.getString(8));
        	// Index 6 is the first column of actu.*, after the six offre columns listed before it.
        	// Column 7 is never read. Adding or removing any offre column in the SELECT shifts
        	// indices 6, 8 and 9. Vue is true only when the stored value is exactly 1.
        	n.setVue((curseur.getInt(9) == 1));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public Actu getActu(int id_actu)
	{
		// If no row matches, a default-constructed Actu is returned, never null.
		Actu lis_evnt = new Actu();
        String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.nbre_like, o.nbre_comment, "+Actu+".* FROM offre as o, "+Actu+" WHERE "+Actu+".ID_OFFRE = o.ID_OFFRE AND "+Actu+".ID_ACTU = "+id_actu+" ORDER BY o.DATE_PUBLICATION DESC";
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	Actu n = new Actu();
        	Offre offre = new Offre();
        	offre.setId_offre(curseur.getInt(0));
        	offre.setTitre(curseur.getString(1));
        	offre.setTexte(curseur.getString(2));
        	offre.setNumero(curseur.getString(3));
        	offre.setNombre_like(curseur.getInt(4));
        	offre.setNombre_comment(curseur.getInt(5));
        	n.setOffre(offre);
        	n.setId_actu(curseur.getInt(6));
        	n.setImg_actu(curseur.getString(8));
        	n.setVue((curseur.getInt(9) == 1));
        	lis_evnt = n;
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public ArrayList<Actu> searchActu(String req)
	{
		ArrayList<Actu> lis_evnt = new ArrayList<Actu>();
        String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.nbre_like, o.nbre_comment, "+Actu+".* FROM offre as o, "+Actu+" WHERE "+Actu+".ID_OFFRE = o.ID_OFFRE AND o.TITRE LIKE ? ORDER BY o.DATE_PUBLICATION DESC";
        // This is a substring match on TITRE, with the same wildcard behaviour as searchEvent. Vue
        // is not read here, so it keeps whatever value Actu starts with.
        Cursor curseur = db.rawQuery(query, new String[]{"%"+req+"%"});
        while(curseur.moveToNext())
        {
        	Actu n = new Actu();
        	Offre offre = new Offre();
        	offre.setId_offre(curseur.getInt(0));
        	offre.setTitre(curseur.getString(1));
        	offre.setTexte(curseur.getString(2));
        	offre.setNumero(curseur.getString(3));
        	offre.setNombre_like(curseur.getInt(4));
        	offre.setNombre_comment(curseur.getInt(5));
        	n.setOffre(offre);
        	n.setId_actu(curseur.getInt(6));
        	n.setImg_actu(curseur.getString(8));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	
	public ArrayList<MobileMoneyRubrique> getMobileMoneyRubrique(int id_operateur)
	{
		ArrayList<MobileMoneyRubrique> lis_evnt = new ArrayList<MobileMoneyRubrique>();
        String query = "SELECT * FROM "+MobileMoneyRubrique+" WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(3);
        	String photo    	 = curseur.getString(4);
        	// The constructor receives the row id, the requested operator, then columns 2, 3 and
        	// 4.
        	MobileMoneyRubrique n = new MobileMoneyRubrique(code_evenement,id_operateur,curseur.getString(2), contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	public MobileMoneyRubrique getMobileMoneyRub(int id_rubrique)
	{
		ArrayList<MobileMoneyRubrique> lis_evnt = new ArrayList<MobileMoneyRubrique>();
        String query = "SELECT * FROM "+MobileMoneyRubrique+" WHERE ID_RUBRIQUE = "+id_rubrique;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(3);
        	String photo    	 = curseur.getString(4);
        	MobileMoneyRubrique n = new MobileMoneyRubrique(code_evenement,curseur.getInt(1),curseur.getString(2), contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        // This throws IndexOutOfBoundsException when no rubrique has this id. When several rows
        // match, the first one read is returned.
        return lis_evnt.get(0);	
	}
	
	public ArrayList<BonPlan> getBonPlan(int id_operateur)
	{
		ArrayList<BonPlan> lis_evnt = new ArrayList<BonPlan>();
        String query = "SELECT * FROM operateurbonplan WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(3);
        	// Columns 0, 2 and 3 are read. The operator comes from the argument.
        	BonPlan n = new BonPlan(code_evenement,id_operateur, curseur.getString(2), contenu);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
	}
	
	
	public ArrayList<SlideOperateur> getSlideOperateur(int id_operateur)
	{
		ArrayList<SlideOperateur> lis_evnt = new ArrayList<SlideOperateur>();
        String query = "SELECT * FROM slide_operateur WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(2);
        	String photo    	 = curseur.getString(3);
        	
        	// Column 1 is skipped. The operator comes from the argument.
        	SlideOperateur n = new SlideOperateur(code_evenement,id_operateur, contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
}
