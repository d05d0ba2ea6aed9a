/*
 * Phone-book contact with an id, a name, a phone number and a WhatsApp flag. It defines equality
 * and two sort orders that do not all agree: equals and hashCode use name and phone, compare sorts
 * by name then phone, and compareTo sorts by name only.
 */
package com.mellevel.entite;

import java.util.Comparator;

public class Contact  implements  Comparator<Contact>, Comparable<Contact>{

    private String id;
    private String name;
    private String phone;
    private boolean isAveWhatSapp = false;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAveWhatSapp() {
        return isAveWhatSapp;
    }

    public void setAveWhatSapp(boolean aveWhatSapp) {
        isAveWhatSapp = aveWhatSapp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String toString(){
        return "Contact [name=" + name + ", phone=" + phone + "]";
    }


    @Override
    public int compare(Contact lhs, Contact rhs) {
        // Name decides first, and phone only breaks ties, so ("Ana","2") sorts after ("Ana","1").
        // Both names, and on a tie both phones, must be non-null.
        int byName = lhs.getName().compareTo(rhs.getName());
        return byName != 0 ? byName : lhs.getPhone().compareTo(rhs.getPhone());
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;
        if (object != null && object instanceof Contact)
        {
            // If any of the four names or phones is null, the result stays false.
            if(this.name != null && this.phone != null &&  ((Contact) object).name != null &&  ((Contact) object).phone != null){
                   if(this.name.equals(((Contact) object).name)  && this.phone.equals(((Contact) object).phone))
                   {
                       sameSame = true;
                   }else{
                       sameSame = false;
                   }
            }


        }

        return sameSame;
    }
    @Override
    public int hashCode() {
        // Combines name and phone with the usual 31 multiplier, and null fields count as 0, so a
        // contact with both fields null hashes to 0.
        return 31 * (name == null ? 0 : name.hashCode()) + (phone == null ? 0 : phone.hashCode());
    }
    @Override
    public int compareTo(Contact another) {
       // Compares names only, so ("Ana","1") and ("Ana","2") compare as equal here while compare
       // separates them; both names must be non-null.
       return this.name.compareTo(another.name);

    }
}
