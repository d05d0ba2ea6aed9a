package com.mellevel.model;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Zone;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class DBHelper {


	SQLiteDatabase db;
	Context context;
	public static final String Offre  = "offre";
	public static final String Entreprise  = "entreprise";
	public static final String Hotel  = "hotel";

	String split[];
	CategorieAdapter adapter;



	public ArrayList<Hotel> searchHotels(String requete){
		ArrayList<Hotel> lis_evnt = new ArrayList<Hotel>();
		// nbre counts the hotel's service_hotel rows, and the ranking adds it to the stars. For
		// example, 4 stars with 3 services (7) sort above 5 stars with 1 service (6).
		String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre FROM hotel WHERE NOMHOTEL LIKE ? ORDER BY (ETOILE+ nbre) DESC";
		Log.i("Hiooo", new StringBuilder(String.valueOf(query)).toString());
		Cursor curseur =  db.rawQuery(query, new String[] { "%" + requete + "%" });

		int count = 0;
		while(curseur.moveToNext()){
			count++;
			Hotel hotel = new Hotel();
			// Indices 0 to 13 follow the column order of the hotel table. nbre comes after them
			// and is not read into the Hotel.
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
			lis_evnt.add(hotel); 
		}
		curseur.close();
		return lis_evnt;
	}


	public ArrayList<Offre> getOffreCategorieVille(String reg){
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		Offre n = null;
		// reg is placed inside IN (...) as it stands, so it must be a comma-separated list of ids
		// such as "3,7,12".
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE o.ID_OFFRE IN ("+reg+") AND avoir.ID_OFFRE = o.ID_OFFRE ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			// The Offre constructor takes columns in the order 0, 1, 2, 5, 6, 4, 3, then 7 to 11,
			// so the colours come before the date and the number. If the SELECT list changes, this
			// mapping and the copies of it in the other methods must change with it.
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			// The number is cleaned first, then cut out of the text and put at the front. For
			// example, number "12?34" and text "Call 12 34 now" give "12 34<br/>Call  now".
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			// SMS_CONTENT may carry a location after a '~' separator
			if(n.getSms_content().contains("~"))
			{
				// Part 0 stays as the SMS content and part 1 becomes the location. Anything after
				// a second "~" is dropped, so "Text~Place~X" keeps "Text" and "Place".
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}

		curseur.close();
		return lis_evnt;
	}

	public ArrayList<String> getOffreCategorieString(int id_categorie){
		ArrayList<String> lis_evnt = new ArrayList<String>();
		String  n = null;
		String query = "SELECT o.TITRE,o.TEXTE FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			// Each entry is the title and the text joined by one space.
			n = curseur.getString(0)+" "+curseur.getString(1);
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	public ArrayList<Offre> getOffreCategorieRecherche(int id_categorie, String recherche){
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		Offre n = null;
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = ? AND avoir.ID_OFFRE = o.ID_OFFRE AND (o.TITRE LIKE ? OR o.TEXTE LIKE ?)  ORDER BY TITRE ASC";
		// Both LIKE values wrap the search in %, so it matches anywhere in the title or the text.
		Cursor curseur =  db.rawQuery(query, new String[] { ""+id_categorie, "%" + recherche + "%", "%" + recherche + "%" });
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	/**
	 * Only the listed lower-case accented letters change, each to an upper-case plain letter.
	 * Other characters stay as they are, so "Hôtel" becomes "HOtel". name must not be null.
	 */
	public String verifiedName(String name){
		String substitute = name.replace('é', 'E');
		substitute = substitute.replace('è', 'E');
		substitute = substitute.replace('ê', 'E');
		substitute = substitute.replace('à', 'A');
		substitute = substitute.replace('ô', 'O');
		substitute = substitute.replace('ï', 'I');
		substitute = substitute.replace('î', 'I');
		substitute = substitute.replace('ù', 'U');
		substitute = substitute.replace('û', 'U');

		return substitute;
	}
	
	public String getNumero(String numero){
		String substitute = numero.replace('?', ' ');
		return substitute;
	}
	public String verifiedTexte(String name, String numero){
		String substitute = name.replace(numero, "");
		// The result always starts with the number and "<br/>", even when the number does not
		// appear in the text.
		substitute = numero + "<br/>" + substitute;
		return substitute;
	}

	/**
	 * This returns an empty list at once. The real rows reach the screen only when onPostExecute
	 * installs a new adapter, so callers must not use the returned list. The adapter argument is
	 * stored, but onPreExecute replaces it.
	 */
	public ArrayList<Offre> getOffreCategorieTriVille(final FragmentActivity act, CategorieAdapter adapter, final RecyclerView recyclerView, final ProgressView progressView, final View headerView, final int id_categorie, final int id_ville){

		this.adapter = adapter;
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		new AsyncTask<String, Void, ArrayList<Offre>>() {

			@Override
			protected void onPreExecute() {
				progressView.setVisibility(View.VISIBLE);
				// An empty adapter is set before the query runs, so the list is cleared while the
				// progress view shows.
				DBHelper.this.adapter = new CategorieAdapter(headerView,context,new ArrayList<Offre>(), act, true);
				recyclerView.setAdapter(DBHelper.this.adapter);			
			}

			@Override
			protected ArrayList<Offre> doInBackground(String... arg0) {

				ArrayList<Zone> listZones = getZone(id_ville);
				String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir, zone WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE AND (";
				// There is one bound value per zone, in the same order as the "?" marks added to
				// sub. For two zones, sub becomes " o.TEXTE LIKE ? OR o.TEXTE LIKE ? " after the
				// trim.
				String list[] = new String[listZones.size()];
				String sub = "";
				// one LIKE clause per zone of the city, joined with OR
				for(int i = 0; i < listZones.size(); i++){
					sub += "OR o.TEXTE LIKE ? ";
					list[i] = "%"+listZones.get(i).getNom_zone()+"%";
				}
				
				// drop the leading "OR"
				if(sub.length() > 2)
					sub = sub.substring(2, sub.length());
				query += sub + ")";
				Cursor curseur =  db.rawQuery(query, list);
				ArrayList<Offre> listo = new ArrayList<Offre> ();
				Offre n = null;
				while(curseur.moveToNext()){
					n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3) ,curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
					n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

					if(n.getSms_content().contains("~"))
					{
						n.setLocalisation(n.getSms_content().split("~")[1]);
						n.setSms_content(n.getSms_content().split("~")[0]);
					}
					listo.add(n); 
				}
				curseur.close();
				
				return listo;

			}

			@Override
			protected void onPostExecute(ArrayList<Offre> match) {

				// A fresh adapter replaces the empty one, and the progress view is hidden only
				// after that.
				DBHelper.this.adapter = new CategorieAdapter(headerView,context,match, act, true);
				recyclerView.setAdapter(DBHelper.this.adapter);
				progressView.setVisibility(View.GONE);

			}

		}.execute();


		return lis_evnt;
	}

	public ArrayList<Offre> getOffreCategorieTriVille(int id_categorie, int id_ville){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		// This filters on zone membership through avoir.ID_ZONE, not on zone names in the text as
		// the asynchronous overload does.
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE AND avoir.ID_ZONE IN (SELECT ID_ZONE FROM zone WHERE ID_VILLE = "+id_ville+")"+" ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}
	public ArrayList<Offre> getOffreCategorieTriZone(int id_categorie, String id_zone){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		// id_zone here is text searched for inside TEXTE, not a value compared with ID_ZONE.
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE AND o.TEXTE LIKE ?"+" ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, new String[] { "%" + id_zone + "%" });
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}
	public ArrayList<Offre> getOffreCategorieTriZone(int id_categorie, int id_zone){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE AND avoir.ID_ZONE = "+id_zone+" ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	public String getBarreDefilante(){
		String n = "";
		// GROUP_CONCAT folds every row into one string joined by the separator, so the loop reads
		// a single row.
		String query = "SELECT GROUP_CONCAT(TEXTE_BARRE, '   ----   ') as g FROM barre_defilante ORDER BY ORDRE DESC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = curseur.getString(0); 
		}
		curseur.close();
		// The returned text always begins with 21 spaces.
		return "                     "+n;
	}

	public Offre getOffre(int id_offre){
		Offre lis_evnt = null;
		String query = "SELECT o.* FROM offre as o WHERE o.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			// The o.* indices assume this column order in offre: ID_OFFRE, TITRE, TEXTE, NUMERO,
			// DATE_PUBLICATION, nbre_like, nbre_comment, SMS_CONTENT, DESCRIPTION. The colours are
			// left empty and the count is 0. The last row read wins, and null is returned when
			// nothing matches.
			lis_evnt = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"","",curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8)); 
		}
		curseur.close();
		return lis_evnt;
	}
	public Offre getOffre2(int id_offre){
		Offre lis_evnt = null;
		String query = "SELECT o.*, a.COULEUR_TEXT, a.COULEUR_FOND FROM offre as o, avoir as a WHERE o.ID_OFFRE = a.ID_OFFRE AND o.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			// Here the colours are read at 9 and 10, right after the nine offre columns. If an
			// offer has several avoir rows, the last one read is kept.
			lis_evnt = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),curseur.getString(9),curseur.getString(10),curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8)); 

		}
		curseur.close();
		return lis_evnt;
	}
	public Entreprise getEntreprise(int id_offre){
		Entreprise lis_evnt = null;
		String query = "SELECT e.* FROM entreprise as e WHERE e.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			// The last matching row is kept, and null is returned when the offer has no
			// entreprise.
			lis_evnt = new Entreprise(curseur.getInt(0),curseur.getInt(1),curseur.getInt(2),curseur.getString(3),curseur.getString(4));
		}
		curseur.close();
		return lis_evnt;
	}

	public ArrayList<Offre> getOffreEntrepriseZone(int id_offre, String id_zone, String couleur_text, String couleur_fond){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		// This follows the entreprise linked to id_offre, then its agences, then their offers. The
		// colours come from the caller, and the count is fixed at 0.
		String query = "SELECT offre.* from offre, agence, entreprise WHERE entreprise.ID_OFFRE = "+id_offre+" AND entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND agence.ID_OFFRE = offre.ID_OFFRE AND offre.TEXTE LIKE ?"+" ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, new String[] { "%" + id_zone + "%" });
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),couleur_text,couleur_fond,curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	public ArrayList<Offre> getOffreEntreprise(int id_offre, String couleur_text, String couleur_fond){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		String query = "SELECT offre.* from offre, agence, entreprise WHERE entreprise.ID_OFFRE = "+id_offre+" AND entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND agence.ID_OFFRE = offre.ID_OFFRE ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),couleur_text,couleur_fond,curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	public ArrayList<Offre> getOffreEntrepriseSel(int id_offre, String reg, String couleur_text, String couleur_fond){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
		String query = "SELECT offre.* from offre, agence, entreprise WHERE entreprise.ID_OFFRE = "+id_offre+" AND entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND agence.ID_OFFRE = offre.ID_OFFRE AND offre.ID_OFFRE IN ("+reg+") ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),couleur_text,couleur_fond,curseur.getString(4),curseur.getString(3),0 ,curseur.getInt(5),curseur.getInt(6),curseur.getString(7),curseur.getString(8));
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			if(n.getSms_content().contains("~"))
			{
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}
	/**
	 * For each zone of the city, this keeps at most one offer: the first, in title order, whose
	 * text contains the zone name, compared case-insensitively. If one offer matches several
	 * zones, its id is listed more than once, and IN treats repeats as one.
	 */
	public ArrayList<Offre> getOffreEntrepriseVille(int id_offre, int id_ville, String couleur_text, String couleur_fond){
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		ArrayList<Offre> lis = getOffreEntreprise(id_offre, couleur_text, couleur_fond);
		ArrayList<String> listZones = getZoneString(id_ville);
		String match ="";
		String test1 = "";
		// for each zone of the city, keep the first offer whose text mentions it
		for(int i=0; i < listZones.size(); i++){
			for(int j =0; j < lis.size(); j++){
				test1 = lis.get(j).getTexte();
				test1 = test1.toLowerCase();
				if(test1.contains(listZones.get(i).toLowerCase())){
					match = match + "," + lis.get(j).getId_offre();
					break;
				}
			}
		}
		// A length above 1 means at least one id was added. For example, ",12,40" becomes "12,40".
		// With no match, the empty list is returned without a second query.
		if(match.length() > 1)
			lis_evnt = getOffreEntrepriseSel(id_offre, match.substring(1, match.length()), couleur_text, couleur_fond);

		return lis_evnt;
	}
}
