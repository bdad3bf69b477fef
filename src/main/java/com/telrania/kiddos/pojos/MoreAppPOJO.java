package com.telrania.kiddos.pojos;

/** One app of a more-apps grid: its name, icon URL and store link (store URL + package). */
public class MoreAppPOJO {
    private String appName;
    private String appiconImage;
    /**
     * Holds the full store link, not just the package name.
     */
    private String appId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppiconImage() {
        return appiconImage;
    }

    public void setAppiconImage(String appiconImage) {
        this.appiconImage = appiconImage;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
