/*
 * Mutable pair linking an int id_cat to an int id_offre, both set by the constructor.
 */
package com.mellevel.entite;

public class Trouver {
    private int id_cat;
    private int id_offre;

    public int getId_cat() {
        return id_cat;
    }

    public void setId_cat(int id_cat) {
        this.id_cat = id_cat;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id_offre) {
        this.id_offre = id_offre;
    }

    /**
     * This is the only constructor, so both ids must be supplied.
     */
    public Trouver(int id_cat, int id_offre)
    {
        super();
        this.id_cat = id_cat;
        this.id_offre = id_offre;
    }
}
