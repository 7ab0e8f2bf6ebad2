package com.meltezo.adv2.loader;

import com.meltezo.adv2.helper.ALog;

/**
 * Receives the answer of one API request. The tag is the owner of the request (may be null).
 */
public abstract class ResponseObserver<T> {

    protected final Object tag;

    public ResponseObserver(Object tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T t);

    /**
     * The default only logs the error. Override it to recover or to report the failure.
     */
    public void onFailure(Throwable e) {
        ALog.d("adSdk request failed: " + e);
    }
}
