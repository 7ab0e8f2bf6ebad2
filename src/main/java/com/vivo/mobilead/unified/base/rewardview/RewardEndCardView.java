package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.view.View;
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

/**
 * 激励视频页，视频区域旁附带广告卡片
 */
public class RewardEndCardView extends AdBaseView {
    private AdCardView cardView;

    public RewardEndCardView(Context context) {
        super(context);
    }

    /**
     * Builds a fresh card for each layout pass. The scene is 3 in landscape and 1 otherwise, and
     * the fixed cardViewId lets videoLayout be anchored to it by id.
     */
    private void createRetainView() {
        cardView = new AdCardView(context);
        cardView.setScene(isRewardScene ? 3 : 1);
        cardView.setId(cardViewId);
        cardView.setDialogListener(dialogListener);
        cardView.setBtnClick(btnClickListener);
        cardView.setBgClick(bgClickListener);

    }

    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(final View view, final Analysis analysis) {
            // Clicks are dropped until an action controller, ad data and analysis all exist, so an
            // early tap does nothing instead of failing.
            if (actionController != null && adData != null && analysis != null) {
                // Button clicks carry zeroed raw coordinates rather than the real touch point.
                analysis.setClickX(0.0).setClickY(0.0);
                // The last argument is 3 once the reward is granted and 0 otherwise; the
                // controller decides what each value means.
                if (rewardGranted) {
                    actionController.onClickDelay(view, analysis, 3);
                } else {
                    actionController.onClickDelay(view, analysis, 0);
                }
            }

        }
    };

    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(final View view, final Analysis analysis) {
            // Background clicks count only while bgClickEnabled is set, and are always sent with
            // 4.
            if (actionController != null && bgClickEnabled && adData != null && analysis != null) {
                actionController.onExposeDelay(view, analysis, 4);
            }
        }
    };

    @Override
    protected void resetCard() {
        if (cardView != null) {
            cardView.release();
        }
    }

    @Override
    public void onVisible() {
        // The card animation restarts only when animationType is 1; other modes leave the card still.
        if (animationType == 1) {
            if (cardView != null) {
                cardView.startAnimation();
            }

        }
    }

    @Override
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String requestId, int sourceType, int position, boolean muteEnable) {
        super.bindAd(adData, backUrlInfo, requestId, sourceType, position, muteEnable);
    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
        // cardView is used without a null check, so this must not run before a layout method has
        // created the card.
        cardView.setVisibility(GONE);
    }

    @Override
    protected void refreshCard() {
        // The description is highlighted only until the reward is granted. This also assumes
        // cardView already exists.
        if (!rewardGranted) {
            cardView.highlightDesc(adData);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setBackgroundColor(0xff000000);
    }

    /**
     * Landscape layout: a card 334dp wide, full height, pinned right, with the video controls to
     * its left. The card has to be added before videoLayout refers to its id.
     */
    @Override
    protected void layoutRightCard() {
        createRetainView();

        RelativeLayout.LayoutParams cardParam = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334f),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cardParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView, cardParam);
        cardView.showLargeLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams controlParam = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        controlParam.addRule(RelativeLayout.LEFT_OF, cardView.getId());
        videoLayout.setLayoutParams(controlParam);

        // On this layout the close bar uses black text, a 20dp margin and no reward background.
        // bringToFront keeps it above the card that was just added.
        closeBarView.setCloseTextColor("#000000");
        closeBarView.updatePosition(getContext(),
                DensityUtils.dp2px(getContext(), 20f));
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        postActionView();
    }

    /**
     * The action view is built 100ms after layout, presumably so the views just added have settled
     * first. initActionView runs before getActionView, so a repeat call starts from a reset state.
     */
    private void postActionView() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    // A generated id keeps this view from clashing with cardViewId or other
                    // children of videoLayout.
                    actionView.setId(DrawableUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.addView(actionView);
                }
                // With an action area this reports it as type 3 and stores that type and the
                // area's info on adData. Note that adData is not null-checked here.
                if (hasActionArea()) {
                    ActionAreaUtil.apply(adData, clickAreaInfo, 3);
                    adData.setActionType(3);
                    adData.setActionInfo(ActionInfoUtil.build(clickAreaInfo));
                }
            }
        }, 100);
    }

    /**
     * Tall portrait layout: a card 334dp high, full width, at the bottom, with the controls above
     * it. The 331.3dp close margin sits just under the card height.
     */
    @Override
    protected void layoutBottomCard() {
        createRetainView();

        RelativeLayout.LayoutParams cardParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334f));
        cardParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, cardParam);
        cardView.showMediumLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams controlParam = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        controlParam.addRule(RelativeLayout.ABOVE, cardView.getId());
        videoLayout.setLayoutParams(controlParam);

        closeBarView.updatePosition(getContext(),
                DensityUtils.dp2px(getContext(), 331.3f));
        closeBarView.bringToFront();

        postActionView();
    }

    /**
     * Short portrait layout: same arrangement with a 288dp compact card and a 285dp close margin.
     */
    @Override
    protected void layoutTallBottomCard() {
        createRetainView();

        RelativeLayout.LayoutParams cardParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288f));
        cardParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, cardParam);
        cardView.showCompactLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams controlParam = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        controlParam.addRule(RelativeLayout.ABOVE, cardView.getId());
        videoLayout.setLayoutParams(controlParam);

        closeBarView.updatePosition(getContext(),
                DensityUtils.dp2px(getContext(), 285f));
        closeBarView.bringToFront();

        postActionView();
    }
}
