package com.elravo.adn.base.web.js.jssdk.handler;

/** Makes a new handler for each JS call. */
public interface JsApiHandlerFactory {
    /**
     * Called once per invoke; returning null makes the call fail as an unknown API.
     */
    IJsApiHandler createHandler();
}
