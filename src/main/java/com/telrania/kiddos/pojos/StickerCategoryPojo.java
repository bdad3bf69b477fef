package com.telrania.kiddos.pojos;

/** A sticker category from the content server: the same fields as an overlay category. */
public class StickerCategoryPojo extends OverlayCategoryPojo {
}
