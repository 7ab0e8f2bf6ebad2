/*
 * POSTs a UTF-8 JSON body and collects the status and body into a Response2. execute does this on
 * the calling thread and throws on network failure. enqueue runs execute on a shared cached thread
 * pool and reports to a RequestCallback from that pool thread. requestData travels along unchanged
 * so the callback can tell what the request was for.
 */
package com.elravo.sdk.common.net.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A POST of a JSON body to a URL, with request data that travels along to the response.
 */
public class Request2 {
    /**
     * One pool serves all requests; it creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService NET = Executors.newCachedThreadPool();

    private final String url;
    private final String body;
    private final Map<String, Object> requestData;

    public Request2(String url, String body, Map<String, Object> requestData) {
        this.url = url;
        this.body = body;
        this.requestData = requestData;
    }

    public Map<String, Object> getRequestData() {
        return requestData;
    }

    /** Sends the request on a network thread and answers the callback there. */
    public void enqueue(final RequestCallback callback) {
        NET.execute(new Runnable() {
            @Override
            public void run() {
                Response2 response;
                try {
                    response = execute();
                } catch (Exception e) {
                    // Only exceptions from execute reach onFailure; an HTTP error status such as
                    // 500 still arrives through onSuccess carrying that code.
                    callback.onFailure(Request2.this, new NetError(e));
                    return;
                }
                callback.onSuccess(response);
            }
        });
    }

    public Response2 execute() throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both the connect step and each read give up after 10 seconds, which surfaces as an
            // exception and so as onFailure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                // A null body sends zero bytes.
                out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // A status of 400 or more reads the error stream, which may be null; the null check in
            // the loop then leaves the body empty.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                byte[] b = new byte[8192];
                for (int n; in != null && (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return new Response2(this, code, buf.toByteArray());
        } finally {
            // Disconnecting in finally frees the connection whether execute returns or throws.
            conn.disconnect();
        }
    }
}
