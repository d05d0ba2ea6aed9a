/*
 * Pairs a roaming mode id with a roaming zone id; both are set by the only constructor, can be
 * changed through setters, and are not checked.
 */
package com.mellevel.entite;

public class ModeRoamingZone {
    private int id_roaming_mode;
    private int id_roaming_zone;

    public int getId_roaming_mode() {
        return id_roaming_mode;
    }

    public void setId_roaming_mode(int id_roaming_mode) {
        this.id_roaming_mode = id_roaming_mode;
    }

    public int getId_roaming_zone() {
        return id_roaming_zone;
    }

    public void setId_roaming_zone(int id_roaming_zone) {
        this.id_roaming_zone = id_roaming_zone;
    }

    public ModeRoamingZone(int id_roaming_mode, int id_roaming_zone) {

        this.id_roaming_mode = id_roaming_mode;
        this.id_roaming_zone = id_roaming_zone;
    }

}
