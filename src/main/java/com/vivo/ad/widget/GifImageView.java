/*
 * Shows ad image bytes in a center-cropped ImageView. Both public loaders call applyImageData,
 * which plays GIF data through a GifDrawable and decodes anything else as a bitmap. Every attach,
 * detach, visibility, window-visibility and screen-state callback calls updatePlayState. It starts
 * or stops the GifDrawable only when its combined visibility result differs from the cached
 * gifPlaying flag.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.widget.gif.GifDrawable;
import com.vivo.mobilead.util.GifUtil;

import java.io.File;

/**
 * GifImageView 内部采用 GifDrawable 对 Gif 进行播放
 */
public class GifImageView extends BaseImageView {

    /**
     * 缓存屏幕状态
     */
    private int screenState = 1;
    /**
     * The play state last applied to the drawable, which lets updatePlayState skip repeated start
     * and stop calls.
     */
    private boolean gifPlaying;

    public GifImageView(Context context, int actionCategory) {
        super(context, actionCategory);
        configureScaleType();
    }

    /**
     * Null input returns early and leaves the current image in place; BitmapFactory returns null
     * for bytes it cannot decode, which clears the image.
     */
    private void applyImageData(byte[] imageData) {
        if (imageData == null) {
            return;
        }
        //如果是 gif
        if (GifUtil.isGif(imageData)) {
            setGifData(imageData);
        } else {
            setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
        }
    }

    private void configureScaleType() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 统一处理 GIF 播放控制，在宿主不可视时停止播放
     */
    private void updatePlayState() {
        // Playback runs only when the screen state is 1, the view and its window are both VISIBLE
        // and the view is attached; if any one condition fails, playback stops.
        boolean playing = screenState == 1
                && getVisibility() == VISIBLE
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        // For example, a detach while playing gives playing=false against gifPlaying=true, so
        // stop() runs once; a second detach then changes nothing.
        if (playing != gifPlaying) {
            gifPlaying = playing;
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                if (playing) {
                    ((GifDrawable) drawable).start();
                } else {
                    ((GifDrawable) drawable).stop();
                }
            }
        }
    }

    private void setGifData(byte[] data) {
        GifDrawable gifDrawable = new GifDrawable();
        gifDrawable.setData(data);
        setImageDrawable(gifDrawable);
        // Starts at once; marking it playing lets updatePlayState stop it if the view is hidden.
        gifDrawable.start();
        gifPlaying = true;
        updatePlayState();
    }

    /**
     * 设置图片资源
     *
     * @param imageBytes 图片字节数据
     */
    public void loadImageData(byte[] imageBytes, File dirFile) {
        applyImageData(imageBytes);
    }

    public void setGifData(byte[] imageBytes, File dirFile) {
        applyImageData(imageBytes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlayState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updatePlayState();
    }

    @Override
    public void onScreenStateChanged(int state) {
        super.onScreenStateChanged(state);
        // The new state is cached before updatePlayState so that its check reads the new value.
        screenState = state;
        updatePlayState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePlayState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updatePlayState();
    }

    public void setGifRoundWithOverlayColor(int overlayColor) {

    }

}
