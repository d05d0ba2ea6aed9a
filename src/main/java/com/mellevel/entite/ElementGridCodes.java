/*
 * Grid entry with an id, a display name, background and text colours and an icon name. These are
 * exposed both as public fields and through getters and setters, and the five-argument constructor
 * fills every field.
 */
package com.mellevel.entite;

public class ElementGridCodes {

    public int id_element;
    public String nom_element;
    public String couleur_fond;
    public String couleur_text;
    public String icon;


    public int getId_element() {
        return id_element;
    }

    public void setId_element(int id_element) {
        this.id_element = id_element;
    }

    public String getCouleur_text() {
        return couleur_text;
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
     * Argument order is id, name, background colour, text colour, icon, and couleur_texte is
     * stored in couleur_text; swapping the two colour arguments would silently swap the colours.
     */
    public ElementGridCodes(int id_element, String nom_element, String couleur_fond, String couleur_texte, String icon) {
        super();
        this.id_element = id_element;
        this.nom_element = nom_element;
        this.couleur_fond = couleur_fond;
        this.couleur_text = couleur_texte;
        this.icon = icon;
    }

}
