package com.telrania.kiddos.pojos;

/** A wallpaper from the content server: its image URL and its shape ("1" square, "2" portrait, "3" landscape). */
public class BgSubPOJO {
    private String image;
    /**
     * A string code, "1", "2" or "3"; compare it as a string, not a number.
     */
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
