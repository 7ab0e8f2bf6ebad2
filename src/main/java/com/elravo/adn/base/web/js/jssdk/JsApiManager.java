package com.elravo.adn.base.web.js.jssdk;

import com.elravo.adn.base.web.js.jssdk.handler.IJsApiHandler;

import org.json.JSONObject;

import java.util.Map;

/** The JS API entry of one page: routes the page's calls to the registered handlers. */
public class JsApiManager {
    private final IJsApiInterface owner;
    private final int id;

    JsApiManager(IJsApiInterface owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /**
     * Calls api with params from the page at url; the answer goes to responder. A direct API runs
     * here and its return value is given back; a UI API is posted to the UI thread, the others run
     * in the background of the center's executor.
     */
    public String invoke(final String api, final JSONObject params, final String url, final JsApiResponder responder) {
        JsApiCenter center = JsApiCenter.getInstance();
        final IJsApiHandler handler = center.createHandler(api);
        // An unregistered name and a factory that returns null are both answered with
        // UNKNOWN_ERROR.
        if (handler == null) {
            responder.sendResult(new JsApiResult(JsApiResult.Status.UNKNOWN_ERROR, "unknown api"));
            return "";
        }
        // Permission is asked of the handler, with this manager's id as component id and no access
        // status.
        if (!handler.checkPermission(String.valueOf(id), url, null)) {
            responder.sendResult(new JsApiResult(JsApiResult.Status.NO_PERMISSION, ""));
            return "";
        }
        // Without an executor every API runs on the calling thread, whether or not it is direct.
        if (handler.isDirectApi(api) || center.getThreadExecutor() == null) {
            return handler.execute(api, params, id, url, responder);
        }
        // On the queued path the handler's return value is dropped and results reach the page only
        // through responder.
        Runnable call = new Runnable() {
            @Override
            public void run() {
                handler.execute(api, params, id, url, responder);
            }
        };
        if (handler.isUiApi(api)) {
            center.getThreadExecutor().post(call);
        } else {
            center.getThreadExecutor().execute(call);
        }
        // Queued calls return "" at once, before the handler has run.
        return "";
    }

    /** Hands an SDK event to the page owner and returns its answer. */
    public Object dispatchEvent(String event, Map params) {
        return owner == null ? null : owner.onJsApiEvent(event, params);
    }
}
