package com.vivo.mobilead.net;

/**
 * A failed server call: the SDK error code and its message, and the code the server answered with
 * (0 when the call failed before an answer).
 */
public class ApiException extends Exception {
    private final int code;
    /**
     * Also passed to super, so getMessage returns the same text.
     */
    private final String errorMsg;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int serverCode;

    public ApiException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public ApiException(int code, String errorMsg, int serverCode) {
        this(code, errorMsg);
        this.serverCode = serverCode;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getServerCode() {
        return serverCode;
    }
}
