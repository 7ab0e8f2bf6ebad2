/*
 * Each method builds or reuses a centred TextView holding one of the ad's texts and places it in a
 * parent. A tap on any of these views sends the listener a CLICK Analysis bound to that view. The
 * ad mark is placed at the top-right of a container or at the end of a row. The tip shows the mark
 * text only when it is asked to and has text. The copywriter line is the ad's description, or no
 * view at all when it has none.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdActionController;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * The small texts on an ad's corners: the ad mark, the tip on an end card and the copywriter line.
 * Each shows the ad's own text and taps it through to the listener.
 */
public final class CornerUtils {
    private CornerUtils() {
    }

    /**
     * A reused view keeps its parent but gets new text, size, colour, gravity and click listener.
     * A null text is shown as an empty string. The size is in pixels, so callers pass sizes
     * already converted from dp.
     */
    private static TextView label(Context context, TextView reuse, String text, float textSizePx, int color,
                                  final AdActionListener listener) {
        TextView view = reuse != null ? reuse : new TextView(context);
        view.setText(text == null ? "" : text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so a null listener leaves the view tappable
                // but silent.
                if (listener != null) {
                    listener.onWidgetClick(v, new Analysis().setClickType(ClickType.CLICK).bindView(v));
                }
            }
        });
        return view;
    }

    /**
     * A view that already has a parent stays where it is and keeps its old layout params, so the
     * new params take effect only on first attach. With a null parent, the view is returned
     * unattached.
     */
    private static void attach(ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        if (view.getParent() == null && parent != null) {
            parent.addView(view, params);
        }
    }

    /** The ad mark in the container's top-right corner. */
    public static View addCornerMarker(Context context, ViewGroup container, AdData adData, float textSize,
                                       float marginTop, float marginRight, int height, View reuse, AdActionListener listener) {
        TextView marker = label(context, reuse instanceof TextView ? (TextView) reuse : null,
                adData == null ? null : adData.getAdMarkText(), textSize, Color.WHITE, listener);
        ViewGroup.MarginLayoutParams params;
        // A RelativeLayout needs alignment rules to reach the top-right corner; any other
        // container gets FrameLayout params with top-right gravity.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params = lp;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.TOP | Gravity.RIGHT);
        }
        // Float margins are truncated, so 12.7 becomes 12.
        params.topMargin = (int) marginTop;
        params.rightMargin = (int) marginRight;
        attach(container, marker, params);
        return marker;
    }

    /** The ad mark as a text at the end of a row. */
    public static View addTextCornerMarker(Context context, LinearLayout row, AdData adData, float textSize,
                                           int marginLeft, View reuse, AdActionListener listener) {
        TextView marker = label(context, reuse instanceof TextView ? (TextView) reuse : null,
                adData == null ? null : adData.getAdMarkText(), textSize, Color.GRAY, listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        attach(row, marker, params);
        return marker;
    }

    /** The end card's tip: the ad's mark text, shown or hidden. */
    public static TextView addTipView(Context context, boolean show, ViewGroup parent, AdData adData, TextView reuse,
                                      AdActionListener listener) {
        // The tip's size is 12dp converted to pixels for this context.
        TextView tip = label(context, reuse, adData == null ? null : adData.getAdMarkText(),
                DensityUtils.dip2px(context, 12), Color.WHITE, listener);
        // An empty text keeps the tip hidden even when show is true; a null ad or mark text always
        // ends here.
        tip.setVisibility(show && !TextUtils.isEmpty(tip.getText()) ? View.VISIBLE : View.GONE);
        attach(parent, tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tip;
    }

    public static TextView updateTipView(Context context, boolean enabled, boolean landscape, ViewGroup parent,
                                         AdData adData, TextView reuse, AdActionController controller, AdActionListener listener) {
        return addTipView(context, enabled, parent, adData, reuse, listener);
    }

    /** The line under the brand button: the ad's description. */
    public static TextView createCopywriterView(Context context, AdData adData, AdActionListener listener, int color) {
        String text = AdInfoUtils.getDescription(adData);
        // Returns null without creating a view, so callers must check for it; the view returned
        // otherwise is not attached to any parent.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return label(context, null, text, DensityUtils.dip2px(context, 10), color, listener);
    }
}
