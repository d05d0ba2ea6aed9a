package com.mellevel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Avoir;
import com.mellevel.entite.Banque;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.Guichet;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.ModeRoamingZone;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Operateur;
import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.Service;
import com.mellevel.entite.ServiceHotel;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.entite.ZoneRoamingPays;
import com.mellevel.utilitaires.Standard;

/**
 * Writes each entity type into its SQLite table. Every Editer method takes the same action code: 1
 * inserts, 2 updates by key, and any other value, such as 0, 3 or -1, deletes by key.
 */
public class DBHelper {

    // utilisation des titres des tables sous forme de donnees statiques
    public static final String Evenement = "evenement";
    /**
     * These constants share their names with the entity classes. Where an expression is expected,
     * Java picks the variable over the type, so db.insert(Hotel, ...) passes the string "hotel". A
     * parameter type such as Hotel cat still names the class.
     */
    public static final String Hotel = "hotel";
    public static final String Offre = "offre";
    public static final String Service = "service";
    public static final String ServiceHotel = "service_hotel";
    public static final String Operateur = "operateur";
    public static final String RoamingMode = "roamingmode";
    public static final String RoamingPays = "roamingpays";
    public static final String ZoneRoamingPays = "zoneroamingpays";
    public static final String RoamingZone = "roamingzone";
    public static final String ModeRoamingZone = "moderoamingzone";
    public static final String Banque = "banque";
    public static final String Guichet = "guichet";
    public static final String SiteTouristique = "sitetouristique";
    public static final String Actu = "actu";
    public static final String Avoir = "avoir";

    /**
     * Both fields are assigned outside this class and must be set before any Editer call. The
     * context is read only by deletes that also remove an image file.
     */
    SQLiteDatabase db;
    ContentValues valeurs;

    /**
     * The Evenement column names come from these two public, non-final fields. Reassigning either
     * field on an instance changes which column that instance writes.
     */
    public String NOM_ENVOI = "NOM_ENVOI";
    public String DESCRIPTION_EVENT = "DESCRIPTION_EVENT";

    Context context;


