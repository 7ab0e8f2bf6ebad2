/*
 * Counts play time with SystemClock.elapsedRealtime and no media, reporting it once a second with
 * playMs -1 and a duration of Integer.MAX_VALUE. playState runs 0 idle, 1 prepared, 2 playing, 3
 * paused. startVideo and notifyStart move 0 to 1 to 2 in two main-thread messages; pauseVideo
 * moves 2 to 3 and resumeVideo moves 3 to 2. playPosition holds the time banked at the last stop,
 * and playStartTime marks where the current run began. Attach, detach, visibility and focus
 * changes all feed setCurrentVisible, which pauses or resumes only when the combined flag flips.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class TimedVideoView extends AbstractVideoView implements S7View {
    private String typeCodeOne = "1";
    private String typeCodeFour = "4";
    private String typeCodeFive = "5";
    private PlaybackListener callback;
    private final Handler mainHandler;
    private int playState = 0;
    private long playPosition = 0;
    private long playStartTime;
    /**
     * The live position is banked time plus the running span: 3000 banked and a run started 2500
     * ms ago gives 5500. It reposts itself every 1000 ms until stopTicker or startTicker removes
     * it.
     */
    private final SafeRunnable progressTicker = new SafeRunnable() {
        @Override
        public void safelyRun() {
            long nowTime = SystemClock.elapsedRealtime();
            long diff = nowTime - playStartTime;
            long playTime = playPosition + diff;
            if (callback != null){
                callback.onProgress(playTime, -1);
            }
            mainHandler.postDelayed(progressTicker, 1000);
        }
    };


    private boolean currentVisible;
    /**
     * Ignores repeated values, so only a change of the combined focus-and-visibility flag calls
     * pause or resume. Each of those acts only from its matching state.
     */
    private void setCurrentVisible(boolean visible){
        if (visible == currentVisible){
            return;
        }
        currentVisible = visible;
        if (visible){
            resumeVideo();
        } else {
            pauseVideo();
        }
    }

    public TimedVideoView(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // Initial value of the flag before attach; the lifecycle overrides below keep it current.
        currentVisible = hasWindowFocus() && getVisibility() == View.VISIBLE;
    }

    /**
     * Removing first keeps a single ticker chain even if one was already queued.
     */
    private void startTicker(){
        playStartTime = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(progressTicker);
        mainHandler.post(progressTicker);
    }

    /**
     * Banks the span since playStartTime into playPosition, e.g. 3000 banked plus a 4000 ms run
     * gives 7000.
     */
    private void stopTicker(){
        long stopTime = SystemClock.elapsedRealtime();
        long diff = stopTime - playStartTime;
        playPosition += diff;
        mainHandler.removeCallbacks(progressTicker);
    }

    @Override
    public void onPositionChanged(long ms) {
        // Set before startVideo, which acts only from state 0; later calls move the stored
        // position and restart the current run from it.
        playPosition = ms;
        playStartTime = SystemClock.elapsedRealtime();
        startVideo();
    }

    @Override
    public void onAdBound(final AdData adData) {
        startVideo();
    }

    /**
     * Returns only the banked time, so while playing it lags the ticker's live value until the
     * next pause.
     */
    @Override
    public int getCurrentPosition() {
        return (int) playPosition;
    }

    /**
     * Progress never reaches this, and this class never calls onVideoCompletion.
     */
    @Override
    public int getDuration() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) playPosition;
    }

    @Override
    protected void initView() {
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void pauseVideo() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (playState == 2){
                    playState = 3;
                    stopTicker();
                    if (callback != null){
                        callback.onVideoPause();
                    }
                }
            }
        });
    }

    /**
     * Acts only from state 0, so the calls from onAdBound and onPositionChanged start playback
     * once.
     */
    @Override
    public void startVideo() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (playState == 0){
                    if (callback != null) {
                        callback.onVideoPrepare();
                    }
                    playState = 1;
                    notifyStart();
                }
            }
        });
    }

    /**
     * Only playing (2) returns to 0, letting startVideo begin again. Other states keep their phase
     * while the position is cleared.
     */
    @Override
    public void resetPlayer() {
        // stopTicker banks the elapsed time first, and the next line then clears it.
        stopTicker();
        playPosition = 0;
        if (playState == 2) {
            playState = 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setCurrentVisible(hasWindowFocus() && getVisibility() == VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setCurrentVisible(false);
    }

    /**
     * The reported visibility can come from an ancestor as well as from this view itself.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setCurrentVisible(hasWindowFocus() && visibility == VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        setCurrentVisible(hasWindowFocus && getVisibility() == VISIBLE);
    }

    @Override
    public void resumeVideo() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (playState == 3){
                    playState = 2;
                    startTicker();
                    if (callback != null) {
                        callback.onVideoResume();
                    }
                }
            }
        });
    }

    public boolean isPlaying(){
        return playState == 2;
    }

    @Override
    public void setMediaCallback(PlaybackListener callback) {
        this.callback = callback;
    }

    /**
     * Posted as a second message, so onVideoPrepare and onVideoStart arrive in separate main-loop
     * turns. The state 1 check keeps it from acting twice.
     */
    void notifyStart(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playState == 1){
                    playState = 2;
                    startTicker();
                    if (callback != null){
                        callback.onVideoStart();
                    }
                }
            }
        });
    }
}
