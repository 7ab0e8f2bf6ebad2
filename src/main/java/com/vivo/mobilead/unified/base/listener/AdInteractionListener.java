/*
 * Combines playback callbacks with expose, report, click, dismiss and lifecycle events. Among the
 * methods declared here, only onFinish has a default body, so implementers may skip it.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.video.PlaybackListener;

public interface AdInteractionListener extends PlaybackListener {

    void onExpose(View clickView, Analysis analysis);
    void onReport(Analysis analysis);

    void onClick(View clickView, Analysis analysis);
    void onClickArea(View clickView, Analysis analysis);
    void onDismiss();
    void onExposeArea(View clickView, Analysis analysis);
    void onStart();
    void onPause();
    void onResume();
    void onLoad();
    void onError();
    void onStop();
    default void onFinish() {
    }

}
