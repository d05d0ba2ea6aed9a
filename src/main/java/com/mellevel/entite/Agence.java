/*
 * Carries the four integer keys that tie an agency to a company, a zone and an offer. All four are
 * set at construction, each can be replaced later through its setter, and toString renders them on
 * one line.
 */
package com.mellevel.entite;

public class Agence {
    private int id_agence;
    private int id_entreprise;
    private int id_zone;
    private int id_offre;

    public int getId_agence() {
        return id_agence;
    }

    public void setId_agence(int id_agence) {
        this.id_agence = id_agence;
    }

    public int getId_entreprise() {
        return id_entreprise;
    }

    public void setId_entreprise(int id_entreprise) {
        this.id_entreprise = id_entreprise;
    }

    public int getId_zone() {
        return id_zone;
    }

    public void setId_zone(int id_zone) {
        this.id_zone = id_zone;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    /**
     * This is the only constructor, so every Agence needs all four ids up front; arguments map in
     * declared order, with id_agence first and id_offre last.
     */
    public Agence(int id_agence, int id_entreprise, int id_zone, int id_offre) {
        super();
        this.id_agence = id_agence;
        this.id_entreprise = id_entreprise;
        this.id_zone = id_zone;
        this.id_offre = id_offre;
    }

    @Override
    public String toString() {
        // For example, new Agence(1, 2, 3, 4) prints as "Agence [id_agence=1, id_entreprise=2,
        // id_zone=3, id_offre=4]".
        return "Agence [id_agence=" + id_agence + ", id_entreprise=" + id_entreprise + ", id_zone=" + id_zone
                + ", id_offre=" + id_offre + "]";
    }

}
