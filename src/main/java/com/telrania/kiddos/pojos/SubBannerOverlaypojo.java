package com.telrania.kiddos.pojos;

/** An overlay from the content server: its image URL and the fields listed with it. */
public class SubBannerOverlaypojo {
    private String name;
    private String changeTag;
    private String image;
    private String productId;

    public void setName(String name) {
        this.name = name;
    }

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    /**
     * Only image can be read; name, changeTag and productId are write-only. ServerItemPojo,
     * SubBannerPojo and AfterEffectPojo share these fields.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
