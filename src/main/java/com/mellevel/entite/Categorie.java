/*
 * Serializable category element with an id, a display name, text and background colours, an icon
 * name, an icon resource id and an int sub-category flag. Fields are public and also have
 * accessors, so code may read them either way.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class Categorie implements Serializable {

    /**
     * Neither constructor sets this field, so it stays 0 until setIcon_id is called.
     */
    public int icon_id;
    public int id_element;
    public String nom_element;
    public String couleur_fond;

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public int getSousCatIsExist() {
        return sousCatIsExist;
    }

    public void setSousCatIsExist(int sousCatIsExist) {
        this.sousCatIsExist = sousCatIsExist;
    }

    public String couleur_text;
    public String icon;
    /**
     * Stored as an int rather than a boolean, and the class gives no meaning to particular values.
     */
    public int sousCatIsExist;

    public String getCouleur_text() {
        return couleur_text;
    }

    public int getId_element() {
        return id_element;
    }

    public void setId_element(int id_element) {
        this.id_element = id_element;
    }

    public void setCouleur_text(String couleur_text) {
        this.couleur_text = couleur_text;
    }

    public String getNom_element() {
        return nom_element;
    }

    public void setNom_element(String nom_element) {
        this.nom_element = nom_element;
    }

    public String getCouleur_fond() {
        return couleur_fond;
    }

    public void setCouleur_fond(String couleur_fond) {
        this.couleur_fond = couleur_fond;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The couleur_texte argument is stored in the couleur_text field, and icon_id is left at 0.
     */
    public Categorie(int id_element, String nom_element, String couleur_fond, String couleur_texte, String icon, int sousCatIsExist) {
        super();
        this.id_element = id_element;
        this.nom_element = nom_element;
        this.couleur_fond = couleur_fond;
        this.couleur_text = couleur_texte;
        this.icon = icon;
        this.sousCatIsExist = sousCatIsExist;

    }
    /**
     * Leaves every int at 0 and every string null, for callers that fill the fields afterwards.
     */
    public Categorie() {
    }
}