    public void EditerHotel(Hotel cat, int action)
    {
        // Only 1 and 2 are tested, so every other action value falls through to the delete branch.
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

            // If IDHOTEL is a unique key, a duplicate makes insert return -1 instead of throwing.
            // The result is not read, so the stored row stays as it was.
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


            // The key goes only into the WHERE clause and never into the values, so an update
            // cannot move a row to another id. An id with no row updates zero rows and raises no
            // error.
            db.update(Hotel, valeurs, "IDHOTEL = ?", new String[]{String.valueOf(cat.getId_hote())});
        } else
        {
            // Suppression d'un item
            db.delete(Hotel, "IDHOTEL = ?", new String[]{String.valueOf(cat.getId_hote())});
            // The row is removed first, then the image file. The file is deleted even when no row
            // matched the id.
            Standard.deleteBitmapImage(context, cat.getPHOTO());
        }
    }
    /**
     * Same action codes as EditerHotel. A delete also removes the site image file.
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
            // The image file is removed after the row, whether or not a row matched.
            Standard.deleteBitmapImage(context, cat.getImg_site());
        }
    }
    /**
     * Services carry no image, so a delete touches only the table row.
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
     * This overload works on the hotel-service link table and is chosen by the argument type. Rows
     * are identified by the pair of ids, not by one key.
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
     * An actu is tied to an offer through ID_OFFRE, which is set only at insert.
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
            // Only the image changes on update; ID_OFFRE keeps the value it was inserted with.
            valeurs.put("IMG_ACTU", cat.getImg_actu());
            db.update(Actu, valeurs, "ID_ACTU = ?", new String[]{String.valueOf(cat.getId_actu())});
        } else
        {
            db.delete(Actu, "ID_ACTU = ?", new String[]{String.valueOf(cat.getId_actu())});
            // The row goes before the image file, as in the other deletes that carry an image.
            Standard.deleteBitmapImage(context, cat.getImg_actu());
        }
    }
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
     * Deleting a bank in EditerBanque does not remove its counters; those rows are deleted here
     * one by one.
     */
    public void EditerGuichet(Guichet cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("IDGUICHET", cat.getId_guichet());
            valeurs.put("IDBANQUE", cat.getId_banque());
            // LOCALISATIONGUICHET is filled from getNomguichet, on insert and update alike.
            valeurs.put("LOCALISATIONGUICHET", cat.getNomguichet());
            db.insert(Guichet, null, valeurs);
        } else if (action == 2)
        {
            ContentValues valeurs = new ContentValues();
            // IDBANQUE is rewritten on update, so an update can attach a counter to another bank.
            valeurs.put("IDBANQUE", cat.getId_banque());
            valeurs.put("LOCALISATIONGUICHET", cat.getNomguichet());
            db.update(Guichet, valeurs, "IDGUICHET = ?", new String[]{String.valueOf(cat.getId_guichet())});

        } else
        {
            db.delete(Guichet, "IDGUICHET = ?", new String[]{String.valueOf(cat.getId_guichet())});

        }


    }

    public void EditerTrajetVoyage(TrajetVoyage cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_TRAJET_VOYAGE", cat.getId_trajet());
            valeurs.put("ID_AGENCE_VOYAGE", cat.getId_agence());
            // DEPART and ARRIVE take the id getters, while LIEU_DEPART and LIEU_ARRIVE take the
            // locality getters.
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
            // This table name is a literal rather than one of the constants above, so a rename
            // must touch the insert, update and delete calls.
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
            // SQLite matches column names regardless of case, so these lowercase names reach the
            // same columns however the schema spells them.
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
     * Rewrites only the like and comment counters and leaves every other column as stored. The
     * counts are written as given, not added to the stored values, so the caller supplies the
     * totals.
     */
    public void EditerOffreLikeComment(Offre cat){
        ContentValues valeurs = new ContentValues();
        valeurs.put("nbre_like", cat.getNombre_like());
        valeurs.put("nbre_comment", cat.getNombre_comment());
        db.update(Offre, valeurs, "ID_OFFRE = ?", new String[]{String.valueOf(cat.getId_offre())});

    }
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
            // Avoir is keyed on the pair ID_OFFRE and ID_CATEGORIE. An update changes only the
            // zone and the colours, and a delete needs both ids to match.
            db.update(Avoir, valeurs, "ID_OFFRE = ? AND ID_CATEGORIE = ?", new String[]{String.valueOf(cat.getId_offre()), String.valueOf(cat.getId_categorie())});

        } else
        {
            db.delete(Avoir, "ID_OFFRE = ? AND ID_CATEGORIE = ?", new String[]{String.valueOf(cat.getId_offre()), String.valueOf(cat.getId_categorie())});

        }
    }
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

    public void EditerEvenement(Evenement cat, int action)
    {

        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_EVENEMENT", cat.getId_evenement());
            valeurs.put("CONTENU", cat.getContenu());
            valeurs.put("PHOTO_EVENEMENT", cat.getPhoto_evenement());
            valeurs.put("DATE_PUBLICATION", cat.getDate_publication());
            // The column name is read from the NOM_ENVOI field, not a literal.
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
            // The row goes before the event photo file, and the file is removed even when no row
            // matched.
            Standard.deleteBitmapImage(context, cat.getPhoto_evenement());
        }
    }

    public void EditerRoamingMode(RoamingMode cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_MODE", cat.getId_roaming_mode());
            valeurs.put("ID_OPERATEUR", cat.getId_operateur());
            valeurs.put("NOM_MODE_ROAMING", cat.getNom_roaming_mode());
            // The operator id is set only here. The update below changes only the name, so a mode
            // stays with the operator it was inserted under.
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
            // Only the zone name is updatable; its links in the two roaming link tables are keyed
            // by id and are unaffected.
            db.update(RoamingZone, valeurs, "ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_zone())});

        } else
        {
            db.delete(RoamingZone, "ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_zone())});

        }
    }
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
            // Only the country name is updatable; the id stays the same, so existing zone links
            // still point to it.
            db.update(RoamingPays, valeurs, "ID_ROAMING_PAYS = ?", new String[]{String.valueOf(cat.getId_roaming_pays())});

        } else
        {
            db.delete(RoamingPays, "ID_ROAMING_PAYS = ?", new String[]{String.valueOf(cat.getId_roaming_pays())});

        }
    }
    public void EditerModeRoamingZone(ModeRoamingZone cat, int action)
    {
        if (action == 1)
        {
            ContentValues valeurs = new ContentValues();
            valeurs.put("ID_ROAMING_MODE", cat.getId_roaming_mode());
            valeurs.put("ID_ROAMING_ZONE", cat.getId_roaming_zone());
            // This link row holds only the two ids, so there is nothing to update; action 2 does
            // nothing.
            db.insert(ModeRoamingZone, null, valeurs);
        } else if (action == 2)
        {
            // aucune mise a jour pour une table de liaison
        } else
        {
            // Removes only the link with both ids. EditerRoamingMode and EditerRoamingZone do not
            // remove these links themselves.
            db.delete(ModeRoamingZone, "ID_ROAMING_MODE = ? AND ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_mode()),String.valueOf(cat.getId_roaming_zone())});

        }
    }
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
            // Removes only the link with both ids. EditerRoamingPays and EditerRoamingZone do not
            // remove these links themselves.
            db.delete(ZoneRoamingPays, "ID_ROAMING_PAYS = ? AND ID_ROAMING_ZONE = ?", new String[]{String.valueOf(cat.getId_roaming_pays()),String.valueOf(cat.getId_roaming_zone())});
        }
    }
}
