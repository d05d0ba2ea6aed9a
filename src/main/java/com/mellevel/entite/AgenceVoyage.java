/*
 * Plain holder for a travel agency's id, name, address, number, transport type and photo. The only
 * constructor takes no arguments, so every value comes from its setter. Until a setter runs, its
 * getter returns null, or 0 for the id, and a 0 id cannot be told apart from a real one.
 */
package com.mellevel.entite;

/**
 * A travel agency. Every field is filled through setters.
 */
public class AgenceVoyage {
    private int id_agence;
    private String nom_agence;
    private String adresse;
    private String numero;
    private String type_transport;
    private String photo;

    public AgenceVoyage() {
    }

    public int getId_agence() {
        return id_agence;
    }

    public void setId_agence(int id_agence) {
        this.id_agence = id_agence;
    }

    public String getNom_agence() {
        return nom_agence;
    }

    public void setNom_agence(String nom_agence) {
        this.nom_agence = nom_agence;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getType_transport() {
        return type_transport;
    }

    public void setType_transport(String type_transport) {
        this.type_transport = type_transport;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
