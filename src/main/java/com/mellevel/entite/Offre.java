/*
 * Offre is a serializable record of one offer. It holds title and body text, text and background
 * colors, a publication date kept as a string, a numero, an isEntreprise flag held as an int, like
 * and comment counters, SMS content, a description, a localisation and an is_like flag. It only
 * stores values. An instance is filled either by the twelve-argument constructor or by the
 * no-argument constructor followed by setters.
 */
package com.mellevel.entite;

import java.io.Serializable;

public class Offre implements Serializable {
    private int id_offre;
    private String titre;
    private String texte;
    private String couleur_text;
    private String couleur_fond;
    private String date_publication;
    private String numero;
    private int isEntreprise;
    private int nombre_like;
    private int nombre_comment;
    /**
     * Starts as "" rather than null, so after the no-argument constructor it reads "" until set.
     * The twelve-argument constructor overwrites it with whatever is passed, null included.
     */
    private String sms_content ="";
    private String description;
    /**
     * Neither constructor takes localisation, so both leave it as "" and only setLocalisation
     * changes it.
     */
    private String localisation="";
    /**
     * Both constructors leave this false; only setIs_like changes it.
     */
    private boolean is_like=false;

    /**
     * Leaves every int at 0 and the other strings null, while sms_content and localisation keep ""
     * from their initializers.
     */
    public Offre() {
    }

    /**
     * Arguments map by position onto id_offre through description in field order. Many
     * neighbouring parameters share the type String or int, so swapping two of them compiles and
     * silently stores values in the wrong fields.
     */
    public Offre(int id, String titre, String texte,
                 String couleur_text, String couleur_fond,
                 String date_publication, String numero,int isEntreprise,int nombre_like,int nombre_comment,
                 String sms_content,String description) {
        this.id_offre = id;
        this.titre = titre;
        this.texte = texte;
        this.couleur_text = couleur_text;
        this.couleur_fond = couleur_fond;
        this.date_publication = date_publication;
        this.numero = numero;
        this.isEntreprise =isEntreprise;
        this.nombre_like =nombre_like;
        this.nombre_comment=nombre_comment;
        this.sms_content=sms_content;
        this.description=description;
    }

    public String getLocalisation() {
        return localisation;
    }

    public void setLocalisation(String localisation) {
        this.localisation = localisation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getSms_content() {
        return sms_content;
    }

    public void setSms_content(String sms_content) {
        this.sms_content = sms_content;
    }

    public int getNombre_like() {
        return nombre_like;
    }

    public void setNombre_like(int nombre_like) {
        this.nombre_like = nombre_like;
    }

    public int getNombre_comment() {
        return nombre_comment;
    }

    public void setNombre_comment(int nombre_comment) {
        this.nombre_comment = nombre_comment;
    }

    public int getIsEntreprise() {
        return isEntreprise;
    }

    public void setIsEntreprise(int isEntreprise) {
        this.isEntreprise = isEntreprise;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public int getId_offre() {
        return id_offre;
    }

    public void setId_offre(int id) {
        this.id_offre = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public String getCouleur_text() {
        return couleur_text;
    }

    public void setCouleur_text(String couleur_text) {
        this.couleur_text = couleur_text;
    }

    public String getCouleur_fond() {
        return couleur_fond;
    }

    public void setCouleur_fond(String couleur_fond) {
        this.couleur_fond = couleur_fond;
    }

    public String getDate_publication() {
        return date_publication;
    }

    public void setDate_publication(String date_publication) {
        this.date_publication = date_publication;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null field prints as the word null, for
        // example titre=null.
        return "Offre [id_offre=" + id_offre + ", isEntreprise=" + isEntreprise + ", nombre_like=" + nombre_like
                + ", nombre_comment=" + nombre_comment + ", titre=" + titre + ", texte=" + texte + ", couleur_text="
                + couleur_text + ", couleur_fond=" + couleur_fond + ", date_publication=" + date_publication
                + ", numero=" + numero + ", sms_content=" + sms_content + ", description=" + description + ", is_like="
                + is_like + "]";
    }

}
