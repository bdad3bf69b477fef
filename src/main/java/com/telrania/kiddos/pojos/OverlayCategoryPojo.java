package com.telrania.kiddos.pojos;

/** An overlay category from the content server: its name, thumbnail URL, and id (the refCode of its item list). */
public class OverlayCategoryPojo {
    private String name;
    /**
     * version is write-only here. StickerCategoryPojo inherits every field.
     */
    private String version;
    private String packageId;
    /**
     * The refCode of this category's item list, not a row id.
     */
    private String id;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
