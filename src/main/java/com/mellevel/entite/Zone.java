package com.mellevel.entite;

/**
 * A zone of a city. The constructor takes the city id first, then the zone id, then the name.
 */
public class Zone {
    private int id_ville;
    private int id_zone;
    private String nom_zone;

    public Zone(int id_ville, int id_zone, String nom_zone) {
        this.id_ville = id_ville;
        this.id_zone = id_zone;
        this.nom_zone = nom_zone;
    }

    public int getId_ville() {
        return id_ville;
    }

    public int getId_zone() {
        return id_zone;
    }

    public String getNom_zone() {
        return nom_zone;
    }
}
