package com.vivo.ic.webview;

/**
 * Page events of the SDK's web views; each is a no-op until overridden.
 */
public class WebCallBackImpl {
    /**
     * Empty so subclasses override only the events they need.
     */
    public void onProgressChanged(int progress) {
    }
}
