/*
 * ResultSearchItem is a serializable holder for one search result: six entity references, each
 * null until its setter is called, plus an int view_type. Nothing here links view_type to which
 * reference is set. The code that builds and reads items must keep the two consistent.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class ResultSearchItem implements Serializable {

    /**
     * Serializing an item requires every non-null reference in these fields to be Serializable
     * too; otherwise writeObject throws NotSerializableException.
     */
    private Evenement evenement;
    private Offre offre;
    private SiteTouristique site;
    private Categorie categorie;
    private Hotel hotel;
    private Actu actu;
    /**
     * Defaults to 0, since no constructor sets it.
     */
    private int view_type;

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public Offre getOffre() {
        return offre;
    }

    public void setOffre(Offre offre) {
        this.offre = offre;
    }

    public Evenement getEvenement() {
        return evenement;
    }

    public void setEvenement(Evenement evenement) {
        this.evenement = evenement;
    }

    public SiteTouristique getSite() {
        return site;
    }

    public void setSite(SiteTouristique site) {
        this.site = site;
    }

    public Categorie getCategorie() {
        return categorie;
    }

    public void setCategorie(Categorie categorie) {
        this.categorie = categorie;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public Actu getActu() {
        return actu;
    }

    public void setActu(Actu actu) {
        this.actu = actu;
    }
}
