package com.telrania.kiddos.pojos;

/** A "more" item from the content server: its name, change tag and full image URL, as an overlay lists them. */
public class ServerItemPojo extends SubBannerOverlaypojo {
}
