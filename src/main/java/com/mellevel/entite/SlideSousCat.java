/*
 * SlideSousCat keeps a slide id, an id_sous_cat, slide text and a photo string. It has accessors
 * and a single constructor that sets all four.
 */
package com.mellevel.entite;

public class SlideSousCat {
    private int id_slide_souscat;
    private int id_sous_cat;
    private String texte_slide;
    private String photo_slide;

    /**
     * The id accessors use a lowercase id after get and set, as in getid_sous_cat, so callers must
     * use these exact names.
     */
    public int getid_slide_souscat() {
        return id_slide_souscat;
    }

    public void setid_slide_souscat(int id_slide_souscat) {
        this.id_slide_souscat = id_slide_souscat;
    }

    public int getid_sous_cat() {
        return id_sous_cat;
    }

    public void setid_sous_cat(int id_sous_cat) {
        this.id_sous_cat = id_sous_cat;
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
     * Arguments go by position: the first is stored in id_slide_souscat and the second in
     * id_sous_cat, whatever the parameter names suggest.
     */
    public SlideSousCat(int id_slide_operateur, int id_operateur, String texte_slide, String photo_slide) {
        this.id_slide_souscat = id_slide_operateur;
        this.id_sous_cat = id_operateur;
        this.texte_slide = texte_slide;
        this.photo_slide = photo_slide;
    }
}
