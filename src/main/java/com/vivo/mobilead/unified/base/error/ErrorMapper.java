package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;

/**
 * Turns a server answer's code and message into the SDK's error code and message.
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static int mapErrorCode(int code) {
        return ErrorCodeUtil.getErrorCode(code);
    }

    public static String mapErrorMsg(int code, String msg) {
        // The server's own message wins. Only a null or empty one falls back to the code's
        // message.
        return TextUtils.isEmpty(msg) ? ErrorCodeUtil.getErrorMsg(code) : msg;
    }
}
