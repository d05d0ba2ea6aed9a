/*
 * RoamingMode names a roaming mode and carries id_operateur, an int with the same name as the key
 * field of Operateur.
 */
package com.mellevel.entite;

public class RoamingMode {
    private int id_roaming_mode;
    private int id_operateur;
    private String nom_roaming_mode;

    public int getId_roaming_mode() {
        return id_roaming_mode;
    }

    public void setId_roaming_mode(int id_roaming_mode) {
        this.id_roaming_mode = id_roaming_mode;
    }

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getNom_roaming_mode() {
        return nom_roaming_mode;
    }

    public void setNom_roaming_mode(String nom_roaming_mode) {
        this.nom_roaming_mode = nom_roaming_mode;
    }

    /**
     * All three values arrive through this constructor, since there is no no-argument form. The
     * setters can still change each field afterwards.
     */
    public RoamingMode(int id_roaming_mode, int id_operateur, String nom_roaming_mode) {
        this.id_roaming_mode = id_roaming_mode;
        this.id_operateur = id_operateur;
        this.nom_roaming_mode = nom_roaming_mode;
    }
}
