/*
 * Plays an interactive reward video ad built from a cached template. bindAd stores the request
 * data, loads the interactive view, reads the reward and skip seconds from the ad config and lays
 * a ControlView over everything. The load-success callback starts a one-second main-thread timer
 * that counts played seconds, grants the reward at rewardTime and shows the close button at
 * skipTime; pause2 and resume2 stop and restart that timer. Clicks from the interactive view, the
 * corner button and the retain dialog each register the click tracker, fill an Analysis, report
 * the click and then jump. A pre-draw listener reports the first real show, and closeWithCode
 * finishes the activity and stops the exposure check.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.LinkInfo;
import com.vivo.mobilead.R;
import com.vivo.mobilead.cache.TemplateCache;
import com.vivo.mobilead.component.ComponentInfoProvider;
import com.vivo.mobilead.config.constant.AdTypes;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickArea;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.ShowRecorder;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.listener.VideoStateListener;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.click.AdClickCallback;
import com.vivo.mobilead.util.click.AdClickTracker;
import com.vivo.mobilead.util.click.ClickEvent;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView extends BaseRewardVideoView implements ComponentInfoProvider {

    private boolean muted;
    private View zkView;
    private ControlView controlView;
    private ActionButton actionBtn;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private AdData adInfo;

    /**
     * Both values are in seconds and come from the ad config in bindAd. Without a config they stay
     * 0, so the first tick at playedSeconds 1 grants the reward and shows the close button at
     * once.
     */
    private int rewardTime;
    private int skipTime;
    /**
     * Seconds counted by timerTask; onLoadSuccess resets it to zero so load time is not counted.
     */
    private int playedSeconds;
    // 激励是否到账
    private boolean rewardVerified;
    /**
     * Bound to the main looper, so timerTask can update controlView directly. releaseTimer sets it
     * to null, and every later start or stop is guarded by a null check.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());
    private String requestId;
    /**
     * Set only when exposure is checked in the deferred way in reportShow; otherwise it stays 0.
     * Its value is passed to ReportManager for recordClick and stopCheck.
     */
    private long startTime = 0;
    private int position;
    private BackUrlInfo backUrlInfo;
    private int sourceType;
    private MediaListener mediaListener;

    /**
     * Set only by onUserPause and cleared only by onUserResume, so a resume from the lifecycle
     * cannot override a pause made by the user.
     */
    private boolean paused;

    private boolean loadFailed; //互动广告加载失败

    /**
     * Guards the pre-draw listener, so the show callback and show reports fire once per view.
     */
    private boolean shown;

    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void bindAd(final AdData info, BackUrlInfo backUrlInfo, String requestId, int sourceType, int position, boolean muted) {
        // The request fields are stored before the null check, so click and close reports can
        // still read them when info is null.
        this.adInfo = info;
        this.requestId = requestId;
        this.position = position;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;
        this.muted = muted;

        if (info == null) return;
        // The interactive view is built only when a template id is present. If no Activity is
        // found, or loading returns null, zkView stays null and the media listener gets error
        // 402129 instead.
        if (info.getFullViewConfig() != null && !TextUtils.isEmpty(info.getFullViewConfig().getTemplateId())) {
            long time0 = System.currentTimeMillis();
            Activity activity = ActivityHelper.getActivityFromContext(context);
            if (activity != null) {
                String dsps = TemplateCache.getInstance().getTemplate(info.getFullViewConfig().getTemplateId());
                zkView = ZkViewSDK.getInstance().loadFullView(activity, activity.getApplicationContext(),
                        dsps, true, null, 0, null, zkListener);
            }
            if (zkView != null) {
                addView(zkView);
            } else {
                if (mediaListener != null)
                    mediaListener.onVideoError(new VivoAdError(402129, "视频播放出错，建议重试"));
            }
        }

        if (info.getAdConfig() != null) {
            AdConfig detail = info.getAdConfig();
            skipTime = detail.getSkipTime();
            rewardTime = detail.getRewardTime();
            // A fallback of 2 is passed when the style is read, and only style 1 puts the corner
            // view in its first mode. Both branches wire the corner view to btnClickListener.
            if (1 == CommonHelper.parseInt(detail.getCornerStyle(), 2)) {
                updateCornerView(adInfo, true, btnClickListener);
            } else {
                updateCornerView(adInfo, false, btnClickListener);
            }


            // The mute flag in the ad config overrides the muted argument passed to bindAd, both
            // locally and in the field.
            muted = this.muted = detail.isMute();

        }


        controlView = new ControlView(context);
        controlView.attachContext(context);
        controlView.setup(context, 0);
        controlView.setMuteUi(muted);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The control view is added after zkView, so it sits above the interactive content and
        // fills the whole view.
        addView(controlView, layoutParams);
        controlView.bindAd(info, controlListener);
        controlView.setPositionId(requestId);
        controlView.setTipText("完成互动才能领取奖励");

        if (AdUtils.hasAppInfo(info)) {
            controlView.setAdLabel(requestId);
        }

        // With no skip delay the reward state is shown at bind time, before any timer tick.
        if (skipTime == 0) {
            controlView.showRewardState();
        }

        // The mute state is pushed to the interactive view only after the config has been applied,
        // so it matches the control view's mute icon.
        if (zkView != null) {
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
        }
        setInteractiveListener();
        setRetainListener();
    }


    @Override
    public void initView() {

    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Stops playback, forces mute and drops any pending tick. The muted field is left as it is, so
     * resume2 can restore the user's choice.
     */
    @Override
    public void pause2() {
        ZkViewSDK.getInstance().pause(zkView);
        ZkViewSDK.getInstance().setVideoMute(zkView, true);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The tip depends on whether the close button is visible yet. For example, before skipTime is
     * reached it tells the user to wait for the close button.
     */
    public void showCloseTip() {
        if (getContext() != null && controlView != null) {
            String text = controlView.isCloseButtonShown() ? "请点击关闭按钮进行关闭" : "请待关闭按钮出现进行关闭";
            controlView.setTipText(text);
        }
    }

    @Override
    public void resume2() {
        // A pause started by the user wins over lifecycle resumes. Only onUserResume clears it.
        if (!paused) {
            ZkViewSDK.getInstance().resume(zkView);
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
            if (timerHandler != null) {
                // Removing pending callbacks before posting keeps only one tick chain alive, so
                // repeated resumes never count a second twice.
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(timerTask, 1000);
            }
        }
    }

    /**
     * 本地Timer计时器
     */
    private SafeRunnable timerTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Example with rewardTime 15 and skipTime 5: at tick 5 the close button appears; at
            // tick 15 the reward is granted, the reward state is shown and releaseTimer nulls the
            // handler, so the final null check stops any further ticks.
            playedSeconds++;
            if (playedSeconds >= rewardTime && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                controlView.showRewardState();
                releaseTimer();
            } else if (rewardVerified) {
                controlView.showRewardState();
            } else {
                controlView.updateCountdown(rewardTime, playedSeconds);
            }
            // This check runs after the reward branches, so at a tick where both limits are
            // reached the close button still appears.
            if (playedSeconds >= skipTime) {
                controlView.showCloseButton();
            }
            if (timerHandler != null)
                timerHandler.postDelayed(timerTask, 1000);
        }
    };

    /**
     * 视频互动广告回调
     */
    private final ZkViewSDK.a zkListener = new ZkViewSDK.a() {

        @Override
        public void preLoadInfo(Map preMaps, Map extraMap) {

        }

        @Override
        public void onLoadSuccess(Map adMaps, String actionParams, int type, Map exposureRecordMap) {
            // The countdown starts over from the full rewardTime each time loading succeeds, and
            // the first tick comes one second later.
            playedSeconds = 0;
            controlView.updateCountdown(rewardTime, 0);
            if (timerHandler != null) {
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(timerTask, 1000);
            }
            // Reports a successful interactive load with status 1 and no error code; onLoadFailed
            // reports status 0 with code 402135.
            ReportUtil.reportInteractiveLoad(adInfo, "9", adInfo.getReportId(), "2", 1, 0);
        }

        @Override
        public void onLoadFailed(Map adMaps, String actionParams, Map exposureRecordMap) {
            // After a load failure the close button shows at once and onActionClick closes without
            // the retain dialog.
            loadFailed = true;
            // The close button appears right away, so the user is never stuck waiting on a timer
            // that was never started.
            controlView.showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, "互动广告加载出错"));
            }
            ReportUtil.reportInteractiveLoad(adInfo, "9", adInfo.getReportId(), "2", 0, 402135);
        }

        @Override
        public void onVideoStart(Map adMaps, String actionParams, int duration, int type, Map exposureRecordMap) {

        }

        @Override
        public void onVideoProgress(Map adMaps, String actionParams, int currentPROGRESS, int duration, int type, Map exposureRecordMap) {

        }

        @Override
        public void onVideoPause(Map adMaps, String actionParams, int currentPROGRESS, int duration, int type, Map exposureRecordMap) {

        }

        @Override
        public void onVideoPlayEnd(Map adMaps, String actionParams, int currentPROGRESS, int duration, int type, Map exposureRecordMap) {

        }

        @Override
        public void onSceneExpose(Map adMaps, String extraMap, String sceneLabel, int type, Map exposureRecordMap) {

        }

        @Override
        public void doAdClick(Map adMaps, String actionParams, ZkViewSDK.b doadclickType, int actionAREA_TYPE, String buttonName, int clickType, Map exposureRecordMap) {
            // Any exception in the click path is caught and dropped, so it does not reach the
            // interactive view that called this method.
            try {
                // The tracker is registered before the jump, so clickListener can handle the
                // events that follow for this ad.
                AdClickTracker.register(adInfo, clickListener);
                Analysis analysis = new Analysis().setRequestId(requestId).setPositionId(adInfo.getPositionId())
                        .setBackUrlInfo(backUrlInfo).setPosition(position)
                        .setSourceType(sourceType)
                        .setValidClick(false);

                adInfo.markClicked();
                // The touch coordinates come from the inherited touch fields, and resetTouchCoords
                // clears them after the jump so the next click does not reuse them.
                analysis.setActionType(6).setClickType(1)
                        .setUpX(upX).setUpY(upY).setDownX(downX).setDownY(downY)
                        .setClickArea(ClickArea.CLICK);

                ViewPropertyUtil.fillViewProperty(RewardVideoView.this, analysis, null);

                reportClick(analysis);
                // The click is reported twice: once through the internal report pipeline and once
                // to the reward listener with the control view's icon status.
                reportClick(rewardListener, adInfo, analysis, false, -1, null, -1,controlView.getIconStatus(),false);
                JumpUtil.jump(analysis, getContext(), adInfo);
                resetTouchCoords();
            } catch (Exception e) {
            }
        }

        @Override
        public void doOtherAction(Map adMaps, String actionParams, ZkViewSDK.b doadclickType, int clickType, Map exposureRecordMap) {

        }

        @Override
        public void doAction(Map adMaps, String actionParams, ZkViewSDK.b doadclickType, String downloadAppPackageName, int dialogStyle, Map exposureRecordMap) {

        }
    };
    private AdClickCallback clickListener = new AdClickCallback() {
        @Override
        public void onEvent(ClickEvent type) {
            // Click events are handled only while the view's context still resolves to an
            // Activity; otherwise they are ignored.
            Activity activity = ActivityHelper.getActivityFromContext(getContext());
            if (activity != null) {
                AdClickTracker.handle(type, adInfo, activity);
            }
        }
    };

    @Override
    public JSONObject getCloseCompntInfo() {
        if (controlView != null) {
            return controlView.getCloseCompntInfo();
        }
        return null;
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Returns a single-element array describing the corner button, or null when the corner
        // view has not been created.
        if (cornerView != null) {
            return new JSONArray().put(ViewPropertyUtil.getComponentInfo(cornerView));
        }
        return null;
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.getComponentInfo(this);
    }

    /**
     * 视频互动广告控制按钮回调
     */
    private VideoStateListener controlListener = new VideoStateListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoClick(View view, Analysis analysis) {

        }

        @Override
        public void onVideoLongClick(View view, Analysis analysis) {
        }

        /**
         * 点击关闭 直接关闭
         */
        @Override
        public void onCloseClick() {
            // A close from the control bar uses code 0, which reports the close with the
            // non-retain values 5 and 6.
            closeWithCode(0);
        }

        @Override
        public void onResumeRequest() {
            resume2();
        }

        @Override
        public void onMuteToggle() {
            // Flips the local state and pushes it to the interactive view, so later resumes
            // restore the toggled value.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
        }

        @Override
        public void onUserResume() {
            paused = false;
            resume2();
        }

        @Override
        public void onUserPause() {
            paused = true;
            pause2();
        }

        @Override
        public void onActionClick() {
            // Closing goes straight through only when loading failed or the reward is already
            // granted; otherwise the retain dialog asks the user to stay.
            if (loadFailed || rewardVerified) {
                closeWithCode(0);
            } else {
                controlView.showRetainDialog();
            }
        }

    };

    /**
     * onAdClose fires before the activity is finished. Code 504, from the retain dialog's close,
     * reports the close as 1 and 7, while any other code reports 5 and 6.
     */
    private void closeWithCode(int code) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        ActivityHelper.finishActivity(getContext());
        if (code == 504) {
            ReportUtil.reportClose(adInfo, requestId, adInfo.getPositionId(), 1, 0, 7);
        } else {
            ReportUtil.reportClose(adInfo, requestId, adInfo.getPositionId(), 5, 0, 6);
        }
        ReportManager.getInstance().stopCheck(startTime);
    }

    private void reportClick(Analysis analysis) {
        // Records the click against the exposure check keyed by startTime before the analysis is
        // filled and sent to the click, monitor and click-monitor reports.
        ReportManager.getInstance().recordClick(startTime);
        analysis.setRequestId(requestId).setPositionId(adInfo.getPositionId())
                .setPosition(position);
        ReportUtil.reportClick(adInfo, controlView.getIconStatus(), analysis, String.valueOf(AdTypes.REWARD_VIDEO));
        MonitorReporter.reportClick(adInfo, ClickType.CLICK, analysis.startX, analysis.startY, analysis.endX, analysis.endY,
                -999, -999, -999, -999, requestId, analysis.extra, null);
        ReportUtil.reportClickMonitor(adInfo, analysis, AdTypes.REWARD_VIDEO);
    }


    /**
     * 上报展现
     */
    private void reportShow() {
        AdConfig detail = adInfo.getAdConfig();
        ReportUtil.reportShowEvent(adInfo, controlView.getIconStatus(), requestId, adInfo.getPositionId(), String.valueOf(AdTypes.REWARD_VIDEO),
                position, -999, "4", -1, getVisibility());
        // With no config or exposure type 0, the show is reported at once with the view's current
        // bounds. Otherwise startTime is stamped and the same reports run later through
        // ReportManager's check.
        if (detail == null || detail.getExposureType() == 0) {
            ReportUtil.reportShow(adInfo, controlView.getIconStatus(), requestId, adInfo.getPositionId(), String.valueOf(AdTypes.REWARD_VIDEO),
                    position, -999, null, -1, "4", -1, getVisibility());
            int[] location = DrawableUtils.getViewBounds(this);
            MonitorReporter.reportShow(adInfo, ClickType.SHOW, location[0], location[1], location[2],
                    location[3], requestId, null);
        } else {
            // The same timestamp is set as a view tag, on the ad data and on the control view, so
            // later clicks and reports share one key.
            setTag(R.id.vivo_ad_user_click_long_key, startTime = System.currentTimeMillis());
            adInfo.setDspLongKey(startTime);
            controlView.setDSPLongKey(startTime);
            ReportManager.getInstance().startCheck(this, detail, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportShow(adInfo, controlView.getIconStatus(), requestId, adInfo.getPositionId(), String.valueOf(AdTypes.REWARD_VIDEO),
                            position, -999, null, -1, "4", -1, getVisibility());
                    int[] location = DrawableUtils.getViewBounds(RewardVideoView.this);
                    MonitorReporter.reportShow(adInfo, ClickType.SHOW, location[0], location[1], location[2],
                            location[3], requestId, null);
                }
            }, adInfo);
        }
        // Runs in both branches, so the show counter and view property report are not held back by
        // a deferred exposure.
        ShowRecorder.record();
        ReportUtil.reportViewProperty(adInfo, ViewPropertyUtil.getViewInfo(this), AdTypes.REWARD_VIDEO);
    }

      private void setInteractiveListener() {
        if (controlView != null) {
            controlView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(Analysis analysis, int type) {

                    // Codes 503 and 505 are both clicks on the retain dialog: 503 counts as a
                    // valid click with detainArea 1, and 505 as an invalid one with detainArea 0.
                    // Either one grants the reward if it has not been granted yet.
                    switch (type) {
                        case 503:
                        case 505:
                            AdClickTracker.register(adInfo, clickListener);
                            Map<String, String> reportMap = new HashMap<>();
                            reportMap.put("bonusStyle", String.valueOf(10));
                            if (type == 505) {
                                reportMap.put("detainArea", String.valueOf(0));
                                analysis.setValidClick(false);
                            } else {
                                reportMap.put("detainArea", String.valueOf(1));
                                analysis.setValidClick(true);
                            }
                            analysis.setRequestId(requestId)
                                    .setPositionId(adInfo.getPositionId())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setPosition(RewardVideoView.this.position)
                                    .setSourceType(sourceType);
                            adInfo.markClicked();
                            // The reward is granted here without checking played seconds, so
                            // staying with the ad through the dialog counts as completing it.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                controlView.showRewardState();
                            }
                            MonitorReporter.reportClick(adInfo, ClickType.CLICK, 0, 0, analysis.endX, analysis.endY,
                                    -999, -999, -999, -999, requestId, analysis.extra, null);
                            // Example: an installed app whose link type is 1 gives 3, while a
                            // missing app gives 1. A quick app gives 4 when not installed and 2
                            // when installed. A web or link ad always gives 3, and an app ad with
                            // no app info keeps -1.
                            int clickArea = -1;
                            if (!adInfo.isWebAd() && !adInfo.isLinkAd()) {
                                AdData info = adInfo;
                                AppInfo appInfo = info.getAppInfo();
                                if (appInfo != null) {
                                    if (info.isQuickApp()) {
                                        clickArea = !CommonHelper.isAppInstalled(getContext(), appInfo.getQuickAppPackage()) ? 4 : 2;
                                    } else {
                                        if (!CommonHelper.isAppInstalled(getContext(), appInfo.getAppPackage())) {
                                            clickArea = 1;
                                        } else {
                                            LinkInfo linkInfo = adInfo.getLinkInfo();
                                            clickArea = (linkInfo == null || (1 != linkInfo.getType())) ? 2 : 3;
                                        }
                                    }
                                }
                            } else {
                                clickArea = 3;
                            }
                            analysis.setRawX(0.0).setRawY(0.0).setClickType(1).setActionType(4);
                            ReportUtil.reportRetainClick(adInfo, clickArea, analysis, String.valueOf(AdTypes.REWARD_VIDEO), false,"", -999, reportMap);
                            // The jump uses the outer context field rather than getContext(), with
                            // no extra data.
                            JumpUtil.jumpWithExtra(analysis, context, adInfo, null);
                            break;
                        case 504: // 挽留页关闭
                            closeWithCode(504);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }

    private void setRetainListener() {
        if (controlView != null) {
            // Each time the retain dialog shows, a retain show is reported with the config's
            // retain type, but only if both ad data and config exist.
            controlView.setRetainReportShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    if (adInfo != null && adInfo.getAdConfig() != null) {
                        ReportUtil.reportRetainShow(1, adInfo.getAdConfig().getRetainType(),
                                adInfo, requestId, adInfo.getPositionId(), String.valueOf(AdTypes.REWARD_VIDEO), 1);
                    }
                }
            });
        }
    }

    private final AdActionListener btnClickListener = new AdActionListener() {
        @Override
        public void onWidgetClick(final View view, final Analysis analysis) {

            AdClickTracker.register(adInfo, clickListener);
            // Corner button clicks count as valid, non-automatic clicks with click type 2 and
            // action type 5, unlike interactive clicks, which use 1 and 6.
            analysis.setAutoClick(false)
                    .setValidClick(true)
                    .setRequestId(requestId).setPositionId(adInfo.getPositionId())
                    .setBackUrlInfo(backUrlInfo).setPosition(position)
                    .setClickType(2).setActionType(5)
                    .setSourceType(sourceType);

            adInfo.markClicked();

            // Measured from showTimeMillis, which the pre-draw listener sets on the first show.
            analysis.showToClickTime = System.currentTimeMillis() - showTimeMillis;
            // The copy with view properties attached goes to the internal report, while the reward
            // listener and the jump get the original analysis.
            Analysis analysis2 = ViewPropertyUtil.attachViewProperty(adInfo, analysis, view, RewardVideoView.this);

            reportClick(analysis2);
            reportClick(rewardListener, adInfo, analysis, false, -1, null, -1,controlView.getIconStatus(),false);
            JumpUtil.jump(analysis, getContext(), adInfo);
            resetTouchCoords();
        }
    };

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * After this, the timer cannot be restarted by resume2 or onLoadSuccess, since both skip a
     * null handler.
     */
    private void releaseTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }


    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean isMute) {
        // Stored so that resume2 and mute toggles start from the value set here.
        this.muted = isMute;
        ZkViewSDK.getInstance().setVideoMute(zkView, isMute);
    }


    /**
     * 观察View是否展现的绘制的Listener对象
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // isShown must be true, so a view that is attached but hidden does not count as shown.
            // Returning true always lets the frame draw.
            if (!shown && isShown()) {
                shown = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                showTimeMillis = System.currentTimeMillis();
                reportShow();
            }
            return true;
        }
    };

    @Override
    public void release2() {
        // Stops the exposure check first, then detaches the show listener, releases the
        // interactive view and unregisters the click tracker for this ad.
        ReportManager.getInstance().stopCheck(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(zkView); // 释放互动视频View对象
        AdClickTracker.unregister(adInfo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver treeObserver = getViewTreeObserver();
        // The listener is added on each attach and removed on detach and in release2, so the show
        // check runs only while the view is attached.
        treeObserver.addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


}
