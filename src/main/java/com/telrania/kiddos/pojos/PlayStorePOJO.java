package com.telrania.kiddos.pojos;

/**
 * One promoted app of a promo pager: its name, banner and icon URLs, store link (store URL +
 * package) and package name.
 */
public class PlayStorePOJO {
    private String name;
    private String bgImage;
    private String icon;
    /**
     * appId is the full store link. packageAp holds the bare package name and has no getter.
     */
    private String appId;
    private String packageAp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageAp(String packageAp) {
        this.packageAp = packageAp;
    }
}
