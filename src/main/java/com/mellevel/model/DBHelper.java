/*
 * Keeps the app's local SQLite store: table and column names, DDL strings, one SQLiteDatabase
 * handle, and mappers from cursor rows to entity objects. The inner DataBaseHelper creates the
 * schema at version 17. It builds the version 9 tables and then replays every upgrade step. Open()
 * must run before any other call, and close() releases the handle. firstLoad methods turn
 * ';'-separated lines into rows. Editer methods take an action code that action() or action2()
 * derive from whether the key already exists. The readers join offre with avoir, trouver,
 * pharmacie or entreprise, then reshape titles, text, colours and SMS content before returning
 * lists.
 */
package com.mellevel.model;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Agence;
import com.mellevel.entite.Avoir;
import com.mellevel.entite.Banque;
import com.mellevel.entite.BarreDefilante;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Hotel;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.AgenceVoyage;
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
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.entite.BonPlan;
import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.Pharmacie;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.entite.TarifSousOperation;
import com.mellevel.entite.Ville;
import android.database.Cursor;
import com.mellevel.entite.Like;
import com.mellevel.entite.PharmacieGarde;
import com.mellevel.entite.Zone;
import java.util.ArrayList;
import com.mellevel.entite.OperationTransfert;
import java.util.HashMap;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.rey.material.widget.ProgressView;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.entite.ElementGridCodes;
import com.mellevel.entite.ItemSearch;
import com.mellevel.entite.SearchHotelItem;
import android.database.sqlite.SQLiteOpenHelper;
/**
 * Local database helper: the database name, table and column name constants,
 * and the SQL statements that create and drop the tables.
 */
public class DBHelper {
    /**
     * Database file name. DataBaseHelper passes the same text as a literal instead of reading this
     * field, so a rename has to change both places or the two stop naming the same file.
     */
    public static final String DataBaseName = "mobile_in";
    /**
     * Several table-name fields, such as Hotel, Actu, Categorie, Offre and Service, share their
     * simple name with an imported entity class. In an expression such as db.insert(Hotel, ...)
     * Java picks the field over the type, so the String is used. In a type position, as in new
     * Hotel(), the name still means the class.
     */
    public static final String Hotel = "hotel";
    public static final String Destination_Voyage = "destination_voyage";
    /**
     * Table name as spelled in CreateEntrepriseTransfertTable; EditerEntrepriseTransfert writes
     * the same name as a literal.
     */
    public static final String Entreprise_Transfert = "entreprise_transfert";
    public static final String BarreDefilante = "barre_defilante";
    /**
     * Keeps the double-l spelling that CreateGalerieTable gives the table, since a table name must
     * match exactly.
     */
    public static final String Galerie = "gallerie";
    public static final String Guichet = "guichet";
    /**
     * Table linking offers to categories and zones, with colours stored per link. It has no
     * primary key, so rows are found by id pairs.
     */
    public static final String Avoir = "avoir";
    public static final String Banque = "banque";
    /**
     * Table of travel agencies; trajet_voyage rows point at one through ID_AGENCE_VOYAGE, and
     * TYPE_TRANSPORT_VOYAGE filters the travel queries.
     */
    public static final String Agence_Voyage = "agence_voyage";
    public static final String Entreprise = "entreprise";
    /**
     * Branches of an entreprise. Each row ties one entreprise, one zone and the offer that
     * describes the branch itself.
     */
    public static final String Agence = "agence";

    /**
     * Column names of trajet_voyage. EditerTrajetVoyage and getTrajetVoyage spell the same names
     * as literals, so these fields do not control what those methods read or write.
     */
    private static final String DEPART_VOYAGE = "DEPART";
    private static final String ARRIVE_VOYAGE = "ARRIVE";
    private static final String HORAIRE_VOYAGE = "HORAIRE_VOYAGE";
    private static final String CLASSE_VOYAGE = "CLASSE";
    public static final String ADRESSE_AGENCE_VOYAGE = "ADRESSE_AGENCE_VOYAGE";

    /**
     * Primary key of the gallerie table built from CreateGalerieTable.
     */
    public static final String IDGALERIE = "IDGALERIE";

    /**
     * Key of a bank. The guichet table repeats it to record which bank each cash point belongs to,
     * and the guichet readers use it to look up the bank name.
     */
    public static final String IDBANQUE = "IDBANQUE";

    /**
     * Column of sitetouristique holding the site text; EditerSiteTouristique writes it under the
     * literal name.
     */
    public static final String DESCRIPTIONSITE = "DESCRIPTIONSITE";
    public static final String DESCRIPTIONHOTEL = "DESCRIPTIONHOTEL";
    public static final String EMAIL = "EMAIL";
    /**
     * Star count of a hotel. The hotel readers sort by ETOILE plus the number of services the
     * hotel has in service_hotel.
     */
    public static final String ETOILE = "ETOILE";
    /**
     * Column of the service table holding each service's icon name.
     */
    public static final String ICONSERVICE = "ICONSERVICE";
    //LES CONSTANTES POUR LA TABLE CATEGORIE
    public static final String Categorie = "categorie";

    //LES CONSTANTES POUR LA TABLE ACTU
    public static final String Actu = "actu";
    /**
     * Holds the column name COUT_TRANSACTION despite its own name. That column stores the fee of a
     * tariff band in both tarifsoperation and tarifsousoperation.
     */
    public static final String COUT_TRANSFERT = "COUT_TRANSACTION";

    /**
     * Column of mobilemoneyrubrique with the long text of a rubrique; getMobileMoneyRubrique reads
     * it at position 4.
     */
    public static final String DETAIL_RUBRIQUE = "DETAIL_RUBRIQUE";
    /**
     * Same text as the DESCRIPTION field. Here it names the slide text column of slidemobilemoney,
     * which getSlideMobileMoney reads at position 2.
     */
    public static final String DESCRIPTION_SLIDE_MM = "DESCRIPTION";
    /**
     * Table of comments, read by getCommentaires one offer at a time.
     */
    public static final String Commentaire = "commentaire";
    //EVENEMENT
    public static final String Evenement = "evenement";
    /**
     * Column of operateurbonplan; EditerBonPlan fills it from BonPlan.getDescription().
     */
    public static final String DETAIL_BON_PLAN = "DETAIL_BON_PLAN";
    public static final String CreateMobileMoneyTable = "CREATE  table slidemobilemoney ( ID_SLIDE_MOBILE_MONEY INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,DESCRIPTION TEXT NOT NULL,PHOTO_SL TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    /**
     * Readers take this table's columns by position: 0 id, 2 NUMERO, 3 NOM_RUBRIQUE, 4
     * DETAIL_RUBRIQUE. The column order in this statement is therefore part of what those readers
     * rely on.
     */
    public static final String CreateMobileMoneyRubriqueTable = "CREATE  table mobilemoneyrubrique ( ID_RUBRIQUE INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,NUMERO TEXT NOT NULL,NOM_RUBRIQUE TEXT NOT NULL,DETAIL_RUBRIQUE TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    /**
     * Bons plans per operator; getBonPlan reads NOM_BON_PLAN at position 2 and DETAIL_BON_PLAN at
     * 3.
     */
    public static final String CreateBonPlanTable = "CREATE  table operateurbonplan ( ID_BON_PLAN INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,NOM_BON_PLAN TEXT NOT NULL,DETAIL_BON_PLAN TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    /**
     * Slides attached to an operator sub-category; getSlideSousCategorie reads the text at
     * position 2 and the photo at 3.
     */
    public static final String CreateSlideSousCatTable = "CREATE  table slide_sous_cat ( ID_SLIDE_SOUSCAT INTEGER PRIMARY KEY ,ID_SOUS_CAT  INTEGER NOT NULL ,TEXTE_SLIDE  TEXT NOT NULL,PHOTO_SLIDE  TEXT NOT NULL,  Constraint fk_slide_op  FOREIGN KEY ( ID_SOUS_CAT ) references  souscategorieoperateur(ID_SOUS_CAT) );";
    /**
     * Likes per offer. The user id is stored, but EditerLike deletes by offer alone, and
     * iSofferLike only checks whether the offer has any row.
     */
    public static final String CreateTableLike = "CREATE  table like ( ID_LIKE INTEGER PRIMARY KEY ,ID_OFFRE  INTEGER NOT NULL ,ID_USER  INTEGER NOT NULL,  Constraint fk_com_offre_user  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE) );";
    /**
     * Link table between operator sub-categories and offers. It has no key, so the same pair can
     * be stored twice, and EditerTouver's delete then removes every copy of that pair.
     */
    public static final String CreateTrouverTable = "CREATE  table trouver ( ID_SOUS_CAT INTEGER NOT NULL ,ID_OFFRE  INTEGER NOT NULL , Constraint fk_trouver_sous_cat  FOREIGN KEY ( ID_SOUS_CAT ) references  souscategorieoperateur(ID_SOUS_CAT),  Constraint fk_trouver_off  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE) );";
    /**
     * getCommentaires reads this table by position and passes columns 0, 1, 2, 4, 3, which puts
     * COMMENTAIRE before PHOTO_USER. Reordering these columns changes which value lands where.
     */
    public static final String CreateTableCommentaire = "CREATE  table commentaire ( ID_COMMENTAIRE INTEGER PRIMARY KEY ,ID_OFFRE  INTEGER NOT NULL ,NOM_USER  TEXT NOT NULL, PHOTO_USER TEXT NOT NULL, COMMENTAIRE TEXT NOT NULL,  Constraint fk_com_offre_user  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE) );";
    //TABLE DE CREATION DE LA BASE DE DONNEE LOCAL
    public static final String CreateOperateurTable = "CREATE  table operateur ( ID_OPERATEUR INTEGER PRIMARY KEY  ,INTITULE TEXT NOT NULL, COULEUR_TEXT TEXT NOT NULL,COULEUR_FOND TEXT NOT NULL);";
    //table categorie
    public static final String CreateCategorieTable = "CREATE  table categorie ( ID_CATEGORIE INTEGER PRIMARY KEY  ,INTITULE_CATEGORIE   TEXT NOT NULL ,COULEUR_TEXT  TEXT NOT NULL,COULEUR_FOND TEXT NOT NULL, ICON TEXT NOT NULL,souscat INTEGER NOT NULL DEFAULT 0 );";
    //table sous categorie de l'operateur
    public static final String CreateSousCatOperateurTable = "CREATE  table souscategorieoperateur ( ID_SOUS_CAT INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,INTITULE_SOUS_CAT TEXT NOT NULL, Constraint fk_idcat_sous_cat FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    //table avoir
    public static final String CreateAvoirTable = "CREATE  table avoir ( ID_CATEGORIE INTEGER,ID_OFFRE INTEGER,ID_ZONE INTEGER,COULEUR_TEXT  TEXT NOT NULL ,COULEUR_FOND  TEXT NOT NULL, Constraint fk_av_id_cat FOREIGN KEY ( ID_CATEGORIE ) references categorie(ID_CATEGORIE), Constraint fk_av_id_off FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE));";
    //table slide operateur
    public static final String CreateSlideOperateurTable = "CREATE  table slide_operateur ( ID_SLIDE_OPERATEUR INTEGER PRIMARY KEY ,ID_OPERATEUR  INTEGER NOT NULL ,TEXTE_SLIDE  TEXT NOT NULL,PHOTO_SLIDE  TEXT NOT NULL,  Constraint fk_slide_op  FOREIGN KEY ( ID_OPERATEUR ) references  operateur(ID_OPERATEUR) );";
    //table slide accueil
    public static final String CreateSlideAccueilTable = "CREATE  table slide_accueil ( ID_SLIDE INTEGER PRIMARY KEY ,TEXTE  TEXT NOT NULL ,PHOTO_SLIDE TEXT NOT NULL);";
    //TABLE DES OFFRES
    public static final String CreateOffreTable = "CREATE  table offre ( ID_OFFRE INTEGER PRIMARY KEY,TITRE  TEXT NOT NULL ,TEXTE  TEXT NOT NULL ,NUMERO  TEXT NOT NULL,DATE_PUBLICATION TEXT DEFAULT  CURRENT_TIMESTAMP, nbre_like INTEGER NOT NULL  DEFAULT 0 , nbre_comment INTEGER NOT NULL  DEFAULT 0 , SMS_CONTENT TEXT DEFAULT '', DESCRIPTION TEXT DEFAULT '');";

    //table infos actu
    private static final String CreateActuTable = "CREATE TABLE actu ( ID_ACTU INTEGER PRIMARY KEY,ID_OFFRE INTEGER,IMG_ACTU TEXT);";
    //table de creation de la table offrezone
    public static final String CreateOffreZoneTable = "CREATE  table pharmacie ( ID_PHARMACIE INTEGER PRIMARY KEY, ID_OFFRE INTEGER NOT NULL ,ID_ZONE  INTEGER NOT NULL , Constraint fk_off_zon  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE),  Constraint fk_off_zon2  FOREIGN KEY ( ID_ZONE ) references  zone(ID_ZONE) );";
    //table de creation de la table pharmacie_garde
    public static final String CreatePharmacieGardeTable = "CREATE  table pharmacie_garde ( ID_PHARMACIE INTEGER ,mois INTEGER NOT NULL ,jour  INTEGER NOT NULL ,annee  INTEGER NOT NULL , Constraint fk_off_zon  FOREIGN KEY ( ID_PHARMACIE ) references  pharmacie(ID_PHARMACIE) );";
    //table de creation de la table destination voyage
    public static final String CreateDestinationVoyageTable = "CREATE  table destination_voyage ( ID_DESTINATION_VOYAGE INTEGER PRIMARY KEY  ,NOM_DESTINATION_VOYAGE TEXT NOT NULL);";

    //table de creation de la table entreprise transfert
    public static final String CreateEntrepriseTransfertTable = "CREATE  table entreprise_transfert ( ID_ENTREPRISE_TRANSFERT INTEGER PRIMARY KEY  ,NOM_ENTREPRISE_TRANSFERT TEXT NOT NULL);";
    //table de creation de la table trajet voyage

    public static final String CreateTrajetVoyageTable = "CREATE  table trajet_voyage ( ID_TRAJET_VOYAGE INTEGER PRIMARY KEY  ,ID_AGENCE_VOYAGE INTEGER NOT NULL,DEPART INTEGER NOT NULL,ARRIVE INTEGER NOT NULL,JOUR_VOYAGE TEXT NOT NULL,CLASSE TEXT NOT NULL,HORAIRE_VOYAGE TEXT NOT NULL,PRIX_VOYAGE TEXT NOT NULL,LIEU_DEPART TEXT NOT NULL,LIEU_ARRIVE TEXT NOT NULL);";
    //table de creation de la table agence_voyage
    public static final String CreateAgenceVoyageTable = "CREATE  table agence_voyage ( ID_AGENCE_VOYAGE INTEGER PRIMARY KEY  ,NOM_AGENCE_VOYAGE TEXT NOT NULL,TYPE_TRANSPORT_VOYAGE TEXT NOT NULL,ADRESSE_AGENCE_VOYAGE TEXT NOT NULL,NUMERO_AGENCE_VOYAGE TEXT NOT NULL,PHOTO_AGENCE_VOYAGE TEXT NOT NULL);";
    //table de creation de la table entreprise
    public static final String CreateEntrepriseTable = "CREATE  table entreprise ( ID_ENTREPRISE INTEGER PRIMARY KEY,ID_OFFRE INTEGER,ID_VILLE  INTEGER , logo TEXT NOT NULL,DATE_CREATION  TEXT , Constraint fk_v_d_ct FOREIGN KEY ( ID_VILLE ) references ville(ID_VILLE), Constraint fk_om_id_off FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE));";
    //table de creation de la table agence
    public static final String CreateAgenceTable = "CREATE  table agence ( ID_AGENCE INTEGER PRIMARY KEY,ID_ENTREPRISE INTEGER,ID_ZONE INTEGER,ID_OFFRE  INTEGER , Constraint fk_age FOREIGN KEY ( ID_ENTREPRISE ) references entreprise(ID_ENTREPRISE), Constraint fk_age1 FOREIGN KEY ( ID_ZONE ) references zone(ID_ZONE), Constraint fk_ag2 FOREIGN KEY ( ID_OFFRE ) references offre(ID_OFFRE));";
    //table de creation de la table type operation
    public static final String CreateTypeOperationTable = "CREATE  table typeoperation ( ID_TYPE_OPERATION INTEGER PRIMARY KEY  , ID_ENTREPRISE_TRANSFERT INTEGER NOT NULL, TYPE_OPERATION TEXT NOT NULL);";
    //table de creation de la table tarif operation
    public static final String CreateTarifOperationTable = "CREATE  table tarifsoperation ( ID_TARIF_OPERATION INTEGER PRIMARY KEY  , ID_TYPE_OPERATION INTEGER NOT NULL, MONTANT_INF FLOAT NOT NULL, MONTANT_SUP FLOAT NOT NULL, COUT_TRANSACTION FLOAT NOT NULL);";

