package com.elravo.adn.base.web.js.jssdk;

/** Runs JS calls: execute in the background, post on the UI thread. */
public interface JsThreadExecutor {
    /**
     * JsApiManager uses execute for non-UI APIs and post for UI APIs.
     */
    void execute(Runnable r);

    void post(Runnable r);
}
