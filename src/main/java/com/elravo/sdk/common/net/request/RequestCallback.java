/*
 * Callback for Request2.enqueue: onSuccess receives any HTTP response, and onFailure receives the
 * exception when no response arrived.
 */
package com.elravo.sdk.common.net.request;

public interface RequestCallback {
    void onSuccess(Response2 response);

    void onFailure(Request2 request, NetError error);
}
