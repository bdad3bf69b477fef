package com.telrania.kiddos.pojos;

/** One promo banner: banner and icon URLs, description, package and whether it is a promoted app. */
public class BannerPOJO {
    /**
     * Written only through these setters. promoApp is kept as the server's string, not as a
     * boolean.
     */
    private String imageNew;
    private String packageDesc;
    private String packageId;
    private String promoApp;
    private String icon;

    public void setImageNew(String imageNew) {
        this.imageNew = imageNew;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPromoApp(String promoApp) {
        this.promoApp = promoApp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
