/*
 * Text span whose chained setters record bold, colour and shadow choices; updateDrawState applies
 * only the chosen ones each time the paint is prepared.
 */
package com.vivo.mobilead.util.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Styles a stretch of text: bold, a colour and a drop shadow (radius, offsets, colour).
 */
public class ShadowTextSpan extends CharacterStyle {
    private boolean bold;
    private int textColor;
    /**
     * Marks that setTextColor was called, so a colour of 0 is still applied rather than read as
     * unset.
     */
    private boolean colorSet;
    /**
     * The shadow is applied only when this is above zero, so a zero radius leaves the paint's
     * shadow untouched.
     */
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private int shadowColor;

    public ShadowTextSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ShadowTextSpan setTextColor(int color) {
        this.textColor = color;
        this.colorSet = true;
        return this;
    }

    public ShadowTextSpan setShadowLayer(int radius, int dx, int dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (bold) {
            // Keeps the current typeface family; setting bold to false never clears bold already
            // on the paint.
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        if (colorSet) {
            paint.setColor(textColor);
        }
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }
}
