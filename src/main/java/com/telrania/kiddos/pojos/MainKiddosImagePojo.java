package com.telrania.kiddos.pojos;

/** A template of the home grid: the URL of its preview image. */
public class MainKiddosImagePojo {
    /**
     * Set once in the constructor and never changed.
     */
    private final String previewUrl;

    public MainKiddosImagePojo(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
