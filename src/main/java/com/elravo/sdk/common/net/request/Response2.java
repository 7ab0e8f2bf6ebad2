/*
 * Holds one response: the request that produced it, its HTTP status, and the raw body bytes
 * wrapped in Body.
 */
package com.elravo.sdk.common.net.request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** HTTP status and body of a Request2. */
public class Response2 {
    private final Request2 request;
    private final int code;
    private final Body body;

    public Response2(Request2 request, int code, byte[] bytes) {
        this.request = request;
        this.code = code;
        this.body = new Body(bytes);
    }

    public Request2 getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] bytes() throws IOException {
            // Returns the held array itself, so a caller that changes it changes the body that
            // every later caller sees.
            return bytes;
        }

        public String string() throws IOException {
            // Always decodes as UTF-8, whatever charset the response declared; an empty body gives
            // an empty string.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
