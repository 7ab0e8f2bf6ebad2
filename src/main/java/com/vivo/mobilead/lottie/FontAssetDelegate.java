package com.vivo.mobilead.lottie;

/**
 * Lottie's FontAssetDelegate: supplies the typeface for a font family named in an animation.
 */
public class FontAssetDelegate extends com.airbnb.lottie.FontAssetDelegate {
}
