/*
 * Video playback controls: start, pause, resume, mute, release, playing state and a media event
 * listener.
 */
package com.vivo.ad.nativeview;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public interface VideoPlayer {
    boolean isVideoPlaying();

    void pauseVideo();

    void release();

    void resumeVideo();

    void setMediaListener(MediaListener mediaListener);

    void setMute(boolean value);

    void startVideo();
}
