/*
 * SousCategorieOperateur is a serializable link carrying an id_operateur, an id_sous_cat and an
 * intitule label, with getters and setters for each.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class SousCategorieOperateur implements Serializable {
    private int id_operateur;
    private int id_sous_cat;
    private String intitule;

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public int getId_sous_cat() {
        return id_sous_cat;
    }

    public void setId_sous_cat(int id_sous_cat) {
        this.id_sous_cat = id_sous_cat;
    }

    public String getIntitule() {
        return intitule;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    /**
     * The only constructor takes the two int ids before the label. Both ids share the type int, so
     * swapping them compiles without error.
     */
    public SousCategorieOperateur(int id_operateur, int id_sous_cat, String intitule) {
        this.id_operateur = id_operateur;
        this.id_sous_cat = id_sous_cat;
        this.intitule = intitule;
    }
}
