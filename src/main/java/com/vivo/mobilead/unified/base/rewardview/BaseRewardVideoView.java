/*
 * Abstract base for reward ad views. It provides click reporting and a lazily created corner
 * download button to subclasses, which supply the layout, the lifecycle hooks and ad binding. The
 * three-argument constructor stores the context and then calls the subclass's initView.
 * reportClick and the subclass share the clickReported flag and the inherited touch coordinates,
 * which resetTouchCoords clears after each click. getVideoDuration picks the landscape or portrait
 * duration from the orientation at the moment of the call.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ReportParams;
import com.vivo.mobilead.baseview.BaseAdView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.card.download.DownloadButtonView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

public abstract class BaseRewardVideoView extends BaseAdView {
    /**
     * Set only by the three-argument constructor, before initView runs; the one-argument
     * constructor leaves it null.
     */
    protected Context context;
    protected DownloadButtonView cornerView;
    /**
     * Subclasses set this when the ad is first shown; click handlers subtract it from the current
     * time to get timeSinceShow.
     */
    protected long showTimeMillis;
    /**
     * Becomes true after the first reportClick call and stays true; it decides whether later
     * clicks are reported.
     */
    protected boolean clickReported = false;

    public BaseRewardVideoView(Context context) {
        super(context);
    }

    public BaseRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the superclass constructor, so subclass field initializers have not
        // run yet when it executes.
        initView();
    }

    public abstract void initView();

    public abstract void onLoadFinished();

    public abstract void pause2();

    public abstract void resume2();

    public abstract void release2();

    public abstract void bindAd(AdData adModel, BackUrlInfo backUrlInfo,
                                String positionId, int sourceType, int positionType, boolean isMute);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener);

    public abstract void setMute(boolean isMute);

    /**
     * -999 marks a coordinate as unset, so the next click's analysis does not reuse the previous
     * touch points.
     */
    protected void resetTouchCoords() {
        downX = -999;
        downY = -999;
        upX = -999;
        upY = -999;
    }

    /**
     * Returns -1 when the model or its ad info is missing. The orientation is read at call time,
     * so rotating between show and click changes which duration is reported.
     */
    private int getVideoDuration(AdData adModel) {
        if (adModel == null) {
            return -1;
        }
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo == null) {
            return -1;
        }
        if (isLandscape()) {
            return adInfo.getLandscapeDuration();
        }
        return adInfo.getPortraitDuration();
    }

    private boolean isLandscape() {
        Configuration conf = getContext().getResources().getConfiguration();
        return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Example: the first call on an ad of type 1 reports and sets clickReported, and a second call
     * on the same view reports nothing. For any other ad type, every call reports. onAdClick fires
     * only for download-type clicks that have a listener. analysis must be non-null because its
     * clickSource is read.
     */
    protected void reportClick(UnifiedVivoRewardVideoAdListener rewardVideoAdListener, AdData adModel, Analysis analysis,
                               boolean isManualClick, int lastClickSource, ReportParams reportParams,
                               int interactiveType, int clickAnimationType, boolean isDeeplinkShown) {
        int clickType = ClickUtils.getClickType(adModel);
        if (!clickReported) {
            if (ClickUtils.isDownloadClick(clickType) && rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportAdClick(adModel, analysis, analysis.clickSource, isManualClick, getVideoDuration(adModel), lastClickSource, reportParams, interactiveType, clickAnimationType, -1, isDeeplinkShown, ClickUtils.getClickArea(adModel), clickType);
        } else {
            // after the first click, further clicks are only reported for ads whose type is not 1
            if (adModel != null && adModel.getAdInfo() != null && adModel.getAdInfo().getAdType() != 1) {
                if (ClickUtils.isDownloadClick(clickType) && rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick();
                }
                ReportUtil.reportAdClick(adModel, analysis, analysis.clickSource, isManualClick, getVideoDuration(adModel), lastClickSource, reportParams, interactiveType, clickAnimationType, -1, isDeeplinkShown, ClickUtils.getClickArea(adModel), clickType);
            }
        }
        // Set even when the report was skipped, so any call counts as the first click.
        clickReported = true;
    }

    /**
     * Creates the button at most once per view. A later call with isShown true only makes it
     * visible again and does not rebind a different adModel. With isShown false and no button yet,
     * nothing happens.
     */
    protected void updateCornerView(AdData adModel, boolean isShown, AdActionListener listener) {
        if (isShown) {
            if (cornerView == null && getContext() != null) {
                Context context = getContext();
                cornerView = new DownloadButtonView(getContext());
                cornerView.bindData(adModel, context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // A null model or missing template info counts as a template type other than 2. If
                // getStyle() returns null, the intValue() call throws.
                if (adModel == null || adModel.getFullViewConfig() == null || adModel.getFullViewConfig().getStyle().intValue() != 2) {
                    // The dp value is converted to pixels for the screen density, so the bottom
                    // offset is the same physical size on every screen.
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 126);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 86);
                }
                cornerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.addView(cornerView, layoutParams);
                // The listener is attached only when the button is created; later calls keep the
                // first listener.
                cornerView.setDownloadListener(listener);
            }
            if (cornerView != null && cornerView.getVisibility() != View.VISIBLE) {
                cornerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (cornerView == null) {
                return;
            }
            if (cornerView.getVisibility() != View.GONE) {
                cornerView.setVisibility(View.GONE);
            }
        }
    }
}
