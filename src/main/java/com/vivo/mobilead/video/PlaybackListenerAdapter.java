package com.vivo.mobilead.video;

/**
 * Empty defaults, except onError, onVideoStart and onVideoCompletion, which throw
 * NullPointerException unless a subclass overrides them.
 */
public class PlaybackListenerAdapter implements PlaybackListener {

    @Override
    public void onVideoPrepare() {
    }


    @Override
    public void onProgress(long currentMs, long playMs) {
        
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onError(int wh, int extra1, String extra2) {
        throw null;
    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onVideoStart() {
        throw null;
    }
    @Override
    public void onVideoCompletion() {
        throw null;
    }


    @Override
    public void onVideoResume() {
    }
}
