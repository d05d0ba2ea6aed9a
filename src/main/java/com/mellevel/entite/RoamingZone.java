/*
 * RoamingZone pairs an int id_roaming_zone with its name; RoamingTarifOrange uses the same
 * id_roaming_zone field name. The only constructor sets both values.
 */
package com.mellevel.entite;

public class RoamingZone {
    private int id_roaming_zone;
    private String nom_roaming_zone;

    public int getId_roaming_zone() {
        return id_roaming_zone;
    }

    public void setId_roaming_zone(int id_roaming_zone) {
        this.id_roaming_zone = id_roaming_zone;
    }

    public String getNom_roaming_zone() {
        return nom_roaming_zone;
    }

    public void setNom_roaming_zone(String nom_roaming_zone) {
        this.nom_roaming_zone = nom_roaming_zone;
    }

    public RoamingZone(int id_roaming_zone, String nom_roaming_zone) {
        this.id_roaming_zone = id_roaming_zone;
        this.nom_roaming_zone = nom_roaming_zone;
    }
}
