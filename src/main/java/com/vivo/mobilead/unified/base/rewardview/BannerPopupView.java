/*
 * Builds an app info card beside or below the video area, wraps it in a white frame and sends its
 * button and background clicks to the action controller. Either layoutRightBanner or
 * layoutBottomBanner creates the card, adds the frame, binds the ad data, constrains videoLayout
 * to sit left of or above the frame, moves the close bar and then schedules the action view. The
 * lifecycle methods onVisible, refreshCard, resetCard and hideCardView then act on the card that
 * the layout step created.
 */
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
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BannerPopupView extends AdBaseView {

    /**
     * Stays null until a layout method runs, which is why hideCardView checks it before hiding.
     */
    private FrameLayout dialogContainer;

    public BannerPopupView(Context context) {
        super(context);
    }

    /**
     * Runs 100 ms later on this view's queue. If the action view exists, it is pinned to the
     * bottom of videoLayout only when its params are RelativeLayout params, and it is added
     * unpinned otherwise.
     */
    private void scheduleActionView() {
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(DrawableUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.addView(actionView);
                }
                // adData gets action type 3 and the built action info only when an action area
                // exists. Otherwise its earlier values stay.
                if (hasActionArea()) {
                    ActionAreaUtil.apply(adData, clickAreaInfo, 3);
                    adData.setActionType(3);
                    adData.setActionInfo(ActionInfoUtil.build(clickAreaInfo));
                }

            }
        }, 100L);
    }

    /**
     * Gives 70% of the longer screen side, truncated to int. For example, a 1080 by 2340 screen
     * gives 2340 * 0.7 = 1638 px, used as the width in the right layout and the height in the
     * bottom layout.
     */
    private int getSuperBiggerBannerMaxProportion() {
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    /**
     * The card uses scene 3 in the reward scene and 1 otherwise. It takes the shared cardViewId,
     * while videoLayout is positioned against the frame's generated id instead.
     */
    private void createDialogView() {
        bannerView = new AppInfoCardView(context);
        bannerView.setScene(isRewardScene ? 3 : 1);
        bannerView.setId(cardViewId);
        bannerView.setDialogListener(dialogListener);
        bannerView.setBtnClick(btnClickListener);
        bannerView.setBgClick(bgClickListener);
    }

    @Override
    protected void resetCard() {
        if (bannerView != null) {
            bannerView.showDescription();
        }
    }

    @Override
    public void onVisible() {
        // The reward tip is shown only for animation type 1 and only once a layout has created the
        // card.
        if (animationType == 1 && bannerView != null) {
            bannerView.showClickRewardTip();
        }
    }

    @Override
    public void bindAdData(AdData data, BackUrlInfo backUrlInfo, String sourceTag, int adPosition, int pkgCount, boolean versionPackage) {
        super.bindAdData(data, backUrlInfo, sourceTag, adPosition, pkgCount, versionPackage);
    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
        if (dialogContainer != null) {
            dialogContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void refreshCard() {
        // bannerView is not null-checked, so a layout method must have created it before this
        // runs before the reward is granted.
        if (!rewardGranted) {
            bannerView.setRewardTipText(adData);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void layoutRightBanner() {
        int properWidth = getSuperBiggerBannerMaxProportion();
        createDialogView();

        // The width is 70% of the longer side, which can exceed the screen width in landscape and
        // leave videoLayout little room.
        LayoutParams dialogLayoutParams = new LayoutParams(properWidth, LayoutParams.MATCH_PARENT);
        dialogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        dialogContainer = new FrameLayout(getContext());
        // This id must exist before the LEFT_OF rule below refers to it.
        dialogContainer.setId(DrawableUtils.generateViewId());
        dialogContainer.setBackgroundColor(Color.WHITE);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        dialogContainer.addView(bannerView);

        addView(dialogContainer, dialogLayoutParams);

        // The card is bound after it joins the hierarchy inside the frame.
        bannerView.bindData(adData, sourceFlag, dialogListener);

        // The cast assumes videoLayout sits in a RelativeLayout. addRule adds to the existing
        // params, so running a layout method twice stacks rules.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, dialogContainer.getId());
        videoLayout.setLayoutParams(lp);
        // The close bar gets a translucent black gradient and is offset by 20 dp. bringToFront
        // keeps it above the newly added frame.
        closeBarView.setGradientColors("#59000000", "#33000000", "#59000000");
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    @Override
    protected void layoutBottomBanner() {
        int properHeight = getSuperBiggerBannerMaxProportion();
        createDialogView();

        // In portrait on a 1080 by 2340 screen the frame is 1638 px tall, which leaves about 702
        // px above it for videoLayout.
        LayoutParams dialogLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, properHeight);
        dialogLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(DrawableUtils.generateViewId());
        dialogContainer.setBackgroundColor(Color.WHITE);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        dialogContainer.addView(bannerView);

        addView(dialogContainer, dialogLayoutParams);

        bannerView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        videoLayout.setLayoutParams(lp);

        // The close bar is offset to just under the frame height. At density 3, 6.67 dp is roughly
        // 20 px, giving an offset of about 1618 px.
        closeBarView.updatePosition(getContext(), properHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    /**
     * This field is created with the view and handed to the card in createDialogView, so it exists
     * before any layout runs.
     */
    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // A granted reward gives scene 3 and every other case gives 0. The click is ignored
                // when any of the needed objects is null.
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
            // Background clicks count only while bgClickEnabled is true. They are reported through
            // onExposeDelay with scene 4, whether or not the reward is granted.
            if (actionController != null && bgClickEnabled && adData != null && analysis != null) {
                actionController.onExposeDelay(v, analysis, 4);
            }
        }
    };
}
