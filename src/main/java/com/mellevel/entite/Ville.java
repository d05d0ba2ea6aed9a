package com.mellevel.entite;

/**
 * A city, built from ID_VILLE and NOM_VILLE. The same shape also carries payment elements and
 * universities on their way to the database (an id and a name).
 */
public class Ville {
    private int id_ville;
    private String nom_ville;

    public Ville(int id_ville, String nom_ville) {
        this.id_ville = id_ville;
        this.nom_ville = nom_ville;
    }

    public int getId_ville() {
        return id_ville;
    }

    public String getNom_ville() {
        return nom_ville;
    }
}
