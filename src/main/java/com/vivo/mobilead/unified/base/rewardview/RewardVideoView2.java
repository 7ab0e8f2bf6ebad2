/*
 * An interactive reward ad shown as a web page (RewardWebView), with a ControlView layered above
 * it for the countdown, close, mute and retain dialog. bindAd stores the model, takes the skip
 * time and reward duration from the ad, and configures both child views. Each web progress tick
 * then advances the position: reaching the duration grants the reward once and shows the end card,
 * and reaching the skip time shows the close button. A pre-draw listener reports the show once, on
 * the first visible frame. Clicks from the web page, the corner button and the retain dialog each
 * build an Analysis and report it. Volatile flags shared by these callbacks decide when closing,
 * resuming and rewarding may happen.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.common.Constants;
import com.vivo.mobilead.component.ComponentInfoProvider;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeAdHelper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.card.download.DownloadButtonView;
import com.vivo.mobilead.unified.base.card.widget.RewardWebView;
import com.vivo.mobilead.unified.base.card.widget.WebCallback;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.listener.VideoStateListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.RetainUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.click.ClickEvent;
import com.vivo.mobilead.util.click.AdClickCallback;
import com.vivo.mobilead.util.click.AdClickTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView2 extends BaseRewardVideoView implements ComponentInfoProvider {
    private ControlView mControlView;
    private RewardWebView mWebView;
    private AdData mAdModel;
    private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener;
    private MediaListener mMediaListener;
    private String mPositionId;
    /**
     * Defaults that stay in use until bindAd replaces them with the ad's skip time and reward
     * duration; both are counted in progress ticks.
     */
    private int mSkipTime = 12;
    private int mVideoDuration = 15;
    /**
     * Incremented once per onProgressTick and never reset in this class.
     */
    private int mVideoPosition = 0;
    private DownloadButtonView mCornerView;
    private int positionType = 0;
    private BackUrlInfo backUrlInfo;
    private int sourceType;

    /**
     * Set by a web load error. After that, onPageFinished neither resumes nor reports, and the
     * action button closes instead of showing the hint.
     */
    private volatile boolean hasError = false;
    /**
     * Keeps onRewardVerify to a single call. Either the countdown reaching the duration or a
     * retain-dialog click sets it.
     */
    private volatile boolean hasAwardShow = false;

    private volatile boolean isMute = false;
    /**
     * While true, resume2 does nothing, so a lifecycle resume cannot override a user pause; only
     * onUserResume clears it.
     */
    private volatile boolean isPauseFromUser = false;

    /**
     * Makes the show report in the pre-draw listener run only once per view.
     */
    private volatile boolean isAdShowReport = false;

    private boolean isPause = false;
    /**
     * Key for the deferred show report in ReportManager. It stays 0 unless the ad's track type is
     * non-zero, and cancel and finish are called with whatever value it holds.
     */
    private long mShowAdTime = 0L;

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor, before this class's field initializers, so mSkipTime,
     * mVideoDuration and the listener fields are still unassigned here. The callbacks read them
     * only later, when they fire. The web view is added first so the control view draws above it.
     */
    @Override
    public void initView() {
        mControlView = new ControlView(context);
        mControlView.attachContext(context);
        mControlView.setup(context, 0);
        mControlView.setMuteUi(isMute);
        mWebView = new RewardWebView(context);
        mWebView.setWebCallback(new WebCallback() {
            @Override
            public void onProgressTick() {
                // Example with duration 15 and skip time 12: ticks 1–11 update the countdown, and
                // tick 12 also shows the close button. Tick 15 fires onRewardVerify once and shows
                // the end card. Every later tick only re-applies the reward state.
                mVideoPosition += 1;
                if (mVideoPosition >= mVideoDuration && !hasAwardShow) {
                    hasAwardShow = true;
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onRewardVerify();
                    }
                    mControlView.showRewardState();
                    mWebView.showEndCard();
                } else if (hasAwardShow) {
                    mControlView.showRewardState();
                } else {
                    mControlView.updateCountdown(mVideoDuration, mVideoPosition);
                }

                if (mVideoPosition >= mSkipTime) {
                    mControlView.showCloseButton();
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (!hasError) {
                    // Resumes playback and resets the countdown to position 0 only when the view
                    // is visible, not paused, and the web view does not already report its page as
                    // loaded.
                    if (isShown() && !isPause && !mWebView.isPageLoaded()) {
                        mControlView.updateCountdown(mVideoDuration, 0);
                        mWebView.resume();
                    }
                    // Reads mAdModel, so bindAd must have run before the page finishes loading.
                    ReportUtil.reportInteractiveLoad(mAdModel, "9", mAdModel.getRequestId(), "1", 1, 0);
                }
            }

            @Override
            public void onLoadError() {
                // Showing the close button lets the user leave without a reward. The code 402135
                // goes to both the media listener and the load report.
                hasError = true;
                mControlView.showCloseButton();
                if (mMediaListener != null) {
                    mMediaListener.onVideoError(new VivoAdError(402135, "互动广告加载出错"));
                }
                ReportUtil.reportInteractiveLoad(mAdModel, "9", mAdModel.getRequestId(), "1", 0, 402135);
            }

            @Override
            public void onClick(int interactType, boolean abort, ClickType clickType) {
                // Click scene 6 and area 1 mark a click on the web content. The corner button uses
                // scene 5 and area 2, and the retain dialog uses scene 4.
                Analysis analysis = new Analysis().setActionResult(interactType).setDownX(downX).
                        setDownY(downY).setUpX(upX).setUpY(upY)
                        .setClickScene(6)
                        .setClickArea(1)
                        .setClickType(clickType);
                analysis.timeSinceShow = System.currentTimeMillis() - showTimeMillis;
                handleClick(ViewPropertyUtil.appendViewProperties(mAdModel, analysis, mWebView, RewardVideoView2.this));
                // Routes click events for this model through reportListener; release2 unregisters
                // it.
                AdClickTracker.register(mAdModel, reportListener);
                reportClick(mRewardVideoAdListener, mAdModel, analysis, false, -1, null, -1, mControlView.getIconStatus(), false);
                // Cleared so a later click without fresh touch data reports -999 rather than stale
                // points.
                resetTouchCoords();
            }
        });


        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mWebView, webViewLayoutParams);

        RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mControlView, controlLayoutParams);
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Always mutes while paused; resume2 restores the stored isMute.
     */
    @Override
    public void pause2() {
        if (mWebView != null) {
            mWebView.pause();
            isPause = true;
            mWebView.setMute(true);
        }
    }

    @Override
    public void resume2() {
        // onUserResume clears isPauseFromUser before calling here, so only the user can end a user
        // pause.
        if (!isPauseFromUser && mWebView != null) {
            mWebView.resume();
            isPause = false;
            mWebView.setMute(isMute);
        }
    }

    @Override
    public void release2() {
        // Cancels any deferred show report keyed by mShowAdTime, destroys the web view, and
        // removes the pre-draw listener and the click tracker registration.
        ReportManager.getInstance().cancel(mShowAdTime);
        if (mWebView != null) {
            mWebView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        AdClickTracker.unregister(mAdModel);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on each attach and removed on detach or release, so the show check
        // runs only while attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Always returns true so drawing proceeds. The check runs each frame until the first
            // one where the view is shown, after which isAdShowReport short-circuits it.
            if (!isAdShowReport && isShown()) {
                isAdShowReport = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onAdShow();
                }
                // Start time for every later timeSinceShow value.
                showTimeMillis = System.currentTimeMillis();

                reportShow();
                NativeAdHelper.notifyAdShown();
            }
            return true;
        }
    };

    /**
     * Finishes the host activity first, then notifies the listener and reports. mAdModel must be
     * set because its ad id is read. Any type other than 504, such as the 0 from close(), takes
     * the second report branch.
     */
    private void handleClose(int type) {
        dismissActivity();
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClose();
        }

        // 504 comes from the close button of the retain dialog
        if (type == 504) {
            ReportUtil.reportClose(mAdModel, mPositionId, mAdModel.getAdId(), 1, 0, 7);
        } else {
            ReportUtil.reportClose(mAdModel, mPositionId, mAdModel.getAdId(), 5, 0, 6);
        }
        // Drops any deferred show report still pending for this display.
        ReportManager.getInstance().cancel(mShowAdTime);
    }

    private void handleClick(Analysis analysis) {
        //做点击上报
        ReportManager.getInstance().finish(mShowAdTime);
        // Fills in position, ad id and position type on the shared analysis, which the caller then
        // passes to reportClick.
        analysis.setPositionId(mPositionId).setAdId(mAdModel.getAdId()).setPositionType(positionType);
        ReportUtil.reportClick(mAdModel, mControlView.getIconStatus(), analysis, String.valueOf(Constants.SdkType.SDK));
        MonitorReporter.reportClick(mAdModel, ClickType.CLICK, analysis.x1, analysis.y1, analysis.x2, analysis.y2, -999, -999, -999, -999, mPositionId, analysis.clickExtra, null);
        ReportUtil.reportClickMonitor(mAdModel, analysis, Constants.SdkType.SDK.intValue());
    }

    private void close() {
        handleClose(0);
    }

    /**
     * A show event is always sent immediately. When the ad's track type is non-zero, the show and
     * monitor reports are deferred through ReportManager. Their key is the current time, also
     * stored on the view tag, the model and the control view. Otherwise they are sent right away.
     * Exposure is reported in both cases.
     */
    private void reportShow() {
        AdInfo adInfo = mAdModel.getAdInfo();
        ReportUtil.reportShowEvent(mAdModel, mControlView.getIconStatus(), mPositionId, mAdModel.getAdId(), String.valueOf(Constants.SdkType.SDK), positionType, -999, "4",
                -1, getVisibility());

        if (adInfo != null && adInfo.getTrackType() != 0) {
            mShowAdTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(mShowAdTime));
            mAdModel.setShowTime(mShowAdTime);
            mControlView.setDSPLongKey(mShowAdTime);
            ReportManager.getInstance().schedule(this, mAdModel.getAdInfo(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportShow(mAdModel, mControlView.getIconStatus(), mPositionId, mAdModel.getAdId(), String.valueOf(Constants.SdkType.SDK),
                            positionType, -999, null, -1, "4",
                            -1, getVisibility());
                    // The location is read when the deferred task runs, so it reflects the view's
                    // position at that time.
                    int[] location = DrawableUtils.getViewLocation(RewardVideoView2.this);
                    MonitorReporter.reportShow(mAdModel, ClickType.SHOW, location[0], location[1], location[2], location[3], mPositionId, null);
                }
            }, mAdModel);
        } else {
            ReportUtil.reportShow(mAdModel, mControlView.getIconStatus(), mPositionId, mAdModel.getAdId(), String.valueOf(Constants.SdkType.SDK), positionType, -999, null, -1,
                    "4",
                    -1, getVisibility());
            int[] location = DrawableUtils.getViewLocation(RewardVideoView2.this);
            MonitorReporter.reportShow(mAdModel, ClickType.SHOW, location[0], location[1], location[2], location[3], mPositionId, null);
        }
        ReportUtil.reportExposure(mAdModel, ViewPropertyUtil.getExposureInfo(this), Constants.SdkType.SDK.intValue());
    }

    private void dismissActivity() {
        ActivityHelper.finishActivity(getContext());
    }

    /**
     * Receives control-view events; the click, start and long-click callbacks do nothing.
     */
    private VideoStateListener stateListener = new VideoStateListener() {
        @Override
        public void onVideoClick(View view, Analysis analysis) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoLongClick(View view, Analysis analysis) {

        }

        @Override
        public void onCloseClick() {
            close();
        }

        @Override
        public void onResumeRequest() {
            resume2();
        }


        @Override
        public void onMuteToggle() {
            // Only the web view and the stored flag change, so a later resume2 re-applies the
            // toggled value.
            isMute = !isMute;
            mWebView.setMute(isMute);
        }

        @Override
        public void onUserResume() {
            isPauseFromUser = false;
            resume2();
        }

        @Override
        public void onUserPause() {
            isPauseFromUser = true;
            pause2();
        }

        // Closing is allowed after a load error or once the reward has been granted; otherwise the
        // user is shown the interaction hint.
        @Override
        public void onActionClick() {
            if (hasError) {
                close();
            } else {
                if (hasAwardShow) {
                    close();
                } else {
                    mControlView.showInteractHint();
                }
            }
        }
    };

    /**
     * Tracked click events are handled only when the view's context resolves to an Activity;
     * otherwise they are dropped.
     */
    private AdClickCallback reportListener = new AdClickCallback() {
        @Override
        public void onEvent(ClickEvent event) {
            Activity act = ActivityHelper.getActivityFromContext(getContext());
            if (act != null) {
                AdClickTracker.handle(event, mAdModel, act);
            }
        }
    };

    /**
     * Requires the child views made in initView. With a null adModel, only the retain dialog's
     * show listener is set. Otherwise the ad's skip time, duration and mute setting replace the
     * defaults before the control and web views are bound.
     */
    @Override
    public void bindAd(AdData adModel, BackUrlInfo backUrlInfo, String positionId,
                       int sourceType, int positionType, boolean isMute) {
        mAdModel = adModel;
        mPositionId = positionId;
        this.positionType = positionType;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;
        // This is overwritten just below by the ad's own mute setting when ad info exists.
        this.isMute = isMute;
        if (adModel != null) {
            if (adModel.getAdInfo() != null) {
                AdInfo adInfo = adModel.getAdInfo();
                mSkipTime = adInfo.getSkipTime();
                mVideoDuration = adInfo.getRewardDuration();
                // The corner download button is shown only when parseFlag(styleType, 2) returns 1;
                // clickListener handles its taps.
                boolean needShowCornerView = (CommonHelper.parseFlag(adInfo.getStyleType(), 2) == 1);
                updateCornerView(adModel, needShowCornerView, clickListener);
                // The ad setting wins, for the UI and for later pause/resume alike.
                isMute = this.isMute = adInfo.isMuteEnabled();
            }
            mControlView.bindAd(adModel, stateListener);
            mControlView.setPositionId(positionId);
            mControlView.setTipText("完成互动才能领取奖励");
            mControlView.setMuteUi(isMute);
            mWebView.bindAd(adModel, positionId, backUrlInfo, positionType, sourceType);
            mWebView.setMute(isMute);
            if (AdUtils.isSelfAd(adModel)) {
                mControlView.setAdLabel(positionId);
            }
            // A skip time of 0 puts the control view into the reward state immediately.
            if (mSkipTime == 0) {
                mControlView.showRewardState();
            }
            setupRetainListener();
        }
        // Called even when adModel is null; the retain-show report itself checks for a model and
        // ad info.
        setupDialogListener();
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.mRewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void setMute(boolean isMute) {
        this.isMute = isMute;
        mWebView.setMute(isMute);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mMediaListener = mediaListener;
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.getViewInfo(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // The corner view is the base class's, created when the ad asks for it.
        if (cornerView != null) {
            return new JSONArray().put(ViewPropertyUtil.getViewInfo(cornerView));
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return mControlView != null ? mControlView.getCloseCompntInfo() : null;
    }

    /**
     * Handles retain-dialog buttons: 503 (primary area) and 505 (secondary area) open the ad, and
     * 504 closes the view. Other codes are ignored.
     */
    private void setupRetainListener() {
        if (mControlView != null) {
            mControlView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(Analysis managerAnalysisModel, int retainBtn) {
                    switch (retainBtn) {
                        case 503:
                        case 505: {
                            AdClickTracker.register(mAdModel, reportListener);
                            Map<String, String> map = new HashMap<>();
                            map.put("bonusStyle", String.valueOf(10));
                            boolean isDetain;
                            if (retainBtn == 505) {
                                isDetain = RetainUtils.isDetainSecondary(mAdModel);
                                managerAnalysisModel.setMainArea(false);
                                map.put("detainArea", String.valueOf(0));
                            } else {
                                isDetain = RetainUtils.isDetainPrimary(mAdModel);
                                managerAnalysisModel.setMainArea(true);
                                map.put("detainArea", String.valueOf(1));
                            }
                            managerAnalysisModel.setDetain(isDetain)
                                    .setPositionId(mPositionId)
                                    .setAdId(mAdModel.getAdId())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setPositionType(positionType)
                                    .setSourceType(sourceType);
                            mAdModel.recordClick();
                            // The jump's result becomes the analysis action result below.
                            int openState = JumpUtil.jumpWithResult(RewardVideoView2.this.getContext(), mAdModel, managerAnalysisModel);

                            // A retain click grants the reward even before the countdown ends. The
                            // flag shared with onProgressTick keeps onRewardVerify to one call.
                            if (!hasAwardShow) {
                                hasAwardShow = true;
                                if (mRewardVideoAdListener != null) {
                                    mRewardVideoAdListener.onRewardVerify();
                                }
                                mControlView.showRewardState();
                            }
                            final int clickStatus;
                            MonitorReporter.reportClick(mAdModel, ClickType.CLICK, 0, 0, managerAnalysisModel.x2, managerAnalysisModel.y2, -999, -999, -999, -999, mPositionId, managerAnalysisModel.clickExtra, null);
                            // Deeplink and download ads give 3. With app info in deeplink mode,
                            // the result is 2 if the deeplink target is installed, else 4.
                            // Otherwise, a missing package gives 1, an installed one gives 3 when
                            // the plan type is 1, else 2. No app info gives -1.
                            if (mAdModel.isDeepLinkAd() || mAdModel.isDownloadAd()) {
                                clickStatus = 3;
                            } else {
                                AppInfo appInfo = mAdModel.getAppInfo();
                                if (appInfo != null) {
                                    if (mAdModel.isDeepLinkMode()) {
                                        if (CommonHelper.isInstalled(getContext(), appInfo.getDeepLinkUrl())) {
                                            clickStatus = 2;
                                        } else {
                                            clickStatus = 4;
                                        }
                                    } else {
                                        if (!CommonHelper.isInstalled(getContext(), appInfo.getPackageName())) {
                                            clickStatus = 1;
                                        } else {
                                            if (mAdModel.getAdPlan() != null && 1 == mAdModel.getAdPlan().getType()) {
                                                clickStatus = 3;
                                            } else {
                                                clickStatus = 2;
                                            }
                                        }
                                    }
                                } else {
                                    clickStatus = -1;
                                }
                            }
                            // Scene 4 marks the retain dialog; the touch coordinates are the last
                            // ones recorded on this view.
                            managerAnalysisModel.setClickArea(1).setDownX(downX).setDownY(downY)
                                    .setUpX(upX).setUpY(upY)
                                    .setActionResult(openState).setClickScene(4);
                            managerAnalysisModel.timeSinceShow = System.currentTimeMillis() - showTimeMillis;
                            ReportUtil.reportRetainClick(mAdModel, clickStatus, ViewPropertyUtil.appendViewProperties(mAdModel, managerAnalysisModel, mControlView, RewardVideoView2.this)
                                    , String.valueOf(Constants.SdkType.SDK), false, "", -999, map);
                            break;
                        }
                        case 504: {
                            handleClose(504);
                            break;
                        }

                    }
                }
            });
        }
    }

    /**
     * Reports the retain dialog's show only when the model and its ad info exist.
     */
    private void setupDialogListener() {
        mControlView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mAdModel != null && mAdModel.getAdInfo() != null) {
                    ReportUtil.reportRetainShow(1, mAdModel.getAdInfo().getPlacementId(), mAdModel, mPositionId,
                            mAdModel.getAdId(), String.valueOf(Constants.SdkType.SDK), 1);
                }
            }
        });
    }

    /**
     * Assigned after the base constructor, but passed to updateCornerView only from bindAd, so it
     * is set by then. Unlike the web click path, it records the click on the model and opens the
     * ad itself after reporting. It uses the primary detain flag with scene 5 and area 2.
     */
    final AdActionListener clickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(View v, Analysis analysis) {
            AdClickTracker.register(mAdModel, reportListener);
            analysis.setDetain(RetainUtils.isDetainPrimary(mAdModel))
                    .setMainArea(true)
                    .setPositionId(mPositionId)
                    .setAdId(mAdModel.getAdId())
                    .setBackUrlInfo(backUrlInfo)
                    .setPositionType(positionType)
                    .setSourceType(sourceType);
            mAdModel.recordClick();
            analysis.setClickScene(5).setClickArea(2);
            analysis.timeSinceShow = System.currentTimeMillis() - showTimeMillis;
            handleClick(ViewPropertyUtil.appendViewProperties(mAdModel, analysis, v, RewardVideoView2.this));
            reportClick(mRewardVideoAdListener, mAdModel, analysis, false, -1, null, -1, mControlView.getIconStatus(), false);
            JumpUtil.jump(analysis, getContext(), mAdModel);
            resetTouchCoords();
        }
    };
}
