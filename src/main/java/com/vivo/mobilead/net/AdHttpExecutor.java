/*
 * Performs one blocking HTTP fetch on the caller's thread. What happens next depends on which of
 * three request kinds the executor was built with. An entity request is checked first: its body is
 * decoded as UTF-8 JSON and handed to the request's parser. A download request is stored in the
 * material cache, passed to its callback and returned as bytes. Otherwise the video request's
 * bytes go into the video cache, and a result carrying their length is returned. Every failure
 * surfaces as a NetException with its own code.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.cache.MaterialCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Runs one request on the calling thread: an entity request answers what its parser makes of the
 * JSON, a download answers the bytes (also put in the material cache), a video its size.
 */
public class AdHttpExecutor {
    /**
     * Used as both the connect timeout and the read timeout. Downloads and videos always use it.
     * Entity requests use it only when their own timeout is 0 or negative.
     */
    private static final int TIMEOUT_MS = 10000;
    private EntityRequest entityRequest;
    private DownloadRequest downloadRequest;
    private VideoRequest videoRequest;

    public AdHttpExecutor(EntityRequest request) {
        this.entityRequest = request;
    }

    public AdHttpExecutor(DownloadRequest request) {
        this.downloadRequest = request;
    }

    public AdHttpExecutor(VideoRequest request) {
        this.videoRequest = request;
    }

    public Object execute() throws NetException {
        if (entityRequest != null) {
            // Example: setTimeout(500) gives 500 ms for connecting and another 500 ms for each
            // read, while 0 falls back to 10000.
            String body = new String(fetch(entityRequest.url, entityRequest.method, entityRequest.params, entityRequest.timeout > 0 ? entityRequest.timeout : TIMEOUT_MS), StandardCharsets.UTF_8);
            try {
                return entityRequest.parser.parseResponse(new JSONObject(body));
            } catch (JSONException e) {
                // Raised when the body is not a JSON object, or when the parser itself throws a
                // JSONException.
                throw new NetException(402122, "数据解析失败");
            } catch (NetException e) {
                // Passes the parser's own NetException through unchanged, so its code is kept.
                throw e;
            } catch (ApiException e) {
                // Keeps the server's code next to the API code, so callers can report both.
                throw new NetException(e.getCode(), e.getErrorMsg(), e.getServerCode());
            }
        }
        if (downloadRequest != null) {
            // Method 1 with no params is a plain GET of the URL as given.
            byte[] data = fetch(downloadRequest.url, 1, null, TIMEOUT_MS);
            MaterialCache.getInstance().put(downloadRequest.url, data);
            if (downloadRequest.callback != null) {
                downloadRequest.callback.onDownloaded(data);
            }
            return data;
        }
        byte[] data = fetch(videoRequest.url, 1, null, TIMEOUT_MS);
        MaterialCache.getInstance().putVideo(videoRequest.url, data);
        VideoRequest.Result result = new VideoRequest.Result();
        result.size = data.length;
        if (videoRequest.callback != null) {
            videoRequest.callback.onSuccess(result);
        }
        return result;
    }

    private static byte[] fetch(String url, int method, Map<String, String> params, int timeoutMs) throws NetException {
        // Checked before any connection is opened, so a null or empty URL fails with its own code
        // instead of the generic network error.
        if (url == null || url.isEmpty()) {
            throw new NetException(402124, "请求地址为空");
        }
        HttpURLConnection connection = null;
        try {
            String query = null;
            if (params != null && !params.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // appendQueryParameter percent-encodes each key and value, so the joined query
                    // is safe to put in a URL or a form body.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                query = builder.build().getEncodedQuery();
            }
            boolean post = method == 2;
            String target = !post && query != null ? url + (url.contains("?") ? "&" : "?") + query : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // With no params the POST sends an empty form body.
                    out.write((query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status other than 200 fails, including other 2xx codes and redirects that were
            // not followed.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new NetException(402120, "网络请求失败 " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Reads the whole body into memory in 8 KB chunks until the end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } catch (NetException e) {
            // Keeps the codes thrown inside the try from being rewrapped by the generic catch
            // below.
            throw e;
        } catch (Exception e) {
            // Timeouts, bad URLs and I/O errors all become this code, with the exception's message
            // appended.
            throw new NetException(402121, "网络异常 " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on success and on every failure, so the connection is released whichever
                // path returns.
                connection.disconnect();
            }
        }
    }
}
