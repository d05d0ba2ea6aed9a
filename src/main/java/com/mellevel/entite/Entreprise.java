/*
 * Company record keyed by id_entreprise that also carries an offer id, a city id, a logo reference
 * and a creation date. Everything is set by the single constructor and can be replaced through
 * setters.
 */
package com.mellevel.entite;

public class Entreprise {
    private int id_entreprise;
    private int id_offre;
    private int id_ville;
    private String logo;
    /**
     * Kept as text that nothing here parses or validates, so its format is whatever the caller
     * supplied.
     */
    private String date_creation;

    public int getId_entreprise() {
        return id_entreprise;
    }

    public void setId_entreprise(int id_entreprise) {
        this.id_entreprise = id_entreprise;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    public int getId_ville() {
        return id_ville;
    }

    public void setId_ville(int id_ville) {
        this.id_ville = id_ville;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate_creation() {
        return date_creation;
    }

    public void setDate_creation(String date_creation) {
        this.date_creation = date_creation;
    }

    /**
     * There is no no-arg constructor, so every instance needs all five values; argument order
     * matches the field order.
     */
    public Entreprise(int id_entreprise, int id_offre, int id_ville, String logo, String date_creation) {
        super();
        this.id_entreprise = id_entreprise;
        this.id_offre = id_offre;
        this.id_ville = id_ville;
        this.logo = logo;
        this.date_creation = date_creation;
    }

}
