/*
 * Plays an image ad as if it were a video. Once the first image URL of the ad's material loads, it
 * reports prepare and start. A one-second timer then reports progress until the position reaches
 * the ad video's duration, then fires completion and a report through AdClickReporter. playState
 * tracks the phase (1 new, 4 started, 5 paused, 6 resumed, 10 completed, 11 reset), and pause and
 * resume act only from the states they expect. Each timer tick runs on an executor thread and only
 * posts its work to the main-thread handler, where most listener calls and state changes happen.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.Material;
import com.vivo.ad.model.Video;
import com.vivo.ad.widget.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.core.ImageLoader2;
import com.vivo.mobilead.util.image.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardVideoView extends AbstractVideoView implements S7View {
    private static final String TAG = "i";
    private ReportParams reportParams;
    private String typeCodeOne;
    private String typeCodeFour;
    private String typeCodeFive;
    private AdWidgetView imageView;
    private int playState;
    private PlaybackListener listener;
    private AdData adData;
    private Handler mainHandler;
    /**
     * Playhead in ms, advanced by 1000 per progress tick on the main thread. resetPlayer does not
     * clear it.
     */
    private int currentPosition;
    private int durationMs;
    private int maxDuration;
    /**
     * In seconds. It stays 15 until getDuration reads the bound ad's video, so getDuration gives
     * 15000 before such an ad is bound.
     */
    private int durationSec;
    private long lastPosition;
    /**
     * Whether regaining window focus should resume. It is set from isPlaying each time focus is
     * lost.
     */
    private boolean autoResume;
    /**
     * Non-null only between startProgressTimer and stopProgressTimer; the null check in
     * startProgressTimer keeps a single tick loop.
     */
    private ScheduledExecutorService progressTimer;

    public RewardVideoView(Context context) {
        super(context);
        typeCodeOne = "1";
        typeCodeFour = "4";
        typeCodeFive = "5";
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
        // From state 1, pauseVideo and resumeVideo do nothing until onStart moves the state to 4.
        playState = 1;
        mainHandler = new Handler(Looper.getMainLooper());
        autoResume = true;
        durationSec = 15;
    }

    /**
     * Sets state 11 at once, then hides the spinner and drops keep-screen-on on the main thread.
     */
    private void hideLoadingBar() {
        try {
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                public void safelyRun() {
                    progressBar.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }

    }
    public void onAdBound(final AdData data) {
        adData = data;
        reportParams.adId = data.getAdId();
        reportParams.token = data.getToken();
        Material material = data.getMaterial();
        String imageUrl = "";
        // Only the first image URL is used. With no material or an empty list, imageUrl stays
        // empty and nothing loads, so prepare and start never fire.
        if (material != null && material.getImageUrls() != null && material.getImageUrls().size() > 0) {
            imageUrl = (String)material.getImageUrls().get(0);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                public void onFail(VivoAdError error) {
                    VADLog.e("RewardVideoImageView", "onFail  ----- " + error.getErrorMsg());
                    if (listener != null) {
                        // A failed load reports error 40214 with the loader's message and never
                        // starts the timer.
                        listener.onError(40214, 0, error.getErrorMsg());
                    }

                }

                public void onSuccess(String url, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onVideoPrepare();
                    }

                    // onStart posts its work. Whichever of that posted call and the direct
                    // startProgressTimer below runs second finds the timer non-null and does
                    // nothing.
                    onStart();
                    startProgressTimer();
                }
            });
        }

        Video video = data.getVideo();
        if (video != null) {
            // The video duration is taken in seconds, e.g. 15 becomes 15000 ms. maxDuration is
            // raised to durationMs when smaller, so 10000 becomes 15000.
            durationMs = video.getDuration() * 1000;
            maxDuration = video.getMaxDuration();
            if (maxDuration < durationMs) {
                maxDuration = durationMs;
            }
        }

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        // Refreshes durationSec from the ad on every call; milliseconds either way.
        if (adData != null && adData.getVideo() != null) {
            durationSec = this.adData.getVideo().getDuration();
            return durationSec * 1000;
        } else {
            return durationSec * 1000;
        }
    }

    /**
     * lastPosition is only ever set, to 0, by resetPlayer in this class.
     */
    public int getLastCurrentPosition() {
        return (int)lastPosition;
    }

    protected void initView() {
        // Fills the whole view (-1 is MATCH_PARENT) and forwards widget clicks to performClick, so
        // this view's own click listener receives them.
        imageView = new AdWidgetView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.setOnADWidgetClickListener(new AdActionListener() {
            public void onWidgetClick(View view, Analysis analysis) {
                RewardVideoView.this.performClick();
            }
        });
        addView(imageView);
        // -16777216 is opaque black (0xFF000000), shown around and behind the image.
        setBackgroundColor(-16777216);
        // Created here rather than in the constructor because onAdBound writes into it, and
        // initView is the one setup step that runs from the base constructor.
        reportParams = new ReportParams();
        // Added after the image, so the spinner is the later child and draws above it.
        initProgressBar();
    }

    /**
     * Acts only while started (4) or resumed (6). It notifies the listener, moves to 5 and shuts
     * the timer down. currentPosition is kept, so resume continues from it.
     */
    public void pauseVideo() {
        mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    if (playState == 4 || playState == 6) {
                        if (listener != null) {
                            listener.onVideoPause();
                        }

                        progressBar.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e("SafeRunnable", e.getMessage() + "");
                }

            }
        });
    }

    /**
     * Stops ticking and ends in state 11. resumeVideo needs state 5, so it does nothing after
     * this.
     */
    public void resetPlayer() {
        lastPosition = 0L;
        stopProgressTimer();
        hideLoadingBar();
    }

    /**
     * Losing focus pauses after recording whether the view was playing; regaining focus resumes
     * only if it was.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (this.autoResume) {
                this.resumeVideo();
            }
        } else {
            // A view already paused (state 5) records false here, so regaining focus leaves it
            // paused.
            this.autoResume = this.isPlaying();
            this.pauseVideo();
        }

    }

    /**
     * Acts only from paused (5): it moves to 6 and starts a fresh timer whose first tick runs at
     * once. Paused at 5000, it reports onProgress(5000) right away and advances to 6000.
     */
    public void resumeVideo() {
        mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    if (playState == 5) {
                        if (listener != null) {
                            listener.onVideoResume();
                        }

                        progressBar.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e("SafeRunnable", e.getMessage() + "");
                }

            }
        });
    }

    public boolean isPlaying() {
        return this.playState == 4 || this.playState == 6;
    }

    public void setMediaCallback(PlaybackListener callback) {
        listener = callback;
    }

    public void setNeedLooper(boolean need) {
    }

    /**
     * Ticks every 1000 ms with no initial delay on one background thread. Each tick only chooses
     * which task to post to the main handler.
     */
    protected void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = Executors.newSingleThreadScheduledExecutor();
            progressTimer.scheduleAtFixedRate(new SafeRunnable() {
                public void safelyRun() {
                    // A tick that finds the timer cleared or shut down resets the player, then
                    // still posts its task.
                    if (progressTimer == null || progressTimer.isShutdown()) {
                        resetPlayer();
                    }

                    Handler handler;
                    SafeRunnable runnable;
                    // Completion needs an exact match. The position steps by 1000 from 0, so 15000
                    // is reached after 15 progress ticks and the 16th completes. The position
                    // advances only while a listener is set and it is below the duration.
                    if (currentPosition == getDuration()) {
                        handler = mainHandler;
                        runnable = new SafeRunnable() {
                            public void safelyRun() {
                                onCompleted();
                                // Removes any pending post of this same runnable instance.
                                // resetPlayer, called inside onCompleted, has already shut the
                                // timer down.
                                mainHandler.removeCallbacks(this);
                            }
                        };
                    } else {
                        handler = mainHandler;
                        runnable = new SafeRunnable() {
                            public void safelyRun() {
                                // Duration is read again here, so playMs passed to onProgress is
                                // getDuration's current value in ms.
                                if (listener != null && currentPosition < getDuration()) {
                                    listener.onProgress((long)currentPosition, getDuration());
                                    currentPosition += 1000;
                                }
                            }
                        };
                    }

                    handler.post(runnable);
                }
            }, 0L, 1000L, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * shutdownNow stops further ticks, and nulling the field lets startProgressTimer build a new
     * executor. Any exception here is dropped.
     */
    protected void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.shutdownNow();
                progressTimer = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reached on the main thread from a posted tick. It sets state 10, notifies the listener,
     * sends the report with reportType forced to 1, and finally calls resetPlayer, which leaves
     * state 11.
     */
    public void onCompleted() {
        playState = 10;
        if (this.listener != null) {
            this.listener.onVideoCompletion();
        }

        ReportParams params = this.reportParams;
        params.reportType = 1;
        // The remaining fields keep their ReportParams defaults, since this class sets only adId,
        // token and reportType.
        AdClickReporter.report(params.adId, params.token, params.traceId, params.sessionId, params.reportType, params.pageName, params.actionName, params.extraInfo, null, params.extraParam);
        this.resetPlayer();
    }

    /**
     * Posts onVideoStart, then the move to state 4 that pauseVideo requires. It also keeps the
     * screen on and makes sure the timer runs.
     */
    public void onStart() {
        this.mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    if (listener != null) {
                        listener.onVideoStart();
                    }

                    playState = 4;
                    progressBar.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    VADLog.e("SafeRunnable", e.getMessage() + "");
                }

            }
        });
    }
}
