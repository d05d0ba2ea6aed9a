/*
 * RoamingTarifOrange holds one tariff row keyed by id_tarif and tied to a zone through
 * id_roaming_zone, with a network name and five double rates. Unlike RoamingTarifMtn it has no
 * id_roaming_pays, no id_zone and no call_to_satellite rate, so the two types are not
 * interchangeable.
 */
package com.mellevel.entite;

public class RoamingTarifOrange {

    private int id_tarif;
    private int id_roaming_zone;
    private String network;
    /**
     * Like the other rates, this is a double, so fractional values are approximate in binary and
     * no unit is stored.
     */
    private double local_call;
    private double call_to_cameroon;
    private double call_to_international;
    private double received_call;
    private double sms;

    public int getId_tarif() {
        return id_tarif;
    }

    public void setId_tarif(int id_tarif) {
        this.id_tarif = id_tarif;
    }

    public int getId_roaming_zone() {
        return id_roaming_zone;
    }

    public void setId_roaming_zone(int id_roaming_zone) {
        this.id_roaming_zone = id_roaming_zone;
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
     * Takes eight arguments: two int ids, network, then local_call, call_to_cameroon,
     * call_to_international, received_call and sms. The five rates share the type double, so their
     * order must match exactly or values land in the wrong fields.
     */
    public RoamingTarifOrange(int id_tarif, int id_roaming_zone, String network, double local_call, double call_to_cameroon, double call_to_international, double received_call, double sms) {
        this.id_tarif = id_tarif;
        this.id_roaming_zone = id_roaming_zone;
        this.network = network;
        this.local_call = local_call;
        this.call_to_cameroon = call_to_cameroon;
        this.call_to_international = call_to_international;
        this.received_call = received_call;
        this.sms = sms;
    }
}
