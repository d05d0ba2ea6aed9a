/*
 * Holds one news item as a mutable, serializable bean: its id, the id of a related offer, an image
 * reference, an optional Offre object and a flag marking whether the item has been seen.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class Actu implements Serializable {
    private int id_actu;
    private int id_offre;
    private String img_actu;
    /**
     * Kept separately from id_offre, and neither setter updates the other, so callers must keep
     * the two matching. Serializing an Actu also writes this field.
     */
    private Offre offre;
    /**
     * Starts false, so a new item counts as unseen until setVue(true) is called.
     */
    private boolean isVue = false;

    public boolean isVue() {
        return isVue;
    }

    public void setVue(boolean vue) {
        isVue = vue;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    public int getId_actu() {
        return id_actu;
    }

    public void setId_actu(int id_actu) {
        this.id_actu = id_actu;
    }

    public Offre getOffre() {
        return offre;
    }

    public void setOffre(Offre offre) {
        this.offre = offre;
    }

    public String getImg_actu() {
        return img_actu;
    }

    public void setImg_actu(String img_actu) {
        this.img_actu = img_actu;
    }
}
