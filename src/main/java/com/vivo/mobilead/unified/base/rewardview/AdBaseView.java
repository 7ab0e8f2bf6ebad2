/*
 * Runs the reward video page. initView builds the video area, close bar, player listener and click
 * controller; bindAd stores the ad, picks the card layout hooks by orientation and screen height,
 * and replays a show that came early. onShow leads to startPlay, which hands the ad to the player,
 * and the player's start event begins a one-second main-thread tick that drives the countdown, the
 * reward and the close button. Card, end-card, action-view and retain clicks all meet in
 * routeClick, which may grant the reward, then marks, reports and follows the click. Completion
 * grants the reward, reports and swaps the docked card for the end card, and every close passes
 * through onClose.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ReportParams;
import com.vivo.ad.widget.ActionViewManager;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionController;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.image.core.ImageLoader2;
import com.vivo.mobilead.util.image.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.PlaybackListenerAdapter;

import org.json.JSONArray;

/**
 * The reward video page. It plays the ad's video on the SDK's video view, counts the seconds played
 * to the skip and reward times, owns the close bar, the video area and the action (hot-zone) view, and routes the card's clicks
 * through actionController. Subclasses dock a card beside the video through the layout hooks:
 * the banner pair (right / bottom) and the card triple (right / bottom / compact bottom); the card
 * hooks follow the page: resetCard on pause and release, onVisible on resume, refreshCard after
 * layout and hideCardView when the end card shows.
 */
public class AdBaseView extends BaseRewardVideoView {

    protected AdData adData;
    protected BackUrlInfo backUrlInfo;
    /**
     * Both this and sourceFlag hold the positionId passed to bindAd; requestId goes into the
     * reports.
     */
    protected String requestId;
    protected String sourceFlag;
    protected int sourceType;
    protected String traceId;
    /**
     * Holds the positionType passed to bindAd.
     */
    protected int clickPosition;
    /**
     * 1 when the ad config has a reward time above 0, else 0; type 1 makes clicks grant the reward
     * and asks before an early close.
     */
    protected int playType;
    /**
     * Passed to reportClick; it keeps its default 0 unless a subclass sets it.
     */
    protected int rewardStyle;
    protected ReportParams adClickSource;
    /**
     * This and reportKey take the same wall-clock time on the first startPlay.
     */
    protected long startTimeMillis;
    protected long reportKey;
    protected boolean muted;
    protected boolean playEnded;
    /**
     * Set true by bindAdData; grantReward does nothing while it is false.
     */
    protected boolean rewardEnabled;
    /**
     * Keeps onRewardVerify and the reward report to at most once per page.
     */
    protected boolean rewardGranted;
    protected boolean noFullView;
    /**
     * Set by onRelease; after that startPlay and onResume return at once.
     */
    protected boolean released;
    /**
     * Set when onShow arrives before any ad is bound; bindAdData then calls onShow itself.
     */
    protected boolean showPending;
    protected boolean bgClickEnabled;
    protected boolean isRewardScene;
    protected int animationType;
    protected int cardViewId;

    protected UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    protected MediaListener mediaListener;
    protected AdActionController actionController;
    protected PermissionDialogListener dialogListener;

    protected com.vivo.mobilead.video.RewardVideoView videoPlayer;
    protected CloseBarView closeBarView;
    protected android.widget.RelativeLayout videoLayout;
    protected AppInfoCardView bannerView;
    /**
     * Null until the first completion; once set, showEndCard adds no second card.
     */
    protected BannerAdCardView endCardView;
    protected View actionView;
    protected ClickAreaInfo clickAreaInfo;
    /**
     * Created at most once, by initActionView.
     */
    protected ActionViewManager actionViewManager;
    protected View titleBarView;
    protected View nativeAdCard;
    protected View floatView;
    protected View rewardAdView;
    protected View coverView;
    protected View skipView;
    protected View clickableView;

    /**
     * Main-looper handler made lazily by startTimer; onRelease drops it, which also stops tick
     * from reposting itself.
     */
    private Handler timer;
    /**
     * Seconds counted by tick; it is never reset, so counting continues across a pause and resume.
     */
    private int playedSeconds;
    /**
     * True once the player has the ad; resetVideoState clears it so the next onPlayStart binds
     * again.
     */
    private boolean started;
    /**
     * Makes onAdShow and the start time happen only on the first startPlay.
     */
    private boolean shown;
    /**
     * This flag and endCardClicked are passed with the reward report.
     */
    private boolean videoClicked;
    private boolean endCardClicked;

