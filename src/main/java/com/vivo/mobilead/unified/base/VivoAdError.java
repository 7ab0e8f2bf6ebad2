package com.vivo.mobilead.unified.base;

/**
 * An error as the media sees it: a code and its message.
 */
public class VivoAdError {
    private final int code;
    private final String errorMsg;

    /**
     * Fields are final; toString shows both code and message for logs.
     */
    public VivoAdError(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + errorMsg + "}";
    }
}
