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
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Banner popup: an AppInfoCardView sits inside a white container, sized to a share of the screen's
 * longer side, either to the right of or below the content area.
 */
public class BannerPopupView extends PopupBaseView {

    private FrameLayout dialogContainer;

    public BannerPopupView(Context context) {
        super(context);
    }

    /**
     * A 100 ms delay lets layout settle first. Scene-3 reporting happens only after the action
     * view is attached, and only when reporting is enabled.
     */
    private void scheduleActionView() {
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                resetViews();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(DrawableUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
                if (isReportEnabled()) {
                    ReportUtil.report(adData, backUrlInfo, 3);
                    adData.setReportScene(3);
                    adData.setBackUrlParams(ParamUtils.getBackUrlParams(backUrlInfo));
                }

            }
        }, 100L);
    }

    private int getSuperBiggerBannerMaxProportion() {
        // The longer screen side is used so the size does not depend on orientation. For example,
        // a 1080x2340 screen gives (int)(2340*0.7) = 1638 px.
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    private void createDialogView() {
        appInfoCardView = new AppInfoCardView(context);
        appInfoCardView.setScene(isLargeScene ? 3 : 1);
        appInfoCardView.setId(DIALOG_VIEW_ID);
        appInfoCardView.setDialogListener(dialogListener);
        appInfoCardView.setBtnClick(btnClickListener);
        appInfoCardView.setBgClick(bgClickListener);
    }

    @Override
    protected void releaseDialog() {
        // In this class, releasing shows the description and does not free the card.
        if (appInfoCardView != null) {
            appInfoCardView.showDescription();
        }
    }

    @Override
    public void showDialogIfReady() {
        // The tip shows only in display state 1 and once a layout method has created the card.
        if (displayState == 1 && appInfoCardView != null) {
            appInfoCardView.showClickRewardTip();
        }
    }

    @Override
    public void loadAd(AdData data, BackUrlInfo backUrlInfo, String sourceTag, int adPosition, int pkgCount, boolean versionPackage) {
        super.loadAd(data, backUrlInfo, sourceTag, adPosition, pkgCount, versionPackage);
    }

    @Override
    protected void hideViews() {
        super.hideViews();
        if (appInfoCardView != null) {
            appInfoCardView.setVisibility(GONE);
        }
        if (dialogContainer != null) {
            dialogContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void bindAdData() {
        // appInfoCardView is not null-checked, so a layout method must have created it before this
        // runs outside full screen.
        if (!isFullScreen) {
            appInfoCardView.setRewardTipText(adData);
        }
    }

    @Override
    public void setupBackground() {
        super.setupBackground();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void layoutRightBanner() {
        int properWidth = getSuperBiggerBannerMaxProportion();
        createDialogView();

        // The width is 70% of the longer side, which can exceed the screen width in landscape and
        // leave contentLayout little room.
        LayoutParams dialogLayoutParams = new LayoutParams(properWidth, LayoutParams.MATCH_PARENT);
        dialogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(DrawableUtils.generateViewId());
        dialogContainer.setBackgroundColor(Color.WHITE);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        dialogContainer.addView(appInfoCardView);

        addView(dialogContainer, dialogLayoutParams);

        appInfoCardView.bindData(adData, sourceTag, dialogListener);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, dialogContainer.getId());
        contentLayout.setLayoutParams(lp);
        // The close bar gets semi-transparent dark backgrounds because the container behind it is
        // white.
        closeBarView.setBgColors("#59000000", "#33000000", "#59000000");
        closeBarView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    @Override
    protected void layoutBottomBanner() {
        int properHeight = getSuperBiggerBannerMaxProportion();
        createDialogView();

        LayoutParams dialogLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, properHeight);
        dialogLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(DrawableUtils.generateViewId());
        dialogContainer.setBackgroundColor(Color.WHITE);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        dialogContainer.addView(appInfoCardView);

        addView(dialogContainer, dialogLayoutParams);

        appInfoCardView.bindData(adData, sourceTag, dialogListener);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(lp);

        // The close bar sits 6.67 dp less than the container height, so it overlaps the
        // container's top edge slightly.
        closeBarView.adjustPosition(getContext(), properHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        scheduleActionView();
    }

    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // Full screen gives scene 3 and every other case gives 0. The click is ignored
                // when any of the needed objects is null.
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
            // Background taps are handled only while the action button is shown, and always with
            // scene 4.
            if (actionController != null && showActionButton && adData != null && analysis != null) {
                actionController.handleBackgroundClick(v, analysis, 4);
            }
        }
    };
}
