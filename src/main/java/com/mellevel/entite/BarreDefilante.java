package com.mellevel.entite;

/**
 * One message of the scrolling bar. ORDRE is not a constructor argument and stays 0 until
 * setOrdre is called.
 */
public class BarreDefilante {
    private int id_barre;
    private String texte;
    private String lien;
    private int ordre;

    public BarreDefilante(int id_barre, String texte, String lien) {
        this.id_barre = id_barre;
        this.texte = texte;
        this.lien = lien;
    }

    public int getId_barre() {
        return id_barre;
    }

    public String getTexte() {
        return texte;
    }

    public String getLien() {
        return lien;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }
}
