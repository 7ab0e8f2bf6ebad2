/*
 * Argument-less callback, used for exposure, success and close notices of an ad.
 */
package com.meltezo.base.sdk.ad.callback;

public interface Call {
    void back();
}
