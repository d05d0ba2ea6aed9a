/*
 * SlideOperateur keeps a slide id, an id_operateur, slide text and a photo string. Unlike
 * SlideAccueil it is not Serializable, so Java object serialization of it throws
 * NotSerializableException.
 */
package com.mellevel.entite;

public class SlideOperateur {
    private int id_slide_operateur;
    private int id_operateur;
    private String texte_slide;
    private String photo_slide;

    public int getId_slide_operateur() {
        return id_slide_operateur;
    }

    public void setId_slide_operateur(int id_slide_operateur) {
        this.id_slide_operateur = id_slide_operateur;
    }

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getTexte_slide() {
        return texte_slide;
    }

    public void setTexte_slide(String texte_slide) {
        this.texte_slide = texte_slide;
    }

    public String getPhoto_slide() {
        return photo_slide;
    }

    public void setPhoto_slide(String photo_slide) {
        this.photo_slide = photo_slide;
    }

    /**
     * There is no no-argument constructor, so every instance starts with all four values as passed
     * here. The two leading ints can be swapped without a compile error.
     */
    public SlideOperateur(int id_slide_operateur, int id_operateur, String texte_slide, String photo_slide) {
        this.id_slide_operateur = id_slide_operateur;
        this.id_operateur = id_operateur;
        this.texte_slide = texte_slide;
        this.photo_slide = photo_slide;
    }
}
