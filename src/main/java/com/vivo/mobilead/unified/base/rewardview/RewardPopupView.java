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
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ActionAreaUtil;
import com.vivo.mobilead.util.ActionInfoUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reward-page popup: an AdCardView is placed beside or below the content area, with one layout
 * method for each placement. Only the view tree changes here; clicks go through actionController.
 */
public class RewardPopupView extends AdBaseView {

    private FrameLayout maskLayout;
    private AdCardView dialogView;

    public RewardPopupView(Context context) {
        super(context);
    }

    /**
     * The 100 ms delay lets the layout pass for the card and videoLayout finish before the
     * action view is attached. The report with scene 3 also fires in this runnable, so it is sent
     * only after the view is shown.
     */
    private void scheduleActionView() {
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(DrawableUtils.generateViewId());
                    // The bottom rule is added only when the params are already RelativeLayout
                    // params. Any other params type is added unchanged, with no bottom alignment.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.addView(actionView);
                }
                // The action type and info are written to adData only when there is an action
                // area. Later code reading adData sees their earlier values otherwise.
                if (hasActionArea()) {
                    ActionAreaUtil.apply(adData, clickAreaInfo, 3);
                    adData.setActionType(3);
                    adData.setActionInfo(ActionInfoUtil.build(clickAreaInfo));
                }

            }
        }, 100L);
    }

    private void createDialogView() {
        dialogView = new AdCardView(context);
        // Scene 3 marks the large layout and 1 marks every other layout. This value must match
        // which show*Layout call the caller makes later.
        dialogView.setScene(isRewardScene ? 3 : 1);
        dialogView.setId(cardViewId);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    protected void resetCard() {
        if (dialogView != null) {
            dialogView.release();
        }
    }

    @Override
    public void onVisible() {
        // The animation starts only in display state 1 and after a layout method has created the
        // card. Before that this call does nothing.
        if (animationType == 1 && dialogView != null) {
            dialogView.startAnimation();
        }
    }

    @Override
    public void bindAdData(AdData data, BackUrlInfo backUrlInfo, String sourceTag, int adPosition, int pkgCount, boolean versionPackage) {
        super.bindAdData(data, backUrlInfo, sourceTag, adPosition, pkgCount, versionPackage);
    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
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
    protected void refreshCard() {
        // This dereferences dialogView without a null check, so a layout method must run before
        // this while the reward is not granted.
        if (!rewardGranted) {
            dialogView.highlightDesc(adData);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void layoutRightCard() {
        createDialogView();

        // The card is 334 dp wide and pinned right. videoLayout is then placed LEFT_OF it, so
        // the card's id must be set before that rule is added.
        LayoutParams cardLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 334.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, cardLayoutParams);

        dialogView.showLargeLayout();
        dialogView.bindData(adData, sourceFlag, dialogListener);

        // This cast assumes videoLayout sits in a RelativeLayout. The rule is additive, so
        // calling a layout method twice stacks rules on the same params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        videoLayout.setLayoutParams(lp);
        closeBarView.setCloseTextColor("#000000");
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    @Override
    protected void layoutBottomCard() {
        createDialogView();

        LayoutParams cardLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334.0f));
        cardLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        // A black frame wraps the card so videoLayout can be placed ABOVE one view with a fresh
        // id. The card itself keeps the shared cardViewId.
        maskLayout = new FrameLayout(getContext());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setId(DrawableUtils.generateViewId());
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        maskLayout.addView(dialogView);

        addView(maskLayout, cardLayoutParams);

        dialogView.showMediumLayout();
        dialogView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        videoLayout.setLayoutParams(lp);

        // 350.3 dp offset clears the 334 dp card (about 16 dp above it).
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();

        scheduleActionView();
    }

    @Override
    protected void layoutTallBottomCard() {
        createDialogView();

        // The compact card is 288 dp tall. Unlike the medium case, data is bound before the card
        // is placed in its frame.
        LayoutParams dialogLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288.0f));
        dialogLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        dialogView.showCompactLayout();
        dialogView.bindData(adData, sourceFlag, dialogListener);

        maskLayout = new FrameLayout(getContext());
        maskLayout.setId(DrawableUtils.generateViewId());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        maskLayout.addView(dialogView);

        addView(maskLayout, dialogLayoutParams);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        videoLayout.setLayoutParams(lp);

        // 449.3 dp is larger than the 288 dp card height.
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();

        scheduleActionView();
    }

    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // A granted reward gives scene 3 and every other case gives 0. Clicks are dropped while
                // there is no controller, ad data or analysis.
                int sceneType = 3;
                if (!rewardGranted) {
                    sceneType = 0;
                }
                actionController.onClickDelay(v, analysis, sceneType);
            }
        }
    };
    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            // Background clicks count only while bgClickEnabled is true and always use scene 4.
            if (actionController != null && bgClickEnabled && adData != null && analysis != null) {
                actionController.onExposeDelay(v, analysis, 4);
            }
        }
    };
}
