/*
 * OperationTransfert carries three strings, montant, nom_entreprise and sousop, and is
 * Serializable. The implicit constructor leaves all three null. Montant is kept as text, so
 * nothing here parses it or checks that it is a number.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class OperationTransfert implements Serializable {

    private String montant;
    private String nom_entreprise;
    private String sousop;

    public String getSousop() {
        return sousop;
    }

    public void setSousop(String sousop) {
        this.sousop = sousop;
    }

    public String getNom_entreprise() {
        return nom_entreprise;
    }

    public void setNom_entreprise(String nom_entreprise) {
        this.nom_entreprise = nom_entreprise;
    }

    public String getMontant() {
        return montant;
    }

    public void setMontant(String montant) {
        this.montant = montant;
    }



}
