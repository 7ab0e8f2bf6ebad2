/*
 * Gives empty bodies for the click-area, expose-area, report, dismiss, error, finish and playback
 * callbacks, so a subclass overrides only what it needs. Methods without a body here, such as
 * onExpose and onClick, stay abstract.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

public abstract class AbstractInteractionAdapter implements AdInteractionListener {

    @Override
    public void onClickArea(View clickArea, Analysis analysis) {

    }

    @Override
    public void onExposeArea(View view, Analysis analysis) {

    }

    @Override
    public void onReport(Analysis analysis) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onError(int errorType, int code, String errorMsg) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoCompletion() {

    }

    @Override
    public void onProgress(long currentTime, long totalTime) {

    }

    @Override
    public void onBufferProgress(int percent) {

    }
}
