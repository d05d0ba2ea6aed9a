package com.mellevel.model;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.ElementGridCodes;
import com.mellevel.entite.ItemSearch;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Operateur;
import com.mellevel.entite.SearchHotelItem;
import com.mellevel.entite.Service;
import com.mellevel.entite.SousCategorieOperateur;

import java.util.ArrayList;

/**
 * Read-only queries on db, which must refer to an open database before any call. Every method
 * closes its cursor before returning.
 */
public class DBHelper {

    // Constantes : Noms de table ajouter dans l'ordre alphabétique
    public static final String Categorie = "categorie";
    public static final String Offre = "offre";
    public static final String Operateur = "operateur";
    public static final String Service = "service";
    SQLiteDatabase db;

    public ArrayList<Offre> getOffreRechercheAutocomplete(String recherche) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // Each match kind adds its own weight: exact title 5, exact text 1, title contains the
        // term 3, text contains it 1. A title equal to the term scores 5+3 = 8 before text
        // bonuses. The LIKE filter decides which rows appear; the score only orders the top 10.
        String query = "SELECT *, " +
                "(CASE WHEN TITRE = ? THEN 1 ELSE 0 END)*5 as score1, " +
                "(CASE WHEN TEXTE = ? THEN 1 ELSE 0 END) as score2, " +
                "(CASE WHEN replace(TITRE, ?, '') != TITRE THEN 1 ELSE 0 END)*3 as score3, " +
                "(CASE WHEN replace(TEXTE, ?, '') != TEXTE THEN 1 ELSE 0 END) as score4 " +
                "from offre WHERE TITRE LIKE ? OR TEXTE LIKE ? ORDER BY (score1+score2+score3+score4) DESC LIMIT 10";
        // The first four values fill the four score placeholders as the bare term. The last two
        // are %-wrapped for LIKE. A null term becomes the text "null" through string
        // concatenation.
        Cursor curseur = db.rawQuery(query, new String[]{recherche+"", recherche+"", recherche+"", recherche+"", "%"+recherche+"%", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            // With SELECT *, these indices follow offre's own column order. The score columns come
            // after every table column, so they never shift 0 to 8. Colours here are fixed rather
            // than taken from an operator.
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), "#ffffff", "#05203d", curseur.getString(4), curseur.getString(3), 0, curseur.getInt(5), curseur.getInt(6), curseur.getString(7), curseur.getString(8));
            // Only the title is decoded, and only &eacute;; the text keeps its stored form.
            n.setTitre(n.getTitre().replaceAll("&eacute;", "é"));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<ItemSearch> getRechercheAutocomplete(String recherche) {
        ArrayList<ItemSearch> lis_evnt = new ArrayList<>();
        // UNION drops rows identical in name, ID_ and type, so the same row matched by two
        // branches appears once. LIMIT 20 caps the whole union, not each branch. Ids overlap
        // across tables, so callers need type to tell them apart.
        String query = "SELECT INTITULE_CATEGORIE as name, ID_CATEGORIE as ID_, 'Categorie' as type FROM categorie WHERE INTITULE_CATEGORIE LIKE ?" +
                " UNION SELECT  NOMSITE as name, IDSITE as ID_, 'Site' as type FROM sitetouristique WHERE NOMSITE LIKE ?" +
                " UNION SELECT NOMHOTEL as name, IDHOTEL as ID_, 'Hotel' as type FROM hotel WHERE NOMHOTEL LIKE ?" +
                " UNION SELECT NOMHOTEL as name, IDHOTEL as ID_, 'Hotel' as type FROM hotel WHERE NOMHOTEL LIKE ?" +
                " UNION SELECT CONTENU as name, ID_EVENEMENT as ID_, 'Event' as type FROM evenement WHERE CONTENU LIKE ?" +
                "UNION SELECT offre.TITRE as name, offre.ID_OFFRE as ID_ , 'Offre' as type FROM offre WHERE TITRE LIKE ? OR TEXTE LIKE ? " +
                " LIMIT 20";
        // One pattern per LIKE placeholder in the union; a branch added to the query needs one
        // more entry here.
        Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%", "%"+recherche+"%", "%"+recherche+"%", "%"+recherche+"%", "%"+recherche+"%", "%"+recherche+"%", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            ItemSearch item = new ItemSearch();
            item.setId_item(curseur.getInt(1));
            item.setName(curseur.getString(0));
            item.setType(curseur.getString(2));
            lis_evnt.add(item);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getDestinationVoyageCameroun(String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList<>();
        // Only Cameroun destinations that at least one hotel references are listed, sorted by
        // name.
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage WHERE destination_voyage.ID_DESTINATION_VOYAGE IN (SELECT DISTINCT ID_DESTINATION_VOYAGE FROM hotel) AND destination_voyage.PAYS_DESTINATION = ? AND destination_voyage.NOM_DESTINATION_VOYAGE LIKE ? ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{"Cameroun", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public DestinationVoyage getDestinationVoyageSearch(String recherche) {
        DestinationVoyage dest = new DestinationVoyage();
        dest.setId_destination(0);
        dest.setNom_destination("");
        // Returns the alphabetically first Cameroun match without the hotel filter. With no match,
        // the id 0 / empty-name default set above comes back, never null.
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage WHERE destination_voyage.PAYS_DESTINATION = ? AND destination_voyage.NOM_DESTINATION_VOYAGE LIKE ? ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{"Cameroun", "%"+recherche+"%"});
        if (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            dest.setId_destination(code_evenement);
            dest.setNom_destination(curseur.getString(1));
        }
        curseur.close();
        return dest;
    }

    public ArrayList<Categorie> getCategorieRecherche(String recherche) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        // The subquery can only return c.ID_CATEGORIE itself, or 0 through COALESCE. So sca is
        // non-zero exactly when some category names c as its souscat. Example: a category with id
        // 12 and children gets sca 12; a leaf gets 0.
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.INTITULE_CATEGORIE LIKE ? ";
         Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%"});
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            // Index 6 is the sca column placed right after c.*, which holds while categorie keeps
            // six columns. Columns 3 and 2 go in swapped, matching the slot layout of the
            // hard-coded entries.
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(6));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public Categorie getCategorie(int recherche) {
        Categorie lis_evnt = new Categorie();
        // With no matching row, an empty Categorie is returned. If several rows match, the last
        // one read wins.
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.ID_CATEGORIE = " + recherche;
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(6));
            lis_evnt = n;
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Categorie> getCategorieAutocompleteRecherche(String recherche) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        // Same row shape as getCategorieRecherche, capped at 6 suggestions.
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.INTITULE_CATEGORIE LIKE ? LIMIT 6";
        Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%"});
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(6));
            // Only the &eacute; entity in the name is turned back into é; other entities stay as
            // stored.
            n.setNom_element(n.getNom_element().replaceAll("&eacute;", "é"));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Categorie> getCategorie() {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        lis_evnt.add(new Categorie(0, "Télécoms", "#2c2255", "#ffffff", "fa_signal", 0));
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.souscat = 0";
        Cursor curseur = db.rawQuery(query, null);
        int count = 0;
        while (curseur.moveToNext()) {
            count++;
            // The extra entry goes in just before the third database row, so it sits at list index
            // 3, after Télécoms and two rows. With fewer than three top-level rows it is never
            // added. With no ORDER BY, the rows before it follow SQLite's return order.
            if (count == 3) {
                lis_evnt.add(new Categorie(1000, "Guichets automatiques", "#9C27B0", "#ffffff", "fa_credit_card", 0));
            }
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(6));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Home tiles come first with negative ids or 0, so they cannot clash with database categories.
     * Top-level rows (souscat = 0) follow.
     */
    public ArrayList<Categorie> getCategorieAccueil() {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        lis_evnt.add(new Categorie(-1, "Travel IN", "#9C27B0", "#ffffff", "fa_bus", 0));
        lis_evnt.add(new Categorie(-2, "Money IN", "#C51162", "#ffffff", "fa_money", 0));
        lis_evnt.add(new Categorie(-7, "Shop IN", "#2ac54d", "#ffffff", "fa_cart_arrow_down", 0));
        lis_evnt.add(new Categorie(-3, "Event IN", "#F44336", "#ffffff", "fa_calendar", 0));
        lis_evnt.add(new Categorie(-4, "Actu IN", "#F50057", "#ffffff", "fa_inbox", 0));
        lis_evnt.add(new Categorie(0, "Forfaits IN", "#2c2255", "#ffffff", "fa_signal", 0));
        lis_evnt.add(new Categorie(-5, "Repertoire IN", "#795548", "#ffffff", "fa_address_card", 0));
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.souscat = 0";
        Cursor curseur = db.rawQuery(query, null);
        int count = 0;
        while (curseur.moveToNext()) {
            count++;
            // Same insertion rule as getCategorie: with seven fixed tiles ahead, the entry lands
            // at index 9. Fewer than three database rows means it is absent.
            if (count == 3) {
                lis_evnt.add(new Categorie(1000, "Guichets automatiques", "#9C27B0", "#ffffff", "fa_credit_card", 0));
            }
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(6));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Categorie> getSousCategorie(int id_categorie) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        // Direct children of id_categorie, ordered by their label.
        String query = "SELECT * FROM categorie WHERE souscat = " + id_categorie + " ORDER BY INTITULE_CATEGORIE ASC";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            // This query has no sca column, so the last argument comes from column 5 of the raw
            // table.
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(5));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<SousCategorieOperateur> getSousCategorieOperateur(int id_operateur) {
        ArrayList<SousCategorieOperateur> lis_evnt = new ArrayList<>();
        String query = "SELECT * FROM souscategorieoperateur WHERE id_operateur = '" + id_operateur + "'";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            // Column 1 goes into the first argument and column 0 into the second.
            SousCategorieOperateur n = new SousCategorieOperateur(curseur.getInt(1), curseur.getInt(0), curseur.getString(2));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<ElementGridCodes> getOffreOperateur() {
        ArrayList<ElementGridCodes> lis_evnt = new ArrayList<>();
        String query = "SELECT * FROM operateur";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            // Columns 3 and 2 are passed in that order, and the last field is always empty.
            ElementGridCodes n = new ElementGridCodes(curseur.getInt(0), curseur.getString(1), curseur.getString(3), curseur.getString(2), "");
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Service> getServiceHotel(int id_hotel) {
        ArrayList<Service> lis_evnt = new ArrayList<>();
        // Only services linked to the hotel through service_hotel are returned.
        String query = "SELECT service.* FROM service,service_hotel WHERE service.IDSERVICE = service_hotel.IDSERVICE AND service_hotel.IDHOTEL = " + id_hotel;
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            Service service = new Service();
            service.setId_service(curseur.getInt(0));
            service.setNOMSERVICE(curseur.getString(1));
            service.setICONSERVICE(curseur.getString(2));
            lis_evnt.add(service);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<SearchHotelItem> getServiceSearch() {
        ArrayList<SearchHotelItem> lis_evnt = new ArrayList<>();
        String query = "SELECT service.* FROM service ORDER BY NOMSERVICE ASC";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            SearchHotelItem service = new SearchHotelItem();
            service.setId_(curseur.getInt(0));
            service.setNom_element(curseur.getString(1));
            lis_evnt.add(service);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Returns null when no operator has this id; if several rows match, the last one read wins.
     */
    public Operateur getOperateurEvenement(int id_operateur) {
        Operateur op = null;
        String query = "SELECT * FROM operateur WHERE ID_OPERATEUR = " + id_operateur;
         Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            op = new Operateur(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(3));
        }
        curseur.close();
        return op;
    }

    public ArrayList<Offre> getOffreCategorieOperateur(int id_sous_categorie) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // DISTINCT folds an offer reached through several joined rows into one. Resulting indices:
        // 3 NUMERO, 4 DATE_PUBLICATION, 5-6 operator colours, 7-8 counters, 9-10 SMS content and
        // description.
        String query = "SELECT DISTINCT offre.ID_OFFRE,offre.TITRE,offre.TEXTE,offre.NUMERO, offre.DATE_PUBLICATION, operateur.COULEUR_TEXT, operateur.COULEUR_FOND," +
                "offre.nbre_like, offre.nbre_comment, offre.SMS_CONTENT, offre.DESCRIPTION FROM offre, operateur, souscategorieoperateur, trouver WHERE trouver.ID_SOUS_CAT = '" + id_sous_categorie + "' AND " +
                "souscategorieoperateur.ID_OPERATEUR = operateur.ID_OPERATEUR AND " +
                "trouver.ID_SOUS_CAT = souscategorieoperateur.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE ORDER BY offre.DATE_PUBLICATION DESC";
         Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            // DATE_PUBLICATION (4) is passed before NUMERO (3), the same argument order as every
            // other Offre built here.
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4), curseur.getString(3), 0, curseur.getInt(7), curseur.getInt(8), curseur.getString(9), curseur.getString(10));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Offre> getSearchOffreCategorieOperateur(int id_sous_categorie, String recherche) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // Same joins as getOffreCategorieOperateur, filtered on title or text. Unlike that method
        // it has no ORDER BY and no limit.
        String query = "SELECT DISTINCT offre.ID_OFFRE,offre.TITRE,offre.TEXTE,offre.NUMERO, offre.DATE_PUBLICATION, operateur.COULEUR_TEXT, operateur.COULEUR_FOND," +
                "offre.nbre_like, offre.nbre_comment, offre.SMS_CONTENT, offre.DESCRIPTION FROM offre, operateur, souscategorieoperateur, trouver WHERE trouver.ID_SOUS_CAT = '" + id_sous_categorie + "' AND " +
                "souscategorieoperateur.ID_OPERATEUR = operateur.ID_OPERATEUR AND " +
                "trouver.ID_SOUS_CAT = souscategorieoperateur.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE AND (offre.TITRE LIKE ? OR offre.TEXTE LIKE ?)";
         Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4), curseur.getString(3), 0, curseur.getInt(7), curseur.getInt(8), curseur.getString(9), curseur.getString(10));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Offre> getOffreOperateur(int id_operateur) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        // Only the four most recent offers of the operator, newest first.
        String query = "SELECT DISTINCT offre.ID_OFFRE,offre.TITRE,offre.TEXTE,offre.NUMERO, offre.DATE_PUBLICATION, operateur.COULEUR_TEXT, operateur.COULEUR_FOND," +
                " offre.nbre_like, offre.nbre_comment, offre.SMS_CONTENT, offre.DESCRIPTION FROM offre, operateur, souscategorieoperateur, trouver " +
                "WHERE operateur.ID_OPERATEUR = '" + id_operateur + "' AND " +
                "souscategorieoperateur.ID_OPERATEUR = operateur.ID_OPERATEUR AND " +
                "trouver.ID_SOUS_CAT = souscategorieoperateur.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE ORDER BY offre.DATE_PUBLICATION DESC LIMIT 4";
         Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4), curseur.getString(3), 0, curseur.getInt(7), curseur.getInt(8), curseur.getString(9), curseur.getString(10));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    public ArrayList<Offre> getSearchOffreOperateur(int id_operateur, String recherche) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT DISTINCT offre.ID_OFFRE,offre.TITRE,offre.TEXTE,offre.NUMERO, offre.DATE_PUBLICATION, operateur.COULEUR_TEXT, operateur.COULEUR_FOND," +
                " offre.nbre_like, offre.nbre_comment, offre.SMS_CONTENT, offre.DESCRIPTION FROM offre, operateur, souscategorieoperateur, trouver " +
                "WHERE operateur.ID_OPERATEUR = '" + id_operateur + "' AND " +
                "souscategorieoperateur.ID_OPERATEUR = operateur.ID_OPERATEUR AND " +
                "trouver.ID_SOUS_CAT = souscategorieoperateur.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE AND (offre.TITRE LIKE ? OR offre.TEXTE LIKE ?)";
        Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4), curseur.getString(3), 0, curseur.getInt(7), curseur.getInt(8), curseur.getString(9), curseur.getString(10));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * True as soon as one pharmacie row references the offer; the cursor is closed on both paths.
     */
    public boolean isPharmacie(int id_offre) {
        String query = "SELECT * FROM pharmacie WHERE ID_OFFRE = " + id_offre;
         Cursor curseur = db.rawQuery(query, null);
        if (curseur.moveToNext()) {
            curseur.close();
            return true;
        } else {
            curseur.close();
            return false;
        }
    }

}
