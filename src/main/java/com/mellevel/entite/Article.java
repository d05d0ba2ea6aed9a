/*
 * Data holder for one shop article and what goes with it: the article's descriptive strings, its
 * category by id and by name with the parent's name, a view count, and a user's id, name, email
 * and number, with a city and zone name. Nothing is computed here. Each getter returns what its
 * setter last stored, and null or 0 before that.
 */
package com.mellevel.entite;

import java.io.Serializable;

/**
 * A shop article. Filled through setters; it travels between screens in a Bundle, hence
 * Serializable.
 */
@SuppressWarnings("serial")
public class Article implements Serializable {
    /**
     * Like the other int fields, this reads 0 until set, which a caller cannot tell apart from a
     * real 0.
     */
    private int id_article;
    private String titre;
    private String description;
    /**
     * Shown as is; callers append the currency before setting it.
     */
    private String prix;
    /**
     * e.g. "A vendre".
     */
    private String type_vente;
    private String etat;
    private String img;
    private String taille;
    private String couleur;
    private String marque;
    /**
     * Only a setter exists for this id, as for id_user. Callers read the category back through the
     * categorie and cat_parent names instead.
     */
    private int id_categorie;
    /**
     * Name of the sub-category; cat_parent is the name of its parent.
     */
    private String categorie;
    private String cat_parent;
    /**
     * A plain int with no increment method, so a changed count has to be written back whole
     * through setNbre_vue.
     */
    private int nbre_vue;
    private int id_user;
    private String nom_user;
    private String email;
    private String numero;
    private String nom_ville;
    private String nom_zone;

    public Article() {
    }

    public int getId_article() {
        return id_article;
    }

    public void setId_article(int id_article) {
        this.id_article = id_article;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getType_vente() {
        return type_vente;
    }

    public void setType_vente(String type_vente) {
        this.type_vente = type_vente;
    }

    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTaille() {
        return taille;
    }

    public void setTaille(String taille) {
        this.taille = taille;
    }

    public String getCouleur() {
        return couleur;
    }

    public void setCouleur(String couleur) {
        this.couleur = couleur;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public void setId_categorie(int id_categorie) {
        this.id_categorie = id_categorie;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    public String getCat_parent() {
        return cat_parent;
    }

    public void setCat_parent(String cat_parent) {
        this.cat_parent = cat_parent;
    }

    public int getNbre_vue() {
        return nbre_vue;
    }

    public void setNbre_vue(int nbre_vue) {
        this.nbre_vue = nbre_vue;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public String getNom_user() {
        return nom_user;
    }

    public void setNom_user(String nom_user) {
        this.nom_user = nom_user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNom_ville() {
        return nom_ville;
    }

    public void setNom_ville(String nom_ville) {
        this.nom_ville = nom_ville;
    }

    public String getNom_zone() {
        return nom_zone;
    }

    public void setNom_zone(String nom_zone) {
        this.nom_zone = nom_zone;
    }
}
