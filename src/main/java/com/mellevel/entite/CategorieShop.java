/*
 * Shop category record with an id, an article count and a name. It has only the implicit default
 * constructor, so it starts at 0, 0 and null until its setters are called.
 */
package com.mellevel.entite;

public class CategorieShop {

    private int id_categorie;
    private int nbre_article;
    private String nom;

    public int getId_categorie() {
        return id_categorie;
    }
    public void setId_categorie(int id_categorie) {
        this.id_categorie = id_categorie;
    }
    public int getNbre_article() {
        return nbre_article;
    }
    public void setNbre_article(int nbre_article) {
        this.nbre_article = nbre_article;
    }
    public String getNom() {
        return nom;
    }
    public void setNom(String nom) {
        this.nom = nom;
    }


}
