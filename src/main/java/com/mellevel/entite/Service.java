/*
 * Service holds an int id and two public strings that start out holding their own names,
 * "NOMSERVICE" and "ICONSERVICE", until they are set.
 */
package com.mellevel.entite;

public class Service {

    private int id_service;

    /**
     * These are instance fields, not constants. Each Service has its own copy, changeable directly
     * or by setter.
     */
    public String NOMSERVICE="NOMSERVICE";
    public String ICONSERVICE="ICONSERVICE";


    public int getId_service() {
        return id_service;
    }

    public void setId_service(int id_service) {
        this.id_service = id_service;
    }

    public String getNOMSERVICE() {
        return NOMSERVICE;
    }

    public void setNOMSERVICE(String NOMSERVICE) {
        this.NOMSERVICE = NOMSERVICE;
    }

    public String getICONSERVICE() {
        return ICONSERVICE;
    }

    public void setICONSERVICE(String ICONSERVICE) {
        this.ICONSERVICE = ICONSERVICE;
    }
}