    /**
     * Roaming modes per operator; getRoamingModes reads id, operator and name at positions 0 to 2.
     */
    public static final String CreateRoamingModeTable = "CREATE  table roamingmode ( ID_ROAMING_MODE INTEGER PRIMARY KEY  , ID_OPERATEUR INTEGER NOT NULL, NOM_MODE_ROAMING TEXT NOT NULL);";
    /**
     * Countries. zoneroamingpays groups them into roaming zones, and sousoperation rows of TYPE
     * 'Pays' point at them through ID_ELEMENT.
     */
    public static final String CreateRoamingPaysTable = "CREATE  table roamingpays ( ID_ROAMING_PAYS INTEGER PRIMARY KEY  ,NOM_PAYS_ROAMING TEXT NOT NULL);";
    /**
     * Roaming zones, linked to modes by moderoamingzone and to countries by zoneroamingpays.
     */
    public static final String CreateRoamingZoneTable = "CREATE  table roamingzone ( ID_ROAMING_ZONE INTEGER PRIMARY KEY  ,NOM_ZONE_ROAMING TEXT NOT NULL);";
    /**
     * Pure link table with no key; EditerModeRoamingZone only inserts or deletes pairs and has
     * nothing to update.
     */
    public static final String CreateModeRoamingZoneTable = "CREATE  table moderoamingzone (ID_ROAMING_MODE INTEGER NOT NULL ,ID_ROAMING_ZONE INTEGER NOT NULL);";
    /**
     * Tariffs keyed by country and zone. getRoamingTarifMtn maps columns 3 to 9 by position, so
     * the order NETWORK, LOCAL_CALL, CALL_TO_CAMEROUN, CALL_OTHER_DESTINATION, CALL_SATELLITE,
     * RECEIVED_CALL, SMS must stay as written.
     */
    public static final String CreateRomaingTarifMtnTable = "CREATE  table roamingtarifmtn ( ID_TARIF_ROAMING INTEGER PRIMARY KEY  , ID_ROAMING_PAYS INTEGER NOT NULL,ID_ROAMING_ZONE INTEGER NOT NULL, NETWORK TEXT NOT NULL, LOCAL_CALL FLOAT NOT NULL, CALL_TO_CAMEROUN FLOAT NOT NULL, CALL_OTHER_DESTINATION FLOAT NOT NULL, CALL_SATELLITE FLOAT NOT NULL, RECEIVED_CALL FLOAT NOT NULL, SMS FLOAT NOT NULL);";
    /**
     * Tariffs keyed by zone only, with no ID_ROAMING_PAYS or CALL_SATELLITE. Each rate therefore
     * sits one or two positions earlier than in roamingtarifmtn, and getRoamingTarifOrange reads
     * columns 2 to 7.
     */
    public static final String CreateRomaingTarifOrangeTable = "CREATE  table roamingtariforange ( ID_TARIF_ROAMING INTEGER PRIMARY KEY  , ID_ROAMING_ZONE INTEGER NOT NULL, NETWORK TEXT NOT NULL, LOCAL_CALL FLOAT NOT NULL, CALL_TO_CAMEROUN FLOAT NOT NULL, CALL_OTHER_DESTINATION FLOAT NOT NULL, RECEIVED_CALL FLOAT NOT NULL, SMS FLOAT NOT NULL);";
    //Table de la liste des sous operations
    public static final String CreateSousOperationTable = "CREATE  table sousoperation ( ID_SOUS_OPERATION INTEGER PRIMARY KEY  , ID_TYPE_OPERATION INTEGER NOT NULL, NOM_SOUS_OPERATION TEXT NOT NULL);";
    //Table tarif sous operation
    public static final String CreateTarifSousOperationTable = "CREATE  table tarifsousoperation ( ID_TARIF_SOUS_OPERATION INTEGER PRIMARY KEY  , ID_SOUS_OPERATION TEXT NOT NULL, MONTANT_INF FLOAT NOT NULL, MONTANT_SUP FLOAT NOT NULL, COUT_TRANSACTION FLOAT NOT NULL);";

    //Table evenement

    public static final String CreateEvenementTable = "CREATE  table evenement ( ID_EVENEMENT INTEGER PRIMARY KEY  , ID_OPERATEUR INTEGER NOT NULL, CONTENU TEXT NOT NULL, PHOTO_EVENEMENT TEXT NOT NULL, DATE_PUBLICATION TEXT NOT NULL);";

    //table paiement
    public static final String CreatePaiementTable = "CREATE TABLE paiement (ID_Paiement INTEGER PRIMARY KEY,NOM_ELEMENT TEXT NOT NULL);";
    // table price
    public static final String CreatePriceTable = "CREATE TABLE price (  ID_PRICE INTEGER PRIMARY KEY,NOM_ELEMENT TEXT NOT NULL, TYPE TEXT , PRIX_PRICE TEXT );";

    /**
     * Cities; zone rows and entreprise rows refer to them through ID_VILLE.
     */
    public static final String CreateVille = "CREATE table ville ( ID_VILLE INTEGER PRIMARY KEY, NOM_VILLE TEXT NOT NULL );";
    //creation de la table zone
    public static final String CreateZone = "CREATE table zone ( ID_ZONE INTEGER PRIMARY KEY, ID_VILLE INTEGER NOT NULL, NOM_ZONE TEXT NOT NULL,  Constraint fk_zone_vill  FOREIGN KEY ( ID_VILLE ) references  ville(ID_VILLE) );";
    /**
     * Link table from roaming zones to countries; deleteFromZoneRoamingPays clears it in one
     * statement.
     */
    public static final String CreateZoneRoamingPaysTable = "CREATE  table zoneroamingpays ( ID_ROAMING_ZONE INTEGER NOT NULL ,ID_ROAMING_PAYS INTEGER NOT NULL);";
    /**
     * One row per synced table name. When EditerLastId gets an empty value it leaves ID_VALUE out
     * of the insert, and the column default then stores the current timestamp.
     */
    private static final String CreateLastID = "CREATE TABLE last_id ( nom_table TEXT NOT NULL PRIMARY KEY, ID_VALUE TEXT DEFAULT  CURRENT_TIMESTAMP);";
    /**
     * Banks, with only an id and a name.
     */
    public static final String CreateBanqueTable = "CREATE TABLE banque (IDBANQUE INTEGER PRIMARY KEY,NOMBANQUE TEXT NOT NULL);";
    /**
     * Base hotel table. NUMERORESERVATION, TRANCHEPRIX and NOMBRECHAMBRE are written by
     * EditerHotel and read at positions 11 to 13 by getHotels. They come from the version 14
     * upgrade step, not from this statement.
     */
    public static final String CreateHotelTable = "CREATE TABLE hotel (IDHOTEL INTEGER PRIMARY KEY,ID_DESTINATION_VOYAGE INTEGER,NOMHOTEL TEXT NOT NULL,DESCRIPTIONHOTEL TEXT NOT NULL,PHOTO TEXT NOT NULL,LOCALISATION TEXT NOT NULL,NUMERO TEXT NOT NULL,SITEWEB TEXT NOT NULL,EMAIL TEXT NOT NULL,ETOILE INTEGER,POSITION TEXT NOT NULL);";
    /**
     * Cash points. LOCALISATIONGUICHET holds the free text in which getGuichetTriVille and
     * getGuichetTriZone search for zone names.
     */
    public static final String CreateGuichetTable = "CREATE TABLE guichet (IDGUICHET INTEGER PRIMARY KEY,IDBANQUE INTEGER,LOCALISATIONGUICHET TEXT NOT NULL);";
    /**
     * Tourist sites. The SOURCE column that getSites reads at position 4 comes from the version 15
     * upgrade step.
     */
    public static final String CreateSiteTable = "CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
    /**
     * Services a hotel can offer; service_hotel links them to hotels.
     */
    public static final String CreateServiceTable = "CREATE TABLE service (IDSERVICE INTEGER PRIMARY KEY,NOMSERVICE TEXT NOT NULL,ICONSERVICE TEXT NOT NULL);";
    /**
     * Run directly by onCreate. Rows are matched by sousoperation.ID_ELEMENT when that row's TYPE
     * is 'Universite'.
     */
    public static final String CreateUniversiteTable = "CREATE TABLE universite (ID_UNIVERSITE INTEGER PRIMARY KEY,NOM_UNIVERSITE TEXT NOT NULL);";
    /**
     * Run directly by onCreate. Gallery entries are keyed by IDGALERIE and tied to a hotel through
     * IDHOTEL.
     */
    public static final String CreateGalerieTable = "CREATE TABLE gallerie (IDGALERIE INTEGER PRIMARY KEY,IDHOTEL INTEGER,TEXTEGALERIE TEXT NOT NULL,IMGGALERIE TEXT NOT NULL);";
    /**
     * Hotel-to-service link with no key. The hotel readers count its rows per hotel and add that
     * count to ETOILE to get the sort order.
     */
    public static final String CreateServiceHotelTable = "CREATE TABLE service_hotel (IDHOTEL INTEGER,IDSERVICE INTEGER);";
    /**
     * Run directly by onCreate. getBarreDefilante joins the TEXTE_BARRE values in descending
     * ORDRE.
     */
    public static final String CreateBarreDefilanteTable = "CREATE TABLE barre_defilante (ID_BARRE INTEGER PRIMARY KEY,ORDRE INTEGER,TEXTE_BARRE TEXT NOT NULL,LIEN TEXT NOT NULL);";

    /**
     * Drop statements. With IF EXISTS, each one does nothing when the table is absent instead of
     * raising an error. Within this class only DropTableEvenement is executed, by the version 17
     * upgrade step.
     */
    public static final String DropTableVille = "DROP TABLE IF EXISTS ville";
    public static final String DropTableLastID = "DROP TABLE IF EXISTS last_id";
    public static final String DropTableDestination_Voyage = "DROP TABLE IF EXISTS destination_voyage";
    public static final String DropTableTrajet_Voyage = "DROP TABLE IF EXISTS trajet_voyage";
    public static final String DropTableAgenceVoyage = "DROP TABLE IF EXISTS agence_voyage";
    public static final String DropTableCategorie = "DROP TABLE IF EXISTS categorie";
    public static final String DropTableAvoir = "DROP TABLE IF EXISTS avoir";
    public static final String DropTableEnterpriseTransfert = "DROP TABLE IF EXISTS entreprise_transfert";
    public static final String DropTableAgence = "DROP TABLE IF EXISTS agence";
    public static final String DropTableZone = "DROP TABLE IF EXISTS zone";
    public static final String DropTableZoneRoamingPays = "DROP TABLE IF EXISTS zoneroamingpays";
    public static final String DropTableEntreprise = "DROP TABLE IF EXISTS entreprise";
    public static final String DropTableTypeOperation = "DROP TABLE IF EXISTS typeoperation";
    public static final String DropTableRoamingMode = "DROP TABLE IF EXISTS roamingmode";
    public static final String DropTableRoamingTarifMtn = "DROP TABLE IF EXISTS roamingtarifmtn";
    public static final String DropTableRoamingTarifOrange = "DROP TABLE IF EXISTS roamingtariforange";
    public static final String DropTableRoamingZone = "DROP TABLE IF EXISTS roamingzone";
    public static final String DropTableRoamingPays = "DROP TABLE IF EXISTS roamingpays";
    public static final String DropTableModeRoamingZone = "DROP TABLE IF EXISTS moderoamingzone";
    public static final String DropTableSousOperation = "DROP TABLE IF EXISTS sousoperation";
    public static final String DropTableTarifOperation = "DROP TABLE IF EXISTS tarifsoperation";
    public static final String DropTableTarifSousOperation = "DROP TABLE IF EXISTS tarifsousoperation";
    public static final String DropTableEvenement = "DROP TABLE IF EXISTS evenement";
    public static final String DropTablePrice = "DROP TABLE IF EXISTS price";
    public static final String DropTableCommentaire = "DROP TABLE IF EXISTS commentaire";
    public static final String DropTablePharmacie_garde = "DROP TABLE IF EXISTS pharmacie_garde";
    public static final String DropSiteTable = "DROP TABLE IF EXISTS sitetouristique";


    // table drop pour la base de donnee local

    public static final String DropTableOperateur = "DROP TABLE IF EXISTS operateur";
    public static final String DropTableOffre = "DROP TABLE IF EXISTS offre";
    /**
     * Drops the pharmacie table; the OffreZone name matches Offre_Zone and CreateOffreZoneTable,
     * which also name pharmacie.
     */
    public static final String DropTableOffreZone = "DROP TABLE IF EXISTS pharmacie";
    public static final String DropTableSlideAccueil = "DROP TABLE IF EXISTS slide_accueil";
    public static final String DropTableMobileMoney = "DROP TABLE IF EXISTS slidemobilemoney";
    public static final String DropTableSousCatOperateur = "DROP TABLE IF EXISTS souscategorieoperateur";
    public static final String DropTableSlideOperateur = "DROP TABLE IF EXISTS slide_operateur";
    public static final String DropTableMobileMoneyRubrique = "DROP TABLE IF EXISTS mobilemoneyrubrique";
    public static final String DropTableTrouver = "DROP TABLE IF EXISTS trouver";
    public static final String DropTableLike = "DROP TABLE IF EXISTS like";
    public static final String DropTableSlideSousCat = "DROP TABLE IF EXISTS slide_sous_cat";



	/**
	 * Open helper that owns the database file. It is built in the constructor, and the file is
	 * only created or upgraded when Open() asks it for a database.
	 */
	DataBaseHelper Datahelp;
	/**
	 * Handle used by every query and Editer method. It stays null until Open() runs, so any call
	 * before that ends in a NullPointerException.
	 */
	SQLiteDatabase db;
	/**
	 * Adapter last built by the asynchronous getOffreCategorieTriVille; its AsyncTask callbacks
	 * replace it on the UI thread.
	 */
	CategorieAdapter adapter;
	//Specification pour ID
	public static final String IDSITE = "IDSITE";
	/**
	 * Key of a hotel; gallerie and service_hotel repeat it to point at their hotel.
	 */
	public static final String IDHOTEL = "IDHOTEL";
	public static final String IDGUICHET = "IDGUICHET";
	
	/**
	 * Key of a service, repeated in service_hotel.
	 */
	public static final String IDSERVICE = "IDSERVICE";
	
	
	
		//Table Base
		public static final String ID_user="ID_USER";
		/**
		 * Columns of commentaire holding the author name and photo stored with each comment.
		 */
		public static final String Nom_User="NOM_USER";
		public static final String photo_user="PHOTO_USER";
		/**
		 * City key, shared by ville, zone and entreprise.
		 */
		public static final String ID_ville="ID_VILLE";
		public static final String Nom_ville="NOM_VILLE";
		/**
		 * Operator key, repeated by every table that belongs to one operator: slides,
		 * sub-categories, roaming modes, mobile money rows and bons plans.
		 */
		public static final String Id_operateur="ID_OPERATEUR";
		/**
		 * Zone key, used by zone, avoir, agence and pharmacie.
		 */
		public static final String ID_zone = "ID_ZONE";
		public static final String Nom_zone = "NOM_ZONE";
		public static final String Id_evenement="ID_EVENEMENT";
		/**
		 * Key of a transfer company; typeoperation rows point at it.
		 */
		public static final String Id_Entreprise_Transfert="ID_ENTREPRISE_TRANSFERT";
		public static final String intitule_Entreprise_Transfert="NOM_ENTREPRISE_TRANSFERT";
		/**
		 * Category key; avoir uses it to attach offers to a category.
		 */
		public static final String Id_Categorie="ID_CATEGORIE";
		public static final String Id_Slide="ID_SLIDE";
		/**
		 * Offer key. avoir, trouver, pharmacie, entreprise, agence, actu, commentaire and like all
		 * point at offre through it.
		 */
		public static final String Id_offre="ID_OFFRE";
		public static final String ID_SLIDE_MOBILE_MONEY="ID_SLIDE_MOBILE_MONEY";
		public static final String ID_RUBRIQUE="ID_RUBRIQUE";
		public static final String NOM_RUBRIQUE="NOM_RUBRIQUE";
		/**
		 * Sub-operation key. tarifsousoperation stores one or several of them as a comma list in a
		 * TEXT column.
		 */
		public static final String ID_Sous_operation="ID_SOUS_OPERATION";
		public static final String ID_Type_operation="ID_TYPE_OPERATION";
		public static final String ID_Tarif_operation="ID_TARIF_OPERATION";
		public static final String ID_slide_Operateur="ID_SLIDE_OPERATEUR";
		/**
		 * Pharmacy key; pharmacie_garde repeats it once per duty date.
		 */
		public static final String ID_Pharmacie="ID_PHARMACIE";
		public static final String ID_UNIVERSITE="ID_UNIVERSITE";
		public static final String ID_Tarif_sous_operation="ID_TARIF_SOUS_OPERATION";
		public static final String ID_BARRE="ID_BARRE";
		/**
		 * Primary key of both roaming tariff tables.
		 */
		public static final String ID_Roaming_Tarif="ID_TARIF_ROAMING";
		public static final String ID_Roaming_zone="ID_ROAMING_ZONE";
		public static final String ID_Roaming_pays="ID_ROAMING_PAYS";
		public static final String ID_Roaming_mode="ID_ROAMING_MODE";
		public static final String ID_slide_SousCat="ID_SLIDE_SOUSCAT";
		/**
		 * Operator sub-category key, used by souscategorieoperateur, trouver and slide_sous_cat.
		 */
		public static final String ID_souscategorie="ID_SOUS_CAT";
		/**
		 * Entreprise key; agence rows name their entreprise through it.
		 */
		public static final String ID_entreprise="ID_ENTREPRISE";
		public static final String ID_agence="ID_AGENCE";
		public static final String ID_PRICE="ID_PRICE";
		public static final String ID_BON_PLAN="ID_BON_PLAN";
		public static final String NOM_BON_PLAN="NOM_BON_PLAN";
		/**
		 * Mixed case as in CreatePaiementTable. SQLite matches column names regardless of case, so
		 * ID_PAIEMENT would reach the same column.
		 */
		public static final String ID_Paiement="ID_Paiement";
		public static final String ID_AGENCE_VOYAGE="ID_AGENCE_VOYAGE";
		public static final String ID_DESTINATION_VOYAGE="ID_DESTINATION_VOYAGE";
		public static final String ID_TRAJET_VOYAGE="ID_TRAJET_VOYAGE";
		public static final String ID_ACTU="ID_ACTU";
		/**
		 * Column added to sousoperation by the version 17 step. It holds the id of a roamingpays,
		 * paiement or universite row, and TYPE says which: 'Pays', 'Facture' or 'Universite'.
		 */
		public static final String ID_ELEMENT="ID_ELEMENT";
		
		
		public static final String ID_like="ID_LIKE";
		public static final String like="like";
		
