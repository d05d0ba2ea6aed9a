package com.mellevel.entite;

/**
 * One autocomplete suggestion: a name, the id of the row it came from and its type ("Categorie",
 * "Site", "Hotel", "Event", "Offre"...). Ids repeat across types.
 */
public class ItemSearch {
    private int id_item;
    private String name;
    private String type;

    public ItemSearch() {
    }

    public void setId_item(int id_item) {
        this.id_item = id_item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The suggestions sit in an ArrayAdapter behind an AutoCompleteTextView, which writes the
     * chosen item's toString into the search field, so this returns the name ("" when unset).
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
