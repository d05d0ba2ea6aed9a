/*
 * Operateur holds an int id, an intitule label, and a text color and a background color kept as
 * strings, with plain getters and setters.
 */
package com.mellevel.entite;

public class Operateur {
    private int id_operateur;
    private String intitule;
    private String couleur_text;
    private String couleur_fond;

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getIntitule() {
        return intitule;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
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
     * This is the only constructor, so an Operateur cannot be created empty and filled by setters.
     * The colors are stored as given, with no format check.
     */
    public Operateur(int id_operateur, String intitule, String couleur_text, String couleur_fond) {
        this.id_operateur = id_operateur;
        this.intitule = intitule;
        this.couleur_text = couleur_text;
        this.couleur_fond = couleur_fond;
    }
}
