/*
 * Links a category to an offer and a zone, and stores the text and background colours shown with
 * them, as a mutable bean filled through its only constructor.
 */
package com.mellevel.entite;

public class Avoir {
    private int id_categorie;
    private int id_offre;
    private int id_zone;
    /**
     * Colours are plain strings, and nothing here checks their format.
     */
    private String couleur_text;
    private String couleur_fond;

    public int getId_zone() {
        return id_zone;
    }

    public void setId_zone(int id_zone) {
        this.id_zone = id_zone;
    }

    public int getId_categorie() {
        return id_categorie;
    }

    public void setId_categorie(int id_categorie) {
        this.id_categorie = id_categorie;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    public String getCouleur_text() {
        return couleur_text;
    }

    public void setCouleur_text(String couleur_text) {
        this.couleur_text = couleur_text;
    }

    public String getCouleur_fond() {
        return couleur_fond;
    }

    public void setCouleur_fond(String couleur_fond) {
        this.couleur_fond = couleur_fond;
    }

    /**
     * Argument order is category, offer, zone, text colour, background colour, which differs from
     * the getter order above; swapping two of the int ids or the two colour strings still
     * compiles.
     */
    public Avoir(int id_categorie, int id_offre, int id_zone, String couleur_text, String couleur_fond) {

        this.id_categorie = id_categorie;
        this.id_offre = id_offre;
        this.id_zone = id_zone;
        this.couleur_text = couleur_text;
        this.couleur_fond = couleur_fond;
    }

}
