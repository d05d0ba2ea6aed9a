/*
 * Holds one user comment attached to an offer: comment id, offer id, author name, text and author
 * photo reference. All of these are supplied through a single constructor and can be changed
 * through setters.
 */
package com.mellevel.entite;

public class Commentaire  {
    private int id_commentaire;
    private String nom_user;
    private String commentaire;
    private String photo_user;
    private int id_offre;

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    public int getId_commentaire() {
        return id_commentaire;
    }

    public void setId_commentaire(int id_commentaire) {
        this.id_commentaire = id_commentaire;
    }

    public String getNom_user() {
        return nom_user;
    }

    public void setNom_user(String nom_user) {
        this.nom_user = nom_user;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getPhoto_user() {
        return photo_user;
    }

    public void setPhoto_user(String photo_user) {
        this.photo_user = photo_user;
    }

    /**
     * Parameter order is comment id, offer id, then author name, text and photo, which differs
     * from the field order. The two leading ints and the three strings must be passed in exactly
     * this sequence, because a swap still compiles.
     */
    public Commentaire(int id_commentaire,int id_offre, String nom_user, String commentaire, String photo_user) {

        this.id_commentaire = id_commentaire;
        this.nom_user = nom_user;
        this.commentaire = commentaire;
        this.photo_user = photo_user;
        this.id_offre = id_offre;
    }
}
