/*
 * SlideMobileMoney holds an int id, an id_operateur, a description and an image_source string. All
 * four are set through a single constructor and can be read or replaced through getters and
 * setters.
 */
package com.mellevel.entite;

public class SlideMobileMoney {
    private int id_slide_mobile_money;
    private int id_operateur;
    private String description;
    private String image_source;

    public int getId_slide_mobile_money() {
        return id_slide_mobile_money;
    }

    public void setId_slide_mobile_money(int id_slide_mobile_money) {
        this.id_slide_mobile_money = id_slide_mobile_money;
    }

    public int getId_operateur() {
        return id_operateur;
    }

    public void setId_operateur(int id_operateur) {
        this.id_operateur = id_operateur;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_source() {
        return image_source;
    }

    public void setImage_source(String image_source) {
        this.image_source = image_source;
    }

    /**
     * Arguments follow field order. The first two are both int, so swapping id_slide_mobile_money
     * and id_operateur compiles without error and stores each in the other's field.
     */
    public SlideMobileMoney(int id_slide_mobile_money, int id_operateur, String description, String image_source) {
        this.id_slide_mobile_money = id_slide_mobile_money;
        this.id_operateur = id_operateur;
        this.description = description;
        this.image_source = image_source;
    }
}