    /**
     * Increments before onTick, so the first call sees 1 one second after start; with a reward
     * time of 15 the reward comes on the 15th tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            playedSeconds++;
            onTick(playedSeconds);
            if (timer != null) {
                timer.postDelayed(this, 1000);
            }
        }
    };

    public AdBaseView(Context context) {
        this(context, null, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        onInit();
    }

    /** Builds the video area and the close bar over it. */
    public void onInit() {
        // Generated once; the video area gets a separate id below.
        cardViewId = generateViewId();
        videoLayout = new android.widget.RelativeLayout(context);
        videoLayout.setId(generateViewId());
        // The video area fills the page; the close bar is added after it, so it draws on top.
        addView(videoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoPlayer = new com.vivo.mobilead.video.RewardVideoView(context);
        LayoutParams playerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerParams.addRule(CENTER_IN_PARENT);
        videoLayout.addView(videoPlayer, playerParams);
        // Player events go through PagePlayback, which starts and stops the second clock.
        videoPlayer.setMediaCallback(new PagePlayback());
        closeBarView = new CloseBarView(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_TOP);
        addView(closeBarView, barParams);
        closeBarView.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        closeBarView.setMuteListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
            }
        });
        closeBarView.setRetainClickListener(new RetainClickListener() {
            @Override
            public void onRetainClick(Analysis analysis, int area) {
                AdBaseView.this.onRetainClick(analysis, area);
            }
        });
        // Every card click routed through actionController ends in routeClick or onClose.
        actionController = new PageController();
    }

    @Override
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String positionId, int sourceType, int positionType, boolean isMute) {
        bindAdData(adData, backUrlInfo, positionId, sourceType, positionType, isMute);
    }

    /**
     * Stores the ad, lays out the docked card for the orientation and shows a pending page. An ad
     * with a reward time plays as type 1: leaving before the reward asks first.
     */
    public void bindAdData(AdData adData, BackUrlInfo backUrlInfo, String positionId, int sourceType, int positionType,
                           boolean isMute) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.requestId = positionId;
        this.sourceFlag = positionId;
        this.sourceType = sourceType;
        this.clickPosition = positionType;
        this.muted = isMute;
        this.bgClickEnabled = AdValidator.isBgClickable(adData);
        this.rewardEnabled = true;
        // A reward time of 15 gives play type 1; a null ad, a null config or a reward time of 0
        // gives 0.
        this.playType = adData != null && adData.getAdConfig() != null && adData.getAdConfig().getRewardTime() > 0 ? 1 : 0;
        // The mute flag reaches the close bar and the player before playback starts.
        applyMute();
        closeBarView.bindAd(adData);
        // Landscape docks banner and card on the right; portrait docks them at the bottom, using
        // the tall card layout on screens under 700 dp high.
        if (isLandscape()) {
            isRewardScene = true;
            layoutRightBanner();
            layoutRightCard();
        } else {
            layoutBottomBanner();
            if (getResources().getConfiguration().screenHeightDp < 700) {
                layoutTallBottomCard();
            } else {
                layoutBottomCard();
            }
        }
        // Runs after the layout hooks, whichever branch ran.
        refreshCard();
        // A show requested before binding plays now.
        if (showPending) {
            onShow();
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // The docked card's hooks; a subclass fills the ones of its card.
    protected void layoutRightBanner() {
    }

    protected void layoutBottomBanner() {
    }

    protected void layoutRightCard() {
    }

    protected void layoutBottomCard() {
    }

    protected void layoutTallBottomCard() {
    }

    protected void resetCard() {
    }

    public void onVisible() {
    }

    protected void refreshCard() {
    }

    /** The card gives way to the end card: the action view goes too. */
    protected void hideCardView() {
        if (actionView != null) {
            actionView.setVisibility(GONE);
        }
    }

    /** Builds the action view once the ad carries action info. */
    protected void initActionView() {
        // Needs action info and no manager yet, so repeated calls keep the first view; its clicks
        // are reported as area 3.
        if (hasActionArea() && actionViewManager == null) {
            actionViewManager = new ActionViewManager(getContext(), adData.getActionInfo(), adData.getAdStyle(),
                    new AdActionListener() {
                        @Override
                        public void onWidgetClick(View view, Analysis analysis) {
                            routeClick(view, analysis, 3);
                        }
                    }, null);
        }
    }

    protected View getActionView() {
        // Null until initActionView has built the manager.
        return actionViewManager == null ? null : actionViewManager.getActionView();
    }

    protected boolean hasActionArea() {
        return adData != null && adData.getActionInfo() != null;
    }

    /** Shows the page: plays at once when bound, else as soon as the ad is bound. */
    public void onShow() {
        // Without an ad the show is deferred, and the flag lets bindAdData replay it.
        if (adData == null) {
            showPending = true;
            return;
        }
        showPending = false;
        startPlay();
    }

    protected void startPlay() {
        // Nothing restarts after release.
        if (released) {
            return;
        }
        // onAdShow fires once per page, even when startPlay runs again after resetVideoState.
        if (!shown) {
            shown = true;
            startTimeMillis = System.currentTimeMillis();
            reportKey = startTimeMillis;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
        }
        onPlayStart();
    }

    /** Playback proper: the player gets the ad's video; the clock runs once it plays. */
    protected void onPlayStart() {
        // onAdBound runs once unless resetVideoState clears started; the clock starts later, in
        // PagePlayback.onVideoStart.
        if (!started) {
            started = true;
            videoPlayer.onAdBound(adData);
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Handler(Looper.getMainLooper());
        }
        // Removing first keeps a single pending tick, so repeated starts never run two clocks;
        // after a pause the partial second is dropped and the next tick comes a full second after
        // the restart.
        timer.removeCallbacks(tick);
        timer.postDelayed(tick, 1000);
    }

    protected void cancelTimer() {
        if (timer != null) {
            timer.removeCallbacks(tick);
        }
    }

    /** Each second: the countdown, the reward at the reward time, the close button at the skip time. */
    private void onTick(int seconds) {
        // Reads adData without a null check; ticks only begin after playback of a bound ad.
        AdConfig config = adData.getAdConfig();
        // A missing config gives reward and skip times of 0, so the close button shows on the
        // first tick and no countdown runs.
        int rewardTime = config == null ? 0 : config.getRewardTime();
        int skipTime = config == null ? 0 : config.getSkipTime();
        if (rewardTime > 0 && !rewardGranted) {
            // Reward time 15 at second 4 shows 11; the value is clamped so it never goes below 0.
            closeBarView.setRewardText(String.valueOf(Math.max(rewardTime - seconds, 0)));
            closeBarView.showRewardTip();
            if (seconds >= rewardTime) {
                grantReward();
            }
        }
        // Once the skip time is reached, showCloseButton is called again on every tick.
        if (seconds >= skipTime) {
            closeBarView.showCloseButton();
        }
    }

    private void grantReward() {
        // The flag is set before the listener call, so a nested call from the listener returns
        // here.
        if (rewardGranted || !rewardEnabled) {
            return;
        }
        rewardGranted = true;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVerify();
        }
        // The last argument is true if the video or the end card was clicked.
        AdReportUtil.reportReward(adData, requestId, 1, isVideoClicked() || isEndCardClicked());
        // The card is refreshed after the reward state changes.
        refreshCard();
    }

    /** A click that counts toward the reward (play type 1). */
    protected void onRewardClick() {
        grantReward();
    }

    /** The video ended: reward, completion report, then the end card in place of the docked card. */
    protected void onVideoComplete() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        // Marks the end so onPause and onResume leave the player alone.
        playEnded = true;
        cancelTimer();
        // Completion grants the reward even if fewer ticks than the reward time have run, unless
        // it is already granted or not enabled.
        grantReward();
        onPlayComplete(videoPlayer.getDuration());
        hideCardView();
        showEndCard();
    }

    protected void onPlayComplete(int duration) {
        // The same duration is passed for both time arguments.
        AdReportUtil.reportVideoPlay(adData, duration, duration, 1, requestId, adData.getAdType());
        closeBarView.showCloseButton();
    }

    private void showEndCard() {
        // Only one end card per page, however often completion fires.
        if (endCardView != null) {
            return;
        }
        endCardView = new BannerAdCardView(context, adData);
        endCardView.updateAd(adData, isLandscape(), requestId);
        fillEndCard(endCardView);
        // Button and background share one listener, so both set endCardClicked and are reported as
        // area 4.
        AdActionListener endCardClick = new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                endCardClicked = true;
                routeClick(view, analysis, 4);
            }
        };
        endCardView.setBtnClick(endCardClick);
        endCardView.setBgClick(endCardClick);
        endCardView.setCloseClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // Added last so it covers the page; the close bar is then brought forward to stay above
        // it.
        addView(endCardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        endCardView.showCloseButton();
        closeBarView.bringToFront();
    }

    /** The end card shows the ad's name, description, score and icon (a placeholder if it can't load). */
    private void fillEndCard(final BannerAdCardView card) {
        card.setTitle(AdInfoUtils.getTitle(adData));
        card.setDesc(AdInfoUtils.getDesc(adData));
        AppInfo app = adData.getAppInfo();
        card.setScoreState(app != null);
        // Without app info the score row is off and no score is set.
        if (app != null) {
            card.setScore(app.getScore());
        }
        ImageLoader2.getInstance().loadImage(AdInfoUtils.getIconUrl(adData), new ImageLoadCallback() {
            @Override
            public void onFail(VivoAdError error) {
                // A failed icon load falls back to a bundled placeholder bitmap.
                setEndCardIcon(card, ResourceUtils.getBitmap(getContext(), "vivo_module_icon_default.png"));
            }

            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                setEndCardIcon(card, bitmap);
            }
        });
    }

    private void setEndCardIcon(final BannerAdCardView card, final Bitmap icon) {
        // post runs setIcon on this view's UI thread, whatever thread the loader called back on.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                card.setIcon(icon);
            }
        });
    }

    /** A card or end-card tap: reported as a click and sent to the ad's target. */
    private void routeClick(View view, Analysis analysis, int clickArea) {
        // A click without an ad or analysis is dropped entirely: no reward, report or jump.
        if (adData == null || analysis == null) {
            return;
        }
        // For play type 1 the click earns the reward before it is reported.
        if (playType == 1) {
            onRewardClick();
        }
        // The click is marked first, then reported with the close bar's icon status, then followed
        // by JumpUtil.
        handleViewClick(view, analysis, true, "", clickArea);
        reportClick(rewardVideoAdListener, adData, analysis, true, rewardStyle, adClickSource, clickArea,
                closeBarView.getIconStatus(), false);
        JumpUtil.jump(analysis, getContext(), adData);
    }

    protected void handleViewClick(View view, Analysis analysis, boolean isManualClick, String from, int clickArea) {
        // The default ignores view and area; a subclass can override either hook.
        handleClick(analysis, isManualClick, from);
    }

    protected void handleClick(Analysis analysis, boolean isManualClick, String from) {
        // Every routed click sets this, not only taps on the video.
        videoClicked = true;
    }

    protected boolean isVideoClicked() {
        return videoClicked;
    }

    protected boolean isEndCardClicked() {
        return endCardClicked;
    }

    protected void stopVideo() {
        videoPlayer.resetPlayer();
    }

    protected void hideVideoViews() {
        videoPlayer.setVisibility(GONE);
    }

    protected void resetVideoState() {
        started = false;
    }

    /** Leaving is allowed once the reward is in or play type 1 asks nothing; otherwise it is confirmed. */
    protected void onClose() {
        // Play type 1 with no reward yet shows the confirm; play type 0, or any page after the
        // reward, closes at once.
        if (!rewardGranted && playType == 1) {
            closeBarView.showCloseConfirm();
            return;
        }
        closePage();
    }

    /** The retain card's answer: its ad (503, 505) earns the reward and is followed; 504 leaves. */
    protected void onRetainClick(Analysis analysis, int area) {
        if (area == 504) {
            closePage();
            return;
        }
        // Any area other than 504 earns the reward and is routed with the close bar as the clicked
        // view.
        grantReward();
        routeClick(closeBarView, analysis, area);
    }

    private void closePage() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        // Reports the player's position at close, 0 without a player, then finishes the host
        // activity.
        int position = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
        AdReportUtil.reportVideoClose(adData, requestId, adData.getAdType(), 1, position, 7);
        ActivityHelper.finishActivity(context);
    }

    protected void toggleMute() {
        // Flips the flag, then applies it to both the close bar icon and the player.
        muted = !muted;
        applyMute();
    }

    private void applyMute() {
        closeBarView.setMuteUi(muted);
        videoPlayer.setMute(muted);
    }

    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        applyMute();
    }

    public JSONArray getBtnCompntInfos() {
        // Unlike the card base class, this returns null rather than an empty array when there is
        // no action view.
        if (actionView == null) {
            return null;
        }
        return new JSONArray().put(ViewPropertyUtil.getViewInfo(actionView));
    }

    public void onPause() {
        // Only a started, unfinished video is paused; the clock stops and the card resets in every
        // case.
        if (started && !playEnded) {
            videoPlayer.pauseVideo();
        }
        cancelTimer();
        resetCard();
    }

    public void onResume() {
        // After release a resume does nothing, not even onVisible.
        if (released) {
            return;
        }
        if (started && !playEnded) {
            videoPlayer.resumeVideo();
        }
        onVisible();
    }

    public void onRelease() {
        // Set first so later startPlay or onResume calls return; dropping timer also stops tick
        // from reposting.
        released = true;
        cancelTimer();
        timer = null;
        videoPlayer.resetPlayer();
        resetCard();
    }

    @Override
    public void onLoadFinished() {
        // A finished load counts as a show request, deferred if no ad is bound yet.
        onShow();
    }

    @Override
    public void pause2() {
        // pause2, resume2 and release2 map the base class's hooks onto onPause, onResume and
        // onRelease.
        onPause();
    }

    @Override
    public void resume2() {
        onResume();
    }

    @Override
    public void release2() {
        onRelease();
    }

    /** The video view's events: the clock runs while it plays, and the media hears each event. */
    private class PagePlayback extends PlaybackListenerAdapter {
        @Override
        public void onVideoStart() {
            super.onVideoStart();
            // The clock starts only when the video really plays, not when the ad is bound.
            startTimer();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }

        @Override
        public void onProgress(long currentMs, long playMs) {
            if (mediaListener != null) {
                mediaListener.onProgress(currentMs, playMs);
            }
        }

        @Override
        public void onVideoPause() {
            // Pausing stops the clock, so paused time never counts toward the reward or the skip
            // time.
            cancelTimer();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            startTimer();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoCompletion() {
            super.onVideoCompletion();
            // Hands completion to the page, which rewards, reports and shows the end card.
            onVideoComplete();
        }

        @Override
        public void onError(int code, int extra, String errorMsg) {
            // On error the clock stops and the close button shows, so the page can still be left;
            // the media listener always gets code 402129, whatever the player reported.
            cancelTimer();
            closeBarView.showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402129, "视频播放出错，建议重试"));
            }
        }
    }

    /** Card clicks come back here: button, background and action area are all reported and followed. */
    private class PageController extends AdActionController {
        @Override
        public void onClickDelay(View view, Analysis analysis, int clickArea) {
            // Click, expose and expose-area events all take the same route, carrying their own
            // area.
            routeClick(view, analysis, clickArea);
        }

        @Override
        public void onExposeDelay(View view, Analysis analysis, int clickArea) {
            routeClick(view, analysis, clickArea);
        }

        @Override
        public void onExposeAreaDelay(View view, Analysis analysis, int clickArea) {
            routeClick(view, analysis, clickArea);
        }

        @Override
        public void onCloseDelay(View view, Analysis analysis, int delay) {
            // A close from the controller still goes through onClose, so the confirm for play type
            // 1 applies.
            onClose();
        }

        @Override
        public void onClick(View view, Analysis analysis) {
            // A plain click is reported as area 0.
            routeClick(view, analysis, 0);
        }

        // The page drives its own player, so the remaining events need nothing here.
        @Override public void onExpose(View view, Analysis analysis) { }
        @Override public void onReport(Analysis analysis) { }
        @Override public void onClickArea(View view, Analysis analysis) { }
        @Override public void onDismiss() { }
        @Override public void onStart() { }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public void onLoad() { }
        @Override public void onError() { }
        @Override public void onStop() { }
        @Override public void onVideoPrepare() { }
        @Override public void onVideoStart() { }
        @Override public void onProgress(long currentMs, long playMs) { }
        @Override public void onVideoResume() { }
        @Override public void onVideoPause() { }
        @Override public void onVideoCompletion() { }
        @Override public void onError(int code, int extra, String errorMsg) { }
        @Override public void onBufferStart() { }
        @Override public void onBufferProgress(int percent) { }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        // Optional: each call on it in this class is preceded by a null check.
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        // Optional: onAdShow, onRewardVerify and onAdClose are each called only after a null
        // check.
        this.rewardVideoAdListener = rewardVideoAdListener;
    }
}
