package com.telrania.kiddos.TextSticker;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The fonts shipped as assets: each name is the file "<name>.ttf" at the assets root. */
public class FontProvider {
    private static final List<String> FONT_NAMES = Arrays.asList(
            "Montserrat-Regular", "DejaVuSansCondensed", "DejaVuSerif", "DejaVuSansMono");
    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        return FONT_NAMES;
    }

    /** The named font, loaded once. */
    public Typeface getTypeface(String fontName) {
        if (!typefaces.containsKey(fontName)) {
            typefaces.put(fontName, Typeface.createFromAsset(resources.getAssets(), fontName + ".ttf"));
        }
        return typefaces.get(fontName);
    }
}
