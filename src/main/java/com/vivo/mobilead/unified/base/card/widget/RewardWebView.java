/*
 * bindAd loads the cached template named by the ad's full-view config. A missing config or
 * template is reported as a load error instead. resume and pause pair the WebView's own lifecycle
 * with a self-posting one-second tick, which stop cancels. The running flag keeps one tick in
 * flight and is what isPageLoaded reports. Page finish, main-frame errors and each finger lift on
 * the page go to the WebCallback, which should be set before bindAd or early errors are lost.
 */
package com.vivo.mobilead.unified.base.card.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache.TemplateCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickType;

/**
 * The web page of an interactive reward ad. The page is the ad's cached template; while it runs,
 * every second of interaction is reported to the callback, and a tap on it is an ad click.
 */
public class RewardWebView extends FrameLayout {

    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebCallback callback;
    /**
     * True while the tick is posted; it guards against posting a second one.
     */
    private boolean running;
    private boolean muted;

    /**
     * Reposts itself every 1000 ms until stop removes it. After resume, the first tick comes one
     * second later, and ticks keep coming even with no callback.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onProgressTick();
            }
            handler.postDelayed(this, 1000);
        }
    };

    public RewardWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main document counts; errors in images or scripts of the page are
                // ignored.
                if (callback != null && request.isForMainFrame()) {
                    callback.onLoadError();
                }
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
                    // Every finger lift on the page counts as one click. Returning false leaves
                    // the touch to the WebView, so the page still reacts.
                    callback.onClick(1, false, ClickType.CLICK);
                }
                return false;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWebCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void bindAd(AdData adData, String positionId, BackUrlInfo backUrlInfo, int positionType, int sourceType) {
        // Either a missing full-view config or no cached template for its id reports onLoadError,
        // and nothing is loaded.
        String page = adData.getFullViewConfig() == null ? null
                : TemplateCache.getInstance().getTemplate(adData.getFullViewConfig().getTemplateId());
        if (page == null) {
            if (callback != null) {
                callback.onLoadError();
            }
            return;
        }
        // With a null base URL the template is loaded as inline HTML text.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    /** Runs the page and its interaction clock. */
    public void resume() {
        webView.onResume();
        // Without this guard a second resume would post another tick, doubling the rate to two per
        // second.
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        webView.onPause();
        // Pausing drops the pending tick; the next resume starts a fresh one-second wait.
        stop();
    }

    /** The interaction is complete: the clock stops. */
    public void showEndCard() {
        stop();
    }

    /** Whether the page is running its interaction clock. */
    public boolean isPageLoaded() {
        return running;
    }

    public void destroy() {
        // The tick is removed before the WebView is destroyed, so no tick fires afterwards.
        stop();
        webView.destroy();
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
