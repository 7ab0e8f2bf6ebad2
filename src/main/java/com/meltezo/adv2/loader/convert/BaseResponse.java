package com.meltezo.adv2.loader.convert;

/**
 * API answer. code 0: result is an RSA-encrypted string, 1: a plain object, 2: a DES string.
 */
public class BaseResponse {
    public int code = -1;
    public String message;
    public Object result;

    public boolean isSuccess() {
        // Success needs a non-null result and a code from 0 to 2. The default -1 fails.
        return result != null && code >= 0 && code <= 2;
    }
}
