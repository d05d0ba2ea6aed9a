/*
 * Holds one trip as a set of independent fields. Nothing links the ids to the names or keeps them
 * consistent, so a trip filled from ids has null names, and one filled from names has 0 ids.
 * Serializable lets it go into a Bundle or Intent extra. Every field is a primitive or a String,
 * so default serialization covers all of them.
 */
package com.mellevel.entite;

import java.io.Serializable;

/**
 * A trip of a travel agency between two destinations. Filled through setters, either from the
 * server (ids of the agency and both ends) or from a local query (names and a "from - to" label).
 */
public class TrajetVoyage implements Serializable {
    /**
     * The four int ids read 0 until set, which is what a trip built from a local query keeps.
     */
    private int id_trajet;
    private int id_agence;
    private int id_depart;
    private int id_arrive;
    /**
     * Comma-separated day numbers, e.g. "1,3,5".
     */
    private String jour_voyage;
    private String classe;
    private String horaires;
    /**
     * Held as a String, so no numeric parsing or checking happens here, and callers get back
     * exactly the text that was set.
     */
    private String prix;
    private String depart_localite;
    private String arrive_localite;
    private String type;
    private String arret;
    /**
     * Label of the two destination names, e.g. "Douala  -  Yaounde".
     */
    private String trajet;
    private String numero;
    private String nom_agence;

    public TrajetVoyage() {
    }

    public int getId_trajet() {
        return id_trajet;
    }

    public void setId_trajet(int id_trajet) {
        this.id_trajet = id_trajet;
    }

    public int getId_agence() {
        return id_agence;
    }

    public void setId_agence(int id_agence) {
        this.id_agence = id_agence;
    }

    public int getId_depart() {
        return id_depart;
    }

    public void setId_depart(int id_depart) {
        this.id_depart = id_depart;
    }

    public int getId_arrive() {
        return id_arrive;
    }

    public void setId_arrive(int id_arrive) {
        this.id_arrive = id_arrive;
    }

    /**
     * Returned as stored. Splitting the day numbers on commas is left to the caller.
     */
    public String getJour_voyage() {
        return jour_voyage;
    }

    public void setJour_voyage(String jour_voyage) {
        this.jour_voyage = jour_voyage;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getHoraires() {
        return horaires;
    }

    public void setHoraires(String horaires) {
        this.horaires = horaires;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getDepart_localite() {
        return depart_localite;
    }

    public void setDepart_localite(String depart_localite) {
        this.depart_localite = depart_localite;
    }

    public String getArrive_localite() {
        return arrive_localite;
    }

    public void setArrive_localite(String arrive_localite) {
        this.arrive_localite = arrive_localite;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArret() {
        return arret;
    }

    public void setArret(String arret) {
        this.arret = arret;
    }

    /**
     * The label can be set but has no getter; readers get the two ends through depart_localite and
     * arrive_localite or the destination ids.
     */
    public void setTrajet(String trajet) {
        this.trajet = trajet;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNom_agence() {
        return nom_agence;
    }

    public void setNom_agence(String nom_agence) {
        this.nom_agence = nom_agence;
    }
}
