package com.vivo.mobilead.net;

import com.vivo.mobilead.parser.ResponseParser;

import java.util.HashMap;

/**
 * A form request (method 1 GET, 2 POST) whose JSON answer goes through a parser.
 */
public class EntityRequest {
    final int method;
    final String url;
    final HashMap<String, String> params;
    final Object body;
    final ResponseParser parser;
    int timeout;

    public EntityRequest(int method, String url, HashMap<String, String> params, Object body, ResponseParser parser) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.body = body;
        this.parser = parser;
    }

    /** The connect and read timeout in ms; 0 keeps the executor's own. */
    public EntityRequest setTimeout(long timeout) {
        this.timeout = (int) timeout;
        return this;
    }
}
