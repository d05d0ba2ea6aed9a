/*
 * Price pairs an element name and a type with a price stored as a String, not a number, plus an
 * int id.
 */
package com.mellevel.entite;

public class Price {

    private int id_price;
    private String nom_element;
    private String type;
    private String prix;

    public int getId_price() {
        return id_price;
    }

    public void setId_price(int id_price) {
        this.id_price = id_price;
    }

    public String getNom_element() {
        return nom_element;
    }

    public void setNom_element(String nom_element) {
        this.nom_element = nom_element;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    /**
     * Leaves id_price at 0, so callers needing an id must call setId_price afterwards.
     */
    public Price(String nom_element, String type, String prix) {
        this.nom_element = nom_element;
        this.type = type;
        this.prix = prix;
    }

    /**
     * Leaves id_price at 0 and the three strings null.
     */
    public Price() {
    }
}
