package com.elravo.adn.base.web.js.jssdk.handler;

import com.elravo.adn.base.web.js.jssdk.JsApiResponder;

import org.json.JSONObject;

/**
 * Handles the JS APIs it was registered for. A direct API runs on the calling thread, a UI API on
 * the UI thread.
 */
public interface IJsApiHandler {
    boolean isDirectApi(String api);

    boolean isUiApi(String api);

    /**
     * The return value reaches the page only for direct calls, or when no executor is set.
     */
    String execute(String api, JSONObject params, int componentId, String url, JsApiResponder responder);

    boolean checkPermission(String componentId, String url, String accessStatus);
}
