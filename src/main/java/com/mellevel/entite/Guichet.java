/*
 * Bank counter record with its own id, the owning bank's id, a counter name and the bank name. The
 * bank name is not part of either constructor and must be filled with setNom_banque.
 */
package com.mellevel.entite;

public class Guichet {
    private String nom_banque;
    private int id_guichet;
    private int id_banque;
    private String nomguichet;

    public String getNom_banque() {
        return nom_banque;
    }

    public void setNom_banque(String nom_banque) {
        this.nom_banque = nom_banque;
    }

    public int getId_guichet() {
        return id_guichet;
    }

    public void setId_guichet(int id_guichet) {
        this.id_guichet = id_guichet;
    }

    public int getId_banque() {
        return id_banque;
    }

    public void setId_banque(int id_banque) {
        this.id_banque = id_banque;
    }

    public String getNomguichet() {
        return nomguichet;
    }

    public void setNomguichet(String nomguichet) {
        this.nomguichet = nomguichet;
    }

    /**
     * Leaves both ids at 0 and both names null.
     */
    public Guichet() {
    }

    /**
     * Sets three fields only, so nom_banque stays null here.
     */
    public Guichet(int id_guichet, int id_banque, String nomguichet) {
        super();
        this.id_guichet = id_guichet;
        this.id_banque = id_banque;
        this.nomguichet = nomguichet;
    }

}
