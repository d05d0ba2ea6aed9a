package com.mellevel.entite;

import java.io.Serializable;

/**
 * One page of an image slider: a photo file name and its text. icon is a drawable resource id,
 * used by the default slides that have no photo; it stays 0 until setIcon is called.
 */
public class ImageDetail implements Serializable {
    private String photo;
    private String description;
    private int icon;

    public ImageDetail(String photo, String description) {
        this.photo = photo;
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
