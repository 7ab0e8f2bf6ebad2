/*
 * Playback events a video view sends to its media callback. onProgress's second argument is the
 * duration in RewardVideoView and -1 in TimedVideoView.
 */
package com.vivo.mobilead.video;

public interface PlaybackListener {
    void onVideoPrepare();
    void onVideoStart();
    void onProgress(long currentMs, long playMs);
    void onVideoResume();
    void onVideoPause();
    void onVideoCompletion();
    void onError(int code, int extra, String errorMsg);
    void onBufferStart();
    void onBufferProgress(int percent);
}
