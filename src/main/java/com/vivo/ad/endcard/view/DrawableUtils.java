/*
 * Builds GradientDrawable backgrounds from colour strings and dp sizes: plain or stroked rounded
 * rectangles, backgrounds rounded on one side through corners, and a two-colour gradient running
 * left to right. Radii and stroke widths pass through DensityUtils.dip2px before use.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Rounded rectangle backgrounds for the end card, colours given as strings.
 */
public class DrawableUtils {

    public static Drawable createRoundRectDrawable(Context context, float radiusDp, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColor(fillColor));
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    public static Drawable createRoundRectDrawable(Context context, float radiusDp, String fillColor, String strokeColor, float strokeWidthDp) {
        // The cast holds because the three-argument overload always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) createRoundRectDrawable(context, radiusDp, fillColor);
        drawable.setStroke(DensityUtils.dip2px(context, strokeWidthDp), ColorUtils.parseColor(strokeColor));
        return drawable;
    }

    /** Rounded on the left corners: a card docked at the right edge. */
    public static Drawable createSideBackground(Context context, float radiusDp, String fillColor) {
        float r = DensityUtils.dip2px(context, radiusDp);
        // Radii run in x, y pairs clockwise from the top-left, so this rounds the top-left and
        // bottom-left corners.
        return corners(fillColor, new float[]{r, r, 0, 0, 0, 0, r, r});
    }

    /** Rounded on the top corners: a card docked at the bottom edge. */
    public static Drawable createBottomBackground(Context context, float radiusDp, String fillColor) {
        float r = DensityUtils.dip2px(context, radiusDp);
        // This rounds only the top-left and top-right corners.
        return corners(fillColor, new float[]{r, r, r, r, 0, 0, 0, 0});
    }

    public static Drawable createGradientBackground(Context context, float radiusDp, String startColor, String endColor) {
        // startColor sits at the left edge and endColor at the right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /**
     * Shared by the one-sided backgrounds, which pass radii already in px.
     */
    private static Drawable corners(String fillColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColor(fillColor));
        // Per-corner radii replace any single corner radius.
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
