package com.elravo.sdk.common.net.request;

/** Why a request got no HTTP response. */
public class NetError {
    /**
     * This is the exception thrown while sending or reading; an HTTP error status is not a
     * NetError.
     */
    public final Exception cause;

    public NetError(Exception cause) {
        this.cause = cause;
    }
}
