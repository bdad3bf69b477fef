package com.telrania.kiddos.pojos;

/** A wallpaper category from the content server: its name and the refCode of its list. */
public class BgMainPOJO {
    private String name;
    /**
     * The refCode used to fetch this category's wallpaper list; null until set.
     */
    private String refcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }
}
