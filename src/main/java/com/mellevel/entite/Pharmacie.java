/*
 * Pharmacie groups three int ids: its own id_pharmacie, an id_offre and an id_zone.
 */
package com.mellevel.entite;

public class Pharmacie {

    private int id_pharmacie;
    private int id_offre;
    private int id_zone;

    public int getId_pharmacie() {
        return id_pharmacie;
    }

    public void setId_pharmacie(int id_pharmacie) {
        this.id_pharmacie = id_pharmacie;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    public int getId_zone() {
        return id_zone;
    }

    public void setId_zone(int id_zone) {
        this.id_zone = id_zone;
    }

    /**
     * The sole constructor needs all three ids. There is no no-argument form, and no check is made
     * on the values passed.
     */
    public Pharmacie(int id_pharmacie, int id_offre, int id_zone) {
        this.id_pharmacie = id_pharmacie;
        this.id_offre = id_offre;
        this.id_zone = id_zone;
    }
}
