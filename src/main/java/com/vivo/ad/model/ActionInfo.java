package com.vivo.ad.model;

import android.graphics.RectF;
import org.json.JSONObject;

/**
 * Interaction of an end card: action type, wipe switch, slide settings and the area (fractions of
 * the view) in which a wipe counts.
 */
public class ActionInfo {
    private final int actionType;
    private final boolean wipeEnabled;
    private final SlideConfig slideConfig;
    private final RectF slideArea;

    public ActionInfo(int actionType, boolean wipeEnabled, SlideConfig slideConfig, RectF slideArea) {
        this.actionType = actionType;
        this.wipeEnabled = wipeEnabled;
        this.slideConfig = slideConfig;
        this.slideArea = slideArea;
    }

    public int getActionType() {
        return actionType;
    }

    public boolean isWipeEnabled() {
        return wipeEnabled;
    }

    public SlideConfig getSlideConfig() {
        return slideConfig;
    }

    public RectF getSlideArea() {
        return slideArea;
    }

    /** The slide area comes as fractions left, top, right, bottom; the slide settings as a distance. */
    public static ActionInfo fromJson(JSONObject json) {
        // A null object gives a null ActionInfo, so AdData.getActionInfo can return null.
        if (json == null) {
            return null;
        }
        // A missing slideConfig gives a null SlideConfig, not one of 10; the 10 only fills a
        // missing distanceThreshold inside a present object.
        JSONObject slide = json.optJSONObject("slideConfig");
        // Missing edges default to the whole view: {"top":0.5} gives RectF(0, 0.5, 1, 1), the
        // lower half.
        JSONObject area = json.optJSONObject("slideArea");
        return new ActionInfo(json.optInt("actionType"), json.optBoolean("wipeEnabled"),
                slide == null ? null : new SlideConfig((float) slide.optDouble("distanceThreshold", 10)),
                area == null ? null : new RectF((float) area.optDouble("left", 0), (float) area.optDouble("top", 0),
                        (float) area.optDouble("right", 1), (float) area.optDouble("bottom", 1)));
    }
}
