/*
 * Lays out a reward-video screen with an AdCardView either on the right or along the bottom of the
 * video. Each overridden layout hook creates the card with createDialogView, sizes and adds it,
 * picks the card style, binds the ad, anchors videoLayout next to the card by its id, moves the
 * close bar, and finally schedules attachActionView. Button taps go to
 * actionController.onClickDelay and card taps to onExposeDelay, while the reward state decides
 * whether refreshCard still highlights the description.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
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
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SideCardBannerView extends FullViewRewardVideo {

    /**
     * Null until a layout hook runs. hideCardView and refreshCard use it without a check, so they
     * rely on a layout hook having run first.
     */
    private AdCardView cardView;

    /**
     * Click type is 3 once the reward is granted and 0 before. Coordinates are zeroed so the
     * button click carries no tap position.
     */
    final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if(actionController != null && adData != null && analysis != null){
                int clickType = (rewardGranted) ? 3 : 0;
                analysis.setClickX(0.0).setClickY(0.0);
                actionController.onClickDelay(v, analysis, clickType);
            }
        }
    };

    /**
     * Forwards card taps only while bgClickEnabled is set, always with type 4.
     */
    final AdActionListener bgClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            if(actionController != null && bgClickEnabled && adData != null && analysis != null){
                actionController.onExposeDelay(v, analysis, 4);
            }
        }
    };

    public SideCardBannerView(Context context) {
        super(context);
    }

    @Override
    protected void resetCard() {
        if (cardView != null) {
            cardView.release();
        }
    }

    @Override
    public void onVisible() {
        // 卡片组件自身动画控制
        if (animationType == 1) {
            if (cardView != null) {
                cardView.startAnimation();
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
        cardView.setVisibility(GONE);
    }

    /**
     * Appends the card's view properties to the base list, creating the array if the base returned
     * null. Without a card, the base result, possibly null, is returned unchanged.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = super.getBtnCompntInfos();
        if(cardView != null){
            JSONObject cardJSON = ViewPropertyUtil.getViewProperty(cardView);
            if(jsonArray == null){
                jsonArray = new JSONArray();
            }
            jsonArray.put(cardJSON);
        }
        return jsonArray;
    }

    @Override
    protected void refreshCard() {
        // After the reward is granted the description is no longer re-highlighted.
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
     * The card is 334dp wide and full height on the right, in the large style. LEFT_OF depends on
     * the id set in createDialogView, which is why that call comes first.
     */
    @Override
    protected void layoutRightCard() {
        createDialogView();
        android.widget.RelativeLayout.LayoutParams cardParams = new android.widget.RelativeLayout
                .LayoutParams(DensityUtils.dip2px(context, 334), android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView, cardParams);
        cardView.showLargeLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        tmpParams.addRule(RelativeLayout.LEFT_OF, cardView.getId());
        videoLayout.setLayoutParams(tmpParams);

        // Close bar sits 20dp in, above the card, with its reward background cleared.
        closeBarView.setCloseTextColor("");
        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();
        closeBarView.setRewardCloseBg(null);

        attachActionView();
    }

    /**
     * The card is 334dp tall at the bottom, in the medium style, and the close bar is offset
     * 350.3dp so it clears the card.
     */
    @Override
    protected void layoutBottomCard() {
        createDialogView();
        android.widget.RelativeLayout.LayoutParams dialogParams = new android.widget.RelativeLayout
                .LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, dialogParams);
        cardView.showMediumLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        tmpParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        videoLayout.setLayoutParams(tmpParams);

        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();

        attachActionView();

    }

    /**
     * The card is 288dp tall at the bottom, in the compact style, and the close bar is offset
     * 449.3dp.
     */
    @Override
    protected void layoutTallBottomCard() {
        createDialogView();
        android.widget.RelativeLayout.LayoutParams dialogParams = new android.widget.RelativeLayout
                .LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, dialogParams);
        cardView.showCompactLayout();
        cardView.bindData(adData, sourceFlag, dialogListener);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        tmpParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        videoLayout.setLayoutParams(tmpParams);

        closeBarView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        closeBarView.setMuteUi(muted);
        closeBarView.bringToFront();

        attachActionView();

    }


    /**
     * Delayed 100ms, after the card and video layout are in place. Adds the action hot-zone view
     * at the bottom of videoLayout and, when an action area exists, writes the click area into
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

    /**
     * Scene is 3 in a reward scene and 1 otherwise, and is set before bindData so the button
     * report uses it. The fixed cardViewId is what the layout hooks anchor videoLayout to.
     */
    private void createDialogView() {
        cardView = new AdCardView(context);
        cardView.setScene(isRewardScene ? 3 : 1);
        cardView.setId(cardViewId);
        cardView.setDialogListener(dialogListener);
        cardView.setBtnClick(btnClickListener);
        cardView.setBgClick(bgClickListener);
    }
}
