package com.vivo.mobilead.video;

/**
 * Empty defaults, except onError, which throws NullPointerException unless a subclass overrides it.
 * The video views call onVideoStart before they count as playing and onVideoCompletion before the
 * completion report, and need nothing back from either.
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
    }
    @Override
    public void onVideoCompletion() {
    }


    @Override
    public void onVideoResume() {
    }
}
