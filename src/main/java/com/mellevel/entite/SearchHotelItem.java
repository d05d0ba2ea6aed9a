/*
 * SearchHotelItem holds a name, a prices string, an int id and an isChek flag that starts false.
 */
package com.mellevel.entite;

public class SearchHotelItem {
    private String nom_element;
    private String prices;

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    /**
     * Being public, id_ can be changed directly as well as through setId_, bypassing the setter.
     */
    public int id_;

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getNom_element() {
        return nom_element;
    }

    public void setNom_element(String nom_element) {
        this.nom_element = nom_element;
    }

    public boolean isChek() {
        return isChek;
    }

    public void setChek(boolean chek) {
        isChek = chek;
    }

    private boolean isChek = false;
}
