/*
 * RoamingTarifMtn stores one tariff row. It holds int ids for the tariff, an id_roaming_pays and
 * an id_zone, a network name, and six double rates: local_call, call_to_cameroon,
 * call_to_international, call_to_satellite, received_call and sms. Every value is supplied by the
 * single ten-argument constructor and can be replaced through setters.
 */
package com.mellevel.entite;

public class RoamingTarifMtn {

    private int id_tarif;
    private int id_roaming_pays;

    /**
     * These accessors appear above the id_zone declaration. Java lets method bodies use a field
     * declared later in the class, so they behave like any other getter and setter.
     */
    public int getId_zone() {
        return id_zone;
    }

    public void setId_zone(int id_zone) {
        this.id_zone = id_zone;
    }

    private int id_zone;
    private String network;
    /**
     * The rates are doubles held in binary floating point, so a value such as 0.1 is not exact and
     * sums of rates can show small rounding differences. No unit or currency is recorded.
     */
    private double local_call;
    private double call_to_cameroon;
    private double call_to_international;
    private double call_to_satellite;
    private double received_call;
    private double sms;

    public int getId_tarif() {
        return id_tarif;
    }

    public void setId_tarif(int id_tarif) {
        this.id_tarif = id_tarif;
    }

    public int getId_roaming_pays() {
        return id_roaming_pays;
    }

    public void setId_roaming_pays(int id_roaming_pays) {
        this.id_roaming_pays = id_roaming_pays;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public double getLocal_call() {
        return local_call;
    }

    public void setLocal_call(double local_call) {
        this.local_call = local_call;
    }

    public double getCall_to_cameroon() {
        return call_to_cameroon;
    }

    public void setCall_to_cameroon(double call_to_cameroon) {
        this.call_to_cameroon = call_to_cameroon;
    }

    public double getCall_to_international() {
        return call_to_international;
    }

    public void setCall_to_international(double call_to_international) {
        this.call_to_international = call_to_international;
    }

    public double getCall_to_satellite() {
        return call_to_satellite;
    }

    public void setCall_to_satellite(double call_to_satellite) {
        this.call_to_satellite = call_to_satellite;
    }

    public double getReceived_call() {
        return received_call;
    }

    public void setReceived_call(double received_call) {
        this.received_call = received_call;
    }

    public double getSms() {
        return sms;
    }

    public void setSms(double sms) {
        this.sms = sms;
    }

    /**
     * Takes the three int ids, then network, then the six rates in field order. The six rates are
     * all double, so passing them in another order compiles and silently stores the wrong values.
     */
    public RoamingTarifMtn(int id_tarif, int id_roaming_pays, int id_zone, String network, double local_call, double call_to_cameroon, double call_to_international, double call_to_satellite, double received_call, double sms) {
        this.id_tarif = id_tarif;
        this.id_roaming_pays = id_roaming_pays;
        this.id_zone = id_zone;
        this.network = network;
        this.local_call = local_call;
        this.call_to_cameroon = call_to_cameroon;
        this.call_to_international = call_to_international;
        this.call_to_satellite = call_to_satellite;
        this.received_call = received_call;
        this.sms = sms;
    }
}
