/*
 * ServiceHotel pairs an id_hotel with an id_service. With only the implicit constructor, both
 * start at 0 until their setters are called.
 */
package com.mellevel.entite;

public class ServiceHotel {
    private int id_hotel;
    private int id_service;

    public int getId_hotel() {
        return id_hotel;
    }

    public void setId_hotel(int id_hotel) {
        this.id_hotel = id_hotel;
    }

    public int getId_service() {
        return id_service;
    }

    public void setId_service(int id_service) {
        this.id_service = id_service;
    }
}
