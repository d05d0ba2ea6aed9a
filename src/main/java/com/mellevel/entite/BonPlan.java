/*
 * Describes a deal tied to an operator id, with a name and a free-text description. The
 * four-argument constructor is the only way to build one, and each field has a plain getter and
 * setter.
 */
package com.mellevel.entite;

public class BonPlan {
    private int id_bon_plan;
    private int id_operateur;
    private String nom_bon_plan;
    private String description;

    public int getId_bon_plan() {
        return id_bon_plan;
    }

    public void setId_bon_plan(int id_bon_plan) {
        this.id_bon_plan = id_bon_plan;
    }

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getNom_bon_plan() {
        return nom_bon_plan;
    }

    public void setNom_bon_plan(String nom_bon_plan) {
        this.nom_bon_plan = nom_bon_plan;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No validation is done: null strings and any int ids are stored as given.
     */
    public BonPlan(int id_bon_plan, int id_operateur, String nom_bon_plan, String description) {

        this.id_bon_plan = id_bon_plan;
        this.id_operateur = id_operateur;
        this.nom_bon_plan = nom_bon_plan;
        this.description = description;
    }

}
