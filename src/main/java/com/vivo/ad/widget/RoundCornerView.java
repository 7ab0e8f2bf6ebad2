/*
 * Horizontal layout of a logo image, hidden at first, and a single-line text. The background can
 * be set three ways, by one radius, by per-corner radii or by a given drawable, and each call
 * replaces the last. setContent fills the logo and text, and bindTag and bindTagWithLogo both
 * route to it.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The "ad" badge: an optional logo followed by the mark text and its source, on a rounded
 * background.
 */
public class RoundCornerView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public RoundCornerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        int logoSize = DensityUtils.dip2px(context, 12);
        // The logo is a square of 12 dp.
        addView(logoView, new LayoutParams(logoSize, logoSize));
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView);
    }

    public void setCorner(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius in pixels for all four corners; a new drawable is made on each call.
        drawable.setCornerRadius(radius);
        setBackground(drawable);
    }

    public void setBgColor(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Takes eight x/y values, two per corner, in GradientDrawable order.
        drawable.setCornerRadii(radii);
        setBackground(drawable);
    }

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeDp, int color) {
        // Size is in dp, not sp, so the user's font scale does not change it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    /**
     * Shows the logo when there is one and the text "mark source" (either part may be blank).
     */
    public void setContent(Bitmap logo, String markText, String source, boolean logoFirst) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? GONE : VISIBLE);
        // Moves the logo after the text by removing and re-adding it. Once moved it stays last,
        // because a later call with logoFirst true does not move it back.
        if (!logoFirst && logo != null) {
            removeView(logoView);
            addView(logoView);
        }
        // For example, mark text "ad" with source "X" gives "ad X". A null markText gives " X",
        // with a leading space, and a blank source adds nothing.
        String text = (markText == null ? "" : markText) + (TextUtils.isEmpty(source) ? "" : " " + source);
        textView.setText(text);
    }

    public void bindTag(Bitmap logo, String markText, String source) {
        setContent(logo, markText, source, true);
    }

    public void bindTagWithLogo(Bitmap logo, String markText, String source, boolean logoFirst) {
        setContent(logo, markText, source, logoFirst);
    }
}