		//Trouver
		public static final String Trouver="trouver";
		//Offre
		public static final String Offre="offre";
		/**
		 * Columns of offre. Readers that select offre.* depend on the order ID_OFFRE, TITRE,
		 * TEXTE, NUMERO, DATE_PUBLICATION, nbre_like, nbre_comment, SMS_CONTENT, DESCRIPTION at
		 * positions 0 to 8.
		 */
		public static final String titre_offre = "TITRE";
		public static final String texte_offre = "TEXTE";
		public static final String date_publication= "DATE_PUBLICATION";
		public static final String numero = "NUMERO";
		/**
		 * Hotel photo column. EditerHotel's delete branch passes the same value to
		 * Standard.deleteBitmapImage.
		 */
		public static final String PHOTO = "PHOTO";
		/**
		 * Columns added to destination_voyage by the version 11 step; getDestinationVoyageCameroun
		 * filters on the country column.
		 */
		public static final String PAYS_DESTINATION="PAYS_DESTINATION";
		public static final String PHOTO_DESTINATION= "PHOTO_DESTINATION";
		/**
		 * Columns of agence_voyage written by EditerAgenceVoyage.
		 */
		public static final String NUMERO_AGENCE_VOYAGE = "NUMERO_AGENCE_VOYAGE";
		public static final String PHOTO_AGENCE_VOYAGE = "PHOTO_AGENCE_VOYAGE";
		public static final String NOM_DESTINATION_VOYAGE = "NOM_DESTINATION_VOYAGE";
		public static final String NOM_AGENCE_VOYAGE = "NOM_AGENCE_VOYAGE";

		/**
		 * Hotel address column, read at position 5.
		 */
		public static final String LOCALISATION="LOCALISATION";
		/**
		 * Free-text cash point location; guichet lists are sorted by it and searched in it.
		 */
		public static final String LOCALISATIONGUICHET="LOCALISATIONGUICHET";
		public static final String POSITION="POSITION";
		/**
		 * Same column name as the numero field; both reach the NUMERO column of offre, hotel or
		 * mobilemoneyrubrique.
		 */
		public static final String NUMERO = "NUMERO";
		/**
		 * Bank name. A subquery pulls it into guichet results so that each Guichet carries its
		 * bank's name.
		 */
		public static final String NOMBANQUE = "NOMBANQUE";
		public static final String SITEWEB = "SITEWEB";
		/**
		 * Hotel column added by the version 14 step, which EditerHotel writes as a literal.
		 */
		private static final String TRANCHEPRIX="TRANCHEPRIX";
		/**
		 * Bounds of a tariff band. The lookups keep a row when MONTANT_INF <= amount and
		 * MONTANT_SUP >= amount, so both ends are inclusive. An amount of 5000 matches a band from
		 * 1 to 5000 and also a band from 5000 to 10000.
		 */
		public static final String MONTANT_INF ="MONTANT_INF";
		public static final String MONTANT_SUP ="MONTANT_SUP";
		/**
		 * Link column of barre_defilante.
		 */
		private static final String LIEN = "LIEN";
		
		
		
		/**
		 * Table names for zones and cities.
		 */
		public static final String zone ="zone";
		public static final String ville = "ville";
		public static final String Operateur = "operateur";
		/**
		 * Operator label column.
		 */
		public static final String intitule_operateur = "INTITULE";
		/**
		 * Site image column; EditerSiteTouristique passes it to Standard.deleteBitmapImage when a
		 * site is deleted.
		 */
		public static final String IMGSITE = "IMGSITE";
		
		
		/**
		 * Gallery columns of the gallerie table.
		 */
		public static final String IMGGALERIE = "IMGGALERIE";
		public static final String TEXTEGALERIE = "TEXTEGALERIE";
		/**
		 * Scrolling text column of barre_defilante.
		 */
		public static final String TEXTE_BARRE = "TEXTE_BARRE";
		
		/**
		 * Colour strings stored on categorie, operateur and avoir. Offer readers take them from
		 * the avoir link, or from the operator for offers filed under an operator sub-category.
		 */
		public static final String couleur_text = "COULEUR_TEXT";
		public static final String couleur_fond = "COULEUR_FOND";
		
		/**
		 * Name column of universite.
		 */
		private static final String NOM_UNIVERSITE="NOM_UNIVERSITE";
		
		//Evenement
		public static final String jour = "jour";
		/**
		 * Together with jour, the pharmacie_garde columns that store a duty date as three
		 * integers; the duty lookups compare all three exactly.
		 */
		public static final String mois = "mois";
		public static final String annee = "annee";
		/**
		 * Event text; searchEvent matches the search term anywhere in it.
		 */
		public static final String contenu_evenement = "CONTENU";
		/**
		 * DESCRIPTION column of offre and slidemobilemoney.
		 */
		public static final String description= "DESCRIPTION";
		/**
		 * Category label; search and autocomplete match the term against it.
		 */
		public static final String nom_categorie = "INTITULE_CATEGORIE";
		/**
		 * Event photo column; EditerEvenement passes it to Standard.deleteBitmapImage when an
		 * event is deleted.
		 */
		public static final String photo_evenemtn= "PHOTO_EVENEMENT";
		
		//PHOTO_SLIDE
		public static final String photo_slide_op = "PHOTO_SLIDE";
		/**
		 * slide_operateur and slide_sous_cat store their text in TEXTE_SLIDE, while slide_accueil
		 * uses TEXTE.
		 */
		public static final String texte_slide_op = "TEXTE_SLIDE";
		public static final String texte_slide = "TEXTE";
		/**
		 * Same text as photo_slide_op; both name the photo column of the slide tables.
		 */
		public static final String PHOTO_SLIDE = "PHOTO_SLIDE";
		/**
		 * Photo column of slidemobilemoney, spelled PHOTO_SL there.
		 */
		public static final String PHOTO_SLIDE_MM = "PHOTO_SL";
		
		/**
		 * Icon name column of categorie.
		 */
		public static final String icon_cat="ICON";
		/**
		 * Parent link of a category: 0 for a top-level one, otherwise the parent's ID_CATEGORIE.
		 * getCategorie lists the rows with 0, and getSousCategorie lists the rows whose value
		 * equals the given id.
		 */
		public static final String isSousCat="souscat";
		/**
		 * Trip price, stored as text.
		 */
		private static final String PRIX_VOYAGE = "PRIX_VOYAGE";
		/**
		 * Image column of actu.
		 */
		private static final String IMG_ACTU = "IMG_ACTU";
		
		
		public static final String DESCRIPTION="DESCRIPTION";
		/**
		 * Label column of souscategorieoperateur.
		 */
		public static final String intitule_sous_cat="INTITULE_SOUS_CAT";
		
		
		//ROAMING
		public static final String nom_roaming_pays = "NOM_PAYS_ROAMING";
		/**
		 * Roaming column names. The rate columns are FLOAT and are read with getFloat.
		 */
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
		/**
		 * Price column of the price table, stored as TEXT.
		 */
		private static final String PRIX_PRICE = "PRIX_PRICE";
		public static final String MobileMoneyRubrique = "mobilemoneyrubrique";
		public static final String ModeRoamingZone = "moderoamingzone";
		
		//COMMENTAIRE
		public static final String ID_Commentaire="ID_COMMENTAIRE";
		/**
		 * Comment text column.
		 */
		public static final String text_commentaire = "COMMENTAIRE";
		
		
		
		
		//Table Destination  tourisme
		public static final String SiteTouristique = "sitetouristique";
		/**
		 * Table and link-table names used by the readers and the Editer methods.
		 */
		public static final String Universite = "universite";
		public static final String SlideAccueil = "slide_accueil";
		public static final String SlideOperateur = "slide_operateur";
		public static final String SlideSousCat = "slide_sous_cat";
		public static final String SlideMobileMoney = "slidemobilemoney";
		public static final String Pharmacie_garde = "pharmacie_garde";
		/**
		 * Names the pharmacie table, which links a pharmacy's offer to its zone.
		 */
		public static final String Offre_Zone = "pharmacie";
		public static final String Service = "service";
		/**
		 * Hotel-service link table.
		 */
		public static final String ServiceHotel = "service_hotel";
		
		//Table Residence
		public static final String NOMSITE="NOMSITE";
		public static final String NOMHOTEL="NOMHOTEL";
		private static final String TYPE = "TYPE";
		/**
		 * agence_voyage column compared with the type_transport argument of the travel queries.
		 */
		public static final String TYPE_TRANSPORT_VOYAGE = "TYPE_TRANSPORT_VOYAGE";
		public static final String NOMSERVICE = "NOMSERVICE";
		
		
		
		
		//ZONE ROAMING PAYS
		public static final String ZoneRoamingPays= "zoneroamingpays";
				
		//TIPEOPERATION
		public static final String TypeOperation = "typeoperation";
		/**
		 * Tariff bands per operation type, and per sub-operation in tarifsousoperation.
		 */
		public static final String TarifsOperation = "tarifsoperation";
		public static final String TarifsousOperation = "tarifsousoperation";
		/**
		 * Operation label. The national transfer lookups pick operation types by matching text
		 * inside it.
		 */
		public static final String nom_Type_operation = "TYPE_OPERATION";
		public static final String SousOperation = "sousoperation";
		/**
		 * Sub-operation label; getPaiementFacture lists its distinct lower-cased values.
		 */
		public static final String Nom_Sous_operation = "NOM_SOUS_OPERATION";
		
		//PAYS ROAMING
		public static final String RoamingPays= "roamingpays";
		public static final String RoamingZone= "roamingzone";
		
		/**
		 * Roaming tariff tables, one per column layout.
		 */
		public static final String RoamingTarifMtn= "roamingtarifmtn";
		public static final String RoamingTarifOrange= "roamingtariforange";
		public static final String RoamingMode= "roamingmode";
		
		//PRICE
		public static final String Price= "price";
		/**
		 * Table of bill items; EditerPaiement fills it from a Ville object.
		 */
		public static final String Paiement= "paiement";
		/**
		 * Name column shared by price and paiement.
		 */
		private static final String NOM_ELEMENT = "NOM_ELEMENT";
		
		
		
		/**
		 * trajet_voyage columns for the place names and for the comma list of travel days.
		 */
		private static final String LIEU_DEPART_VOYAGE = "LIEU_DEPART";
		private static final String LIEU_ARRIVE_VOYAGE = "LIEU_ARRIVE";
		private static final String NOMBRECHAMBRE = "NOMBRECHAMBRE";
		private static final String NUMERORESERVATION = "NUMERORESERVATION";
		private static final String JOUR_VOYAGE = "JOUR_VOYAGE";
		
		
		
		/**
		 * Column added by the rebuilt evenement table in the version 17 step. Unlike the other
		 * column names, this is an instance field, not a constant.
		 */
		public String NOM_ENVOI = "NOM_ENVOI";
		public static final String Trajet_Voyage= "trajet_voyage";
		
		/**
		 * Second column added by that evenement rebuild.
		 */
		public String DESCRIPTION_EVENT = "DESCRIPTION_EVENT";
		
		/**
		 * Context used to build CategorieAdapter instances and to delete stored images through
		 * Standard.deleteBitmapImage.
		 */
		Context context;
		
		private static final String last_id="last_id";

		/**
		 * Wraps one database for the given context; the caller still has to call Open() before
		 * using it.
		 */
		public DBHelper(Context c)
		{
			context=c;
			// SQLiteOpenHelper does not touch the file in its constructor; creation or upgrade
			// waits for the first request for a database.
			Datahelp = new DataBaseHelper(context);
		}
		
		/**
		 * Returns this, so a caller can write new DBHelper(c).Open() and go straight on to
		 * queries.
		 */
		public DBHelper Open()
		{
			// This first call is where onCreate or onUpgrade runs, when the file is missing or
			// stored at an older version.
			db = Datahelp.getWritableDatabase();
			// Once the writable database is open, SQLiteOpenHelper returns that same open handle
			// here, so db stays writable for the Editer methods.
			db = Datahelp.getReadableDatabase();
			return this;
		}
		
		/**
		 * Closes the handle opened by Open(); a later Open() asks the same helper for a fresh one.
		 */
		public void close()
		{
			db.close();
		}
		
		/**
		 * Empties the six tables whose rows carry images. It then writes one fixed value into each
		 * of their last_id rows, the values that getListLastID reports.
		 */
		public void resetImageTable(){
			// The rows go, but any stored image files stay; only the single-row delete branches of
			// the Editer methods call Standard.deleteBitmapImage.
			db.execSQL("DELETE FROM evenement");
			db.execSQL("DELETE FROM actu");
			db.execSQL("DELETE FROM slide_accueil");
			db.execSQL("DELETE FROM slide_operateur");
			db.execSQL("DELETE FROM hotel");
			db.execSQL("DELETE FROM sitetouristique");
			
			// updateLastID only updates, so a table with no last_id row yet still has none
			// afterwards.
			this.updateLastID("evenement", "0000-00-00 00:00:00");
			this.updateLastID("actu", "0000-00-00 00:00:00");
			this.updateLastID("slide_accueil", "0000-00-00 00:00:00");
			this.updateLastID("slide_operateur", "0000-00-00 00:00:00");
			this.updateLastID("hotel", "0000-00-00 00:00:00");
			this.updateLastID("sitetouristique", "0000-00-00 00:00:00");
		}
		
		/**
		 * Empties tarifsoperation and writes the same fixed value into its last_id row that
		 * resetImageTable uses.
		 */
		public void getTest(){
			db.execSQL("DELETE FROM "+TarifsOperation);
			this.updateLastID(TarifsOperation, "0000-00-00 00:00:00");
		}
		
		/**
		 * Scratch fields shared by every firstLoad method and overwritten on each call. Two
		 * threads loading through one DBHelper would overwrite each other's values.
		 */
		String[] split;
		ContentValues valeurs;
		/**
		 * Loads one pharmacie row from a line laid out as id;offre;zone. Example: 12;345;6 stores
		 * ID_PHARMACIE 12, ID_OFFRE 345 and ID_ZONE 6.
		 */
		public void firstLoadPharmacie(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(ID_Pharmacie, split[0]);
				valeurs.put(Id_offre, split[1]);
				valeurs.put(ID_zone, split[2]);
				// insert reports a failure such as a duplicate key by returning -1 instead of
				// throwing, so that case does not reach the log.
				db.insert(Offre_Zone, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Pharmacie", e.getMessage()+" "+requete);
			}
		}
		
		/**
		 * Line layout id;name;fond;text;icon;souscat. The colours come in the opposite order to
		 * firstLoadOperateur: for 7;X;#a;#b;fa;0, COULEUR_FOND gets #a and COULEUR_TEXT gets #b.
		 */
		public void firstLoadCategorie(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(Id_Categorie, split[0]);
				valeurs.put(nom_categorie, split[1]);
				valeurs.put(couleur_text, split[3]);
				valeurs.put(couleur_fond, split[2]);
				valeurs.put(icon_cat,split[4]);
				// The last field is the parent category id, 0 for a top-level category.
				valeurs.put(isSousCat, split[5]);
				db.insert(Categorie, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur Categorie", e.getMessage()+" "+requete);
			}
		}

		/**
		 * Line layout id;intitule;text;fond, with the text colour before the background.
		 */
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
		
		/**
		 * Line layout id;name.
		 */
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

		/**
		 * Line layout id;ville;name; the zone's city id is the middle field.
		 */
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
		
		/**
		 * Line layout id;operateur;intitule.
		 */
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

