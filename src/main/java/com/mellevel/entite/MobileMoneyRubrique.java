/*
 * Describes one mobile-money menu entry for an operator: entry id, operator id, a number, a name
 * and details. All are set by the single constructor and can be replaced through setters.
 */
package com.mellevel.entite;

public class MobileMoneyRubrique {
    private int id_rubrique;
    private int id_operateur;
    /**
     * Kept as a String, so leading zeros and symbols in the number are preserved.
     */
    private String numero;
    private String nom_rubrique;
    private String detail_rubrique;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public int getId_rubrique() {
        return id_rubrique;
    }

    public void setId_rubrique(int id_rubrique) {
        this.id_rubrique = id_rubrique;
    }

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getNom_rubrique() {
        return nom_rubrique;
    }

    public void setNom_rubrique(String nom_rubrique) {
        this.nom_rubrique = nom_rubrique;
    }

    public String getDetail_rubrique() {
        return detail_rubrique;
    }

    public void setDetail_rubrique(String detail_rubrique) {
        this.detail_rubrique = detail_rubrique;
    }

    /**
     * Argument order is entry id, operator id, number, name, detail. The three strings share a
     * type, so swapping them compiles without error.
     */
    public MobileMoneyRubrique(int id_rubrique, int id_operateur, String numero, String nom_rubrique,
                               String detail_rubrique) {

        this.id_rubrique = id_rubrique;
        this.id_operateur = id_operateur;
        this.numero = numero;
        this.nom_rubrique = nom_rubrique;
        this.detail_rubrique = detail_rubrique;
    }

}
