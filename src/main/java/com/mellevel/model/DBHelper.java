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

/**
 * Local database helper: the database name, table and column name constants,
 * and the SQL statements that create and drop the tables.
 */
public class DBHelper {
    /**
     * Name of the local database that holds every table defined below.
     */
    public static final String DataBaseName = "mobile_in";
    /**
     * These table names must match the names in the CREATE and DROP statements below. If one
     * changes without the other, queries point at a table that does not exist.
     */
    public static final String Hotel = "hotel";
    public static final String Destination_Voyage = "destination_voyage";
    public static final String Entreprise_Transfert = "entreprise_transfert";
    public static final String BarreDefilante = "barre_defilante";
    /**
     * Must stay spelled exactly as in CreateGalerieTable.
     */
    public static final String Galerie = "gallerie";
    public static final String Guichet = "guichet";
    public static final String Avoir = "avoir";
    public static final String Banque = "banque";
    public static final String Agence_Voyage = "agence_voyage";
    public static final String Entreprise = "entreprise";
    public static final String Agence = "agence";

    /**
     * Column names of trajet_voyage. DEPART and ARRIVE are declared INTEGER there, while CLASSE
     * and HORAIRE_VOYAGE are TEXT.
     */
    private static final String DEPART_VOYAGE = "DEPART";
    private static final String ARRIVE_VOYAGE = "ARRIVE";
    private static final String HORAIRE_VOYAGE = "HORAIRE_VOYAGE";
    private static final String CLASSE_VOYAGE = "CLASSE";
    /**
     * Column of agence_voyage, required on every row.
     */
    public static final String ADRESSE_AGENCE_VOYAGE = "ADRESSE_AGENCE_VOYAGE";

    /**
     * Primary key of gallerie.
     */
    public static final String IDGALERIE = "IDGALERIE";

    /**
     * Primary key of banque. It is also the guichet column that ties a counter to its bank, though
     * no foreign key is declared there.
     */
    public static final String IDBANQUE = "IDBANQUE";

    /**
     * Required text column of sitetouristique.
     */
    public static final String DESCRIPTIONSITE = "DESCRIPTIONSITE";
    /**
     * Required text column of hotel, as is EMAIL below.
     */
    public static final String DESCRIPTIONHOTEL = "DESCRIPTIONHOTEL";
    public static final String EMAIL = "EMAIL";
    /**
     * The hotel column ETOILE is an INTEGER and may be null.
     */
    public static final String ETOILE = "ETOILE";
    /**
     * Required text column of service.
     */
    public static final String ICONSERVICE = "ICONSERVICE";
    //LES CONSTANTES POUR LA TABLE CATEGORIE
    public static final String Categorie = "categorie";

    //LES CONSTANTES POUR LA TABLE ACTU
    public static final String Actu = "actu";
    /**
     * Holds the column name COUT_TRANSACTION, which both tarifsoperation and tarifsousoperation
     * use for the cost of an operation.
     */
    public static final String COUT_TRANSFERT = "COUT_TRANSACTION";

