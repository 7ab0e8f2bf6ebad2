package com.vivo.ad.model;

import android.graphics.RectF;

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
}
