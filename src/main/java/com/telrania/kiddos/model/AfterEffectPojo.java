package com.telrania.kiddos.model;

import com.telrania.kiddos.pojos.SubBannerOverlaypojo;

/**
 * One server item of the effects screen (a border, bokeh, lighting or template), as its JSON names it: the
 * fields of an overlay, and a template's thumbnail and foreground.
 */
public class AfterEffectPojo extends SubBannerOverlaypojo {
    /**
     * Set only. The names follow the JSON keys, per the class comment.
     */
    private String thumbnail, foreground;

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
