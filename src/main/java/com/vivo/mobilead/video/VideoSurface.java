/*
 * Wraps one rendering view: a TextureView when renderType is 1, a SurfaceView otherwise. It
 * forwards the view's surface available/created and destroyed events to a single SurfaceListener.
 * Size changes and frame updates are ignored, and events that arrive before setSurfaceCallback are
 * dropped.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class VideoSurface {
    private SurfaceListener callback;
    private TextureView textureView;
    private SurfaceView surfaceView;

    public VideoSurface(Context context, int renderType){
        if (renderType == 1){
            textureView = new TextureView(context);
            // textureListener and surfaceCallback are field initializers, which run before this
            // constructor body, so they are non-null when registered here.
            textureView.setSurfaceTextureListener(textureListener);
        } else {
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    public View getView(){
        // Exactly one of the two views is created, so this returns the one in use.
        return textureView == null ? surfaceView : textureView;
    }

    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (callback != null){
                callback.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (callback != null){
                callback.onSurfaceTextureDestroyed(surface);
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself, leaving
            // that to the listener side.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (callback != null){
                callback.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (callback != null){
                callback.surfaceDestroyed(holder);
            }
        }
    };

    public void setSurfaceCallback(SurfaceListener callback) {
        this.callback = callback;
    }
}
