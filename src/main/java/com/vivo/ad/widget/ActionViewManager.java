package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ActionInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.card.action.ActionCallback;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Builds the end card's action view (an animated shake prompt) and turns a shake or a tap on it
 * into an ad click, unless actions are disabled or a landing-page jump is under way.
 */
public class ActionViewManager {
    // acceleration beyond gravity (m/s²) that counts as a shake
    private static final float SHAKE_THRESHOLD = 15f;
    private final Context context;
    private final ActionInfo actionInfo;
    private final int adStyle;
    private final AdActionListener listener;
    private final ActionCallback callback;
    private LottieShakeView actionView;
    private boolean enabled = true;
    private boolean jumping;

    public ActionViewManager(Context context, ActionInfo actionInfo, int adStyle, AdActionListener listener, ActionCallback callback) {
        this.context = context;
        this.actionInfo = actionInfo;
        this.adStyle = adStyle;
        this.listener = listener;
        this.callback = callback;
    }

    public View getActionView() {
        if (actionView == null) {
            actionView = new LottieShakeView(context);
            actionView.setType(actionInfo.getActionType());
            int size = DensityUtils.dip2px(context, 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DensityUtils.dip2px(context, 80);
            actionView.setLayoutParams(params);
            actionView.setShakeEnabled(true);
            actionView.setShakeManager(new ShakeController(context, SHAKE_THRESHOLD, new Runnable() {
                @Override
                public void run() {
                    act(new Analysis());
                }
            }));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act(new Analysis());
                }
            });
        }
        return actionView;
    }

    private void act(Analysis analysis) {
        if (enabled && !jumping && listener != null) {
            listener.onWidgetClick(actionView, analysis);
            if (callback != null) {
                callback.onAction(analysis);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes the action view off the page, as when another button replaces it. */
    public void hide() {
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
        }
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }
}