		/**
		 * Line layout categorie;offre;zone;text;fond. The INSERT has no column list, so the five
		 * values go into avoir's columns in table order.
		 */
		public void firstLoadAvoir(String requete) {
			try {
				split = requete.split(";");
				
				// the values are bound so that quotes in them cannot break the statement
				String aRequetes="INSERT INTO avoir VALUES (?, ?, ?, ?, ?);";
				// Unlike db.insert, execSQL throws on a constraint failure, so such failures reach
				// the log here.
				db.execSQL(aRequetes, new Object[] { split[0], split[1], split[2], split[3], split[4] });
			} catch (Exception e) {
				Log.e("erreur Avoir", e.getMessage()+" "+requete);
			}	
		}
		
		/**
		 * Line layout souscat;offre, which is the column order of trouver.
		 */
		public void firstLoadTrouver(String requete) {
			
			try {
				split = requete.split(";");
				
				String aRequetes="INSERT INTO "+Trouver+" VALUES (?, ?);";
				db.execSQL(aRequetes, new Object[] { split[0], split[1] });
			} catch (Exception e) {
				Log.e("erreur Trouver", e.getMessage()+" "+requete);
			}		
		}
				
		/**
		 * Line layout id;titre;texte;numero;date;sms;description. Empty trailing fields vanish in
		 * split, so 5;T;X;1;d;; yields five parts, split[5] fails, and the offer is skipped.
		 */
		public void firstLoadOffre(String requete) {
			try {
				split = requete.split(";");
				valeurs = new ContentValues();
				valeurs.put(Id_offre, split[0]);
				valeurs.put(titre_offre, split[1]);
				valeurs.put(texte_offre, split[2]);
				// The date is field 4 and the number field 3, the reverse of their column order in
				// the table.
				valeurs.put(date_publication, split[4]);
				valeurs.put(numero, split[3]);
				valeurs.put("SMS_CONTENT", split[5]);
				valeurs.put(description, split[6]);
				db.insert(Offre, null, valeurs);
			} catch (Exception e) {
				Log.e("erreur offre", e.getMessage()+" "+requete);
			}	
		}

		/**
		 * Executes the line as SQL. A failure is logged with its message only, without the
		 * statement.
		 */
		public void firstLoad(String requete) {
			try {
				db.execSQL(requete);
			} catch (Exception e) {
				Log.e("erreur", e.getMessage());
			}
			
		}

		/**
		 * Action code shared by the Editer methods of this shape. 1 inserts with the caller's id,
		 * 2 updates the row with that id, and any other value deletes it. An insert whose id
		 * already exists fails quietly, with insert returning -1; action() gives callers a way to
		 * pick the code first.
		 */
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

