/*
 * Wraps a VideoView in a frame clipped to a rounded outline and forwards its start, pause,
 * completion and error events to a media listener. setData clears the completed flag, sets the
 * path and calls play, which starts playback only while the video has not completed. Completion
 * sets that flag and hides the frame unless the small ending-card style is on. From then on, if a
 * button listener is set, the frame intercepts every touch and reports each down-to-up gesture to
 * it as a click; otherwise touches reach the video as usual.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Outline;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * Plays an ad's video in a rounded frame and reports its events to the media listener. Once the
 * video has ended it either hides or, in the small ending-card style, stays as the ending card,
 * whose tap goes to the button listener.
 */
public class AdVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaListener mediaListener;
    private VideoViewCallback videoViewCallback;
    private AdActionListener btnClickListener;
    private boolean smallEndingCard;
    private boolean completed;
    private int downX, downY;

    public AdVideoView(Context context, final int radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow; clipping trims the video
        // itself to the rounded corners.
        setClipToOutline(true);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, -1));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The flag blocks later play calls and switches touch handling to the ending-card
                // tap.
                completed = true;
                if (!smallEndingCard) {
                    setVisibility(GONE);
                }
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(what, "video error " + extra));
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
    }

    /**
     * Starts the ad's video; audioFocus false plays it without taking audio focus.
     */
    public void setData(AdData adData, String sourceAppend, String materialType, Boolean audioFocus) {
        // Only an explicit false changes the focus request; null keeps the player's default.
        if (audioFocus != null && !audioFocus) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        // With no ad or no video the player is left as it was; otherwise completed is cleared
        // first, because play would otherwise refuse to start the new video.
        if (adData != null && adData.getVideo() != null) {
            completed = false;
            videoView.setVideoPath(adData.getVideo().getUrl());
            play();
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    public void setBtnClickListener(AdActionListener listener) {
        this.btnClickListener = listener;
    }

    public void setShowSmallEndingCardStyle(boolean smallEndingCard) {
        this.smallEndingCard = smallEndingCard;
    }

    public void play() {
        // After completion this does nothing, so a finished video does not restart and no start
        // events fire.
        if (!completed) {
            videoView.start();
            if (videoViewCallback != null) {
                videoViewCallback.onVideoStart();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }
    }

    /**
     * The pause is reported even if nothing was playing, and the video callback is not told.
     */
    public void pause() {
        videoView.pause();
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once the video has ended with a listener set, children never get touches; this frame
        // takes the whole gesture.
        return completed && btnClickListener != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!completed || btnClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used, so down and up points match the Analysis fields
            // whatever the frame's position.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            btnClickListener.onWidgetClick(this, Analysis.create(downX, downY,
                    (int) event.getRawX(), (int) event.getRawY(), true, ClickType.CLICK));
        }
        // Consuming every event, ACTION_DOWN included, is what makes the matching ACTION_UP arrive
        // here.
        return true;
    }

    /**
     * Told each time playback starts.
     */
    public interface VideoViewCallback {
        void onVideoStart();
    }
}
