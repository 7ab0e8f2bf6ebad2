package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ParamUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reward-page popup: an AdCardView is placed beside or below the content area, with one layout
 * method for each placement. Only the view tree changes here; clicks go through actionController.
 */
public class RewardPopupView extends PopupBaseView {

    private FrameLayout maskLayout;
    private AdCardView dialogView;

    public RewardPopupView(Context context) {
        super(context);
    }

    /**
     * The 100 ms delay lets the layout pass for the card and contentLayout finish before the
     * action view is attached. The report with scene 3 also fires in this runnable, so it is sent
     * only after the view is shown.
     */
    private void scheduleActionView() {
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                resetViews();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(DrawableUtils.generateViewId());
                    // The bottom rule is added only when the params are already RelativeLayout
                    // params. Any other params type is added unchanged, with no bottom alignment.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
                // The report scene and back-URL params are written to adData only when reporting
                // is on. Later code reading adData sees their earlier values otherwise.
                if (isReportEnabled()) {
                    ReportUtil.report(adData, backUrlInfo, 3);
                    adData.setReportScene(3);
                    adData.setBackUrlParams(ParamUtils.getBackUrlParams(backUrlInfo));
                }

            }
        }, 100L);
    }

    private void createDialogView() {
        dialogView = new AdCardView(context);
        // Scene 3 marks the large layout and 1 marks every other layout. This value must match
        // which show*Layout call the caller makes later.
        dialogView.setScene(isLargeScene ? 3 : 1);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    protected void releaseDialog() {
        if (dialogView != null) {
            dialogView.release();
        }
    }

    @Override
    public void showDialogIfReady() {
        // The animation starts only in display state 1 and after a layout method has created the
        // card. Before that this call does nothing.
        if (displayState == 1 && dialogView != null) {
            dialogView.startAnimation();
        }
    }

    @Override
    public void loadAd(AdData data, BackUrlInfo backUrlInfo, String sourceTag, int adPosition, int pkgCount, boolean versionPackage) {
        super.loadAd(data, backUrlInfo, sourceTag, adPosition, pkgCount, versionPackage);
    }

    @Override
    protected void hideViews() {
        super.hideViews();
        if (dialogView != null) {
            dialogView.setVisibility(GONE);
        }
        if (maskLayout != null) {
            maskLayout.setVisibility(GONE);
        }
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray btnCompntInfos = super.getBtnCompntInfos();
        if (dialogView != null) {
            JSONObject info = ViewPropertyUtil.getViewProperties(dialogView);
            // When the base class returns null, a new array is made so the card's properties are
            // still reported.
            if (btnCompntInfos == null) {
                btnCompntInfos = new JSONArray();
            }
            btnCompntInfos.put(info);
        }
        return btnCompntInfos;
    }

    @Override
    protected void bindAdData() {
        // This dereferences dialogView without a null check, so a layout method must run before
        // this in full-screen mode is false.
        if (!isFullScreen) {
            dialogView.highlightDesc(adData);
        }
    }

    @Override
    public void setupBackground() {
        super.setupBackground();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void layoutRightPanel() {
        createDialogView();

        // The card is 334 dp wide and pinned right. contentLayout is then placed LEFT_OF it, so
        // the card's id must be set before that rule is added.
        LayoutParams cardLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 334.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, cardLayoutParams);

        dialogView.showLargeLayout();
        dialogView.bindData(adData, sourceTag, dialogListener);

        // This cast assumes contentLayout sits in a RelativeLayout. The rule is additive, so
        // calling a layout method twice stacks rules on the same params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(lp);
        closeBarView.setCloseTextColor("#000000");
        closeBarView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeBarView.setMuteUi(isMuted);
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    @Override
    protected void layoutBottomPanel() {
        createDialogView();

        LayoutParams cardLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334.0f));
        cardLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        // A black frame wraps the card so contentLayout can be placed ABOVE one view with a fresh
        // id. The card itself keeps the shared DIALOG_VIEW_ID.
        maskLayout = new FrameLayout(getContext());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setId(DrawableUtils.generateViewId());
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        maskLayout.addView(dialogView);

        addView(maskLayout, cardLayoutParams);

        dialogView.showMediumLayout();
        dialogView.bindData(adData, sourceTag, dialogListener);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        contentLayout.setLayoutParams(lp);

        // 350.3 dp offset clears the 334 dp card (about 16 dp above it).
        closeBarView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeBarView.setMuteUi(isMuted);
        closeBarView.bringToFront();

        scheduleActionView();
    }

    @Override
    protected void layoutBottomPanelLarge() {
        createDialogView();

        // The compact card is 288 dp tall. Unlike the medium case, data is bound before the card
        // is placed in its frame.
        LayoutParams dialogLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288.0f));
        dialogLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        dialogView.showCompactLayout();
        dialogView.bindData(adData, sourceTag, dialogListener);

        maskLayout = new FrameLayout(getContext());
        maskLayout.setId(DrawableUtils.generateViewId());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        maskLayout.addView(dialogView);

        addView(maskLayout, dialogLayoutParams);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        contentLayout.setLayoutParams(lp);

        // 449.3 dp is larger than the 288 dp card height.
        closeBarView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        closeBarView.setMuteUi(isMuted);
        closeBarView.bringToFront();

        scheduleActionView();
    }

    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // Full screen gives scene 3 and every other case gives 0. Clicks are dropped while
                // there is no controller, ad data or analysis.
                int sceneType = 3;
                if (!isFullScreen) {
                    sceneType = 0;
                }
                actionController.handleButtonClick(v, analysis, sceneType);
            }
        }
    };
    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            // Background clicks count only while showActionButton is true and always use scene 4.
            if (actionController != null && showActionButton && adData != null && analysis != null) {
                actionController.handleBackgroundClick(v, analysis, 4);
            }
        }
    };
}
