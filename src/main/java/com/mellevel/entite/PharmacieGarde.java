package com.mellevel.entite;

/**
 * A duty day of a pharmacy, the date being kept as three numbers: day, month and year.
 */
public class PharmacieGarde {
    private int id_pharmacie;
    private int jour;
    private int mois;
    private int annee;

    public PharmacieGarde(int id_pharmacie, int jour, int mois, int annee) {
        this.id_pharmacie = id_pharmacie;
        this.jour = jour;
        this.mois = mois;
        this.annee = annee;
    }

    public int getId_pharmacie() {
        return id_pharmacie;
    }

    public int getJour() {
        return jour;
    }

    public int getMois() {
        return mois;
    }

    public int getAnnee() {
        return annee;
    }
}
