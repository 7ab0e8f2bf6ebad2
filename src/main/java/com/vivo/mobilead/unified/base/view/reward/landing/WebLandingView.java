package com.vivo.mobilead.unified.base.view.reward.landing;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.mobilead.unified.base.listener.JsBridge;
import com.vivo.mobilead.unified.base.listener.WebViewCallback;

/**
 * The ad's landing page. It remembers whether the user has tapped it, and tells its callback when
 * the page has loaded and what the page's script reports through JsBridge.
 */
public class WebLandingView extends WebView {

    /**
     * Set on the first finger lift and never cleared.
     */
    private boolean clicked;

    public WebLandingView(Context context) {
        super(context);
    }

    /** Whether the user has tapped the page. */
    public boolean isClick() {
        return clicked;
    }

    public void setWebCallBack(final WebViewCallback callback) {
        // the page's script reports its clicks, close and load through the bridge
        getSettings().setJavaScriptEnabled(true);
        // The page's script reaches this object as JsBridge, so the name must match what the page
        // calls.
        addJavascriptInterface(new JsBridge(getContext(), this, callback), "JsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can be called more than once for one page, so the callback may
                // hear it repeatedly.
                if (callback != null) {
                    callback.onLoadFinish();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        // The event still reaches the WebView, so recording a tap does not block scrolling or
        // links.
        return super.onTouchEvent(event);
    }
}
