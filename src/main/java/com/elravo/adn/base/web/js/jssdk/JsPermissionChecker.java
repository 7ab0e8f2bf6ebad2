/*
 * Answers whether a component may use the JS API from a given page URL.
 */
package com.elravo.adn.base.web.js.jssdk;

public interface JsPermissionChecker {
    boolean checkPermission(String componentId, String url, String accessStatus);
}
