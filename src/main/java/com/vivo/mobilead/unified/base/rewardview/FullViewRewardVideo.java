/*
 * Extends the reward video view so that the video can be replaced by a full-screen template view,
 * rendered through ZkViewSDK from a template found in TemplateCache. The switch happens in
 * loadFullViewAd, which is reached from onPlayStart (skipping the video), from onVideoComplete, or
 * from onClose once the reward is granted. It stops the video, removes the base overlays and sets
 * fullViewReady. After that, pause, resume, mute, show, close and release act on the template view
 * instead of the base player, and an optional download button can be added on top. Clicks inside
 * the template arrive through zkActionListener and are reported like other ad clicks.
 */
package com.vivo.mobilead.unified.base.rewardview;

import com.vivo.mobilead.model.constant.ClickType;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache.TemplateCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.card.download.DownloadButtonView;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.wrapper.ZkViewSDK;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullViewRewardVideo extends AdBaseView {

    private RelativeLayout fullViewContainer;
    private DownloadButtonView downloadBtn;
    /**
     * Read from the switch flags; a value of 1 makes loadFullViewAd also show the download button.
     */
    private int cardStyle;
    /**
     * Read from the switch flags; a value of 1 lets the template replace the video at play start
     * when playType is 0, and on close before the switch.
     */
    private int interactStyle;
    /**
     * Becomes true once loadFullViewAd has run, even when the template failed to load. It routes
     * lifecycle calls to the SDK view and makes onShow skip starting playback.
     */
    private boolean fullViewReady = false;
    /**
     * Holds the view returned by ZkViewSDK. It stays null when the context gives no activity or
     * the load returns nothing.
     */
    private View fullView;

    public FullViewRewardVideo(Context context) {
        this(context, null);
    }

    public FullViewRewardVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullViewRewardVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the download button lazily the first time it is shown. Before creating it, the
     * action view manager is hidden so only this button remains. Later calls only toggle
     * visibility, and asking to hide it before it exists does nothing. The button is anchored
     * bottom-right, 86dp up when the full view config style is 2 and 126dp up otherwise.
     */
    private void setDownloadBtnVisible(boolean isVisible) {
        if (isVisible) {
            // 当前为可展示状态
            if (downloadBtn == null) {
                // 当按钮不存在时，手动创建
                if (getContext() == null) {
                    return;
                }
                Context context = getContext();
                if (actionViewManager != null) {
                    actionViewManager.hide();
                }
                downloadBtn = new DownloadButtonView(getContext());
                downloadBtn.bindData(adData, context);
                LayoutParams downRL = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                downRL.addRule(ALIGN_PARENT_RIGHT);
                downRL.addRule(ALIGN_PARENT_BOTTOM);
                float bottomMargin = adData != null && adData.getFullViewConfig() != null
                        && adData.getFullViewConfig().getStyle().intValue() == 2 ? 86.0F : 126.0F;
                downRL.bottomMargin = DensityUtils.dp2px(context, bottomMargin);

                downloadBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FullViewRewardVideo.this.addView(downloadBtn, downRL);
                downloadBtn.setDownloadListener(new AdActionListener() {
                    @Override
                    public void onWidgetClick(View v, Analysis analysis) {
                        // In reward mode 1, the click also goes through onRewardClick. The record
                        // is marked as a button click with click source 5 and scene 2, and it
                        // passes -2 to both handleViewClick and reportClick; the template click
                        // path uses 6, 1 and -1 instead. markClicked runs before the report, and
                        // the jump comes last.
                        if (playType == 1) {
                            onRewardClick();
                        }
                        analysis.setButtonClick(true)
                                .setRequestId(requestId)
                                .setAdType(adData.getAdType())
                                .setBackUrlInfo(backUrlInfo)
                                .setSourceType(1)
                                .setClickSource(5)
                                .setClickX(0.0).setClickY(0.0)
                                .setClickScene(2)
                                .setTraceId(traceId);
                        adData.markClicked();
                        analysis.elapsedTime = System.currentTimeMillis() - startTimeMillis;
                        handleViewClick(downloadBtn, analysis, false, "", -2);
                        reportClick(rewardVideoAdListener, adData, analysis, false, rewardStyle, adClickSource, -2, closeBarView.getIconStatus(), false);
                        JumpUtil.jump(analysis, getContext(), adData);
                    }
                });
            }
            // 当按钮存在且展示状态时，设置展示
            if (downloadBtn != null) {
                if (downloadBtn.getVisibility() != View.VISIBLE) {
                    downloadBtn.setVisibility(VISIBLE);
                }
            }
        } else {
            // 当前为不展示状态
            if (downloadBtn != null) {
                if (downloadBtn.getVisibility() != View.GONE) {
                    downloadBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Detaches the base overlays that would sit above the template. The cover view is removed from
     * whichever parent holds it, while the skip view is only hidden. Each step checks for null
     * first.
     */
    private void removeOverlayViews() {
        if (titleBarView != null) {
            removeView(titleBarView);
        }
        if (nativeAdCard != null) {
            removeView(nativeAdCard);
        }
        if (floatView != null) {
            removeView(floatView);
        }
        if (rewardAdView != null) {
            removeView(rewardAdView);
        }
        if (coverView != null && coverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) coverView.getParent()).removeView(coverView);
        }
        if (skipView != null) {
            skipView.setVisibility(GONE);
        }
    }

    /**
     * Callbacks handed to ZkViewSDK.loadFullView. Only load success, load failure and ad click act
     * here; the rest are empty.
     */
    private final ZkViewSDK.a zkActionListener = new ZkViewSDK.a() {

        @Override
        public void onLoadSuccess(Map params, String action, int code, Map ext) {
            // Reports a successful render, with result 1 and no error code, for this ad's
            // position.
            AdReportUtil.reportRenderResult(adData, "9", adData.getPositionId(), "2", 1, 0);
        }

        @Override
        public void doOtherAction(Map params, String action, ZkViewSDK.b type, int code, Map ext) {
        }

        @Override
        public void doAction(Map params, String action, ZkViewSDK.b type, String error, int code, Map ext) {
        }

        @Override
        public void doAdClick(Map params, String link, ZkViewSDK.b source, int interactBtnType, String clickId, int from, Map ext) {
            // Any exception during click handling is printed and swallowed, so the click handling
            // stops there instead of propagating out of the callback.
            try {
                if (playType == 1) {
                    onRewardClick();
                }
                Analysis analysis = new Analysis();
                analysis.setButtonClick(false)
                        .setRequestId(requestId)
                        .setAdType(adData.getAdType())
                        .setBackUrlInfo(backUrlInfo)
                        .setSourceType(sourceType)
                        .setTraceId(traceId);
                adData.markClicked();
                // The base view's upX, upY, downX and downY values go into the page and content
                // fields, with clickX and clickY zeroed. ViewPropertyUtil then fills in this
                // view's own click details.
                analysis.setClickSource(6)
                        .setPageId(upX)
                        .setPageType(upY)
                        .setContentId(downX)
                        .setContentType(downY)
                        .setClickX(0.0).setClickY(0.0)
                        .setClickPosition(clickPosition)
                        .setClickScene(1)
                        .setClickType(ClickType.CLICK);
                analysis.elapsedTime = System.currentTimeMillis() - startTimeMillis;
                ViewPropertyUtil.fillClickInfo(FullViewRewardVideo.this, analysis, null);
                handleClick(analysis, false, "");
                reportClick(rewardVideoAdListener, adData, analysis, false, rewardStyle, adClickSource, -1, closeBarView.getIconStatus(), false);
                JumpUtil.jump(analysis, getContext(), adData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSceneExpose(Map params, String action, String ext, int code, Map related) {
        }

        @Override
        public void preLoadInfo(Map params, Map related) {
        }

        @Override
        public void onLoadFailed(Map params, String type, Map ext) {
            // A failed render makes the close button visible and clickable so the user can leave.
            // The failure is then passed to the media listener and reported as a render failure.
            closeBarView.showCloseButton();
            closeBarView.setCloseClickable(true);
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402140, "激励视频渲染异常"));
            }
            AdReportUtil.reportRenderResult(adData, "9", adData.getPositionId(), "2", 0, 402135);
        }

        @Override
        public void onVideoStart(Map params, String type, int value, int duration, Map extra) {
        }

        @Override
        public void onVideoPause(Map params, String type, int value, int duration, int position, Map extra) {
        }

        @Override
        public void onVideoPlayEnd(Map params, String type, int value, int duration, int position, Map extra) {
        }

        @Override
        public void onVideoProgress(Map params, String type, int value, int remaining, int total, Map extra) {
        }
    };

    /**
     * Looks up the template by the full view config's template id. The template is loaded only
     * when the context resolves to an activity.
     */
    private void loadFullViewAd() {
        String adId = adData.getFullViewConfig().getTemplateId();
        String adURL = TemplateCache.getInstance().getTemplate(adId);
        Activity activity = ActivityHelper.getActivityFromContext(context);

        if (activity != null) {
            fullView = ZkViewSDK.getInstance().loadFullView(
                    activity,
                    activity.getApplicationContext(),
                    adURL,
                    true,
                    null,
                    0,
                    null,
                    zkActionListener);
        }
        if (fullView != null) {
            fullViewContainer.addView(fullView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            // A null view is reported to the media listener, but the switch-over below still runs.
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402129, "视频播放出错，建议重试"));
            }
        }
        // Setting fullViewReady first means that toggleMute, onPause, onResume, onShow and onClose
        // take their template branches from here on. After that, the timer, video views, overlays
        // and playback state are cleared.
        fullViewReady = true;
        stopVideo();
        cancelTimer();
        hideVideoViews();
        removeOverlayViews();
        resetVideoState();
        // In reward mode 1, a video that already ended is completed through onPlayComplete with
        // the player's duration, or 0 with no player. In mode 0, the close bar shows a
        // reward-issued tip if the reward was enabled and granted, and a plain close button
        // otherwise.
        if (playType == 1) {
            if (playEnded) {
                int videoDuration = videoPlayer == null ? 0 : videoPlayer.getDuration();
                onPlayComplete(videoDuration);
            }
        } else {
            if (rewardEnabled && rewardGranted) {
                closeBarView.setRewardText("奖励已下发");
                closeBarView.showRewardTip();
            } else {
                closeBarView.showCloseButton();
            }
        }
        closeBarView.setCloseClickable(true);
        closeBarView.setMuteClickable(true);
        closeBarView.setMuteUi(muted);
        closeBarView.setMute(0);
        closeBarView.refreshLayout();
        // The base clickable view is removed so it no longer lies over the template.
        if (clickableView != null) {
            removeView(clickableView);
        }
        if (AdUtils.needShowAdTag(adData)) {
            closeBarView.showAdTag(requestId);
        }
        // The template view is resumed and given the current mute state. The download button
        // follows only when cardStyle is 1.
        ZkViewSDK zkViewSDK = ZkViewSDK.getInstance();
        zkViewSDK.resume(fullView);
        zkViewSDK.setVideoMute(fullView, muted);
        if (cardStyle == 1) {
            setDownloadBtnVisible(true);
        }
    }

    @Override
    protected void onPlayStart() {
        // Normal playback runs unless the full view is allowed, interactStyle is 1 and playType is
        // 0. In that case the video is skipped and the template loads at once.
        if (noFullView || interactStyle != 1 || playType != 0) {
            super.onPlayStart();
            return;
        }
        loadFullViewAd();
    }

    @Override
    public void bindAdData(AdData adData, BackUrlInfo backUrlInfo, String materialDir, int playType, int rewardStyle,
                           boolean adClickSource) {
        super.bindAdData(adData, backUrlInfo, materialDir, playType, rewardStyle, adClickSource);
        // Without a switch config both values stay 0, so the early switch at play start and the
        // download button are not used. Both values are read from the same flags with
        // CommonHelper.getBit, at positions 2 and 1.
        if (adData.getSwitchConfig() != null) {
            int switchFlag = adData.getSwitchConfig().getFlags();
            cardStyle = CommonHelper.getBit(switchFlag, 2);
            interactStyle = CommonHelper.getBit(switchFlag, 1);
        }
    }

    @Override
    protected void toggleMute() {
        if (!fullViewReady) {
            super.toggleMute();
            return;
        }
        // After the switch, only the muted field and the template's mute state change; the base
        // player is left untouched.
        muted = !muted;
        ZkViewSDK zkViewSDK = ZkViewSDK.getInstance();
        zkViewSDK.setVideoMute(fullView, muted);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Appends the download button's info to the base list, creating the array when the base
        // returns null. The result is null only when both are absent.
        JSONArray jsonArray = super.getBtnCompntInfos();
        if (downloadBtn != null) {
            JSONObject jsonObject = ViewPropertyUtil.getViewInfo(downloadBtn);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public void onRelease() {
        ZkViewSDK zkViewSDK = ZkViewSDK.getInstance();
        // The template view is released before the base cleanup runs.
        zkViewSDK.release(fullView);
        super.onRelease();
    }

    @Override
    public void onInit() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container is added before super.onInit, so any view added later is drawn above it,
        // and the template inside it fills the whole layout.
        fullViewContainer = new RelativeLayout(context);
        addView(fullViewContainer, params);
        super.onInit();
    }

    @Override
    public void onShow() {
        // A pending show goes to the base. After the switch nothing restarts, and otherwise
        // playback begins.
        if (showPending) {
            super.onShow();
            return;
        }
        if (fullViewReady) {
            return;
        }
        startPlay();
    }

    @Override
    public void onPause() {
        if (fullViewReady) {
            // Forces the template silent without touching muted, so onResume can restore the
            // earlier mute state.
            ZkViewSDK.getInstance().pause(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, true);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // Once released, resume is ignored, so neither the template nor the base player restarts.
        if (released) {
            return;
        }
        if (fullViewReady) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else {
            super.onResume();
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        super.setMediaListener(listener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        super.setRewardVideoAdListener(listener);
    }

    @Override
    protected void onVideoComplete() {
        // Reports the play with the duration used as both the played time and the total length.
        // The PLAYEND event and, in reward mode 0, the reward grant each happen only once, guarded
        // by their flags. The reward report notes whether the video or the end card was clicked.
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int videoDuration = videoPlayer == null ? 0 : videoPlayer.getDuration();
        AdReportUtil.reportVideoPlay(adData, videoDuration, videoDuration, 1, requestId
                , adData.getAdType());
        if (!playEnded) {
            playEnded = true;
            MonitorUtil.report(adData, ReportConstants.EventType.PLAYEND, requestId, null);
        }
        cancelTimer();
        if (playType == 0 && !rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            AdReportUtil.reportReward(adData, requestId, 1, isVideoClicked() || isEndCardClicked());
        }
        // Every completion ends by switching to the full view.
        loadFullViewAd();
    }

    @Override
    protected void onClose() {
        // Before the switch, when the full view is allowed with interactStyle 1, closing after the
        // reward shows the template instead of leaving, and closing before the reward asks for
        // confirmation. In any other case the base close runs.
        if (!fullViewReady) {
            if (!noFullView && interactStyle == 1) {
                if (rewardGranted) {
                    loadFullViewAd();
                } else {
                    closeBarView.showCloseConfirm();
                }
            } else {
                super.onClose();
            }
        } else {
            // After the switch, reward mode 1 still asks for confirmation until the reward is
            // granted. Otherwise the listener is told, the close is reported with the player's
            // current position (0 without a player), the report stored under reportKey is sent,
            // and the activity is finished.
            if (playType == 1 && !rewardGranted) {
                closeBarView.showCloseConfirm();
            } else {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
                int videoDuration = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
                AdReportUtil.reportVideoClose(adData, requestId, adData.getAdType(), 1, videoDuration, 7);
                ReportManager.getInstance().report(this.reportKey);
                com.vivo.mobilead.unified.base.helper.ActivityHelper.finishActivity(context);
            }
        }
    }
}
