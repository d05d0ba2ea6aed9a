/*
 * Immutable record tying a like's id to an offer id and a user id. The constructor takes them in
 * that order, and nothing changes them afterwards.
 */
package com.mellevel.entite;

/**
 * A like given by a user to an offer.
 */
public class Like {
    private int id_like;
    private int id_offre;
    private int id_user;

    public Like(int id_like, int id_offre, int id_user) {
        this.id_like = id_like;
        this.id_offre = id_offre;
        this.id_user = id_user;
    }

    public int getId_like() {
        return id_like;
    }

    public int getId_offre() {
        return id_offre;
    }

    public int getId_user() {
        return id_user;
    }
}
