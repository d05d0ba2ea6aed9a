package com.mellevel.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.mellevel.entite.Banque;
import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.OperationTransfert;
import com.mellevel.entite.Price;
import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.entite.Ville;

import java.util.ArrayList;

/**
 * Read-only lookups on the local SQLite database. Each method returns a new list, which is empty
 * when no row matches.
 */
public class DBHelper {

    /**
     * Must be open before any method is called, since every method dereferences it.
     */
    SQLiteDatabase db;

    // Structure De la table Slide
    public static final String SlideSousCat = "slide_sous_cat";

    // Tableau des slides pour les produits
    public ArrayList<SlideSousCat> getSlideSousCategorie(int id_sous_cat) {
        ArrayList<SlideSousCat> lis_evnt = new ArrayList();
        SlideSousCat n;
        // Columns are read by position. Column 1 is skipped, and the sub-category id comes from
        // the parameter.
        String query = "SELECT * FROM " + SlideSousCat + " WHERE ID_SOUS_CAT = "+ id_sous_cat ;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(2);
            String photo = curseur.getString(3);

            n = new SlideSousCat(code_evenement, id_sous_cat, contenu, photo);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Tableau des villes
    public ArrayList<Ville> getVille() {
        ArrayList<Ville> lis_evnt = new ArrayList();
        String query = "SELECT * FROM ville ORDER BY NOM_VILLE ASC";
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            Ville n = new Ville(code_evenement, contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Table Banque
    public static final String Banque = "banque";

    //Tableau des banques
    public ArrayList<Banque> getBanque() {
        ArrayList<Banque> lis_evnt = new ArrayList();
        String query = "SELECT * FROM " + Banque + " ORDER BY NOMBANQUE ASC";
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            Banque n = new Banque(code_evenement, contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Table Mode
    public static final String RoamingMode = "roamingmode";

    //Tableau des modes de roaming par opérateur
    public ArrayList<RoamingMode> getRoamingModes(int id_operateur) {
        ArrayList<RoamingMode> lis_evnt = new ArrayList();
        String query = "SELECT * FROM " + RoamingMode + " WHERE ID_OPERATEUR = " + id_operateur;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            int code_evenemen = curseur.getInt(1) ;
            String contenu = curseur.getString(2);


            RoamingMode n = new RoamingMode(code_evenement, code_evenemen, contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Table Zone
    public static final String RoamingZone = "roamingzone";

    //Tableau des zones de roaming par mode
    public ArrayList<RoamingZone> getRoamingZones(int id_mode_roaming) {
        ArrayList<RoamingZone> lis_evnt = new ArrayList();
        // SELECT * over a join puts roamingzone's columns first, so indices 0 and 1 depend on that
        // table's column order.
        String query = "SELECT * FROM roamingzone,moderoamingzone WHERE roamingzone.ID_ROAMING_ZONE = moderoamingzone.ID_ROAMING_ZONE AND ID_ROAMING_MODE = " + id_mode_roaming;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            RoamingZone n = new RoamingZone(code_evenement,  contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Table Pays
    public static final String RoamingPays = "roamingpays";

    //Tableau des Pays de roaming par zone
    public ArrayList<RoamingPays> getRoamingPays(int id_zone_roaming) {
        ArrayList<RoamingPays> lis_evnt = new ArrayList();
        // Only roamingpays columns are selected, so the indices refer to that table alone.
        String query = "SELECT roamingpays.* FROM roamingpays,zoneroamingpays WHERE roamingpays.ID_ROAMING_PAYS = zoneroamingpays.ID_ROAMING_PAYS AND zoneroamingpays.ID_ROAMING_ZONE=" + id_zone_roaming;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            RoamingPays n = new RoamingPays(code_evenement, contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Tableau des Entreprises Transferts
    public ArrayList<EntrepriseTransfert> getEntrepriseTransferts() {

        ArrayList<EntrepriseTransfert> lis_evnt = new ArrayList();
        String query = "SELECT * FROM entreprise_transfert" ;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            EntrepriseTransfert n = new EntrepriseTransfert(code_evenement, contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    //Table Price
    public static final String Price = "price";

     //Tableau des Catégories de produit
    public ArrayList<Price> getPriceCat() {

        ArrayList<Price> lis_evnt = new ArrayList();
        // Only 'TITRE' rows are category headers. Column 0 is not read.
        String query = "SELECT * FROM " + Price + " WHERE TYPE = 'TITRE' " ;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            Price n = new Price(curseur.getString(1), curseur.getString(2), curseur.getString(3)   );

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getDestinationVoyage(String type_transport) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        // DISTINCT is needed because a destination served by several routes, as departure or
        // arrival, would otherwise repeat.
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? ORDER BY NOM_DESTINATION_VOYAGE ASC";
        // The type is bound as a parameter.
        Cursor curseur = db.rawQuery(query, new String[]{ ""+type_transport });

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getPaysTransfertInternational(boolean isRecherche, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "";
        Cursor curseur ;
        if(!isRecherche){
            // Only countries that have at least one 'Pays' sub-operation are listed. DISTINCT
            // collapses multiple sub-operations for the same country.
            query = "SELECT DISTINCT roamingpays.ID_ROAMING_PAYS, roamingpays.NOM_PAYS_ROAMING FROM roamingpays, sousoperation " +
                    "WHERE roamingpays.ID_ROAMING_PAYS = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Pays' ORDER BY NOM_PAYS_ROAMING ASC";

             curseur = db.rawQuery(query, null);

        }else {

            query = "SELECT DISTINCT roamingpays.ID_ROAMING_PAYS, roamingpays.NOM_PAYS_ROAMING FROM roamingpays, sousoperation " +
                    "WHERE roamingpays.ID_ROAMING_PAYS = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Pays' AND roamingpays.NOM_PAYS_ROAMING LIKE ? ORDER BY NOM_PAYS_ROAMING ASC";

             // Substring match: wildcard characters in recherche are not escaped, and a null
             // recherche searches for "%null%".
             curseur = db.rawQuery(query, new String[]{ "%" +recherche + "%"});

        }

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getElementPaiementFacture(boolean isRecherche, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "";
        Cursor curseur ;
        if(!isRecherche){
            // Only payment elements linked to a 'Facture' sub-operation are listed.
            query = "SELECT DISTINCT paiement.ID_Paiement, paiement.NOM_ELEMENT FROM paiement, sousoperation " +
                    "WHERE paiement.ID_Paiement = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Facture' ORDER BY NOM_ELEMENT ASC";

             curseur = db.rawQuery(query, null);

        }else {

            query = "SELECT DISTINCT paiement.ID_Paiement, paiement.NOM_ELEMENT FROM paiement, sousoperation " +
                    "WHERE paiement.ID_Paiement = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Facture' AND paiement.NOM_ELEMENT LIKE ? ORDER BY NOM_ELEMENT ASC";

             curseur = db.rawQuery(query, new String[]{ "%" +recherche + "%"});

        }

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getUniversite(boolean isRecherche, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "";
        Cursor curseur ;
        if(!isRecherche){
            query = "SELECT DISTINCT universite.ID_UNIVERSITE, universite.NOM_UNIVERSITE FROM universite, sousoperation " +
                    "WHERE universite.ID_UNIVERSITE = sousoperation.ID_ELEMENT AND sousoperation.TYPE = 'Universite' ORDER BY NOM_UNIVERSITE ASC";

            curseur = db.rawQuery(query, null);

        }else {
            query = "SELECT DISTINCT universite.ID_UNIVERSITE, universite.NOM_UNIVERSITE FROM universite, sousoperation " +
                    "WHERE universite.ID_UNIVERSITE = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Universite' AND universite.NOM_UNIVERSITE LIKE ? ORDER BY NOM_UNIVERSITE ASC";

             curseur = db.rawQuery(query, new String[]{ "%" +recherche + "%"});

        }

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            // The display name is prefixed, so callers receive "Université de X" rather than the
            // raw name.
            n.setNom_destination("Université de "+contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getDestinationVoyage(String type_transport, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) " +
                "AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND destination_voyage.NOM_DESTINATION_VOYAGE LIKE ? " +
                "ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{ ""+type_transport, "%" +recherche + "%" });

        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            DestinationVoyage n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getDestinationVoyageArriveSearch(int id_depart, String type_transport, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        // id_depart is bound twice, once for each side of the route.
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND (trajet_voyage.DEPART = ? OR trajet_voyage.ARRIVE = ? ) AND destination_voyage.NOM_DESTINATION_VOYAGE LIKE ? ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{ "" +type_transport, ""+ id_depart, ""+ id_depart, "%" +recherche + "%" });
        DestinationVoyage n;
        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


            n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            // La destination de départ est exclue des arrivées possibles
            if(id_depart != n.getId_destination()){

                lis_evnt.add(n);
            }
        }

        curseur.close();

        return lis_evnt;
    }

    public ArrayList<DestinationVoyage> getDestinationVoyageArrive(int id_depart, String type_transport) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        // The query matches every destination on a route touching id_depart, including id_depart
        // itself.
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND (trajet_voyage.DEPART = " + id_depart + " OR trajet_voyage.ARRIVE = "+ id_depart + ") ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{ "" +type_transport });
        DestinationVoyage n;
        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


             n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            // The departure itself is removed here, leaving only the possible arrivals.
            if(id_depart != n.getId_destination()){

            lis_evnt.add(n);
            }
        }

        curseur.close();

        return lis_evnt;
    }

     // Tableau des trajets en fonction d'une destination et d'un jour de voyage

    public ArrayList<TrajetVoyage> getTrajetVoyage(int id_dep, int id_arr, int jour, String type, String classe) {
        ArrayList<TrajetVoyage> lis_evnt = new ArrayList();
        TrajetVoyage n;
        // JOUR_VOYAGE holds a comma-separated list of days. Both it and the pattern are wrapped in
        // commas so only whole entries match: "1,3,5" becomes ",1,3,5," and matches "%,3,%", while
        // day 1 does not match ",11,". The route matches in either direction, so a swapped
        // DEPART/ARRIVE pair is returned too.
        String query = "SELECT DISTINCT trajet_voyage.ID_AGENCE_VOYAGE, LIEU_DEPART, LIEU_ARRIVE,HORAIRE_VOYAGE,CLASSE,PRIX_VOYAGE, " +
                "(SELECT NOM_DESTINATION_VOYAGE FROM destination_voyage WHERE ID_DESTINATION_VOYAGE = trajet_voyage.DEPART) AS DEP, " +
                "(SELECT NOM_DESTINATION_VOYAGE FROM destination_voyage WHERE ID_DESTINATION_VOYAGE = trajet_voyage.ARRIVE) AS ARRIV, " +
                "(SELECT NUMERO_AGENCE_VOYAGE FROM agence_voyage WHERE ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE) AS NUMERO, " +
                "(SELECT NOM_AGENCE_VOYAGE FROM agence_voyage WHERE ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE) AS NOM_AGENCE," +
                "trajet_voyage.TYPE, trajet_voyage.ARRET  FROM trajet_voyage,agence_voyage " +
                "WHERE trajet_voyage.ID_AGENCE_VOYAGE = agence_voyage.ID_AGENCE_VOYAGE " +
                "AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? " +
                " AND ',' || trajet_voyage.JOUR_VOYAGE || ',' LIKE '%,' || " + jour + " || ',%' AND ((DEPART = "+ id_dep +" AND ARRIVE = "+ id_arr +") OR (ARRIVE = "+ id_dep +" AND DEPART = "+ id_arr +")) " +
                "AND " + (classe.length() > 0 ? "LOWER(trajet_voyage.CLASSE) =  ?" : "1");
        // The args must line up with the "?" placeholders. When classe is empty the filter becomes
        // "AND 1", which is always true, so only the type is bound. The column is lowercased
        // before the comparison, so a classe with capitals never matches.
        String[] args = classe.length() > 0 ? new String[]{ "" + type, classe } : new String[]{ "" + type };
        Cursor curseur = db.rawQuery(query, args);

        while (curseur.moveToNext()) {

            // The column indices 0 to 11 follow the SELECT list order, so any change to that list
            // must be mirrored in these setters.
            n = new TrajetVoyage();
            n.setId_agence(curseur.getInt(0));
            n.setDepart_localite(curseur.getString(1));
            n.setArrive_localite(curseur.getString(2));
            n.setHoraires(curseur.getString(3));
            n.setClasse(curseur.getString(4));
            n.setPrix(curseur.getString(5));
            // The label joins the two destination names, for example "Dakar  -  Thies". A missing
            // name comes out as "null".
            n.setTrajet(curseur.getString(6)+"  -  "+curseur.getString(7));
            n.setNumero(curseur.getString(8));
            n.setNom_agence(curseur.getString(9));
            n.setType(curseur.getString(10));
            n.setArret(curseur.getString(11));

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    // Journalise les coûts de l'opération 16 ; la liste retournée reste vide
    public ArrayList<OperationTransfert> test(String montant) {
        ArrayList<OperationTransfert> lisop = new ArrayList<>();

       String query = "SELECT COUT_TRANSACTION FROM tarifsoperation WHERE ID_TYPE_OPERATION = 16 ";


        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {

            // montant is not used. Only the costs for operation type 16 are logged.
            Log.i("fff", curseur.getFloat(0)+" ");

        }

        curseur.close();

        return lisop;
    }


    public ArrayList<OperationTransfert> getTarifOperationEnvoiNationEnvoi(String montant) {
        ArrayList<OperationTransfert> lisop = new ArrayList<>();
        OperationTransfert op;


        // Each tariff row whose amount band contains montant (inclusive) is returned, cheapest
        // first. Name and SousOp come from correlated subqueries on the row's operation type.
        String query = "SELECT COUT_TRANSACTION, (SELECT NOM_ENTREPRISE_TRANSFERT FROM entreprise_transfert, typeoperation WHERE entreprise_transfert.ID_ENTREPRISE_TRANSFERT = typeoperation.ID_ENTREPRISE_TRANSFERT AND typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as Name, (SELECT TYPE_OPERATION FROM typeoperation WHERE typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as SousOp  FROM tarifsoperation, typeoperation WHERE tarifsoperation.ID_TYPE_OPERATION = typeoperation.ID_TYPE_OPERATION AND (typeoperation.TYPE_OPERATION LIKE ? OR typeoperation.TYPE_OPERATION LIKE '%Envoi National%') AND MONTANT_INF <= ? AND MONTANT_SUP >= ? ORDER BY COUT_TRANSACTION ASC";


        // montant is bound twice, once for each bound of the band.
        Cursor curseur = db.rawQuery(query, new String[]{ "%envoi national%", montant, montant });
        while (curseur.moveToNext()) {


            // The cost is read as a float, so the stored string always has a decimal part: 1500
            // becomes "1500.0".
            float cout = (Float.valueOf(curseur.getFloat(0))) ;


            op = new OperationTransfert();
            op.setMontant(cout+"");
            op.setNom_entreprise(curseur.getString(1));
            op.setSousop(curseur.getString(2));

            lisop.add(op);

        }

        curseur.close();

        return lisop;
    }

    public ArrayList<OperationTransfert> getTarifSousOperation( String montant, String type, int id_sous_ope) {
        ArrayList<OperationTransfert> lisop = new ArrayList<>();
        OperationTransfert op;


        // tarifsousoperation.ID_SOUS_OPERATION holds a comma-separated list. Both sides are
        // wrapped in commas so id 2 matches ",2,5," but not ",12,". The Name subquery is tied to
        // the current sousoperation row to get its company.
        String query = "SELECT COUT_TRANSACTION, (SELECT NOM_ENTREPRISE_TRANSFERT FROM entreprise_transfert, typeoperation, sousoperation as s WHERE entreprise_transfert.ID_ENTREPRISE_TRANSFERT = typeoperation.ID_ENTREPRISE_TRANSFERT AND typeoperation.ID_TYPE_OPERATION = s.ID_TYPE_OPERATION AND s.ID_SOUS_OPERATION = sousoperation.ID_SOUS_OPERATION ) as Name  FROM tarifsousoperation, sousoperation " +
                "WHERE ',' || tarifsousoperation.ID_SOUS_OPERATION || ',' LIKE '%,' || sousoperation.ID_SOUS_OPERATION || ',%' AND sousoperation.ID_ELEMENT = " + id_sous_ope + " AND sousoperation.TYPE = ? AND MONTANT_INF <= ? AND MONTANT_SUP >= ? ORDER BY COUT_TRANSACTION ASC";


        // type picks the sousoperation kind, such as 'Pays', 'Facture' or 'Universite' as used
        // above. Both amount bounds are inclusive, so a montant equal to MONTANT_INF or
        // MONTANT_SUP matches.
        Cursor curseur = db.rawQuery(query, new String[]{ "" + type, montant, montant });
        while (curseur.moveToNext()) {


            float cout = (Float.valueOf(curseur.getFloat(0))) ;

            op = new OperationTransfert();
            op.setMontant(cout+"");
            op.setNom_entreprise(curseur.getString(1));

            lisop.add(op);

        }

        curseur.close();

        return lisop;
    }

}
