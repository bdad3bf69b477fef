package com.telrania.kiddos.pojos;

/** A sticker from the content server: the same fields as an overlay. */
public class SubBannerPojo extends SubBannerOverlaypojo {
}
