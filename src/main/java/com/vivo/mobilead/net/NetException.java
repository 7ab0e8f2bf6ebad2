package com.vivo.mobilead.net;

/**
 * A network failure: no connection, a bad status or an unreadable body.
 */
public class NetException extends ApiException {
    /**
     * AdHttpExecutor uses 402120 for a bad status, 402121 for other failures, 402122 for parsing
     * and 402124 for an empty address.
     */
    public NetException(int code, String errorMsg) {
        super(code, errorMsg);
    }

    public NetException(int code, String errorMsg, int serverCode) {
        super(code, errorMsg, serverCode);
    }
}
