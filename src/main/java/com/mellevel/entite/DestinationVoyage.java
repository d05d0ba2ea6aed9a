package com.mellevel.entite;

/**
 * A travel destination. The same shape also carries countries, payment elements and universities
 * listed by id and name. id_hotel stays 0 when no hotel is linked.
 */
public class DestinationVoyage {
    private int id_destination;
    private String nom_destination;
    private String pays;
    private String photo;
    private int id_hotel;

    public DestinationVoyage() {
    }

    public int getId_destination() {
        return id_destination;
    }

    public void setId_destination(int id_destination) {
        this.id_destination = id_destination;
    }

    public String getNom_destination() {
        return nom_destination;
    }

    public void setNom_destination(String nom_destination) {
        this.nom_destination = nom_destination;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getId_hotel() {
        return id_hotel;
    }

    public void setId_hotel(int id_hotel) {
        this.id_hotel = id_hotel;
    }
}