    /**
     * Required text column of mobilemoneyrubrique.
     */
    public static final String DETAIL_RUBRIQUE = "DETAIL_RUBRIQUE";
    /**
     * Holds the column name DESCRIPTION, which both slidemobilemoney (required) and offre
     * (defaults to an empty string) use.
     */
    public static final String DESCRIPTION_SLIDE_MM = "DESCRIPTION";
    public static final String Commentaire = "commentaire";
    //EVENEMENT
    public static final String Evenement = "evenement";
    /**
     * Required text column of operateurbonplan.
     */
    public static final String DETAIL_BON_PLAN = "DETAIL_BON_PLAN";
    /**
     * Each slide row points at one operator through ID_OPERATEUR, so operateur is the parent
     * table. The same constraint name fk_mm_op is also used in mobilemoneyrubrique and
     * operateurbonplan.
     */
    public static final String CreateMobileMoneyTable = "CREATE  table slidemobilemoney ( ID_SLIDE_MOBILE_MONEY INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,DESCRIPTION TEXT NOT NULL,PHOTO_SL TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    public static final String CreateMobileMoneyRubriqueTable = "CREATE  table mobilemoneyrubrique ( ID_RUBRIQUE INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,NUMERO TEXT NOT NULL,NOM_RUBRIQUE TEXT NOT NULL,DETAIL_RUBRIQUE TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    public static final String CreateBonPlanTable = "CREATE  table operateurbonplan ( ID_BON_PLAN INTEGER PRIMARY KEY  ,ID_OPERATEUR INTEGER NOT NULL,NOM_BON_PLAN TEXT NOT NULL,DETAIL_BON_PLAN TEXT NOT NULL, Constraint fk_mm_op FOREIGN KEY ( ID_OPERATEUR ) references operateur(ID_OPERATEUR));";
    /**
     * Slides here hang off a sub-category, not directly off an operator.
     */
    public static final String CreateSlideSousCatTable = "CREATE  table slide_sous_cat ( ID_SLIDE_SOUSCAT INTEGER PRIMARY KEY ,ID_SOUS_CAT  INTEGER NOT NULL ,TEXTE_SLIDE  TEXT NOT NULL,PHOTO_SLIDE  TEXT NOT NULL,  Constraint fk_slide_op  FOREIGN KEY ( ID_SOUS_CAT ) references  souscategorieoperateur(ID_SOUS_CAT) );";
    /**
     * Only ID_OFFRE is tied to another table. ID_USER has no declared reference.
     */
    public static final String CreateTableLike = "CREATE  table like ( ID_LIKE INTEGER PRIMARY KEY ,ID_OFFRE  INTEGER NOT NULL ,ID_USER  INTEGER NOT NULL,  Constraint fk_com_offre_user  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE) );";
    /**
     * Link table between sub-categories and offers. It has no primary key, so the same pair can be
     * stored twice, and callers must avoid that themselves.
     */
    public static final String CreateTrouverTable = "CREATE  table trouver ( ID_SOUS_CAT INTEGER NOT NULL ,ID_OFFRE  INTEGER NOT NULL , Constraint fk_trouver_sous_cat  FOREIGN KEY ( ID_SOUS_CAT ) references  souscategorieoperateur(ID_SOUS_CAT),  Constraint fk_trouver_off  FOREIGN KEY ( ID_OFFRE ) references  offre(ID_OFFRE) );";
    /**
     * The author's name and photo are stored as text on each comment rather than as a user id.
     * Every comment must belong to an offer through ID_OFFRE.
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
     * Each roaming mode belongs to one operator through ID_OPERATEUR, with no declared foreign
     * key.
     */
    public static final String CreateRoamingModeTable = "CREATE  table roamingmode ( ID_ROAMING_MODE INTEGER PRIMARY KEY  , ID_OPERATEUR INTEGER NOT NULL, NOM_MODE_ROAMING TEXT NOT NULL);";
    public static final String CreateRoamingPaysTable = "CREATE  table roamingpays ( ID_ROAMING_PAYS INTEGER PRIMARY KEY  ,NOM_PAYS_ROAMING TEXT NOT NULL);";
    public static final String CreateRoamingZoneTable = "CREATE  table roamingzone ( ID_ROAMING_ZONE INTEGER PRIMARY KEY  ,NOM_ZONE_ROAMING TEXT NOT NULL);";
    /**
     * Link table between roaming modes and zones. It has no key, so duplicate pairs are possible.
     */
    public static final String CreateModeRoamingZoneTable = "CREATE  table moderoamingzone (ID_ROAMING_MODE INTEGER NOT NULL ,ID_ROAMING_ZONE INTEGER NOT NULL);";
    /**
     * Rows here are keyed by both country and zone. Unlike the table below, they also carry a
     * CALL_SATELLITE rate.
     */
    public static final String CreateRomaingTarifMtnTable = "CREATE  table roamingtarifmtn ( ID_TARIF_ROAMING INTEGER PRIMARY KEY  , ID_ROAMING_PAYS INTEGER NOT NULL,ID_ROAMING_ZONE INTEGER NOT NULL, NETWORK TEXT NOT NULL, LOCAL_CALL FLOAT NOT NULL, CALL_TO_CAMEROUN FLOAT NOT NULL, CALL_OTHER_DESTINATION FLOAT NOT NULL, CALL_SATELLITE FLOAT NOT NULL, RECEIVED_CALL FLOAT NOT NULL, SMS FLOAT NOT NULL);";
    /**
     * Rows here are keyed by zone only and have no satellite-call rate.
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
     * Parent of zone and entreprise, which both point here through ID_VILLE.
     */
    public static final String CreateVille = "CREATE table ville ( ID_VILLE INTEGER PRIMARY KEY, NOM_VILLE TEXT NOT NULL );";
    //creation de la table zone
    public static final String CreateZone = "CREATE table zone ( ID_ZONE INTEGER PRIMARY KEY, ID_VILLE INTEGER NOT NULL, NOM_ZONE TEXT NOT NULL,  Constraint fk_zone_vill  FOREIGN KEY ( ID_VILLE ) references  ville(ID_VILLE) );";
    /**
     * Link table between roaming zones and countries. It has no key, so duplicate pairs are
     * possible.
     */
    public static final String CreateZoneRoamingPaysTable = "CREATE  table zoneroamingpays ( ID_ROAMING_ZONE INTEGER NOT NULL ,ID_ROAMING_PAYS INTEGER NOT NULL);";
    /**
     * One row per table name, because nom_table is the primary key. ID_VALUE is text, and when no
     * value is given it falls back to the insertion time.
     */
    private static final String CreateLastID = "CREATE TABLE last_id ( nom_table TEXT NOT NULL PRIMARY KEY, ID_VALUE TEXT DEFAULT  CURRENT_TIMESTAMP);";
    public static final String CreateBanqueTable = "CREATE TABLE banque (IDBANQUE INTEGER PRIMARY KEY,NOMBANQUE TEXT NOT NULL);";
    /**
     * ID_DESTINATION_VOYAGE ties a hotel to destination_voyage without a declared constraint, and
     * ETOILE may be null. All other columns are required.
     */
    public static final String CreateHotelTable = "CREATE TABLE hotel (IDHOTEL INTEGER PRIMARY KEY,ID_DESTINATION_VOYAGE INTEGER,NOMHOTEL TEXT NOT NULL,DESCRIPTIONHOTEL TEXT NOT NULL,PHOTO TEXT NOT NULL,LOCALISATION TEXT NOT NULL,NUMERO TEXT NOT NULL,SITEWEB TEXT NOT NULL,EMAIL TEXT NOT NULL,ETOILE INTEGER,POSITION TEXT NOT NULL);";
    /**
     * IDBANQUE may be null, in which case the counter is tied to no bank.
     */
    public static final String CreateGuichetTable = "CREATE TABLE guichet (IDGUICHET INTEGER PRIMARY KEY,IDBANQUE INTEGER,LOCALISATIONGUICHET TEXT NOT NULL);";
    public static final String CreateSiteTable = "CREATE TABLE sitetouristique (IDSITE INTEGER PRIMARY KEY,NOMSITE TEXT NOT NULL,IMGSITE TEXT NOT NULL,DESCRIPTIONSITE TEXT NOT NULL);";
    public static final String CreateServiceTable = "CREATE TABLE service (IDSERVICE INTEGER PRIMARY KEY,NOMSERVICE TEXT NOT NULL,ICONSERVICE TEXT NOT NULL);";
    public static final String CreateUniversiteTable = "CREATE TABLE universite (ID_UNIVERSITE INTEGER PRIMARY KEY,NOM_UNIVERSITE TEXT NOT NULL);";
    /**
     * IDHOTEL ties each gallery image to a hotel, with no declared constraint.
     */
    public static final String CreateGalerieTable = "CREATE TABLE gallerie (IDGALERIE INTEGER PRIMARY KEY,IDHOTEL INTEGER,TEXTEGALERIE TEXT NOT NULL,IMGGALERIE TEXT NOT NULL);";
    /**
     * Link table between hotels and services. It has no key, so the same pair can repeat.
     */
    public static final String CreateServiceHotelTable = "CREATE TABLE service_hotel (IDHOTEL INTEGER,IDSERVICE INTEGER);";
    /**
     * ORDRE may be null, while the text and link are required.
     */
    public static final String CreateBarreDefilanteTable = "CREATE TABLE barre_defilante (ID_BARRE INTEGER PRIMARY KEY,ORDRE INTEGER,TEXTE_BARRE TEXT NOT NULL,LIEN TEXT NOT NULL);";

    /**
     * Every drop uses IF EXISTS, so it runs without error on a database where the table was never
     * created.
     */
    public static final String DropTableVille = "DROP TABLE IF EXISTS ville";
    public static final String DropTableLastID = "DROP TABLE IF EXISTS last_id";
    public static final String DropTableDestination_Voyage = "DROP TABLE IF EXISTS destination_voyage";
    public static final String DropTableTrajet_Voyage = "DROP TABLE IF EXISTS trajet_voyage";
    public static final String DropTableAgenceVoyage = "DROP TABLE IF EXISTS agence_voyage";
    public static final String DropTableCategorie = "DROP TABLE IF EXISTS categorie";
    public static final String DropTableAvoir = "DROP TABLE IF EXISTS avoir";
    public static final String DropTableEnterpriseTransfert = "DROP TABLE IF EXISTS entreprise_transfert";
    /**
     * agence refers to entreprise, zone and offre, so it is a child of each of those tables.
     */
    public static final String DropTableAgence = "DROP TABLE IF EXISTS agence";
    public static final String DropTableZone = "DROP TABLE IF EXISTS zone";
    public static final String DropTableZoneRoamingPays = "DROP TABLE IF EXISTS zoneroamingpays";
    /**
     * entreprise refers to ville and offre.
     */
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
    /**
     * pharmacie_garde rows point at pharmacie through ID_PHARMACIE and store the date as separate
     * day, month and year integers.
     */
    public static final String DropTablePharmacie_garde = "DROP TABLE IF EXISTS pharmacie_garde";
    public static final String DropSiteTable = "DROP TABLE IF EXISTS sitetouristique";


    // table drop pour la base de donnee local

    public static final String DropTableOperateur = "DROP TABLE IF EXISTS operateur";
    /**
     * offre is the parent of avoir, pharmacie, entreprise, agence, trouver, like and commentaire,
     * which all reference ID_OFFRE.
     */
    public static final String DropTableOffre = "DROP TABLE IF EXISTS offre";
    /**
     * This drops pharmacie, the table that CreateOffreZoneTable creates, so the two constants must
     * keep naming the same table.
     */
    public static final String DropTableOffreZone = "DROP TABLE IF EXISTS pharmacie";
    public static final String DropTableSlideAccueil = "DROP TABLE IF EXISTS slide_accueil";
    public static final String DropTableMobileMoney = "DROP TABLE IF EXISTS slidemobilemoney";
    /**
     * souscategorieoperateur is the parent of slide_sous_cat and trouver.
     */
    public static final String DropTableSousCatOperateur = "DROP TABLE IF EXISTS souscategorieoperateur";
    public static final String DropTableSlideOperateur = "DROP TABLE IF EXISTS slide_operateur";
    public static final String DropTableMobileMoneyRubrique = "DROP TABLE IF EXISTS mobilemoneyrubrique";
    public static final String DropTableTrouver = "DROP TABLE IF EXISTS trouver";
    public static final String DropTableLike = "DROP TABLE IF EXISTS like";
    public static final String DropTableSlideSousCat = "DROP TABLE IF EXISTS slide_sous_cat";
}
