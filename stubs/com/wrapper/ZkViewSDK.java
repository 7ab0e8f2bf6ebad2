// Stand-in for the ZK interactive-template engine (com.wrapper.ZkViewSDK), outside code that
// cannot be had: it renders a template into a plain view, reports the load, a tap as an ad click,
// and keeps each view's pause and mute state.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ZkViewSDK {

    /** The engine's event callback. */
    public interface a {
        void preLoadInfo(Map params, Map related);

        void onLoadSuccess(Map params, String action, int code, Map ext);

        void onLoadFailed(Map params, String type, Map ext);

        void onVideoStart(Map params, String type, int value, int duration, Map extra);

        void onVideoProgress(Map params, String type, int value, int remaining, int total, Map extra);

        void onVideoPause(Map params, String type, int value, int duration, int position, Map extra);

        void onVideoPlayEnd(Map params, String type, int value, int duration, int position, Map extra);

        void onSceneExpose(Map params, String action, String ext, int code, Map related);

        void doAdClick(Map params, String link, b source, int interactBtnType, String clickId, int from, Map ext);

        void doOtherAction(Map params, String action, b type, int code, Map ext);

        void doAction(Map params, String action, b type, String error, int code, Map ext);
    }

    /** Where an action came from. */
    public enum b {
        CLICK
    }

    /** A loaded full view: its template and playback state. */
    public static class FullView extends FrameLayout {
        public final String template;
        public boolean paused;
        public boolean muted;
        public boolean released;

        FullView(Context context, String template) {
            super(context);
            this.template = template;
        }
    }

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context appContext, String template, boolean fullScreen,
                             Map params, int type, Map ext, final a listener) {
        // No template is rendered: the view is an empty FrameLayout, and only an empty template
        // counts as a failed load.
        final FullView view = new FullView(activity, template);
        final boolean ok = !TextUtils.isEmpty(template);
        if (ok) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.doAdClick(new HashMap(), view.template, b.CLICK, 0, "", 0, new HashMap());
                }
            });
        }
        // The result is posted to the main looper, not delivered within this call; params, type,
        // ext and fullScreen are ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onLoadSuccess(new HashMap(), "", 0, new HashMap());
                } else {
                    listener.onLoadFailed(new HashMap(), "", new HashMap());
                }
            }
        });
        return view;
    }

    public void setVideoMute(View view, boolean mute) {
        // Mute, pause, resume and release only set flags on a FullView, ignore other views and
        // play nothing.
        if (view instanceof FullView) {
            ((FullView) view).muted = mute;
        }
    }

    public void pause(View view) {
        if (view instanceof FullView) {
            ((FullView) view).paused = true;
        }
    }

    public void resume(View view) {
        if (view instanceof FullView) {
            ((FullView) view).paused = false;
        }
    }

    public void release(View view) {
        if (view instanceof FullView) {
            ((FullView) view).released = true;
        }
    }
}
