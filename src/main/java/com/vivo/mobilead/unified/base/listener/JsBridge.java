/*
 * Exposes three @JavascriptInterface methods to a web landing page and forwards each to the
 * WebViewCallback, logging every call. With a null callback, the calls only log. Android runs
 * these methods on a WebView background thread, not the main thread.
 */
package com.vivo.mobilead.unified.base.listener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;
import com.vivo.mobilead.util.VADLog;

public class JsBridge {

    private WebLandingView adInfo;
    private  WebViewCallback callback;
    public JsBridge(Context context, WebLandingView adInfo, WebViewCallback callback) {
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @JavascriptInterface
    public void commonClick(int type){
         if (callback != null){
             Analysis analysis = new Analysis().setLandingView(adInfo);
             callback.onCommonClick(type, analysis);
         }
        VADLog.d("JSInterface", " ----> commonClick " + type);
    }

    @JavascriptInterface
    public void onClose(){
        if (callback != null){
            callback.onClose();
        }
        VADLog.d("JSInterface", " ----> onClose ");
    }

    @JavascriptInterface
    public void onLoadFinish(){
        if (callback != null){
            callback.onLoadFinish();
        }
        VADLog.d("JSInterface", " ----> onLoadFinish ");
    }
}
