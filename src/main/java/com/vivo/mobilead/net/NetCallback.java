/*
 * Callback with only a success path; VideoRequest types it with VideoRequest.Result.
 */
package com.vivo.mobilead.net;

public interface NetCallback<T> {
    void onSuccess(T value);
}
