package com.mellevel.model;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Offre;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.entite.SiteTouristique;

import java.util.ArrayList;

/**
 * Query helper over the app's SQLite tables. It turns rows into entity objects and splits the sms
 * content into a message and a location.
 */
public class DBHelper {
    /**
     * Table names as stored in the database.
     */
    public static final String Actu = "actu";
    public static final String Categorie = "categorie";
    public static final String Evenement = "evenement";
    public static final String Hotel = "hotel";
    public static final String Offre = "offre";
    public static final String SiteTouristique = "sitetouristique";

    /**
     * Must hold an open database before any method here runs, since every query goes through it.
     */
    SQLiteDatabase db;

    //offres de pharmacie
    public ArrayList<Offre> getOffrePharmacieZone(int id_zone) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query;
        // Zone 0 means every zone, and that list stops at 50 titles.
        if (id_zone != 0)
            query = "SELECT offre.* from offre, zone, pharmacie " +
                    "WHERE zone.ID_ZONE = " + id_zone + " AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE " +
                    "ORDER BY TITRE ASC";
        else
            query = "SELECT offre.* from offre, zone, pharmacie " +
                    "WHERE pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE " +
                    "ORDER BY TITRE ASC LIMIT 50";
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            // Pharmacy offers always get white text on "#009900". The constructor takes column 4
            // before 3 and column 6 before 5.
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(6), curseur.getInt(5),curseur.getString(7),curseur.getString(8));

            // The sms content may carry a location after "~". For example, "Call us~Main street"
            // becomes sms "Call us" with localisation "Main street". Anything after a second "~"
            // is dropped.
            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            lis_evnt.add(n);

        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Filters by city through each pharmacy's zone, sorted by title, with no row cap.
     */
    public ArrayList<Offre> getOffrePharmacieVille(int id_ville) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT offre.* from offre, zone, pharmacie " +
                "WHERE zone.ID_VILLE = " + id_ville + " AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE " +
                "ORDER BY TITRE ASC";
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(6),curseur.getInt(5),curseur.getString(7),curseur.getString(8));

            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            lis_evnt.add(n);

        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * On-duty pharmacies for one calendar day, stored as separate jour, mois and annee columns.
     * Zone 0 means every zone. This list has no row cap and no ordering.
     */
    public ArrayList<Offre> getOffrePharmacieGardeZone(int id_zone, int jour, int mois, int annee) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query;
        if (id_zone != 0)
            query = "SELECT offre.* from offre, zone, pharmacie_garde,pharmacie " +
                    "WHERE zone.ID_ZONE = " + id_zone + " AND pharmacie_garde.ID_PHARMACIE = pharmacie.ID_PHARMACIE " +
                    "AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE AND pharmacie_garde.jour = "+jour+
                    " AND pharmacie_garde.mois = "+mois+" AND pharmacie_garde.annee = "+annee;
        else
            query = "SELECT offre.* from offre, zone, pharmacie_garde, pharmacie " +
                    "WHERE pharmacie_garde.ID_PHARMACIE = pharmacie.ID_PHARMACIE AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE " +
                    "AND pharmacie_garde.jour = "+jour+" AND pharmacie_garde.mois = "+mois+" AND pharmacie_garde.annee = "+annee;
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(6),curseur.getInt(5),curseur.getString(7),curseur.getString(8));

            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            lis_evnt.add(n);

        }

        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Offre> getOffrePharmacieGardeVille(int id_ville, int jour, int mois, int annee) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // Same day match as the zone version, restricted to the zones of the given city.
        String query = "SELECT offre.* from offre, zone, pharmacie_garde,pharmacie " +
                "WHERE zone.ID_VILLE = " + id_ville + " AND pharmacie_garde.ID_PHARMACIE = pharmacie.ID_PHARMACIE " +
                "AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE AND pharmacie_garde.jour = "+jour+
                " AND pharmacie_garde.mois = "+mois+" AND pharmacie_garde.annee = "+annee;
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(6),curseur.getInt(5),curseur.getString(7),curseur.getString(8));

            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            lis_evnt.add(n);

        }

        curseur.close();
        return lis_evnt;
    }

    //recherche d'une offre
    public ArrayList<Offre> getOffreRecherche(String recherche, int l1, int l2) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // Colours resolve in this order: the offer's own avoir row, then its operator through
        // souscategorieoperateur and trouver, then the avoir row of the company whose agency is
        // this offer. Score weights are 5 for an exact title, 4 for title LIKE, 3 for a title
        // containing the term, and 1 each for the text checks. Rows sort by the sum of these,
        // highest first. LIMIT takes the offset l1 and then the row count l2.
        String query = "SELECT offre.*, " +
                "COALESCE((SELECT COULEUR_TEXT FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE), " +
                "COALESCE((SELECT COULEUR_TEXT FROM operateur, souscategorieoperateur, trouver WHERE " +
                "operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT " +
                "AND trouver.ID_OFFRE = offre.ID_OFFRE), " +
                "(SELECT avoir.COULEUR_TEXT FROM avoir, entreprise, agence " +
                "WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE))) as COULEUR_TEXT, " +
                "COALESCE((SELECT COULEUR_FOND FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE), " +
                "COALESCE((SELECT COULEUR_FOND FROM operateur, souscategorieoperateur, trouver WHERE " +
                "operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND " +
                "souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE), " +
                "(SELECT avoir.COULEUR_FOND FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE " +
                "AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE))) as COULEUR_FOND, " +
                "(SELECT count(*) FROM entreprise WHERE offre.ID_OFFRE = entreprise.ID_OFFRE "+") as sca, " +
                "COALESCE((SELECT ID_CATEGORIE FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE AND ID_CATEGORIE > 3), " +
                "COALESCE((SELECT avoir.ID_CATEGORIE FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE " +
                "= agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE), 0)) as bbbb, " +
                "(CASE WHEN TITRE = ? THEN 1 ELSE 0 END)*5 as score1, (CASE WHEN TEXTE = ? THEN 1 ELSE 0 END) as score2, " +
                "(CASE WHEN replace(TITRE, ?, '') != TITRE THEN 1 ELSE 0 END)*3 as score3, " +
                "(CASE WHEN replace(TEXTE, ?, '') != TEXTE THEN 1 ELSE 0 END) as score4," +
                "(CASE WHEN TITRE LIKE ? THEN 1 ELSE 0 END)*4 as score5 from offre " +
                "WHERE TITRE LIKE ? OR TEXTE LIKE ? ORDER BY (score1+score2+score3+score4+score5) DESC " +
                "LIMIT " + l1 + ", " + l2;
        // All seven placeholders receive the same "%term%" pattern, in the order they appear in
        // the SQL.
        Cursor curseur = db.rawQuery(query, new String[]{"%" + recherche + "%", "%" + recherche + "%",
                    "%" + recherche + "%", "%" + recherche + "%", "%" + recherche + "%", "%" + recherche + "%","%" + recherche + "%"});
        while (curseur.moveToNext()) {

            String couleur_t, s;
            // Indexes 9 to 12 are the computed columns that follow offre.*, so the offre table
            // must have exactly nine columns. Adding a column to it shifts COULEUR_TEXT,
            // COULEUR_FOND, sca and bbbb, and breaks every read of indexes 9 to 12 here. A null
            // colour falls back to white text on "#05203d".
            if(curseur.getString(9) == null)
                couleur_t = "#ffffff";
            else couleur_t = curseur.getString(9);
            if(curseur.getString(10) == null)
                s = "#05203d";
            else s = curseur.getString(10);

            // Pharmacies always show white on "#009900", whatever the colour lookup returned, to
            // match the pharmacy lists above.
            if(isPharmacie(curseur.getInt(0))) {
                couleur_t = "#ffffff";
                s = "#009900";
            }
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),couleur_t, s,
                    curseur.getString(4),curseur.getString(3),curseur.getInt(11),curseur.getInt(5), curseur.getInt(6),
                    curseur.getString(7),curseur.getString(8));

            // Column 12 (bbbb) is non-zero only when the offer, or the company owning its agency,
            // has an avoir category above 3. Only those offers have their text and title passed
            // through verifiedTexte and verifiedName.
            if(curseur.getInt(12) != 0) {
                n.setTexte(verifiedTexte(n.getTexte(),getNumero(n.getNumero()) ));
                n.setTitre(verifiedName(n.getTitre()));
            }
            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            lis_evnt.add(n);

        }

        curseur.close();
        return lis_evnt;

    }

    //recherche d'une offre par son identifiant
    public Offre getOffreRechercheOnly(int id_offre) {
        // Returned as is when no row matches, so callers get an empty Offre rather than null.
        Offre lis_evnt = new Offre();
        // Same select list as getOffreRecherche, so columns 9 to 12 keep the same meaning. The
        // score placeholders get no arguments here, and their columns are never read.
        String query = "SELECT offre.*, " +
                "COALESCE((SELECT COULEUR_TEXT FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE), " +
                "COALESCE((SELECT COULEUR_TEXT FROM operateur, souscategorieoperateur, trouver WHERE " +
                "operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT " +
                "AND trouver.ID_OFFRE = offre.ID_OFFRE), " +
                "(SELECT avoir.COULEUR_TEXT FROM avoir, entreprise, agence " +
                "WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE))) as COULEUR_TEXT, " +
                "COALESCE((SELECT COULEUR_FOND FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE), " +
                "COALESCE((SELECT COULEUR_FOND FROM operateur, souscategorieoperateur, trouver WHERE " +
                "operateur.ID_OPERATEUR = souscategorieoperateur.ID_OPERATEUR AND " +
                "souscategorieoperateur.ID_SOUS_CAT = trouver.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE), " +
                "(SELECT avoir.COULEUR_FOND FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE = agence.ID_ENTREPRISE " +
                "AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE))) as COULEUR_FOND, " +
                "(SELECT count(*) FROM entreprise WHERE offre.ID_OFFRE = entreprise.ID_OFFRE "+") as sca, " +
                "COALESCE((SELECT ID_CATEGORIE FROM avoir WHERE avoir.ID_OFFRE = offre.ID_OFFRE AND ID_CATEGORIE > 3), " +
                "COALESCE((SELECT avoir.ID_CATEGORIE FROM avoir, entreprise, agence WHERE entreprise.ID_ENTREPRISE " +
                "= agence.ID_ENTREPRISE AND entreprise.ID_OFFRE = avoir.ID_OFFRE AND agence.ID_OFFRE = offre.ID_OFFRE), 0)) as bbbb, " +
                "(CASE WHEN TITRE = ? THEN 1 ELSE 0 END)*5 as score1, (CASE WHEN TEXTE = ? THEN 1 ELSE 0 END) as score2, " +
                "(CASE WHEN replace(TITRE, ?, '') != TITRE THEN 1 ELSE 0 END)*3 as score3, " +
                "(CASE WHEN replace(TEXTE, ?, '') != TEXTE THEN 1 ELSE 0 END) as score4," +
                "(CASE WHEN TITRE LIKE ? THEN 1 ELSE 0 END)*4 as score5 " +
                "from offre WHERE offre.ID_OFFRE =  " + id_offre;
        Cursor curseur = db.rawQuery(query,null);
        while (curseur.moveToNext()) {

            String couleur_t, s;
            if(curseur.getString(9) == null)
                couleur_t = "#ffffff";
            else couleur_t = curseur.getString(9);
            if(curseur.getString(10) == null)
                s = "#05203d";
            else s = curseur.getString(10);

            if(isPharmacie(curseur.getInt(0))) {
                couleur_t = "#ffffff";
                s = "#009900";
            }
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),couleur_t, s,
                    curseur.getString(4),curseur.getString(3),curseur.getInt(11),curseur.getInt(5), curseur.getInt(6),
                    curseur.getString(7),curseur.getString(8));

            if(curseur.getInt(12) != 0) {
                n.setTexte(verifiedTexte(n.getTexte(),getNumero(n.getNumero()) ));
                n.setTitre(verifiedName(n.getTitre()));
            }
            if(n.getSms_content().contains("~")) {
                n.setLocalisation(n.getSms_content().split("~")[1]);
                n.setSms_content(n.getSms_content().split("~")[0]);
            }
            // If several rows came back, only the last one would be kept.
            lis_evnt = n;

        }

        curseur.close();
        return lis_evnt;

    }

    public ArrayList<ResultSearchItem> getRecherche(String recherche, int page) {
        ArrayList<ResultSearchItem> resultSearchItems = new ArrayList<>();
        // Offers are capped at the first 1000 ranked matches before paging.
        ArrayList<Offre> lis_evnt = getOffreRecherche(recherche, 0, 1000);
        ArrayList<Categorie> lis_cat = getCategorieRecherche(recherche);
        ArrayList<SiteTouristique> lis_site = getSites(recherche);
        ArrayList<Hotel> lisHotels = searchHotels(recherche);
        ArrayList<Evenement> listEvents = searchEvent(recherche);
        ArrayList<Actu> listActu = searchActu(recherche);
        int min,max, nbre = 0;
        // Pages count from 1, and page 0 is treated like page 1. Page 2 gives min 10 and max 20,
        // and both bounds are inclusive in the check below.
        if(page == 0) {
            min = 0;
            max = 10;
        } else {
            min = (page-1)*10;
            max = min + 10;
        }
            // Runs up to the length of the longest list. For each index inside the page window,
            // the lists are interleaved in a fixed order: category 5, site 6, hotel 2, offre 1,
            // event 3, actu 4. One index can therefore add up to six items.
            for (; nbre < lis_evnt.size() || nbre < lis_cat.size() || nbre < lis_site.size() || nbre < lisHotels.size()
                || nbre < listEvents.size() || nbre < listActu.size(); nbre++) {
                if(nbre <= max & nbre >= min) {
                    if (nbre < lis_cat.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(5);
                        item.setCategorie(lis_cat.get(nbre));
                        resultSearchItems.add(item);
                    }
                    if (nbre < lis_site.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(6);
                        item.setSite(lis_site.get(nbre));
                        resultSearchItems.add(item);
                    }
                    if (nbre < lisHotels.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(2);
                        item.setHotel(lisHotels.get(nbre));
                        resultSearchItems.add(item);
                    }
                    if (nbre < lis_evnt.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(1);
                        item.setOffre(lis_evnt.get(nbre));
                        resultSearchItems.add(item);
                    }
                    if (nbre < listEvents.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(3);
                        item.setEvenement(listEvents.get(nbre));
                        resultSearchItems.add(item);
                    }
                    if (nbre < listActu.size()) {
                        ResultSearchItem item = new ResultSearchItem();
                        item.setView_type(4);
                        item.setActu(listActu.get(nbre));
                        resultSearchItems.add(item);
                    }
                }
            }

        return resultSearchItems;
    }

    /**
     * type picks a single source and is also stored as each item's view type. Any value other than
     * 1, 5, 6, 2 or 3 lists actus, stamped with that same value.
     */
    public ArrayList<ResultSearchItem> getRecherche(String recherche, int page, int type) {
        ArrayList<ResultSearchItem> resultSearchItems = new ArrayList<>();
        if(1 == type) {
            ArrayList<Offre> lis_evnt = getOffreRecherche(recherche, 0, 1000);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setOffre(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        } else if(5 == type) {
            ArrayList<Categorie> lis_evnt = getCategorieRecherche(recherche);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setCategorie(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        }else if(6 == type) {
            ArrayList<SiteTouristique> lis_evnt = getSites(recherche);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setSite(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        }else if(2 == type) {
            ArrayList<Hotel> lis_evnt = searchHotels(recherche);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setHotel(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        }else if(3 == type) {
            ArrayList<Evenement> lis_evnt = searchEvent(recherche);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setEvenement(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        } else {
            ArrayList<Actu> lis_evnt = searchActu(recherche);
            int min, max, nbre = 0;
            if(page == 0) {
                min = 0;
                max = 10;
            } else {
                min = (page-1)*10;
                max = min + 10;
            }
            for (; nbre < lis_evnt.size() ; nbre++) {
                if(nbre <= max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setActu(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        }
        return resultSearchItems;
    }

}
