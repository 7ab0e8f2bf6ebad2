package com.elravo.adn.base.web.js.jssdk;

/** Sends the result of one JS call back to the page; may be called later, from any thread. */
public interface JsApiResponder {
    /**
     * Queued APIs answer from the executor's threads, so implementations must accept calls from
     * any thread.
     */
    void sendResult(JsApiResult result);
}
