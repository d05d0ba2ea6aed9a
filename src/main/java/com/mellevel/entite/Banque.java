/*
 * Immutable pair of a bank's id and name, both fixed by the constructor, since no setters exist.
 */
package com.mellevel.entite;

/**
 * A bank: IDBANQUE and NOMBANQUE.
 */
public class Banque {
    private int id_banque;
    private String nombanque;

    public Banque(int id_banque, String nombanque) {
        this.id_banque = id_banque;
        this.nombanque = nombanque;
    }

    public int getId_banque() {
        return id_banque;
    }

    public String getNombanque() {
        return nombanque;
    }
}
