package com.elravo.sdk.business.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A native ad render: its template view and the views that take the ad's clicks. */
public abstract class BaseRender {
    /**
     * Holds one of the render-type values tested in SdkRenderUtil, such as isTvTemplate or
     * isLiveTemplate.
     */
    public int renderType;
    public View templateView;
    public FrameLayout wrapperLayout;
    public ViewGroup mediaContainer;
    public ViewGroup containerView;
    public View displayView;
    /**
     * Final, so callers may keep this list; registerView only ever adds to it.
     */
    public final List<View> clickViews = new ArrayList<>();

    public View getView() {
        return templateView;
    }

    /** Adds a view that reports the ad's clicks. */
    public void registerView(View view) {
        // Null views and views already in the list are ignored, so each click view appears once.
        if (view != null && !clickViews.contains(view)) {
            clickViews.add(view);
        }
    }

    public abstract void bindView(boolean nightMode, String config, View view, int backgroundColor);
}
