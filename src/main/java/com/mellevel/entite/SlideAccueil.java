/*
 * SlideAccueil is a serializable slide with an int id, a text, a photo string and a type string.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class SlideAccueil implements Serializable {
    private int id_slide;
    private String texte;
    private String photo_slide;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId_slide() {
        return id_slide;
    }

    public void setId_slide(int id_slide) {
        this.id_slide = id_slide;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public String getPhoto_slide() {
        return photo_slide;
    }

    public void setPhoto_slide(String photo_slide) {
        this.photo_slide = photo_slide;
    }

    /**
     * This sole constructor sets the id, the text and the photo. Type stays null until setType is
     * called, and there is no no-argument constructor.
     */
    public SlideAccueil(int id_slide, String texte, String photo_slide) {
        this.id_slide = id_slide;
        this.texte = texte;
        this.photo_slide = photo_slide;
    }
}
