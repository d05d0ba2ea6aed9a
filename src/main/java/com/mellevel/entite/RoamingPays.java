/*
 * RoamingPays is an id and name pair. It has getters, setters and one constructor that takes both
 * values, with no validation of either.
 */
package com.mellevel.entite;

public class RoamingPays {
    private int id_roaming_pays;
    private String nom_roaming_pays;

    public int getId_roaming_pays() {
        return id_roaming_pays;
    }

    public void setId_roaming_pays(int id_roaming_pays) {
        this.id_roaming_pays = id_roaming_pays;
    }

    public String getNom_roaming_pays() {
        return nom_roaming_pays;
    }

    public void setNom_roaming_pays(String nom_roaming_pays) {
        this.nom_roaming_pays = nom_roaming_pays;
    }

    public RoamingPays(int id_roaming_pays, String nom_roaming_pays) {
        this.id_roaming_pays = id_roaming_pays;
        this.nom_roaming_pays = nom_roaming_pays;
    }
}
