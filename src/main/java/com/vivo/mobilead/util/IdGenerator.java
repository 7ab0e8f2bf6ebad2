/*
 * Makes random UUID ids: request ids as 32 hex digits with the dashes removed, and session ids in
 * the usual 36-character dashed form.
 */
package com.vivo.mobilead.util;

import java.util.UUID;

public final class IdGenerator {
    private IdGenerator() {
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
