package com.vivo.mobilead.lottie;

import android.graphics.Typeface;

/**
 * Supplies the typeface for a font family named in an animation.
 */
public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
