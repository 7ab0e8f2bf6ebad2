package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Reward ad view that docks an AppInfoCardView beside the content: to the right at 70% of screen
 * width in landscape, at the bottom at 70% of screen height in portrait. The content layout is
 * then placed left of or above the card.
 */
public class SidePanelAd extends AdBaseView {

    public SidePanelAd(Context context) {
        super(context);
    }

    /**
     * Must run before the card is added and before any content rule that points at
     * cardView.getId(). The scene is 3 when sceneFlag is set, otherwise 1.
     */
    private void createDialog() {
        cardView = new AppInfoCardView(context);
        cardView.setScene(sceneFlag ? 3 : 1);
        cardView.setId(CARD_VIEW_ID);
        cardView.setDialogListener(dialogListener);
        //按钮点击事件回调-用户点击跳转分发
        cardView.setBtnClick(btnClickListener);
        //背景点击事件回调-用户点击跳转分发
        cardView.setBgClick(bgClickListener);

    }


    /**
     * Runs 100 ms later, after refreshLayout(). The action view is pinned to the bottom only when
     * it has RelativeLayout params. The type-3 report goes out first, and only then are the report
     * type and id stored on adData.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                refreshLayout();
                actionView = getActionView();
                if (actionView != null) {
                    // Gives the action view its own id, separate from CARD_VIEW_ID.
                    actionView.setId(DrawableUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }

                if (isReportable()) {
                    AdClickReporter.report(adData, slotId, 3);
                    adData.setReportType(3);
                    adData.setReportId(ReportUtils.getReportId(slotId));
                }
            }
        }, 100);
    }

    @Override
    protected void onRelease() {
        if (cardView != null) {
            cardView.showDescription();
        }
    }

    @Override
    public void onResume() {
        if (displayMode == 1) {
            if (cardView != null) {
                cardView.showClickRewardTip();
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定dialog数据
     */
    @Override
    protected void onBindDialog() {
        // The reward tip text is set only in portrait.
        if (!landscapeMode) {
            cardView.setRewardTipText(adData);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void layoutLandscape() {
        //横屏
        int cardWidth = (int) (DeviceInfo.getScreenWidth() * 0.7f);
        createDialog();
        LayoutParams dlp = new LayoutParams(cardWidth, LayoutParams.MATCH_PARENT);
        dlp.addRule(ALIGN_PARENT_RIGHT);

        addView(cardView, dlp);
        cardView.bindData(adData, posId, dialogListener);

        //修改content位置
        LayoutParams relativeParams = (LayoutParams) contentLayout.getLayoutParams();
        // LEFT_OF resolves against the id set in createDialog, so createDialog must run first.
        relativeParams.addRule(LEFT_OF, cardView.getId());
        contentLayout.setLayoutParams(relativeParams);

        rewardView.setGradientColors("#59000000", "#33000000", "#59000000");
        rewardView.setCloseMargin(getContext(), DensityUtils.dp2px(getContext(), 20));
        // The card is added after rewardView, so rewardView is raised to draw above it.
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    protected void layoutPortrait() {
        //竖屏
        int cardHeight = (int) (DeviceInfo.getScreenHeight() * 0.7f);
        createDialog();
        LayoutParams dlp = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        dlp.addRule(ALIGN_PARENT_BOTTOM);
        addView(cardView, dlp);

        cardView.bindData(adData, posId, dialogListener);

        //修改content位置
        RelativeLayout.LayoutParams relativeParam = (LayoutParams) contentLayout.getLayoutParams();
        relativeParam.addRule(ABOVE, cardView.getId());
        contentLayout.setLayoutParams(relativeParam);

        // Places the close control just inside the card's top edge. For example, 1638 − 6.67 dp
        // (about 20 px at density 3) = 1618 px.
        rewardView.setCloseMargin(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67f));
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    //按钮点击事件回调-用户点击跳转分发
    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onClick2(View view, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // Area type is 3 in landscape and 0 in portrait. Coordinates are reported as 0,0.
                int clickAreaType = landscapeMode ? 3 : 0;
                analysis.setX(0.0).setY(0.0);
                actionController.onClickDelay(view, analysis, clickAreaType);
            }
        }
    };

    //背景点击事件回调-用户点击跳转分发
    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onClick2(View view, Analysis analysis) {
            // Background taps are forwarded only when interactive is set. They go through
            // onExposeDelay with area type 4, not through onClickDelay.
            if (actionController != null && interactive && adData != null && analysis != null) {
                int clickAreaType = 4;
                actionController.onExposeDelay(view, analysis, clickAreaType);
            }

        }
    };

}
