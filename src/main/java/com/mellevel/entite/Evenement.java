/*
 * Serializable event post with an id, author name, photo reference, content, publication date,
 * description, comment count and a flag for whether its comments are loaded. The no-arg
 * constructor leaves every field at its default. The six-argument constructor fills the
 * descriptive fields but never the count or the flag.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class Evenement implements Serializable {
    private int id_evenement;
    private String contenu;
    private String photo_evenement;
    private String date_publication;
    private String nom_envoi;
    private String description;
    /**
     * Neither constructor sets this field, so it reads 0 until setNbre_comment is called.
     */
    private int nbre_comment;
    public Evenement(){}
    /**
     * Starts false for every new instance and changes only through setLoadComment.
     */
    private boolean isLoadComment = false;


    /**
     * Parameter order is id, sender name, photo, content, date, description, which differs from
     * the field order; the five strings can be swapped without a compile error, and the date is
     * not parsed.
     */
    public Evenement(int id, String nom_envoi, String photo_evenement , String contenu, String date_publication, String description) {
        this.id_evenement = id;
        this.contenu = contenu;
        this.photo_evenement = photo_evenement;
        this.date_publication = date_publication;
        this.nom_envoi = nom_envoi;
        this.description = description;
    }



    public boolean isLoadComment() {
        return isLoadComment;
    }

    public void setLoadComment(boolean loadComment) {
        isLoadComment = loadComment;
    }

    public String getNom_envoi() {
        return nom_envoi;
    }

    public void setNom_envoi(String nom_envoi) {
        this.nom_envoi = nom_envoi;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNbre_comment() {
        return nbre_comment;
    }

    public void setNbre_comment(int nbre_comment) {
        this.nbre_comment = nbre_comment;
    }

    public String getDate_publication() {
        return date_publication;
    }

    public void setDate_publication(String date_publication) {
        this.date_publication = date_publication;
    }

    public int getId_evenement() {
        return id_evenement;
    }

    public void setId_evenement(int id_evenement) {
        this.id_evenement = id_evenement;
    }

    public String getContenu() {
        return contenu;
    }

    public void setContenu(String contenu) {
        this.contenu = contenu;
    }

    public String getPhoto_evenement() {
        return photo_evenement;
    }

    public void setPhoto_evenement(String photo_evenement) {
        this.photo_evenement = photo_evenement;
    }
}
