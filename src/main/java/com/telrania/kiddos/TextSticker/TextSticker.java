package com.telrania.kiddos.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text on the sticker layer, drawn over its background drawable. The sticker is as large as its
 * text (one line per paragraph) plus a margin for the slant and the shadow; resizeText() refits it
 * after the text, font or alignment changed (the size, bold, slant and shadow setters refit it
 * themselves).
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private int alpha = 255, shadowRadius, margin;

    public TextSticker(Context context) {
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
        // Builds the first layout, so getWidth() and getHeight() work before any setter is called.
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Like the alignment and the typeface, a new text changes the size only after resizeText().
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** 0 (clear) to 255 (opaque), for the text, its shadow and the background alike. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Slants the letters: a negative skew leans them to the right (italic). */
    public void setStyle(float skewX) {
        paint.setTextSkewX(skewX);
        resizeText();
    }

    public void setUnderline(boolean underline) {
        paint.setUnderlineText(underline);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
        resizeText();
    }

    /** A shadow of this blur radius down and right of the letters; 0 removes it. */
    public void setShadow(int radius) {
        shadowRadius = radius;
        paint.setShadowLayer(radius, radius / 2f, radius / 2f, Color.DKGRAY);
        resizeText();
    }

    /** Text size in pixels. */
    public void setTextsize(int size) {
        paint.setTextSize(size);
        resizeText();
    }

    public void resizeText() {
        // Widest paragraph, rounded up so the layout does not wrap it; an empty text gives 0,
        // which Math.max raises to 1.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(alignment).build();
        // Room for the slant and the shadow: size 64 with shadow 10 gives 16 + 20 = 36 px on each
        // side.
        margin = (int) (paint.getTextSize() / 4) + shadowRadius * 2;
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * margin;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * margin;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // One layer at this alpha, so the text, its shadow and the background fade as a whole
        // instead of showing through each other.
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
        // Set on every draw because the size follows the text; setDrawable() must have been called
        // before the first draw.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.translate(margin, margin);
        layout.draw(canvas);
        canvas.restore();
    }
}
