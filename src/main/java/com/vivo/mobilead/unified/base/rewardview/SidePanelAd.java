package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.ActionAreaUtil;
import com.vivo.mobilead.util.ActionInfoUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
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
     * bannerView.getId(). The scene is 3 when isRewardScene is set, otherwise 1.
     */
    private void createDialog() {
        bannerView = new AppInfoCardView(context);
        bannerView.setScene(isRewardScene ? 3 : 1);
        bannerView.setId(cardViewId);
        bannerView.setDialogListener(dialogListener);
        //按钮点击事件回调-用户点击跳转分发
        bannerView.setBtnClick(btnClickListener);
        //背景点击事件回调-用户点击跳转分发
        bannerView.setBgClick(bgClickListener);

    }


    /**
     * Runs 100 ms later, after initActionView(). The action view is pinned to the bottom only when
     * it has RelativeLayout params. The type-3 area goes out first, and only then are the action
     * type and info stored on adData.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    // Gives the action view its own id, separate from cardViewId.
                    actionView.setId(DrawableUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.addView(actionView);
                }

                if (hasActionArea()) {
                    ActionAreaUtil.apply(adData, clickAreaInfo, 3);
                    adData.setActionType(3);
                    adData.setActionInfo(ActionInfoUtil.build(clickAreaInfo));
                }
            }
        }, 100);
    }

    @Override
    protected void resetCard() {
        if (bannerView != null) {
            bannerView.showDescription();
        }
    }

    @Override
    public void onVisible() {
        if (animationType == 1) {
            if (bannerView != null) {
                bannerView.showClickRewardTip();
            }
        }
    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定dialog数据
     */
    @Override
    protected void refreshCard() {
        // The reward tip text is set only until the reward is granted.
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
        //横屏
        int cardWidth = (int) (DeviceInfo.getScreenWidth() * 0.7f);
        createDialog();
        LayoutParams dlp = new LayoutParams(cardWidth, LayoutParams.MATCH_PARENT);
        dlp.addRule(ALIGN_PARENT_RIGHT);

        addView(bannerView, dlp);
        bannerView.bindData(adData, sourceFlag, dialogListener);

        //修改content位置
        LayoutParams relativeParams = (LayoutParams) videoLayout.getLayoutParams();
        // LEFT_OF resolves against the id set in createDialog, so createDialog must run first.
        relativeParams.addRule(LEFT_OF, bannerView.getId());
        videoLayout.setLayoutParams(relativeParams);

        closeBarView.setGradientColors("#59000000", "#33000000", "#59000000");
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        // The card is added after closeBarView, so closeBarView is raised to draw above it.
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    protected void layoutBottomBanner() {
        //竖屏
        int cardHeight = (int) (DeviceInfo.getScreenHeight() * 0.7f);
        createDialog();
        LayoutParams dlp = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        dlp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bannerView, dlp);

        bannerView.bindData(adData, sourceFlag, dialogListener);

        //修改content位置
        RelativeLayout.LayoutParams relativeParam = (LayoutParams) videoLayout.getLayoutParams();
        relativeParam.addRule(ABOVE, bannerView.getId());
        videoLayout.setLayoutParams(relativeParam);

        // Places the close control just inside the card's top edge. For example, 1638 − 6.67 dp
        // (about 20 px at density 3) = 1618 px.
        closeBarView.updatePosition(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    //按钮点击事件回调-用户点击跳转分发
    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View view, Analysis analysis) {
            if (actionController != null && adData != null && analysis != null) {
                // Area type is 3 once the reward is granted and 0 before. Coordinates are reported as 0,0.
                int clickAreaType = rewardGranted ? 3 : 0;
                analysis.setClickX(0.0).setClickY(0.0);
                actionController.onClickDelay(view, analysis, clickAreaType);
            }
        }
    };

    //背景点击事件回调-用户点击跳转分发
    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View view, Analysis analysis) {
            // Background taps are forwarded only when bgClickEnabled is set. They go through
            // onExposeDelay with area type 4, not through onClickDelay.
            if (actionController != null && bgClickEnabled && adData != null && analysis != null) {
                int clickAreaType = 4;
                actionController.onExposeDelay(view, analysis, clickAreaType);
            }

        }
    };

}
