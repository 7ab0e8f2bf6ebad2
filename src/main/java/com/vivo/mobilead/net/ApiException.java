package com.vivo.mobilead.net;

/**
 * A failed server call: the SDK error code and its message.
 */
public class ApiException extends Exception {
    private final int code;
    private final String errorMsg;

    public ApiException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
