package com.elravo.adn.base.web.js.jssdk;

import java.util.Map;

/** The page owner (the WebView side) that a JsApiManager serves; it answers the manager's events. */
public interface IJsApiInterface {
    /** Answers an event the SDK dispatches to the page owner, e.g. "get_reward_count"; null if unhandled. */
    Object onJsApiEvent(String event, Map params);
}
