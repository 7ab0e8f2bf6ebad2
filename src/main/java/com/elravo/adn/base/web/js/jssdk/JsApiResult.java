/*
 * Pairs one status with the text handed back to the page; the JSON constructor stores a null
 * object as an empty string.
 */
package com.elravo.adn.base.web.js.jssdk;

import org.json.JSONObject;

/** Answer of one JS call: a status and its JSON text. */
public class JsApiResult {
    public enum Status {
        /**
         * UNKNOWN_ERROR and NO_PERMISSION are what JsApiManager sends for an unregistered API and
         * for a refused permission check.
         */
        OK, INVALID_PARAM, UNKNOWN_ERROR, NO_PERMISSION
    }

    private final Status status;
    private final String data;

    public JsApiResult(Status status, String data) {
        this.status = status;
        this.data = data;
    }

    public JsApiResult(Status status, JSONObject data) {
        this(status, data == null ? "" : data.toString());
    }

    public Status getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
