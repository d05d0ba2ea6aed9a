/*
 * SiteTouristique is a serializable record with an int id, a name, an image string, a description
 * and a source string. It can be built empty or from four values, with source set separately.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class SiteTouristique  implements Serializable {
    private int id_site;
    private String nomsite;
    private String img_site;
    private String descriptionsite;
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getId_site() {
        return id_site;
    }

    public void setId_site(int id_site) {
        this.id_site = id_site;
    }

    public String getNomsite() {
        return nomsite;
    }

    public void setNomsite(String nomsite) {
        this.nomsite = nomsite;
    }

    public String getImg_site() {
        return img_site;
    }

    public void setImg_site(String img_site) {
        this.img_site = img_site;
    }

    public String getDescriptionsite() {
        return descriptionsite;
    }

    public void setDescriptionsite(String descriptionsite) {
        this.descriptionsite = descriptionsite;
    }

    /**
     * Leaves id_site at 0 and all four strings null.
     */
    public SiteTouristique() {
    }

    /**
     * Sets four of the five fields. Source is not a parameter, so it stays null until setSource is
     * called.
     */
    public SiteTouristique(int id_site, String nomsite, String img_site, String descriptionsite) {
        this.id_site = id_site;
        this.nomsite = nomsite;
        this.img_site = img_site;
        this.descriptionsite = descriptionsite;
    }
}
