/*
 * Collects a view's screen position, size, alpha, shown flag and visible rectangle into a JSON
 * object and attaches it to Analysis objects for click and show reports. getComponentInfo builds
 * every snapshot; the other getters are aliases, and the click helpers route through
 * appendViewProperties. Values are read from the view at call time, so a view not yet laid out
 * reports zero width and height.
 */
package com.vivo.mobilead.util.sec;

import android.graphics.Rect;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ViewClickInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geometry and visibility of ad views, attached to click and show reports against fake clicks.
 */
public final class ViewPropertyUtil {
    private ViewPropertyUtil() {
    }

    /** Position, size, alpha and visibility of a view; null for no view. */
    public static JSONObject getComponentInfo(View view) {
        if (view == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        int[] location = new int[2];
        // location[0] and location[1] receive the view's top-left corner in screen coordinates.
        view.getLocationOnScreen(location);
        try {
            json.put("x", location[0]);
            json.put("y", location[1]);
            json.put("width", view.getWidth());
            json.put("height", view.getHeight());
            json.put("alpha", computeAlpha(view));
            json.put("visible", computeVisible(view));
            json.put("areaCover", computeAreaCover(view));
        } catch (JSONException ignored) {
            // only numbers are put
        }
        return json;
    }

    public static JSONObject getViewInfo(View view) {
        return getComponentInfo(view);
    }

    public static JSONObject getViewProperties(View view) {
        return getComponentInfo(view);
    }

    public static JSONObject getViewProperty(View view) {
        return getComponentInfo(view);
    }

    public static JSONObject getProperties(View view) {
        return getComponentInfo(view);
    }

    /**
     * A null view reports View.GONE; otherwise the view's own visibility flag is returned.
     */
    public static int getViewState(View view) {
        return view == null ? View.GONE : view.getVisibility();
    }

    /** Alpha in percent. */
    public static int computeAlpha(View view) {
        // Uses the view's own alpha only, scaled and rounded: 0.456 becomes 46.
        return Math.round(view.getAlpha() * 100);
    }

    /** 1 when the view is shown on screen, else 0. */
    public static int computeVisible(View view) {
        // isShown also needs every ancestor to be visible, so a visible view inside a hidden
        // parent gives 0.
        return view.isShown() ? 1 : 0;
    }

    /** The part of the view on screen: left, top, right, bottom of its visible rectangle. */
    public static JSONArray computeAreaCover(View view) {
        Rect rect = new Rect();
        JSONArray array = new JSONArray();
        // Returns false when the view is fully clipped or off screen, leaving the array empty; a
        // fully visible 100×50 view at the root's top-left gives [0, 0, 100, 50].
        if (view.getGlobalVisibleRect(rect)) {
            array.put(rect.left).put(rect.top).put(rect.right).put(rect.bottom);
        }
        return array;
    }

    /** The analysis with the clicked view's and the ad view's properties attached. */
    public static Analysis appendViewProperties(AdData adData, Analysis analysis, View clickView, View adView) {
        // A null analysis is replaced, so callers must use the returned object; adData is not
        // read.
        if (analysis == null) {
            analysis = new Analysis();
        }
        analysis.bindView(clickView);
        // viewInfo is overwritten with the ad view's snapshot, or with null for a null ad view.
        analysis.viewInfo = getComponentInfo(adView);
        return analysis;
    }

    public static Analysis attachViewProperty(AdData adData, Analysis analysis, View clickView, View adView) {
        return appendViewProperties(adData, analysis, clickView, adView);
    }

    public static Analysis buildClickAnalysis(AdData adData, Analysis analysis, View clickView, View adView) {
        return appendViewProperties(adData, analysis, clickView, adView);
    }

    /** A click counts when its view was shown on screen. */
    public static boolean checkClickThreshold(AdData adData, Analysis analysis) {
        // A null analysis fails, one without a click view passes, and otherwise the click view
        // must be shown; adData is not read.
        return analysis != null && (analysis.getClickView() == null || analysis.getClickView().isShown());
    }

    public static void fillViewProperty(View view, Analysis analysis, Object extra) {
        // The analysis's own click view is passed back in so it stays bound; extra is unused, and
        // with a null analysis nothing reaches the caller.
        appendViewProperties(null, analysis, analysis == null ? null : analysis.getClickView(), view);
    }

    public static void fillClickInfo(View view, Analysis analysis, Object extra) {
        fillViewProperty(view, analysis, extra);
    }

    public static void fillClickInfo(ViewClickInfo clickInfo, Analysis analysis) {
        // Touch-down and touch-up coordinates are copied only when both objects are present.
        if (clickInfo != null && analysis != null) {
            analysis.downX = clickInfo.downX;
            analysis.downY = clickInfo.downY;
            analysis.upX = clickInfo.upX;
            analysis.upY = clickInfo.upY;
        }
    }

    public static String getExposureInfo(View view) {
        JSONObject info = getComponentInfo(view);
        return info == null ? "" : info.toString();
    }

    public static Analysis getShowAnalysis(View view) {
        // Always returns a new analysis, with only viewInfo filled in here.
        Analysis analysis = new Analysis();
        analysis.viewInfo = getComponentInfo(view);
        return analysis;
    }
}
