/*
 * Ad view contract in which every method has an empty default, so an implementation overrides only
 * what it supports; queries default to null or false.
 */
package com.vivo.mobilead.base;

import android.view.MotionEvent;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import org.json.JSONObject;

public interface AdViewInterface {
    default void dispatchTouchEvent(MotionEvent event) {
    }

    /**
     * Callers must expect null here and from getClickInfo unless the view overrides them.
     */
    default JSONObject getBtnCompntInfo() {
        return null;
    }

    default ViewClickInfo getClickInfo() {
        return null;
    }

    default boolean isVideoPlaying() {
        return false;
    }

    default void onTouchEvent(MotionEvent event) {
    }

    default void pause() {
    }

    default void release() {
    }

    default void resumeVideo() {
    }

    default void setMediaListener(MediaListener mediaListener) {
    }

    default void setMute(boolean z) {
    }

    default void start() {
    }
}
