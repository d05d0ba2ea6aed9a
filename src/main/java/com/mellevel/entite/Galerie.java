package com.mellevel.entite;

import java.io.Serializable;

/**
 * A gallery photo with its text. Lists of these go into an Intent extra, hence Serializable.
 */
@SuppressWarnings("serial")
public class Galerie implements Serializable {
    private int id_galerie;
    private String image;
    private String texte;

    public Galerie() {
    }

    public void setId_galerie(int id_galerie) {
        this.id_galerie = id_galerie;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }
}
