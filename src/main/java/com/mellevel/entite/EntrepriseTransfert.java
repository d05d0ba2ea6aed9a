/*
 * Minimal id-and-name pair for a transfer company, filled by its only constructor and editable
 * through setters.
 */
package com.mellevel.entite;

public class EntrepriseTransfert {
    private int id_entrepriseTransfert ;
    private String nom_entrepriseTransfert;

    public int getId_entrepriseTransfert() {
        return id_entrepriseTransfert;
    }

    public void setId_entrepriseTransfert(int id_entrepriseTransfert) {
        this.id_entrepriseTransfert = id_entrepriseTransfert;
    }

    public String getNom_entrepriseTransfert() {
        return nom_entrepriseTransfert;
    }

    public void setNom_entrepriseTransfert(String nom_entrepriseTransfert) {
        this.nom_entrepriseTransfert = nom_entrepriseTransfert;
    }

    /**
     * Both values are stored as given, and a null name is accepted.
     */
    public EntrepriseTransfert(int id_entrepriseTransfert, String nom_entrepriseTransfert) {
        super();
        this.id_entrepriseTransfert = id_entrepriseTransfert;
        this.nom_entrepriseTransfert = nom_entrepriseTransfert;
    }


}
