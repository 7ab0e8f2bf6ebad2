/*
 * Lays out a reward-video screen with an AppInfoCardView (the inherited bannerView) on the right
 * or at the bottom, against a white background. Both layout hooks size the banner to 70% of the
 * longer screen edge, bind the ad, anchor videoLayout beside it, move the close bar and schedule
 * attachActionView. Button taps go to onClickDelay, and card taps go to onExposeDelay with the
 * time elapsed since startTimeMillis.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.ActionAreaUtil;
import com.vivo.mobilead.util.ActionInfoUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class SuperBannerView extends FullViewRewardVideo {

    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if(actionController != null && adData != null && analysis != null){
                // Click type is 3 after the reward is granted and 0 before, with the tap position
                // zeroed.
                int clickType = (rewardGranted) ? 3 : 0;
                analysis.setClickX(0.0).setClickY(0.0);
                actionController.onClickDelay(v, analysis, clickType);
            }
        }
    };

    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if(actionController != null && bgClickEnabled && adData != null && analysis != null){
                // Elapsed time is measured from startTimeMillis; e.g. a start at 1000ms and a tap
                // at 4500ms give 3500.
                analysis.elapsedTime = System.currentTimeMillis() - startTimeMillis;
                actionController.onExposeDelay(v, analysis, 4);
            }
        }
    };

    public SuperBannerView(Context context) {
        super(context);
    }

    @Override
    protected void resetCard() {
        // Restores the banner's description in place of the reward tip.
        if (bannerView != null) {
            bannerView.showDescription();
        }
    }

    @Override
    public void onVisible() {
        // The banner shows its click-reward tip only when animationType is 1.
        if (animationType == 1) {
            if (bannerView != null) {
                bannerView.showClickRewardTip();
            }
        }
    }

    @Override
    public void bindAdData(AdData adData, BackUrlInfo backUrlInfo, String jumpUrl, int callType,
                           int clickArea, boolean isAdClick) {
        super.bindAdData(adData, backUrlInfo, jumpUrl, callType, clickArea, isAdClick);
    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
    }

    @Override
    protected void refreshCard() {
        // Updates the reward tip from adData only while the reward is not yet granted; bannerView
        // must already exist.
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
        // The same value serves as the width here and as the height in layoutBottomBanner.
        int rightBannerMaxSize = getSuperBiggerBannerMaxProportion();
        createDialogView();
        android.widget.RelativeLayout.LayoutParams dialogParams = new android.widget.RelativeLayout
                .LayoutParams(rightBannerMaxSize,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(bannerView, dialogParams);
        bannerView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        tmpParams.addRule(RelativeLayout.LEFT_OF, bannerView.getId());
        videoLayout.setLayoutParams(tmpParams);

        // Close bar sits 20dp in, above the banner, with its reward background cleared.
        closeBarView.setGradientColors("", "", "");
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        attachActionView();
    }

    @Override
    protected void layoutBottomBanner() {
        int bottomBannerMaxSize = getSuperBiggerBannerMaxProportion();
        createDialogView();
        android.widget.RelativeLayout.LayoutParams dialogParams = new android.widget.RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                bottomBannerMaxSize);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bannerView, dialogParams);
        bannerView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        tmpParams.addRule(RelativeLayout.ABOVE, bannerView.getId());
        videoLayout.setLayoutParams(tmpParams);

        // The close bar offset is the banner height minus 6.67dp; e.g. a 1680px banner at density
        // 3 gives about 1660px.
        closeBarView.updatePosition(getContext(), bottomBannerMaxSize - DensityUtils.dp2px(getContext(), 6.67f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        attachActionView();
    }

    /**
     * Delayed 100ms, after the banner and video layout are in place. Adds the action hot-zone view
     * at the bottom of videoLayout and, when an action area exists, stores the click area in
     * adData as action type 3.
     */
    private void attachActionView() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView(); // 点击操作热区View
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.addView(actionView);
                }

                if(hasActionArea()){
                    ActionAreaUtil.apply(adData, clickAreaInfo, 3);
                    adData.setActionType(3);
                    adData.setActionInfo(ActionInfoUtil.build(clickAreaInfo));
                }
            }
        }, 100L);
    }

    /** 获取超版大图最大尺寸 */
    private int getSuperBiggerBannerMaxProportion(){
        // Uses the longer edge, so the result does not depend on orientation. E.g. 2400×1080 gives
        // (int)(2400×0.7) = 1680px, with the cast dropping any fraction.
        return (int)(Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.70F);
    }

    /**
     * Scene is 3 in a reward scene and 1 otherwise. The fixed cardViewId is what the layout hooks
     * anchor videoLayout to.
     */
    private void createDialogView() {
        bannerView = new AppInfoCardView(context);
        bannerView.setScene(isRewardScene ? 3 : 1);
        bannerView.setId(cardViewId);
        bannerView.setDialogListener(dialogListener);
        bannerView.setBtnClick(btnClickListener);
        bannerView.setBgClick(bgClickListener);
    }
}
