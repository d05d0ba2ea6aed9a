/*
 * Serializable hotel listing that holds description, position, name, photo, location, phone,
 * website, email, star rating, review count, ranking, distance, room count, price range, booking
 * number and city id. Only a no-arg constructor exists, so an instance starts empty and is filled
 * field by field through setters. Every string field starts null except nbre_avis, which starts as
 * an empty string.
 */
package com.mellevel.entite;

import java.io.Serializable;

/**
 * Silences the compiler warning about a missing serialVersionUID. Without an explicit one, the
 * runtime computes it from the class shape, so adding or changing fields can make previously
 * serialized copies unreadable.
 */
@SuppressWarnings("serial")
public class Hotel implements Serializable {
    private String DESCRIPTIONHOTEL;
    private String POSITION;
    private int id_hote;
    private String NOMHOTEL;
    private String PHOTO;
    private String LOCALISATION;
    private String NUMERO;
    private String SITEWEB;
    private String EMAIL;
    /**
     * A plain int that defaults to 0, with no range enforced.
     */
    private int etoile;


    /**
     * Starts as "" rather than null, so reading it before it is set gives an empty string.
     */
    private String nbre_avis = "";
    private String classement;
    /**
     * Held as a string, so no unit handling or numeric parsing happens here.
     */
    private String distance;

    /**
     * Defaults to 0 when never set.
     */
    private int NOMBRECHAMBRE;

    private String TRANCHEPRIX;

    private String NUMERORESERVATION;
    private int id_ville;

    public Hotel() {

    }

    public int getId_ville() {
        return id_ville;
    }

    public void setId_ville(int id_ville) {
        this.id_ville = id_ville;
    }


    public String getNUMERORESERVATION() {
        return NUMERORESERVATION;
    }

    /**
     * Setter parameters use a lower-case first letter, so the unqualified name on the left still
     * refers to the upper-case field; giving the parameter the field's exact name would shadow it
     * and make this assignment a no-op.
     */
    public void setNUMERORESERVATION(String nUMERORESERVATION) {
        NUMERORESERVATION = nUMERORESERVATION;
    }

    public String getTRANCHEPRIX() {
        return TRANCHEPRIX;
    }

    public void setTRANCHEPRIX(String tRANCHEPRIX) {
        TRANCHEPRIX = tRANCHEPRIX;
    }

    public int getNOMBRECHAMBRE() {
        return NOMBRECHAMBRE;
    }

    public void setNOMBRECHAMBRE(int nOMBRECHAMBRE) {
        NOMBRECHAMBRE = nOMBRECHAMBRE;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getClassement() {
        return classement;
    }

    public void setClassement(String classement) {
        this.classement = classement;
    }

    public String getNbre_avis() {
        return nbre_avis;
    }

    public void setNbre_avis(String nbre_avis) {
        this.nbre_avis = nbre_avis;
    }

    public int getEtoile() {
        return etoile;
    }

    public void setEtoile(int etoile) {
        this.etoile = etoile;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String pOSITION) {
        POSITION = pOSITION;
    }

    public int getId_hote() {
        return id_hote;
    }

    public void setId_hote(int id_hote) {
        this.id_hote = id_hote;
    }

    public String getNOMHOTEL() {
        return NOMHOTEL;
    }

    public void setNOMHOTEL(String nOMHOTEL) {
        NOMHOTEL = nOMHOTEL;
    }

    public String getDESCRIPTIONHOTEL() {
        return DESCRIPTIONHOTEL;
    }

    public void setDESCRIPTIONHOTEL(String dESCRIPTIONHOTEL) {
        DESCRIPTIONHOTEL = dESCRIPTIONHOTEL;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String pHOTO) {
        PHOTO = pHOTO;
    }

    public String getLOCALISATION() {
        return LOCALISATION;
    }

    public void setLOCALISATION(String lOCALISATION) {
        LOCALISATION = lOCALISATION;
    }

    public String getNUMERO() {
        return NUMERO;
    }

    public void setNUMERO(String nUMERO) {
        NUMERO = nUMERO;
    }

    public String getSITEWEB() {
        return SITEWEB;
    }

    public void setSITEWEB(String sITEWEB) {
        SITEWEB = sITEWEB;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String eMAIL) {
        EMAIL = eMAIL;
    }


}
