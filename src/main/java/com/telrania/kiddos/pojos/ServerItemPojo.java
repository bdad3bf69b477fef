package com.telrania.kiddos.pojos;

/** A "more" item from the content server: its name, change tag and full image URL. */
public class ServerItemPojo {
    private String name;
    private String changeTag;
    private String image;

    public void setName(String name) {
        this.name = name;
    }

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
