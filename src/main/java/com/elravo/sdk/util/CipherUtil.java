package com.elravo.sdk.util;

import com.elravo.sdk.business.engine.AdContext;

/**
 * Decryption of encrypted config responses. This build carries no config cipher key, so an
 * encrypted body can't be read: the answer is null, which the fetch reports as an empty body.
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static String decrypt(byte[] data, AdContext engine) {
        // null for every input; data and engine are not read.
        return null;
    }
}
