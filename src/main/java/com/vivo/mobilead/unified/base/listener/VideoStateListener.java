/*
 * Video control callbacks: six required events for action, close, mute, resume request and user
 * pause or resume, plus three no-op defaults for click, start and long click.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.mobilead.model.Analysis;

public interface VideoStateListener {
    void onActionClick();

    void onCloseClick();

    void onMuteToggle();

    void onResumeRequest();

    void onUserPause();

    void onUserResume();

    default void onVideoClick(View view, Analysis analysis) {
    }

    default void onVideoStart() {
    }

    default void onVideoLongClick(View view, Analysis analysis) {
    }
}
