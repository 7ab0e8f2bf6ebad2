/*
 * Sorts render-type codes into template groups, reads per-slot render switches through the bridge
 * in SdkBridgeHolder, and offers small display, text and TextView helpers. Every method is static
 * and keeps no state of its own, and a switch lookup answers false until a bridge has been set.
 */
package com.elravo.sdk.business.render;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elravo.api.ISdkBridge;
import com.elravo.api.RequestInfo;
import com.elravo.common.INativeAssets;

/**
 * Render-type groups and per-slot render switches. The switches are slot configs read through the
 * SDK bridge; "1" turns one on.
 */
public final class SdkRenderUtil {
    /** Scene name of the listen-book (audio reading) pages. */
    public static final String SCENE_LISTEN_BOOK = "listen_book";

    private SdkRenderUtil() {
    }

    public static boolean isListenBookScene(RequestInfo requestInfo) {
        // A null requestInfo gives false, and because equals is called on the constant, a null
        // sceneName also gives false.
        return requestInfo != null && SCENE_LISTEN_BOOK.equals(requestInfo.sceneName);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDeviceDpi(Context context) {
        // Returns DisplayMetrics.density, a scale factor rather than dots per inch; for example,
        // 2.0 on a 320-dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isTvTemplate(int renderType) {
        return renderType == 11 || renderType == 12;
    }

    public static boolean isThreeAreaCombine(int renderType) {
        return renderType == 13;
    }

    public static boolean isShortSource(int renderType) {
        return renderType == 2 || renderType == 4;
    }

    public static boolean isLiveTemplate(int renderType) {
        return renderType == 7 || renderType == 8;
    }

    public static boolean isOnlyShowWatchOut(int renderType) {
        // Type 8 is the only code here that passes both this check and isSpanWatchOutColor, so a
        // type-8 template takes both behaviours.
        return renderType == 8;
    }

    public static boolean isSpanWatchOutColor(int renderType) {
        return renderType == 8;
    }

    public static int parseInt(String value, int def) {
        try {
            // A null value throws inside the try and yields def, so for example null gives def, "
            // 42 " gives 42, and "4.2" gives def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean enableTitleLongerThanDescription(String slotKey) {
        return isSlotSwitchOn(slotKey, "sdk_title_longer_than_desc");
    }

    public static boolean enableMarquee(String slotKey) {
        return isSlotSwitchOn(slotKey, "sdk_title_marquee");
    }

    private static boolean isSlotSwitchOn(String slotKey, String key) {
        ISdkBridge bridge = SdkBridgeHolder.getBridge();
        // With no bridge the switch is off; a missing config falls back to "0", and only the exact
        // string "1" turns it on, so "true" or " 1" stay off.
        return bridge != null && "1".equals(bridge.getSdkConfigFromBridge(slotKey, key, "0"));
    }

    public static void setMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats forever; the view is marked selected because a marquee only
        // scrolls on a selected or focused view.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** The title is longer than the description. */
    public static boolean isTitleLonger(INativeAssets assets) {
        String title = assets.getTitle();
        String description = assets.getDescription();
        // A null title or description counts as length 0, and equal lengths give false.
        return (title == null ? 0 : title.length()) > (description == null ? 0 : description.length());
    }
}
