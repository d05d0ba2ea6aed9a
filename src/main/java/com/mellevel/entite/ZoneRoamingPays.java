/*
 * Mutable pair of int ids linking an id_roaming_zone to an id_roaming_pays, the same kind of field
 * that SousOperation carries.
 */
package com.mellevel.entite;

public class ZoneRoamingPays {
    private int id_roaming_zone;
    private int id_roaming_pays;
    public int getId_roaming_zone() {
        return id_roaming_zone;
    }
    public void setId_roaming_zone(int id_roaming_zone) {
        this.id_roaming_zone = id_roaming_zone;
    }
    public int getId_roaming_pays() {
        return id_roaming_pays;
    }
    public void setId_roaming_pays(int id_roaming_pays) {
        this.id_roaming_pays = id_roaming_pays;
    }

    /**
     * This is the only constructor, so both ids must be supplied together.
     */
    public ZoneRoamingPays(int id_roaming_zone, int id_roaming_pays) {
        super();
        this.id_roaming_zone = id_roaming_zone;
        this.id_roaming_pays = id_roaming_pays;
    }
}
