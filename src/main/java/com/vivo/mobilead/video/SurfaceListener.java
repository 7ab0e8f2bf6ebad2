/*
 * Receives VideoSurface's surface lifecycle events: the texture pair for a TextureView, the holder
 * pair for a SurfaceView.
 */
package com.vivo.mobilead.video;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceListener {
    void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height);

    void onSurfaceTextureDestroyed(SurfaceTexture texture);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);
}
