package com.mellevel.entite;

/**
 * A review: title, comment, author picture, a note and a date already formatted for display.
 */
public class Avis {
    private int id_avis;
    private String titre;
    private String comment;
    private String img_user;
    private int note;
    /**
     * Relative text such as "5 minutes ago", not a raw date.
     */
    private String date;

    public Avis() {
    }

    public void setId_avis(int id_avis) {
        this.id_avis = id_avis;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImg_user() {
        return img_user;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
