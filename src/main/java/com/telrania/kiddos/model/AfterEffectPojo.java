package com.telrania.kiddos.model;

/** One server item of the effects screen (a border, bokeh, lighting or template), as its JSON names it. */
public class AfterEffectPojo {
    private String name, changeTag, image, productId, thumbnail, foreground;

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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
