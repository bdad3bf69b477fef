package com.telrania.kiddos.spiral.model;

/** One style item of the Spiral screen: its thumbnail and its front and back layer images (URI strings; null when unset). */
public class SpiralPojo {
    private String mThumbNail;
    private String mFrontImage;
    /**
     * Each URI string stays null until set, so callers check before parsing.
     */
    private String mBackImage;

    public String getmThumbNail() {
        return mThumbNail;
    }

    public void setmThumbNail(String mThumbNail) {
        this.mThumbNail = mThumbNail;
    }

    public String getmFrontImage() {
        return mFrontImage;
    }

    public void setmFrontImage(String mFrontImage) {
        this.mFrontImage = mFrontImage;
    }

    public String getmBackImage() {
        return mBackImage;
    }

    public void setmBackImage(String mBackImage) {
        this.mBackImage = mBackImage;
    }
}