				// The update leaves the id out of the values and matches on it instead, so the key
				// never changes.
				db.update(Categorie, valeurs, Id_Categorie + " = ?",
						new String[] { String.valueOf(cat.getId_element()) });
			} else {
				db.delete(Categorie, Id_Categorie + " = ?",
						new String[] { String.valueOf(cat.getId_element()) });
			}
		}

		/**
		 * Inserts, updates or deletes an agency by the same action code. The delete branch also
		 * hands the agency photo name to Standard.deleteBitmapImage.
		 */
		public void EditerAgenceVoyage(AgenceVoyage cat, int action) {
			// Ajouter = 1 // Modifier = 2
			if (action == 1) {
				ContentValues valeurs = new ContentValues();
				valeurs.put(ID_AGENCE_VOYAGE, cat.getId_agence());
				valeurs.put(NOM_AGENCE_VOYAGE, cat.getNom_agence());
				// Literal with the same text as ADRESSE_AGENCE_VOYAGE.
				valeurs.put("ADRESSE_AGENCE_VOYAGE", cat.getAdresse());
				valeurs.put(NUMERO_AGENCE_VOYAGE, cat.getNumero());
				valeurs.put(TYPE_TRANSPORT_VOYAGE, cat.getType_transport());
				valeurs.put(PHOTO_AGENCE_VOYAGE, cat.getPhoto());

				db.insert("agence_voyage", null, valeurs);
			} else if (action == 2) {
				ContentValues valeurs = new ContentValues();
				// The update also writes the id, the same value the WHERE clause matches, so the
				// key stays as it was.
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
		
		/**
		 * Destination rows. PAYS_DESTINATION and PHOTO_DESTINATION exist from the version 11 step
		 * onward.
		 */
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
		
		/**
		 * Price rows. Rows whose TYPE is 'TITRE' are the headers that getPriceCat returns.
		 */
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
		



    /**
     * Hotel rows. The hotel's destination is taken from getId_ville, and the last three columns
     * come from the version 14 step.
     */
    public void EditerHotel(Hotel cat, int action)
    {
        if (action == 1)
        {
            // Ajout d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDHOTEL", cat.getId_hote());
            valeurs.put("ID_DESTINATION_VOYAGE", cat.getId_ville());
            valeurs.put("NOMHOTEL", cat.getNOMHOTEL());
            valeurs.put("DESCRIPTIONHOTEL", cat.getDESCRIPTIONHOTEL());
            valeurs.put("PHOTO", cat.getPHOTO());
            valeurs.put("LOCALISATION", cat.getLOCALISATION());
            valeurs.put("NUMERO", cat.getNUMERO());
            valeurs.put("SITEWEB", cat.getSITEWEB());
            valeurs.put("EMAIL", cat.getEMAIL());
            valeurs.put("ETOILE", cat.getEtoile());
            valeurs.put("POSITION", cat.getPOSITION());
            valeurs.put("NUMERORESERVATION", cat.getNUMERORESERVATION());
            valeurs.put("TRANCHEPRIX", cat.getTRANCHEPRIX());
            valeurs.put("NOMBRECHAMBRE", cat.getNOMBRECHAMBRE());

            db.insert(Hotel, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOMHOTEL", cat.getNOMHOTEL());
            valeurs.put("ID_DESTINATION_VOYAGE", cat.getId_ville());
            valeurs.put("DESCRIPTIONHOTEL", cat.getDESCRIPTIONHOTEL());
            valeurs.put("PHOTO", cat.getPHOTO());
            valeurs.put("LOCALISATION", cat.getLOCALISATION());
            valeurs.put("NUMERO", cat.getNUMERO());
            valeurs.put("SITEWEB", cat.getSITEWEB());
            valeurs.put("EMAIL", cat.getEMAIL());
            valeurs.put("ETOILE", cat.getEtoile());
            valeurs.put("POSITION", cat.getPOSITION());
            valeurs.put("NUMERORESERVATION", cat.getNUMERORESERVATION());
            valeurs.put("TRANCHEPRIX", cat.getTRANCHEPRIX());
            valeurs.put("NOMBRECHAMBRE", cat.getNOMBRECHAMBRE());


            db.update(Hotel, valeurs, "IDHOTEL = ?", new String[]{String.valueOf(cat.getId_hote())});
        } else
        {
            // Suppression d'un item
            db.delete(Hotel, "IDHOTEL = ?", new String[]{String.valueOf(cat.getId_hote())});
            // Only the delete branch hands the photo to Standard.deleteBitmapImage.
            Standard.deleteBitmapImage(context, cat.getPHOTO());
        }
    }
    /**
     * Site rows. SOURCE is the column added in the version 15 step.
     */
    public void EditerSiteTouristique(SiteTouristique cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDSITE", cat.getId_site());
            valeurs.put("NOMSITE", cat.getNomsite());
            valeurs.put("IMGSITE", cat.getImg_site());
            valeurs.put("SOURCE", cat.getSource());
            valeurs.put("DESCRIPTIONSITE", cat.getDescriptionsite());

            db.insert(SiteTouristique, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOMSITE", cat.getNomsite());
            valeurs.put("IMGSITE", cat.getImg_site());
            valeurs.put("SOURCE", cat.getSource());
            valeurs.put("DESCRIPTIONSITE", cat.getDescriptionsite());
            db.update(SiteTouristique, valeurs, "IDSITE = ?", new String[]{String.valueOf(cat.getId_site())});
        } else
        {
            // Suppression d'un item
            db.delete(SiteTouristique, "IDSITE = ?", new String[]{String.valueOf(cat.getId_site())});
            Standard.deleteBitmapImage(context, cat.getImg_site());
        }
    }
    /**
     * Service rows, with a name and an icon.
     */
    public void EditerService(Service cat, int action)
    {
        if (action == 1)
        {
            // Ajout d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDSERVICE", cat.getId_service());
            valeurs.put("NOMSERVICE", cat.getNOMSERVICE());
            valeurs.put("ICONSERVICE", cat.getICONSERVICE());

            db.insert(Service, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOMSERVICE", cat.getNOMSERVICE());
            valeurs.put("ICONSERVICE", cat.getICONSERVICE());

            db.update(Service, valeurs, "IDSERVICE = ?", new String[]{String.valueOf(cat.getId_service())});
        } else
        {
            // Suppression d'un item
            db.delete(Service, "IDSERVICE = ?", new String[]{String.valueOf(cat.getId_service())});
        }
    }
    /**
     * Overload chosen by argument type: a ServiceHotel edits the service_hotel link rather than
     * the service table. Rows are found by the service and hotel ids together.
     */
    public void EditerService(ServiceHotel cat, int action)
    {
        if (action == 1)
        {
            // Ajout d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDSERVICE", cat.getId_service());
            valeurs.put("IDHOTEL", cat.getId_hotel());
            db.insert(ServiceHotel, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDSERVICE", cat.getId_service());
            valeurs.put("IDHOTEL", cat.getId_hotel());
            db.update(ServiceHotel, valeurs, "IDSERVICE = ? AND IDHOTEL = ?", new String[]{String.valueOf(cat.getId_service()),String.valueOf(cat.getId_hotel())});
        } else
        {
            // Suppression d'un item
            db.delete(ServiceHotel, "IDSERVICE = ? AND IDHOTEL = ?", new String[]{String.valueOf(cat.getId_service()),String.valueOf(cat.getId_hotel())});
        }
    }
    /**
     * News rows. Update changes only the image; the linked offer id is fixed at insert.
     */
    public void EditerActu(Actu cat, int action)
    {
        if (action == 1)
        {
            // Ajout d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ACTU", cat.getId_actu());
            valeurs.put("ID_OFFRE", cat.getId_offre());
            valeurs.put("IMG_ACTU", cat.getImg_actu());

            db.insert(Actu, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IMG_ACTU", cat.getImg_actu());
            db.update(Actu, valeurs, "ID_ACTU = ?", new String[]{String.valueOf(cat.getId_actu())});
        } else
        {
            db.delete(Actu, "ID_ACTU = ?", new String[]{String.valueOf(cat.getId_actu())});
            Standard.deleteBitmapImage(context, cat.getImg_actu());
        }
    }
    /**
     * Bank rows; update changes the name only.
     */
    public void EditerBanque(Banque cat, int action)
    {
        if (action == 1)
        {
            // Ajout d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDBANQUE", cat.getId_banque());
            valeurs.put("NOMBANQUE", cat.getNombanque());

            db.insert(Banque, null, valeurs);
        } else if (action == 2)
        {
            // Mise a jour d'un item
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOMBANQUE", cat.getNombanque());
            db.update(Banque, valeurs, "IDBANQUE = ?", new String[]{String.valueOf(cat.getId_banque())});
        } else
        {
            db.delete(Banque, "IDBANQUE = ?", new String[]{String.valueOf(cat.getId_banque())});
        }
    }
    /**
     * Cash point rows. The location column gets getNomguichet(), the text the zone searches look
     * in.
     */
    public void EditerGuichet(Guichet cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDGUICHET", cat.getId_guichet());
            valeurs.put("IDBANQUE", cat.getId_banque());
            valeurs.put("LOCALISATIONGUICHET", cat.getNomguichet());
            db.insert(Guichet, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDBANQUE", cat.getId_banque());
            valeurs.put("LOCALISATIONGUICHET", cat.getNomguichet());
            db.update(Guichet, valeurs, "IDGUICHET = ?", new String[]{String.valueOf(cat.getId_guichet())});

        } else
        {
            db.delete(Guichet, "IDGUICHET = ?", new String[]{String.valueOf(cat.getId_guichet())});

        }


    }

    /**
     * Trip rows. DEPART and ARRIVE are destination_voyage ids, and JOUR_VOYAGE is the comma list
     * of days that getTrajetVoyage matches. TYPE and ARRET are the columns added in the version 11
     * step.
     */
    public void EditerTrajetVoyage(TrajetVoyage cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_TRAJET_VOYAGE", cat.getId_trajet());
            valeurs.put("ID_AGENCE_VOYAGE", cat.getId_agence());
            valeurs.put("DEPART", cat.getId_depart());
            valeurs.put("ARRIVE", cat.getId_arrive());
            valeurs.put("JOUR_VOYAGE", cat.getJour_voyage());
            valeurs.put("CLASSE", cat.getClasse());
            valeurs.put("HORAIRE_VOYAGE", cat.getHoraires());
            valeurs.put("PRIX_VOYAGE", cat.getPrix());
            valeurs.put("LIEU_DEPART", cat.getDepart_localite());
            valeurs.put("LIEU_ARRIVE", cat.getArrive_localite());
            valeurs.put("TYPE", cat.getType());
            valeurs.put("ARRET", cat.getArret());
            db.insert("trajet_voyage", null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_AGENCE_VOYAGE", cat.getId_agence());
            valeurs.put("DEPART", cat.getId_depart());
            valeurs.put("ARRIVE", cat.getId_arrive());
            valeurs.put("JOUR_VOYAGE", cat.getJour_voyage());
            valeurs.put("CLASSE", cat.getClasse());
            valeurs.put("HORAIRE_VOYAGE", cat.getHoraires());
            valeurs.put("PRIX_VOYAGE", cat.getPrix());
            valeurs.put("LIEU_DEPART", cat.getDepart_localite());
            valeurs.put("LIEU_ARRIVE", cat.getArrive_localite());
            valeurs.put("TYPE", cat.getType());
            valeurs.put("ARRET", cat.getArret());
            db.update("trajet_voyage", valeurs, "ID_TRAJET_VOYAGE = ?", new String[]{String.valueOf(cat.getId_trajet())});

        } else
        {
            db.delete("trajet_voyage", "ID_TRAJET_VOYAGE = ?", new String[]{String.valueOf(cat.getId_trajet())});

        }
    }
    /**
     * Offer rows. Update rewrites every column except the id, including the like and comment
     * counters.
     */
    public void EditerOffre(Offre cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_OFFRE", cat.getId_offre());
            valeurs.put("TITRE", cat.getTitre());
            valeurs.put("TEXTE", cat.getTexte());
            valeurs.put("DATE_PUBLICATION", cat.getDate_publication());
            valeurs.put("NUMERO", cat.getNumero());
            valeurs.put("nbre_like", cat.getNombre_like());
            valeurs.put("nbre_comment", cat.getNombre_comment());
            valeurs.put("SMS_CONTENT", cat.getSms_content());
            valeurs.put("DESCRIPTION", cat.getDescription());
            db.insert(Offre, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("TITRE", cat.getTitre());
            valeurs.put("TEXTE", cat.getTexte());
            valeurs.put("DATE_PUBLICATION", cat.getDate_publication());
            valeurs.put("NUMERO", cat.getNumero());
            valeurs.put("nbre_like", cat.getNombre_like());
            valeurs.put("nbre_comment", cat.getNombre_comment());
            valeurs.put("SMS_CONTENT", cat.getSms_content());
            valeurs.put("DESCRIPTION", cat.getDescription());
            db.update(Offre, valeurs, "ID_OFFRE = ?", new String[]{String.valueOf(cat.getId_offre())});

        } else
        {
            db.delete(Offre, "ID_OFFRE = ?", new String[]{String.valueOf(cat.getId_offre())});

        }
    }
    /**
     * Writes only the two counters of one offer and leaves its other columns alone.
     */
    public void EditerOffreLikeComment(Offre cat){
        ContentValues valeurs = new ContentValues();
        valeurs.put("nbre_like", cat.getNombre_like());
        valeurs.put("nbre_comment", cat.getNombre_comment());
        db.update(Offre, valeurs, "ID_OFFRE = ?", new String[]{String.valueOf(cat.getId_offre())});

    }
    /**
     * avoir has no key, so update and delete match on the offer and category ids together and
     * affect every row with that pair.
     */
    public void EditerAvoir(Avoir cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_OFFRE", cat.getId_offre());
            valeurs.put("ID_CATEGORIE", cat.getId_categorie());
            valeurs.put("ID_ZONE", cat.getId_zone());
            valeurs.put("COULEUR_TEXT", cat.getCouleur_text());
            valeurs.put("COULEUR_FOND", cat.getCouleur_fond());
            db.insert(Avoir, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ZONE", cat.getId_zone());
            valeurs.put("COULEUR_TEXT", cat.getCouleur_text());
            valeurs.put("COULEUR_FOND", cat.getCouleur_fond());
            db.update(Avoir, valeurs, "ID_OFFRE = ? AND ID_CATEGORIE = ?", new String[]{String.valueOf(cat.getId_offre()), String.valueOf(cat.getId_categorie())});

        } else
        {
            db.delete(Avoir, "ID_OFFRE = ? AND ID_CATEGORIE = ?", new String[]{String.valueOf(cat.getId_offre()), String.valueOf(cat.getId_categorie())});

        }
    }
    /**
     * Operator rows, with a label and two colours.
     */
    public void EditerOperateur(Operateur cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_OPERATEUR", cat.getId_operateur());
            valeurs.put("INTITULE", cat.getIntitule());
            valeurs.put("COULEUR_TEXT", cat.getCouleur_text());
            valeurs.put("COULEUR_FOND", cat.getCouleur_fond());
            db.insert(Operateur, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("INTITULE", cat.getIntitule());
            valeurs.put("COULEUR_TEXT", cat.getCouleur_text());
            valeurs.put("COULEUR_FOND", cat.getCouleur_fond());
            db.update(Operateur, valeurs, "ID_OPERATEUR = ?", new String[]{String.valueOf(cat.getId_operateur())});

        } else
        {
            db.delete(Operateur, "ID_OPERATEUR = ?", new String[]{String.valueOf(cat.getId_operateur())});

        }
    }

    /**
     * Event rows, written into the columns of the evenement table that the version 17 step builds.
     */
    public void EditerEvenement(Evenement cat, int action)
    {

        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_EVENEMENT", cat.getId_evenement());
            valeurs.put("CONTENU", cat.getContenu());
            valeurs.put("PHOTO_EVENEMENT", cat.getPhoto_evenement());
            valeurs.put("DATE_PUBLICATION", cat.getDate_publication());
            valeurs.put(NOM_ENVOI, cat.getNom_envoi());
            valeurs.put(DESCRIPTION_EVENT, cat.getDescription());

            db.insert(Evenement, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("CONTENU", cat.getContenu());
            valeurs.put("PHOTO_EVENEMENT", cat.getPhoto_evenement());
            valeurs.put("DATE_PUBLICATION", cat.getDate_publication());
            valeurs.put(NOM_ENVOI, cat.getNom_envoi());
            valeurs.put(DESCRIPTION_EVENT, cat.getDescription());

            db.update(Evenement, valeurs, "ID_EVENEMENT = ?", new String[]{String.valueOf(cat.getId_evenement())});

        } else
        {
            db.delete(Evenement, "ID_EVENEMENT = ?", new String[]{String.valueOf(cat.getId_evenement())});
            Standard.deleteBitmapImage(context, cat.getPhoto_evenement());
        }
    }

    /**
     * Roaming modes. Update renames only; the operator id is fixed at insert.
     */
    public void EditerRoamingMode(RoamingMode cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_MODE", cat.getId_roaming_mode());
            valeurs.put("ID_OPERATEUR", cat.getId_operateur());
            valeurs.put("NOM_MODE_ROAMING", cat.getNom_roaming_mode());
            db.insert(RoamingMode, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOM_MODE_ROAMING", cat.getNom_roaming_mode());
            db.update(RoamingMode, valeurs, "ID_ROAMING_MODE = ?", new String[]{String.valueOf(cat.getId_roaming_mode())});

        } else
        {
            db.delete(RoamingMode, "ID_ROAMING_MODE = ?", new String[]{String.valueOf(cat.getId_roaming_mode())});

        }
    }
    /**
     * Roaming zones, with an id and a name.
     */
    public void EditerRoamingZone(RoamingZone cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
            valeurs.put("NOM_ZONE_ROAMING", cat.getNom_roaming_zone());
            db.insert(RoamingZone, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOM_ZONE_ROAMING", cat.getNom_roaming_zone());
            db.update(RoamingZone, valeurs, "ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_zone())});

        } else
        {
            db.delete(RoamingZone, "ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_zone())});

        }
    }
    /**
     * Roaming countries, with an id and a name.
     */
    public void EditerRoamingPays(RoamingPays cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_PAYS", cat.getId_roaming_pays());
            valeurs.put("NOM_PAYS_ROAMING", cat.getNom_roaming_pays());
            db.insert(RoamingPays, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("NOM_PAYS_ROAMING", cat.getNom_roaming_pays());
            db.update(RoamingPays, valeurs, "ID_ROAMING_PAYS = ?", new String[]{String.valueOf(cat.getId_roaming_pays())});

        } else
        {
            db.delete(RoamingPays, "ID_ROAMING_PAYS = ?", new String[]{String.valueOf(cat.getId_roaming_pays())});

        }
    }
    /**
     * Link rows between modes and zones: 1 inserts, 2 does nothing, and any other value deletes
     * the pair.
     */
    public void EditerModeRoamingZone(ModeRoamingZone cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_MODE", cat.getId_roaming_mode());
            valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
            db.insert(ModeRoamingZone, null, valeurs);
        } else if (action == 2)
        {
            // aucune mise a jour pour une table de liaison
        } else
        {
            db.delete(ModeRoamingZone, "ID_ROAMING_MODE = ? AND ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_mode()),String.valueOf(cat.getId_roaming_zone())});

        }
    }
    /**
     * Link rows between zones and countries, with the same three branches.
     */
    public void EditerZoneRoamingPays(ZoneRoamingPays cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_PAYS", cat.getId_roaming_pays());
            valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
            db.insert(ZoneRoamingPays, null, valeurs);
        } else if (action == 2)
        {
            // aucune mise a jour pour une table de liaison
        } else
        {
            db.delete(ZoneRoamingPays, "ID_ROAMING_PAYS = ? AND ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_pays()),String.valueOf(cat.getId_roaming_zone())});
        }
    }


	/**
	 * Gerer les table du Roaming (Edition des éléments des tables)
	 *
	 * @param cat
	 *            , action
	 */
	public void EditerTarifRoamingMtn(RoamingTarifMtn cat, int action) {
		// Insert copies every rate under the caller's id. Update rewrites the country, zone and
		// rates of the row with that id, and any other code deletes it.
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
		// Same branches for the tariff table keyed by zone only, which has no country or satellite
		// rate.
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
		// Transfer companies; update renames only.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_ENTREPRISE_TRANSFERT",
					cat.getId_entrepriseTransfert());
			valeurs.put("NOM_ENTREPRISE_TRANSFERT",
					cat.getNom_entrepriseTransfert());
			db.insert("entreprise_transfert", null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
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
		// Update changes the label only; the company an operation type belongs to is fixed at
		// insert.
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
		// Besides the parent type and the name, the row stores an element id taken from
		// getId_roaming_pays, and a TYPE. Those two columns come from the version 17 step, and
		// TYPE decides whether the element is a country, a bill item or a university.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_TYPE_OPERATION",
					cat.getId_type_operation());
			valeurs.put("ID_SOUS_OPERATION",
					cat.getId_sous_operation());
			valeurs.put("ID_ELEMENT", cat.getId_roaming_pays());
			valeurs.put("TYPE", cat.getType());
			valeurs.put("NOM_SOUS_OPERATION",
					cat.getNom_sous_operation());
			db.insert(SousOperation, null, valeurs);
		} else if (action == 2) {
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
		// Tariff bands for an operation type: lower bound, upper bound and fee.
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
		// Tariff bands for sub-operations. ID_SOUS_OPERATION is TEXT and may hold several ids,
		// such as 4,9, which the amount lookup matches as a comma list.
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
		// Update and delete need both the sub-category id and its operator id to find the row.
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
		// Mobile money slides per operator, each with a description and a photo.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE_MOBILE_MONEY", rub.getId_slide_mobile_money());
			valeurs.put("ID_OPERATEUR", rub.getId_operateur());
			valeurs.put("DESCRIPTION", rub.getDescription());
			valeurs.put("PHOTO_SL", rub.getImage_source());

			db.insert(SlideMobileMoney, null, valeurs);
		} else if (action == 2) {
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
		// Mobile money rubriques per operator, each with a number, a name and a detail.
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
		// Bons plans per operator; the bon plan's description goes into DETAIL_BON_PLAN.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_BON_PLAN", rub.getId_bon_plan());
			valeurs.put("ID_OPERATEUR", rub.getId_operateur());
			valeurs.put("NOM_BON_PLAN", rub.getNom_bon_plan());
			valeurs.put("DETAIL_BON_PLAN", rub.getDescription());
			db.insert("operateurbonplan", null, valeurs);
		} else if (action == 2) {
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
		// A Ville object carries the bill item: its id becomes ID_Paiement and its name becomes
		// NOM_ELEMENT.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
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
		// Same reuse of Ville for universities: the id goes to ID_UNIVERSITE and the name to
		// NOM_UNIVERSITE.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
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
		// Scrolling-bar rows with text, link and ORDRE, the sort key of getBarreDefilante.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_BARRE", rub.getId_barre());
			valeurs.put("TEXTE_BARRE", rub.getTexte());
			valeurs.put("LIEN", rub.getLien());
			valeurs.put("ORDRE", rub.getOrdre());
			db.insert(BarreDefilante, null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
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
		// Action 2, and any code other than 1 or 3, leaves the table untouched.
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
		// Insert leaves ID_PHARMACIE out, so SQLite assigns the next key. Update finds the row by
		// that key and delete by the offer and zone pair. Codes other than 1 to 3 do nothing.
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
		// Operator slides with text and photo; the operator is fixed at insert.
		if (action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_SLIDE_OPERATEUR",
					cat.getId_slide_operateur());
			valeurs.put("ID_OPERATEUR", cat.getId_operateur());
			valeurs.put("TEXTE_SLIDE", cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE", cat.getPhoto_slide());
			db.insert(DBHelper.SlideOperateur, null, valeurs);
		} else if (action == 2) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("TEXTE_SLIDE", cat.getTexte_slide());
			valeurs.put("PHOTO_SLIDE", cat.getPhoto_slide());
			db.update(DBHelper.SlideOperateur, valeurs,
					"ID_SLIDE_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat
							.getId_slide_operateur()) });
		} else {
			db.delete(
					DBHelper.SlideOperateur,
					"ID_SLIDE_OPERATEUR" + " = ?",
					new String[] { String.valueOf(cat.getId_slide_operateur()) });
			// Supprime aussi l'image associee au slide
			Standard.deleteBitmapImage(context, cat.getPhoto_slide());
		}
	}


	
	/**
	 * Sub-category slides. Delete also hands the photo to Standard.deleteBitmapImage.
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
	 * Home slides. TYPE, added in the version 16 step, is what getSlideAccueil filters on.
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
	 * Entreprise rows linking a parent offer and a city to a logo. Delete also passes the logo to
	 * Standard.deleteBitmapImage.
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
	 * Branch rows; insert and update log the entity's toString().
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
	 * City rows, with an id and a name.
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
	 * Zone rows; an update may move a zone to another city.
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
	
	/**
	 * Insert only. A second call for the same table name breaks the primary key, insert returns -1
	 * and the stored value stays; updateLastID changes existing rows. A null value throws at
	 * length().
	 */
	public void EditerLastId(String tablee_name, String value)
	{
			ContentValues valeurs = new ContentValues();
			valeurs.put("nom_table",  	    tablee_name);
			// An empty value is left out, so the column default, the current timestamp, is stored.
			if(value.length() != 0)
				valeurs.put("ID_VALUE",  	    value);
			db.insert("last_id", null, valeurs);
	}
	
	
	
	/**
	 * Comment rows; update rewrites the author name, photo and text.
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
	
	/**
	 * Action 1 inserts. Every other code deletes all likes of the offer, whatever ID_USER they
	 * carry.
	 */
	public void EditerLike(Like cat, int action)
	{
		if(action == 1) {
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_LIKE",   cat.getId_like());
			valeurs.put("ID_OFFRE",  cat.getId_offre());
			valeurs.put("ID_USER",  cat.getId_user());
			db.insert("like", null, valeurs);
		} else {
			db.delete("like", "ID_OFFRE = ?",new String[]{String.valueOf(cat.getId_offre())});
		}
	}
	
	
	/**
	 * Duty dates. Update and delete match ID_PHARMACIE alone, so they touch every date stored for
	 * that pharmacy.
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
	
	
	/**
	 * Sets ID_VALUE of an existing last_id row; with no row for the table, nothing happens.
	 */
	public void updateLastID(String table_name, String id)
	{
			ContentValues valeurs = new ContentValues();
			valeurs.put("ID_VALUE",  id);
			db.update("last_id", valeurs, "nom_table = ?",new String[]{String.valueOf(table_name	)});
	}
	/**
	 * Empties zoneroamingpays in one statement.
	 */
	public void deleteFromZoneRoamingPays()
	{
			String sql = "DELETE FROM zoneroamingpays";
			db.execSQL(sql);
	}
	
	
	// Returns 1 (insert) when no row has this id, 2 (update) when one exists.
	public int action(String table_name, String id_name, int id)
	{
		// The id is concatenated into the query as a number. Example: action("ville", "ID_VILLE",
		// 3) returns 2 when row 3 exists and 1 otherwise; several matching rows still give 2.
		int action = 1;
        String query = "SELECT * FROM "+table_name+" WHERE "+id_name+" = "+id;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        	action = 2;
        curseur.close();
		return action;
	}
	
	// Like action(), but runs the given SQL when the lookup fails (e.g. missing table).
	public int actionCreate(String table_name, String id_name, int id, String sql)
	{
		// When the lookup throws, sql runs and 1 comes back, so the caller goes on to insert into
		// the newly created table. If sql itself fails, that exception leaves this method.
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
	
	/**
	 * Two-column version for link tables such as avoir or zoneroamingpays, where only the pair
	 * identifies a row.
	 */
	public int action2(String table_name, String id_name1, String id_name2, int id1, int id2)
	{
		int action = 1;
        String query = "SELECT * FROM "+table_name+" WHERE "+id_name1+" = "+id1+" AND "+id_name2+" = "+id2;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        	action = 2;
        curseur.close();
		return action;
	}
	
	/**
	 * All events, highest id first. The version 17 layout is 0 ID, 1 NOM_ENVOI, 2 CONTENU, 3
	 * PHOTO_EVENEMENT, 4 DESCRIPTION_EVENT, 5 DATE_PUBLICATION. The constructor receives id,
	 * NOM_ENVOI, PHOTO_EVENEMENT, CONTENU, DATE_PUBLICATION and DESCRIPTION_EVENT, in that order.
	 */
	public ArrayList<Evenement> getEvenement()
	{
		ArrayList<Evenement> lis_evnt = new ArrayList<Evenement>();
        String query = "SELECT * FROM "+Evenement+" ORDER BY ID_EVENEMENT DESC";
        Cursor curseur = db.rawQuery(query, null);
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
	
	/**
	 * One event by id. An empty Evenement comes back when none matches; the key is unique, so at
	 * most one row replaces it.
	 */
	public Evenement getEvenement(int id_evenement)
	{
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
	
	/**
	 * Events whose CONTENU contains the term. SQLite LIKE ignores case for ASCII letters, and a %
	 * or _ in the term acts as a wildcard.
	 */
	public ArrayList<Evenement> searchEvent(String event)
	{
		ArrayList<Evenement> lis_evnt = new ArrayList<Evenement>();
        String query = "SELECT * FROM "+Evenement+" WHERE CONTENU LIKE ? ORDER BY ID_EVENEMENT DESC";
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
	
	/**
	 * Home slides of one TYPE. Positions 0 to 2 are id, text and photo; TYPE itself is not copied.
	 * ""+type turns a null argument into the text null.
	 */
	public ArrayList<SlideAccueil> getSlideAccueil(String type)
	{
		ArrayList<SlideAccueil> lis_evnt = new ArrayList<SlideAccueil>();
        String query = "SELECT * FROM "+SlideAccueil+" WHERE TYPE = ?";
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
	
	
	/**
	 * Slides of one operator. The operator id in each result comes from the argument, not from the
	 * row.
	 */
	public ArrayList<SlideMobileMoney> getSlideMobileMoney(int id_operateur)
	{
		ArrayList<SlideMobileMoney> lis_evnt = new ArrayList<SlideMobileMoney>();
        String query = "SELECT * FROM "+SlideMobileMoney+" WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(2);
        	String photo    	 = curseur.getString(3);
        	
        	SlideMobileMoney n = new SlideMobileMoney(code_evenement,id_operateur, contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	/**
	 * All price rows, headers and items alike, in table order. The id is set after construction,
	 * from column 0.
	 */
	public ArrayList<Price> getPrice()
	{
		ArrayList<Price> lis_evnt = new ArrayList<Price>();
        String query = "SELECT * FROM "+Price;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	Price n = new Price(
        			curseur.getString(1),
        			curseur.getString(2),
        			curseur.getString(3));
        	n.setId_price(curseur.getInt(0));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	
	
	/**
	 * News joined with their offers, newest offer date first. actu.* starts at position 6: 6
	 * ID_ACTU, 7 ID_OFFRE, 8 IMG_ACTU, 9 ISVUE. The join leaves out any news row whose offer is
	 * missing.
	 */
	public ArrayList<Actu> getActu()
	{
		ArrayList<Actu> lis_evnt = new ArrayList<Actu>();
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
        	// ISVUE comes from the version 17 step with default 0. updateActuState sets it to 1,
        	// the only value read as seen.
        	n.setVue((curseur.getInt(9) == 1));
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	/**
	 * One news item. An empty Actu comes back when the id has no row or no matching offer.
	 */
	public Actu getActu(int id_actu)
	{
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
	
	/**
	 * News whose offer title contains the term. Unlike getActu, this does not fill in the seen
	 * flag.
	 */
	public ArrayList<Actu> searchActu(String req)
	{
		ArrayList<Actu> lis_evnt = new ArrayList<Actu>();
        String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.nbre_like, o.nbre_comment, "+Actu+".* FROM offre as o, "+Actu+" WHERE "+Actu+".ID_OFFRE = o.ID_OFFRE AND o.TITRE LIKE ? ORDER BY o.DATE_PUBLICATION DESC";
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
	
	
	/**
	 * Rubriques of one operator, with the number at position 2, the name at 3 and the detail at 4.
	 */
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
        	MobileMoneyRubrique n = new MobileMoneyRubrique(code_evenement,id_operateur,curseur.getString(2), contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}
	
	/**
	 * One rubrique by id. It expects a match: with none, get(0) throws IndexOutOfBoundsException.
	 */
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
        return lis_evnt.get(0);	
	}
	
	/**
	 * Bons plans of one operator, with the name at position 2 and the detail at 3.
	 */
	public ArrayList<BonPlan> getBonPlan(int id_operateur)
	{
		ArrayList<BonPlan> lis_evnt = new ArrayList<BonPlan>();
        String query = "SELECT * FROM operateurbonplan WHERE ID_OPERATEUR = "+id_operateur;
        Cursor curseur = db.rawQuery(query, null);
        while(curseur.moveToNext())
        {
        	int code_evenement 	 = curseur.getInt(0);
        	String contenu  	 = curseur.getString(3);
        	BonPlan n = new BonPlan(code_evenement,id_operateur, curseur.getString(2), contenu);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
	}
	
	
	/**
	 * Slides of one operator, with the text at position 2 and the photo at 3.
	 */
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
        	
        	SlideOperateur n = new SlideOperateur(code_evenement,id_operateur, contenu, photo);
        	lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;	
	}


    // Tableau des slides pour les produits
    public ArrayList<SlideSousCat> getSlideSousCategorie(int id_sous_cat) {
        // Slides of one sub-category, in table order.
        ArrayList<SlideSousCat> lis_evnt = new ArrayList();
        SlideSousCat n;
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
        // All cities sorted by name.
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

    //Tableau des banques
    public ArrayList<Banque> getBanque() {
        // All banks sorted by name.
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

    //Tableau des modes de roaming par opérateur
    public ArrayList<RoamingMode> getRoamingModes(int id_operateur) {
        // Roaming modes of one operator.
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

    //Tableau des zones de roaming par mode
    public ArrayList<RoamingZone> getRoamingZones(int id_mode_roaming) {
        // SELECT * over both tables puts roamingzone's columns first, so positions 0 and 1 are the
        // zone id and name. ID_ROAMING_MODE exists only in moderoamingzone, so the unqualified
        // name is not ambiguous.
        ArrayList<RoamingZone> lis_evnt = new ArrayList();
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

    //Tableau des Pays de roaming par zone
    public ArrayList<RoamingPays> getRoamingPays(int id_zone_roaming) {
        // Countries of one roaming zone, found through the zoneroamingpays link.
        ArrayList<RoamingPays> lis_evnt = new ArrayList();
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

        // All transfer companies.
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

     //Tableau des Catégories de produit
    public ArrayList<Price> getPriceCat() {

        ArrayList<Price> lis_evnt = new ArrayList();
        // Only 'TITRE' rows are category headers.
        String query = "SELECT * FROM " + Price + " WHERE TYPE = 'TITRE' " ;
        Cursor curseur = db.rawQuery(query, null);

        while (curseur.moveToNext()) {

            Price n = new Price(curseur.getString(1), curseur.getString(2), curseur.getString(3)   );
            n.setId_price(curseur.getInt(0));

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    /**
     * Destinations that start or end at least one trip run by an agency of the given transport
     * type. The three-table join yields one row per trip, and DISTINCT folds those into one row
     * per destination.
     */
    public ArrayList<DestinationVoyage> getDestinationVoyage(String type_transport) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? ORDER BY NOM_DESTINATION_VOYAGE ASC";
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

    /**
     * Countries that some sousoperation of TYPE 'Pays' points at through ID_ELEMENT. With
     * isRecherche true, the name must also contain recherche.
     */
    public ArrayList<DestinationVoyage> getPaysTransfertInternational(boolean isRecherche, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "";
        Cursor curseur ;
        if(!isRecherche){
            query = "SELECT DISTINCT roamingpays.ID_ROAMING_PAYS, roamingpays.NOM_PAYS_ROAMING FROM roamingpays, sousoperation " +
                    "WHERE roamingpays.ID_ROAMING_PAYS = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Pays' ORDER BY NOM_PAYS_ROAMING ASC";

             curseur = db.rawQuery(query, null);

        }else {

            query = "SELECT DISTINCT roamingpays.ID_ROAMING_PAYS, roamingpays.NOM_PAYS_ROAMING FROM roamingpays, sousoperation " +
                    "WHERE roamingpays.ID_ROAMING_PAYS = sousoperation.ID_ELEMENT AND  sousoperation.TYPE = 'Pays' AND roamingpays.NOM_PAYS_ROAMING LIKE ? ORDER BY NOM_PAYS_ROAMING ASC";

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

    /**
     * Same pattern for bill items: paiement rows referenced by sousoperation rows of TYPE
     * 'Facture'.
     */
    public ArrayList<DestinationVoyage> getElementPaiementFacture(boolean isRecherche, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "";
        Cursor curseur ;
        if(!isRecherche){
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

    /**
     * Universities referenced by sousoperation rows of TYPE 'Universite'. Each name is returned
     * with the prefix "Université de ".
     */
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
            n.setNom_destination("Université de "+contenu);

            lis_evnt.add(n);
        }

        curseur.close();

        return lis_evnt;
    }

    /**
     * getDestinationVoyage with a name filter: the name must also contain recherche.
     */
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

    /**
     * Destinations joined to id_depart by a trip in either direction. The join also returns
     * id_depart itself, since it is an end of those trips, so the loop drops it. Example: with
     * trips 3 to 7 and 9 to 3 and id_depart 3, rows 3, 7 and 9 come back, and 7 and 9 are kept.
     */
    public ArrayList<DestinationVoyage> getDestinationVoyageArriveSearch(int id_depart, String type_transport, String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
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

    /**
     * Same as getDestinationVoyageArriveSearch, without the name filter.
     */
    public ArrayList<DestinationVoyage> getDestinationVoyageArrive(int id_depart, String type_transport) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList();
        String query = "SELECT DISTINCT destination_voyage.ID_DESTINATION_VOYAGE, destination_voyage.NOM_DESTINATION_VOYAGE FROM destination_voyage, agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND (trajet_voyage.DEPART = destination_voyage.ID_DESTINATION_VOYAGE OR trajet_voyage.ARRIVE = destination_voyage.ID_DESTINATION_VOYAGE) AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND (trajet_voyage.DEPART = " + id_depart + " OR trajet_voyage.ARRIVE = "+ id_depart + ") ORDER BY NOM_DESTINATION_VOYAGE ASC";
        Cursor curseur = db.rawQuery(query, new String[]{ "" +type_transport });
        DestinationVoyage n;
        while (curseur.moveToNext()) {

            int code_evenement = curseur.getInt(0) ;
            String contenu = curseur.getString(1);


             n = new DestinationVoyage();
            n.setId_destination(code_evenement);
            n.setNom_destination(contenu);

            if(id_depart != n.getId_destination()){

            lis_evnt.add(n);
            }
        }

        curseur.close();

        return lis_evnt;
    }

     // Tableau des trajets en fonction d'une destination et d'un jour de voyage

    public ArrayList<TrajetVoyage> getTrajetVoyage(int id_dep, int id_arr, int jour, String type, String classe) {
        // Trips between two destinations in either direction on a given day, filtered by transport
        // type and optionally by class. JOUR_VOYAGE is a comma list. Wrapping it and the day in
        // commas makes day 1 match a stored 1,3,5 but not a stored 11. An empty classe turns the
        // last test into AND 1, which keeps every class.
        ArrayList<TrajetVoyage> lis_evnt = new ArrayList();
        TrajetVoyage n;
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
        // The bind list has to match the placeholders: two when the class test is present, one
        // otherwise.
        String[] args = classe.length() > 0 ? new String[]{ "" + type, classe } : new String[]{ "" + type };
        Cursor curseur = db.rawQuery(query, args);

        while (curseur.moveToNext()) {

            n = new TrajetVoyage();
            n.setId_agence(curseur.getInt(0));
            n.setDepart_localite(curseur.getString(1));
            n.setArrive_localite(curseur.getString(2));
            n.setHoraires(curseur.getString(3));
            n.setClasse(curseur.getString(4));
            n.setPrix(curseur.getString(5));
            // Columns 6 and 7 hold the destination names from the subqueries, joined here into one
            // label.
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

            Log.i("fff", curseur.getFloat(0)+" ");

        }

        curseur.close();

        return lisop;
    }


    /**
     * Fees of every operation type whose label contains envoi national, for the band holding
     * montant, cheapest first. montant is bound as text. Comparing it with the FLOAT bounds makes
     * SQLite read it as a number, so "5000" matches a band from 1 to 5000.
     */
    public ArrayList<OperationTransfert> getTarifOperationEnvoiNationEnvoi(String montant) {
        ArrayList<OperationTransfert> lisop = new ArrayList<>();
        OperationTransfert op;


        String query = "SELECT COUT_TRANSACTION, (SELECT NOM_ENTREPRISE_TRANSFERT FROM entreprise_transfert, typeoperation WHERE entreprise_transfert.ID_ENTREPRISE_TRANSFERT = typeoperation.ID_ENTREPRISE_TRANSFERT AND typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as Name, (SELECT TYPE_OPERATION FROM typeoperation WHERE typeoperation.ID_TYPE_OPERATION = tarifsoperation.ID_TYPE_OPERATION ) as SousOp  FROM tarifsoperation, typeoperation WHERE tarifsoperation.ID_TYPE_OPERATION = typeoperation.ID_TYPE_OPERATION AND (typeoperation.TYPE_OPERATION LIKE ? OR typeoperation.TYPE_OPERATION LIKE '%Envoi National%') AND MONTANT_INF <= ? AND MONTANT_SUP >= ? ORDER BY COUT_TRANSACTION ASC";


        Cursor curseur = db.rawQuery(query, new String[]{ "%envoi national%", montant, montant });
        while (curseur.moveToNext()) {


            // A float fee becomes text through Java's float formatting, so 100 is stored as 100.0.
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

    /**
     * Sub-operation fees for the band holding montant. A tariff row lists its sub-operations as
     * text; wrapping both sides in commas makes sub-operation 4 match a stored 4,9 but not a
     * stored 14. The element id picks sub-operations by ID_ELEMENT, and the type picks them by
     * TYPE.
     */
    public ArrayList<OperationTransfert> getTarifSousOperation( String montant, String type, int id_sous_ope) {
        ArrayList<OperationTransfert> lisop = new ArrayList<>();
        OperationTransfert op;


        String query = "SELECT COUT_TRANSACTION, (SELECT NOM_ENTREPRISE_TRANSFERT FROM entreprise_transfert, typeoperation, sousoperation as s WHERE entreprise_transfert.ID_ENTREPRISE_TRANSFERT = typeoperation.ID_ENTREPRISE_TRANSFERT AND typeoperation.ID_TYPE_OPERATION = s.ID_TYPE_OPERATION AND s.ID_SOUS_OPERATION = sousoperation.ID_SOUS_OPERATION ) as Name  FROM tarifsousoperation, sousoperation " +
                "WHERE ',' || tarifsousoperation.ID_SOUS_OPERATION || ',' LIKE '%,' || sousoperation.ID_SOUS_OPERATION || ',%' AND sousoperation.ID_ELEMENT = " + id_sous_ope + " AND sousoperation.TYPE = ? AND MONTANT_INF <= ? AND MONTANT_SUP >= ? ORDER BY COUT_TRANSACTION ASC";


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


	
	
	
	/**
	 * Fees of operation types whose label contains RETRAIT C, for the band holding montant,
	 * cheapest first. The CAST turns the bound text into a number before it meets the bounds.
	 */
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
	
	/**
	 * Fee of one operation type for an amount. The double is pasted into the SQL in the form Java
	 * prints it, such as 5000.0. When several bands match, the last row read wins; with none, the
	 * result is 0.
	 */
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
	
	
	/**
	 * Tariff for one country and zone, or null when there is none. Columns 3 to 9 fill the network
	 * and the six rates in table order, and the last matching row wins.
	 */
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
	
	
	/**
	 * Tariff for one zone, or null; columns 2 to 7 are the network and five rates.
	 */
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
	
	
	
	/**
	 * Fee for one sub-operation id. ID_SOUS_OPERATION is TEXT, so SQLite compares the number as
	 * text: a row storing 4 matches id 4, but a row storing 4,9 does not. Returns 0 when nothing
	 * matches.
	 */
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
	
	/**
	 * Map from table name to its ID_VALUE. Each pair is also logged, with the table name as the
	 * tag.
	 */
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
	/**
	 * Zones of one city, by name. The Zone constructor receives the city id (column 1) before the
	 * zone id (column 0).
	 */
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

	/**
	 * Zone names only, in the same order as getZone; the guichet and offer filters search for
	 * these names.
	 */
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
	
	/**
	 * Operation types of one transfer company.
	 */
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
	
	
	/**
	 * Sub-operations of one type. Positions 0 to 2 stay the id, type and name because the version
	 * 17 columns were appended after them.
	 */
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
	
	
	/**
	 * Sites whose name contains the term, by name. SOURCE, at position 4, is set after
	 * construction.
	 */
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
	
	/**
	 * One site by id, or an empty SiteTouristique when none matches.
	 */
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

	/**
	 * Hotels of one destination whose name contains the term, ranked by stars plus service count.
	 * Example: 3 stars and 4 services (7) come before 5 stars and 1 service (6). Only the id,
	 * destination and name are filled in.
	 */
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
	
	
	
	
	/**
	 * Offers filed under one category, with the link's colours. Column 7 counts the entreprise
	 * rows whose parent offer is this one. Titles go through verifiedName, and for category ids
	 * above 2 the number is also moved to the front of the text.
	 */
	public ArrayList<Offre> getOffreCategorie(int id_categorie) {

		ArrayList<Offre> lis_evnt = new ArrayList<>();
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE ORDER BY TITRE ASC";
		Cursor curseur = db.rawQuery(query, null);
		Offre n;
		while (curseur.moveToNext()) {
			 n = new Offre(curseur.getInt(0), verifiedName(curseur.getString(1)), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9), curseur.getString(10),curseur.getString(11) );
			if (id_categorie > 2)
			{
				// Example: the text Call 123 now, with number 123, becomes 123<br/>Call  now.
				n.setTexte(verifiedTexte(n.getTexte(),getNumero(n.getNumero())));
			}

			// SMS_CONTENT peut contenir "contenu~localisation"
			if (n.getSms_content().contains("~"))
			{
				// Text after the ~ becomes the location and text before it the SMS content, so
				// abc~xyz gives xyz and abc. A third part after another ~ is dropped. The value
				// must have text after the ~, since a trailing ~ leaves no second element.
				n.setLocalisation(n.getSms_content().split("~")[1]);
				n.setSms_content(n.getSms_content().split("~")[0]);
			}

			lis_evnt.add(n);
		}
		curseur.close();

		return lis_evnt;
	}

	/**
	 * Cash points with their bank names, sorted by location; an id_banque of 0 means every bank.
	 */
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

	/**
	 * Cash points whose ids appear in reg, a comma-separated id list such as 4,9, pasted into IN
	 * (...).
	 */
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
	/**
	 * Cash points whose location text contains zone, for one bank, or for all banks when the id is
	 * 0.
	 */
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
	/**
	 * Cash points of one bank; the same rows as getGuichet with a non-zero id.
	 */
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



	/**
	 * For each zone of the city, keeps the first cash point in location order whose text contains
	 * the zone name, ignoring case. Example: zones A and B matching guichets 4 and 9 give match
	 * ,4,9, and substring(1) passes 4,9 to getGuichetVilles. A guichet found for two zones appears
	 * twice in the list, which IN treats as one.
	 */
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
		// A length above 1 means at least one id followed the leading comma. With none, an empty
		// list comes back.
		if (match.length() > 1)
		{
			lis_evnt = getGuichetVilles(match.substring(1,match.length()));
		}


		return lis_evnt;
	}
	
	 /**
	  * Hotels of one destination, ranked by stars plus service count. Example: the third row of
	  * twelve gets the label N°3 sur 12 hôtels à followed by the destination argument.
	  */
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
	 
	 
	 /**
	  * One hotel, with its destination's name at position 15 (position 14 is the service count).
	  * The rank label therefore always reads N°1 sur 1, and an unknown id returns an empty Hotel.
	  */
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
				hotel.setClassement("N°"+count +" sur "+ curseur.getCount() +" hôtels à "+curseur.getString(15));
				
				
				lis_evnt = hotel;
			}
			curseur.close();

			return lis_evnt;
		}
	/**
	 * requete is pasted into the WHERE clause as an SQL condition and has to be valid SQL; the
	 * full query is logged. Ranking and labels work as in getHotels.
	 */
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





	/**
	 * Hotels whose name contains the term, across all destinations, best ranked first, without a
	 * rank label.
	 */
	public ArrayList<Hotel> searchHotels(String requete){
		ArrayList<Hotel> lis_evnt = new ArrayList<Hotel>();
		String query = "SELECT hotel.*, (SELECT COUNT(*) FROM service_hotel WHERE IDHOTEL = hotel.IDHOTEL) as nbre FROM hotel WHERE NOMHOTEL LIKE ? ORDER BY (ETOILE+ nbre) DESC";
		Log.i("Hiooo", new StringBuilder(String.valueOf(query)).toString());
		Cursor curseur =  db.rawQuery(query, new String[] { "%" + requete + "%" });

		int count = 0;
		while(curseur.moveToNext()){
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
			lis_evnt.add(hotel); 
		}
		curseur.close();
		return lis_evnt;
	}


	/**
	 * Offers whose ids are in reg, a comma-separated list, with their avoir colours. An offer with
	 * several avoir rows comes back once per row.
	 */
	public ArrayList<Offre> getOffreCategorieVille(String reg){
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		Offre n = null;
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE o.ID_OFFRE IN ("+reg+") AND avoir.ID_OFFRE = o.ID_OFFRE ORDER BY TITRE ASC";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = new Offre(curseur.getInt(0),verifiedName(curseur.getString(1)),curseur.getString(2),curseur.getString(5),curseur.getString(6),curseur.getString(4),curseur.getString(3), curseur.getInt(7),curseur.getInt(8),curseur.getInt(9),curseur.getString(10),curseur.getString(11));
			// Here every offer gets its number moved to the front, whatever its category.
			n.setTexte(verifiedTexte(n.getTexte(), getNumero(n.getNumero())));

			// SMS_CONTENT may carry a location after a '~' separator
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
	 * Title and text of each offer in a category, joined with a space.
	 */
	public ArrayList<String> getOffreCategorieString(int id_categorie){
		ArrayList<String> lis_evnt = new ArrayList<String>();
		String  n = null;
		String query = "SELECT o.TITRE,o.TEXTE FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = curseur.getString(0)+" "+curseur.getString(1);
			lis_evnt.add(n); 
		}
		curseur.close();
		return lis_evnt;
	}

	/**
	 * Offers of a category whose title or text contains the term. The category id is bound as
	 * text, and SQLite turns it back into a number to compare it with the INTEGER column.
	 */
	public ArrayList<Offre> getOffreCategorieRecherche(int id_categorie, String recherche){
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
		Offre n = null;
		String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = ? AND avoir.ID_OFFRE = o.ID_OFFRE AND (o.TITRE LIKE ? OR o.TEXTE LIKE ?)  ORDER BY TITRE ASC";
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
	 * Replaces lower-case accented vowels with plain capitals, so Café becomes CafE. Capital
	 * accented letters and other characters stay as they are.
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
	
	/**
	 * Turns every ? into a space.
	 */
	public String getNumero(String numero){
		String substitute = numero.replace('?', ' ');
		return substitute;
	}
	/**
	 * Removes every copy of numero from the text and puts numero in front, followed by <br/>.
	 */
	public String verifiedTexte(String name, String numero){
		String substitute = name.replace(numero, "");
		substitute = numero + "<br/>" + substitute;
		return substitute;
	}

	/**
	 * Starts a background query and returns an empty list at once. The results reach the screen
	 * through a new CategorieAdapter set on recyclerView in onPostExecute. As with any AsyncTask,
	 * execute() has to be called on the UI thread.
	 */
	public ArrayList<Offre> getOffreCategorieTriVille(final FragmentActivity act, CategorieAdapter adapter, final RecyclerView recyclerView, final ProgressView progressView, final View headerView, final int id_categorie, final int id_ville){

		this.adapter = adapter;
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		new AsyncTask<String, Void, ArrayList<Offre>>() {

			@Override
			protected void onPreExecute() {
				progressView.setVisibility(View.VISIBLE);
				// An empty adapter is shown while the query runs, so old results do not stay on
				// screen.
				DBHelper.this.adapter = new CategorieAdapter(headerView,context,new ArrayList<Offre>(), act, true);
				recyclerView.setAdapter(DBHelper.this.adapter);			
			}

			@Override
			protected ArrayList<Offre> doInBackground(String... arg0) {

				// Runs off the UI thread, on the same db handle the other methods use.
				ArrayList<Zone> listZones = getZone(id_ville);
				String query = "SELECT o.ID_OFFRE,o.TITRE,o.TEXTE,o.NUMERO, o.DATE_PUBLICATION, avoir.COULEUR_TEXT, avoir.COULEUR_FOND, (SELECT count(*) FROM entreprise WHERE o.ID_OFFRE = entreprise.ID_OFFRE) as sca, o.nbre_like, o.nbre_comment, o.SMS_CONTENT, o.DESCRIPTION FROM offre as o, avoir WHERE avoir.ID_CATEGORIE = '"+id_categorie+"' AND avoir.ID_OFFRE = o.ID_OFFRE AND (";
				// One placeholder per zone; list holds the matching %name% patterns in the same
				// order.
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
				// Example: zones A and B give OR o.TEXTE LIKE ? OR o.TEXTE LIKE ?. Dropping the
				// first two characters removes the leading OR, and the clause closes as AND (
				// o.TEXTE LIKE ? OR o.TEXTE LIKE ? ). With no zones the clause is AND (0), which
				// matches nothing.
				query += (sub.length() > 0 ? sub : "0") + ")";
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

				// Runs on the UI thread with the background result.
				DBHelper.this.adapter = new CategorieAdapter(headerView,context,match, act, true);
				recyclerView.setAdapter(DBHelper.this.adapter);
				progressView.setVisibility(View.GONE);

			}

		}.execute();


		return lis_evnt;
	}

	/**
	 * Offers of a category linked through avoir to any zone of the given city.
	 */
	public ArrayList<Offre> getOffreCategorieTriVille(int id_categorie, int id_ville){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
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
	/**
	 * Offers of a category whose text contains the zone name.
	 */
	public ArrayList<Offre> getOffreCategorieTriZone(int id_categorie, String id_zone){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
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
	/**
	 * Offers of a category linked through avoir to one zone id.
	 */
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

	/**
	 * One string holding all scrolling texts, ordered by ORDRE descending in the subquery and
	 * separated by '   ----   ', with a run of leading spaces.
	 */
	public String getBarreDefilante(){
		String n = "";
		String query = "SELECT GROUP_CONCAT(TEXTE_BARRE, '   ----   ') as g FROM (SELECT TEXTE_BARRE FROM barre_defilante ORDER BY ORDRE DESC)";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			n = curseur.getString(0); 
		}
		curseur.close();
		return "                     "+n;
	}

	/**
	 * Offer by id, or null. The offre.* columns are 0 id, 1 title, 2 text, 3 number, 4 date, 5
	 * likes, 6 comments, 7 SMS content and 8 description. The colours are left empty and the
	 * entreprise count is 0.
	 */
	public Offre getOffre(int id_offre){
		Offre lis_evnt = null;
		String query = "SELECT o.* FROM offre as o WHERE o.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			lis_evnt = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"","",curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8)); 
		}
		curseur.close();
		return lis_evnt;
	}
	/**
	 * Offer with the colours of its avoir link, at positions 9 and 10. Null when the offer has no
	 * avoir row; with several rows, the last one read wins.
	 */
	public Offre getOffre2(int id_offre){
		Offre lis_evnt = null;
		String query = "SELECT o.*, a.COULEUR_TEXT, a.COULEUR_FOND FROM offre as o, avoir as a WHERE o.ID_OFFRE = a.ID_OFFRE AND o.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			lis_evnt = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),curseur.getString(9),curseur.getString(10),curseur.getString(4),curseur.getString(3), 0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7), curseur.getString(8)); 

		}
		curseur.close();
		return lis_evnt;
	}
	/**
	 * Entreprise whose parent offer is id_offre, or null; positions 0 to 4 follow table order.
	 */
	public Entreprise getEntreprise(int id_offre){
		Entreprise lis_evnt = null;
		String query = "SELECT e.* FROM entreprise as e WHERE e.ID_OFFRE = '"+id_offre+"'";
		Cursor curseur =  db.rawQuery(query, null);
		while(curseur.moveToNext()){
			lis_evnt = new Entreprise(curseur.getInt(0),curseur.getInt(1),curseur.getInt(2),curseur.getString(3),curseur.getString(4));
		}
		curseur.close();
		return lis_evnt;
	}

	/**
	 * Branch offers of the entreprise whose parent offer is id_offre, limited to those whose text
	 * contains the zone name. entreprise.ID_OFFRE is the parent offer and agence.ID_OFFRE each
	 * branch's own offer. The caller's colours are applied to all of them.
	 */
	public ArrayList<Offre> getOffreEntrepriseZone(int id_offre, String id_zone, String couleur_text, String couleur_fond){

		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();

		Offre n = null;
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

	/**
	 * All branch offers of that entreprise, by title.
	 */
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

	/**
	 * Branch offers of that entreprise, restricted to the ids in reg.
	 */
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
	 * For each zone of the city, keeps the first branch offer whose text contains the zone name,
	 * ignoring case, then reloads those ids through getOffreEntrepriseSel. Example: hits 12 and 15
	 * give match ,12,15 and the list 12,15.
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
		// A length above 1 means at least one id was found; otherwise the list stays empty.
		if(match.length() > 1)
			lis_evnt = getOffreEntrepriseSel(id_offre, match.substring(1, match.length()), couleur_text, couleur_fond);

		return lis_evnt;
	}


    //offres de pharmacie
    public ArrayList<Offre> getOffrePharmacieZone(int id_zone) {
        // Pharmacy offers of one zone, by title. An id_zone of 0 means all zones, capped at 50
        // rows.
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query;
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
            // before 3, then columns 5 and 6 in order.
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(5), curseur.getInt(6),curseur.getString(7),curseur.getString(8));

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
     * Pharmacy offers of every zone of one city.
     */
    public ArrayList<Offre> getOffrePharmacieVille(int id_ville) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT offre.* from offre, zone, pharmacie " +
                "WHERE zone.ID_VILLE = " + id_ville + " AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE " +
                "ORDER BY TITRE ASC";
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(5),curseur.getInt(6),curseur.getString(7),curseur.getString(8));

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
     * Pharmacies on duty on the given day, month and year, matched exactly, in one zone, or in any
     * zone when the id is 0.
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
                    curseur.getString(3),0,curseur.getInt(5),curseur.getInt(6),curseur.getString(7),curseur.getString(8));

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
     * Duty pharmacies of every zone of one city on the given date.
     */
    public ArrayList<Offre> getOffrePharmacieGardeVille(int id_ville, int jour, int mois, int annee) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT offre.* from offre, zone, pharmacie_garde,pharmacie " +
                "WHERE zone.ID_VILLE = " + id_ville + " AND pharmacie_garde.ID_PHARMACIE = pharmacie.ID_PHARMACIE " +
                "AND pharmacie.ID_OFFRE = offre.ID_OFFRE AND zone.ID_ZONE = pharmacie.ID_ZONE AND pharmacie_garde.jour = "+jour+
                " AND pharmacie_garde.mois = "+mois+" AND pharmacie_garde.annee = "+annee;
        Cursor curseur = db.rawQuery(query,null);
        while(curseur.moveToNext())  {
            Offre n = new Offre(curseur.getInt(0),curseur.getString(1),curseur.getString(2),"#ffffff", "#009900", curseur.getString(4),
                    curseur.getString(3),0,curseur.getInt(5),curseur.getInt(6),curseur.getString(7),curseur.getString(8));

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
        // Ranked offer search. Scores are exact title 5, exact text 1, title containing the term
        // 3, text containing it 1, and title LIKE 4. = and replace are case-sensitive, while LIKE
        // is not for ASCII, so searching pass gives a title of pass 12 and a title of Pass only 4.
        // LIMIT l1, l2 skips l1 rows and returns up to l2.
        ArrayList<Offre> lis_evnt = new ArrayList<>();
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
        // The four exact and contains scores receive the bare term, and the three LIKE
        // placeholders the "%term%" pattern, in the order they appear in the SQL.
        Cursor curseur = db.rawQuery(query, new String[]{recherche + "", recherche + "",
                    recherche + "", recherche + "", "%" + recherche + "%", "%" + recherche + "%","%" + recherche + "%"});
        while (curseur.moveToNext()) {

            String couleur_t, s;
            // Positions 9 and 10 hold the resolved colours: the offer's avoir row, else the
            // operator of a sub-category it is filed under, else the avoir row of its parent
            // entreprise's offer. When all sources are empty, #ffffff and #05203d apply. Pharmacy
            // offers always get #ffffff on #009900.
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

            // Only offers tied to a category (column 12 not 0) get their number moved to the front
            // and their title passed through verifiedName.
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
        // One offer by id, with the same colour resolution and reshaping as getOffreRecherche. An
        // empty Offre comes back when the id has no row.
        Offre lis_evnt = new Offre();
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
            lis_evnt = n;

        }

        curseur.close();
        return lis_evnt;

    }

    public ArrayList<ResultSearchItem> getRecherche(String recherche, int page) {
        ArrayList<ResultSearchItem> resultSearchItems = new ArrayList<>();
        // Offers are fetched up to 1000 and cut into pages here, so indexes past 999 contribute no
        // offers.
        ArrayList<Offre> lis_evnt = getOffreRecherche(recherche, 0, 1000);
        ArrayList<Categorie> lis_cat = getCategorieRecherche(recherche);
        ArrayList<SiteTouristique> lis_site = getSites(recherche);
        ArrayList<Hotel> lisHotels = searchHotels(recherche);
        ArrayList<Evenement> listEvents = searchEvent(recherche);
        ArrayList<Actu> listActu = searchActu(recherche);
        // Interleaves six searches. For each index in the page range, it adds the category, site,
        // hotel, offer, event and news item at that index, in that order, with view types 5, 6, 2,
        // 1, 3 and 4. One page therefore holds up to sixty items.
        int min,max, nbre = 0;
        // Pages count from 1, and page 0 is treated like page 1. Page 2 gives min 10 and max 20,
        // the upper bound exclusive in the check below, so a page holds ten indexes.
        if(page == 0) {
            min = 0;
            max = 10;
        } else {
            min = (page-1)*10;
            max = min + 10;
        }
            // Runs to the length of the longest list; indexes outside the range from min to max
            // add nothing.
            for (; nbre < lis_evnt.size() || nbre < lis_cat.size() || nbre < lis_site.size() || nbre < lisHotels.size()
                || nbre < listEvents.size() || nbre < listActu.size(); nbre++) {
                if(nbre < max & nbre >= min) {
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
     * Pages one source at a time: 1 offers, 5 categories, 6 sites, 2 hotels, 3 events, and any
     * other value news. The stored view type is the type argument itself.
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
                if(nbre < max & nbre >= min) {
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
                if(nbre < max & nbre >= min) {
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
                if(nbre < max & nbre >= min) {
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
                if(nbre < max & nbre >= min) {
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
                if(nbre < max & nbre >= min) {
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
                if(nbre < max & nbre >= min) {
                    ResultSearchItem item = new ResultSearchItem();
                    item.setView_type(type);
                    item.setActu(lis_evnt.get(nbre));
                    resultSearchItems.add(item);
                }
            }
        }
        return resultSearchItems;
    }



    /**
     * Up to ten offers ranked by the same first four scores as getOffreRecherche, with fixed
     * colours and no category reshaping.
     */
    public ArrayList<Offre> getOffreRechercheAutocomplete(String recherche) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT *, " +
                "(CASE WHEN TITRE = ? THEN 1 ELSE 0 END)*5 as score1, " +
                "(CASE WHEN TEXTE = ? THEN 1 ELSE 0 END) as score2, " +
                "(CASE WHEN replace(TITRE, ?, '') != TITRE THEN 1 ELSE 0 END)*3 as score3, " +
                "(CASE WHEN replace(TEXTE, ?, '') != TEXTE THEN 1 ELSE 0 END) as score4 " +
                "from offre WHERE TITRE LIKE ? OR TEXTE LIKE ? ORDER BY (score1+score2+score3+score4) DESC LIMIT 10";
        Cursor curseur = db.rawQuery(query, new String[]{recherche+"", recherche+"", recherche+"", recherche+"", "%"+recherche+"%", "%"+recherche+"%"});
        while (curseur.moveToNext()) {
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), "#ffffff", "#05203d", curseur.getString(4), curseur.getString(3), 0, curseur.getInt(5), curseur.getInt(6), curseur.getString(7), curseur.getString(8));
            // Only the title is decoded, and only &eacute;; the text keeps its stored form.
            n.setTitre(n.getTitre().replaceAll("&eacute;", "é"));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Name suggestions across categories, sites, hotels, events and offers, each tagged with a
     * type string. UNION drops duplicate name, id and type triples, and LIMIT 20 applies to the
     * combined result. The seven %term% arguments fill the seven placeholders in order.
     */
    public ArrayList<ItemSearch> getRechercheAutocomplete(String recherche) {
        ArrayList<ItemSearch> lis_evnt = new ArrayList<>();
        String query = "SELECT INTITULE_CATEGORIE as name, ID_CATEGORIE as ID_, 'Categorie' as type FROM categorie WHERE INTITULE_CATEGORIE LIKE ?" +
                " UNION SELECT  NOMSITE as name, IDSITE as ID_, 'Site' as type FROM sitetouristique WHERE NOMSITE LIKE ?" +
                " UNION SELECT NOMHOTEL as name, IDHOTEL as ID_, 'Hotel' as type FROM hotel WHERE NOMHOTEL LIKE ?" +
                " UNION SELECT NOMHOTEL as name, IDHOTEL as ID_, 'Hotel' as type FROM hotel WHERE NOMHOTEL LIKE ?" +
                " UNION SELECT CONTENU as name, ID_EVENEMENT as ID_, 'Event' as type FROM evenement WHERE CONTENU LIKE ?" +
                "UNION SELECT offre.TITRE as name, offre.ID_OFFRE as ID_ , 'Offre' as type FROM offre WHERE TITRE LIKE ? OR TEXTE LIKE ? " +
                " LIMIT 20";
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

    /**
     * Destinations in the country Cameroun that have at least one hotel and whose name contains
     * the term.
     */
    public ArrayList<DestinationVoyage> getDestinationVoyageCameroun(String recherche) {
        ArrayList<DestinationVoyage> lis_evnt = new ArrayList<>();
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

    /**
     * First destination in Cameroun, by name, whose name contains the term. Id 0 and an empty name
     * come back when none does.
     */
    public DestinationVoyage getDestinationVoyageSearch(String recherche) {
        DestinationVoyage dest = new DestinationVoyage();
        dest.setId_destination(0);
        dest.setNom_destination("");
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

    /**
     * Categories whose label contains the term. Column 6 is the category's own id when some
     * category names it as parent, and 0 otherwise. The constructor receives column 3 then column
     * 2, the background before the text colour.
     */
    public ArrayList<Categorie> getCategorieRecherche(String recherche) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.INTITULE_CATEGORIE LIKE ? ";
         Cursor curseur = db.rawQuery(query, new String[]{"%"+recherche+"%"});
        while (curseur.moveToNext()) {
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
     * One category by id, or an empty Categorie.
     */
    public Categorie getCategorie(int recherche) {
        Categorie lis_evnt = new Categorie();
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

    /**
     * Up to six matching categories, mapped as in getCategorieRecherche.
     */
    public ArrayList<Categorie> getCategorieAutocompleteRecherche(String recherche) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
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

    /**
     * Top-level categories (souscat 0), after a fixed first entry with id 0. When the third row is
     * reached, a fixed entry with id 1000 is inserted before it. Rows A, B, C, D give 0, A, B,
     * 1000, C, D; with fewer than three rows, that entry never appears.
     */
    public ArrayList<Categorie> getCategorie() {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        lis_evnt.add(new Categorie(0, "Télécoms", "#2c2255", "#ffffff", "fa_signal", 0));
        String query = "SELECT c.*, COALESCE((SELECT souscat FROM categorie WHERE c.ID_CATEGORIE = categorie.souscat ORDER BY souscat DESC LIMIT 1),0) as sca FROM categorie as c WHERE c.souscat = 0";
        Cursor curseur = db.rawQuery(query, null);
        int count = 0;
        while (curseur.moveToNext()) {
            count++;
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
     * Seven fixed entries with ids -1, -2, -7, -3, -4, 0 and -5 come first, followed by the same
     * top-level list and id 1000 insertion as in getCategorie.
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
     * Children of one category, by name. The last constructor argument here is column 5, the
     * parent id, whereas the other category readers pass their extra child column.
     */
    public ArrayList<Categorie> getSousCategorie(int id_categorie) {
        ArrayList<Categorie> lis_evnt = new ArrayList<>();
        String query = "SELECT * FROM categorie WHERE souscat = " + id_categorie + " ORDER BY INTITULE_CATEGORIE ASC";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            int code_evenement = curseur.getInt(0);
            String contenu = curseur.getString(1);
            String photo = curseur.getString(2);
            String date_pu = curseur.getString(3);
            Categorie n = new Categorie(code_evenement, contenu, date_pu, photo, curseur.getString(4), curseur.getInt(5));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Sub-categories of one operator. The constructor receives the operator id (column 1) before
     * the sub-category id (column 0).
     */
    public ArrayList<SousCategorieOperateur> getSousCategorieOperateur(int id_operateur) {
        ArrayList<SousCategorieOperateur> lis_evnt = new ArrayList<>();
        String query = "SELECT * FROM souscategorieoperateur WHERE id_operateur = '" + id_operateur + "'";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            SousCategorieOperateur n = new SousCategorieOperateur(curseur.getInt(1), curseur.getInt(0), curseur.getString(2));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * One grid entry per operator, with the background colour (column 3) before the text colour
     * (column 2) and an empty last field.
     */
    public ArrayList<ElementGridCodes> getOffreOperateur() {
        ArrayList<ElementGridCodes> lis_evnt = new ArrayList<>();
        String query = "SELECT * FROM operateur";
        Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            ElementGridCodes n = new ElementGridCodes(curseur.getInt(0), curseur.getString(1), curseur.getString(3), curseur.getString(2), "");
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * Services of one hotel, found through service_hotel.
     */
    public ArrayList<Service> getServiceHotel(int id_hotel) {
        ArrayList<Service> lis_evnt = new ArrayList<>();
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

    /**
     * All services by name, as search items carrying only an id and a name.
     */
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
     * Operator by id, or null.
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

    /**
     * Offers filed under one operator sub-category, newest first, in the operator's colours.
     * DISTINCT folds the repeats that duplicate trouver pairs would produce.
     */
    public ArrayList<Offre> getOffreCategorieOperateur(int id_sous_categorie) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
        String query = "SELECT DISTINCT offre.ID_OFFRE,offre.TITRE,offre.TEXTE,offre.NUMERO, offre.DATE_PUBLICATION, operateur.COULEUR_TEXT, operateur.COULEUR_FOND," +
                "offre.nbre_like, offre.nbre_comment, offre.SMS_CONTENT, offre.DESCRIPTION FROM offre, operateur, souscategorieoperateur, trouver WHERE trouver.ID_SOUS_CAT = '" + id_sous_categorie + "' AND " +
                "souscategorieoperateur.ID_OPERATEUR = operateur.ID_OPERATEUR AND " +
                "trouver.ID_SOUS_CAT = souscategorieoperateur.ID_SOUS_CAT AND trouver.ID_OFFRE = offre.ID_OFFRE ORDER BY offre.DATE_PUBLICATION DESC";
         Cursor curseur = db.rawQuery(query, null);
        while (curseur.moveToNext()) {
            Offre n = new Offre(curseur.getInt(0), curseur.getString(1), curseur.getString(2), curseur.getString(5), curseur.getString(6), curseur.getString(4), curseur.getString(3), 0, curseur.getInt(7), curseur.getInt(8), curseur.getString(9), curseur.getString(10));
            lis_evnt.add(n);
        }
        curseur.close();
        return lis_evnt;
    }

    /**
     * The same offers, restricted to a title or text containing the term, with no ordering.
     */
    public ArrayList<Offre> getSearchOffreCategorieOperateur(int id_sous_categorie, String recherche) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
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

    /**
     * The four newest offers across all sub-categories of one operator.
     */
    public ArrayList<Offre> getOffreOperateur(int id_operateur) {
        ArrayList<Offre> lis_evnt = new ArrayList<>();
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

    /**
     * All offers of one operator whose title or text contains the term.
     */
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
     * True when at least one pharmacie row points at the offer; the cursor is closed on both
     * paths.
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


	

	/**
	 * Newest offers up to limit, with colours resolved as in getOffreRecherche. A pharmacy offer
	 * only gets #ffffff on #009900 when its background is #05203d, the fallback value, so a colour
	 * found in a table is kept.
	 */
	public ArrayList<Offre> getOffreDerOffre( int limit) {
		ArrayList<Offre> lis_evnt = new ArrayList<Offre>();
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
		
		Cursor curseur = db.rawQuery(query2, null);
		while (curseur.moveToNext()) {  
			String couleur_t ;
			String couleur_fond ;

			if (curseur.getString(9) == null) {
				couleur_t ="#ffffff";
			}else{
				couleur_t= curseur.getString(9) ;
			}
			if (curseur.getString(10) == null) {
				couleur_fond ="#05203d";
			}else{
				couleur_fond= curseur.getString(10) ;
			}
			if (couleur_fond.equals("#05203d")) {
				if (isPharmacie(curseur.getInt(0))==true) {
					couleur_t ="#ffffff";
					couleur_fond="#009900";
				}
			}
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
	 * Comments of one offer, passed to the constructor as columns 0, 1, 2, 4, 3: id, offer,
	 * author, text, photo.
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
	 * True when the offer has at least one like row, whichever user stored it.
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
	 * Stores a comment count computed by the caller; nothing here counts commentaire rows.
	 */
	public void updateOffreComments(int id_offre, int size){
		ContentValues valeurs = new ContentValues();  
		valeurs.put("nbre_comment", size);  
		db.update("offre", valeurs, "ID_OFFRE = ?",   
				new String[] { String.valueOf(id_offre) }); 
	}
	/**
	 * Marks a news item as seen by setting ISVUE, the column added by the version 17 step, to 1.
	 */
	public void updateActuState(int id_actu) {
		ContentValues valeurs = new ContentValues();
		valeurs.put("ISVUE", 1);
		db.update("actu", valeurs, "ID_ACTU = ?",
				new String[] { String.valueOf(id_actu) });
	}
	/**
	 * Stores a like count computed by the caller.
	 */
	public void updateOffrelikes (int id_offre, int size){
		ContentValues valeurs = new ContentValues();  
		valeurs.put("nbre_like", size);  
		db.update("offre", valeurs, "ID_OFFRE = ?",   
				new String[] { String.valueOf(id_offre) }); 
	}

	

	// Fonction ayant son fonctionnalité au niveau du module Trajet voyage  
	public ArrayList<String> getClasse(String type_transport, int id_depart) {
		// Distinct lower-cased classes of the trips touching id_depart with the given transport;
		// empty ones are skipped. Lower-casing matches the LOWER(CLASSE) = ? test in
		// getTrajetVoyage when a value is passed back.
		String query2 = "SELECT DISTINCT LOWER(CLASSE) as Classe FROM agence_voyage, trajet_voyage WHERE agence_voyage.ID_AGENCE_VOYAGE = trajet_voyage.ID_AGENCE_VOYAGE AND agence_voyage.TYPE_TRANSPORT_VOYAGE = ? AND (trajet_voyage.DEPART = "+ id_depart +" OR  trajet_voyage.ARRIVE = "+ id_depart +" ) ORDER BY Classe ASC";
		Cursor curseur = db.rawQuery(query2, new String[] { String.valueOf(type_transport) });
		ArrayList<String> list = new ArrayList<String>();
		while (curseur.moveToNext()) { 
			String contenu = curseur.getString(0);
			if (contenu.length() >0){
				list.add(contenu);
			}

		}

		curseur.close();
		return list;
	} 

	//Récupération des types d'opérations d'une entreprise de paiement de factures
	public ArrayList<String> getPaiementFacture() {
		// Distinct lower-cased names of sub-operations under types labelled Paiement des factures.
		// With no wildcards, LIKE acts here as a case-insensitive equality for ASCII letters.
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
	 * SQLiteOpenHelper for the file mobile_in at version 17. The platform compares 17 with the
	 * version stored in the file, then calls onCreate for a new file or onUpgrade for an older
	 * one. Raising the version needs a matching new block in onUpgrade.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		Context context;

		public DataBaseHelper(Context contexte) {
			super(contexte, "mobile_in", null, 17);
			this.context = contexte;
		}

		/**
		 * Builds the version 9 layout with literal SQL, then the tables that have no upgrade step,
		 * then replays every upgrade step, so a new file ends up with the same schema as an
		 * upgraded one.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) { 
			String query = "CREATE  table categorie ( ID_CATEGORIE INTEGER PRIMARY KEY "
					+ " ,INTITULE_CATEGORIE   TEXT NOT NULL ,COULEUR_TEXT  TEXT NOT NULL,COULEUR_FOND TEXT NOT NULL, "
					+ "ICON TEXT NOT NULL,souscat INTEGER NOT NULL DEFAULT 0 );";
			db.execSQL(query);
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
      // Created as part of version 9; EditerLastId adds one row per synced table.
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

			// Index on avoir.ID_OFFRE for the many joins from offre to avoir.
			query = "CREATE INDEX indexname ON avoir(ID_OFFRE);" ;
			db.execSQL(query);

			query = "CREATE INDEX indexn ON offre(ID_OFFRE);" ;
			db.execSQL(query);

			// The tables above are the version 9 schema: these have no step of their own, and
			// the upgrade steps bring a new database to the current version.
			for (String table : new String[] { CreateActuTable, CreateBarreDefilanteTable, CreateGalerieTable,
					CreateBonPlanTable, CreatePaiementTable, CreatePriceTable, CreateUniversiteTable }) {
				db.execSQL(table);
			}
			// Passing 9 as the old version makes every step in onUpgrade run, in order.
			onUpgrade(db, 9, 17);
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
			// Each step checks oldVersion alone, so an upgrade runs every later step in order;
			// from 12 it runs the steps for 13 to 17. A new version needs its own block at the
			// end.
			if (oldVersion<10){
				
				String query = "CREATE TABLE banque (IDBANQUE INTEGER PRIMARY KEY,NOMBANQUE TEXT NOT NULL);";

				db.execSQL(query);
				query = "CREATE TABLE guichet (IDGUICHET INTEGER PRIMARY KEY,IDBANQUE INTEGER,LOCALISATIONGUICHET TEXT NOT NULL);";
				db.execSQL(query);
			}
			// Adds hotels, services and their link, the destination country and photo, and the
			// trip TYPE and ARRET columns.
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


				// SQLite accepts VARCHAR(n) as text affinity and does not enforce the length.
				query="ALTER TABLE destination_voyage ADD COLUMN PAYS_DESTINATION VARCHAR(100)";
				db.execSQL(query);
				query="ALTER TABLE destination_voyage ADD COLUMN PHOTO_DESTINATION VARCHAR(70)";
				db.execSQL(query);
				// The trips' TYPE and ARRET, which EditerTrajetVoyage writes and getTrajetVoyage reads.
				db.execSQL("ALTER TABLE trajet_voyage ADD COLUMN TYPE TEXT");
				db.execSQL("ALTER TABLE trajet_voyage ADD COLUMN ARRET TEXT");
			}
			// Step 12 creates sitetouristique, and step 13 drops and recreates it, so a database
			// below 13 loses its site rows.
			if (oldVersion <12 ){
				String query="CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
				db.execSQL(query);
			}
			if (oldVersion <13 ){
				String query="DROP TABLE IF EXISTS sitetouristique";
				db.execSQL(query);
				query="CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
				db.execSQL(query);
			}
			// Hotel columns read at positions 11 to 13 by the hotel readers.
			if (oldVersion <14 ){
				String query = "ALTER TABLE hotel ADD COLUMN NUMERORESERVATION TEXT";
				db.execSQL(query);
				query = "ALTER TABLE hotel ADD COLUMN TRANCHEPRIX TEXT";
				db.execSQL(query);
				query = "ALTER TABLE hotel ADD COLUMN NOMBRECHAMBRE INTEGER";
				db.execSQL(query);
			}
			// SOURCE, read at position 4 by getSites.
			if (oldVersion<15) {
				String query="ALTER TABLE sitetouristique ADD COLUMN SOURCE TEXT";
				db.execSQL(query);
			}
			// TYPE, the filter used by getSlideAccueil.
			if (oldVersion<16){
				String query="ALTER TABLE slide_accueil ADD COLUMN TYPE VARCHAR(100)";
				db.execSQL(query);
			}
			if (oldVersion < 17) {
				// ISVUE, read at position 9 by getActu; the default 0 marks news as not seen.
				String query = "ALTER TABLE actu ADD COLUMN ISVUE INTEGER DEFAULT 0";
				db.execSQL(query);
				// The events' table in the columns that EditerEvenement writes and getEvenement reads.
				db.execSQL(DropTableEvenement);
				// The drop before this statement discards every stored event, and the old
				// ID_OPERATEUR column is not part of the new layout.
				db.execSQL("CREATE TABLE evenement (ID_EVENEMENT INTEGER PRIMARY KEY, NOM_ENVOI TEXT, CONTENU TEXT, PHOTO_EVENEMENT TEXT, DESCRIPTION_EVENT TEXT, DATE_PUBLICATION TEXT);");
				// The sub-operations' ID_ELEMENT and TYPE, which EditerSousOperation writes and the tariff search reads.
				db.execSQL("ALTER TABLE sousoperation ADD COLUMN ID_ELEMENT INTEGER");
				db.execSQL("ALTER TABLE sousoperation ADD COLUMN TYPE TEXT");
			}
		}
	}
}
