/*
 * Builds GET requests to the config service. getConfig, getGlobalParams and getAdPlan each return
 * a Request naming a path under host, and nothing is sent until subscribe is called. subscribe
 * adds the posId when there is one, plus app id, product, channel, version and user id from
 * BuildConfigBase. It then downloads on the thread pool, parses the body into BaseResponse with
 * Gson and calls the observer on that pool thread. host starts empty, so setHost has to run before
 * any subscribe.
 */
package com.meltezo.adv2.loader.api;

import android.net.Uri;

import com.meltezo.adv2.loader.ResponseObserver;
import com.meltezo.adv2.loader.convert.BaseResponse;
import com.meltezo.adv2.utils.AdThreadUtils;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.util.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls of the ad SDK to its config service. The service address is a setting (host).
 */
public class ApiSdkLoaderAd {

    private static final ApiSdkLoaderAd INSTANCE = new ApiSdkLoaderAd();
    /**
     * volatile so a host set on one thread is seen by requests built on other threads; it is read
     * when subscribe builds the URL, not when the Request is created.
     */
    private volatile String host = "";

    public static ApiSdkLoaderAd getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Request getConfig() {
        return new Request("config");
    }

    public Request getGlobalParams() {
        return new Request("globalParams");
    }

    public Request getAdPlan(int posId) {
        return new Request("adPlan", String.valueOf(posId));
    }

    /**
     * One GET on the pool thread; the answer, parsed as BaseResponse, goes to the observer.
     */
    public class Request {
        private final String path;
        private final String posId;

        Request(String path) {
            this(path, null);
        }

        Request(String path, String posId) {
            this.path = path;
            this.posId = posId;
        }

        public void subscribe(ResponseObserver<BaseResponse> observer) {
            // The path becomes one encoded segment after host: adPlan for posId 5 gives
            // host/adPlan?posId=5&appId=…&userId=….
            Uri.Builder builder = Uri.parse(host).buildUpon().appendPath(path);
            if (posId != null) builder.appendQueryParameter("posId", posId);
            final String url = builder
                    .appendQueryParameter("appId", BuildConfigBase.APP_ID)
                    .appendQueryParameter("product", BuildConfigBase.APP_PRODUCT)
                    .appendQueryParameter("channel", BuildConfigBase.CHANNEL)
                    .appendQueryParameter("version", BuildConfigBase.VERSION_NAME)
                    .appendQueryParameter("userId", BuildConfigBase.USER_ID)
                    .build().toString();
            AdThreadUtils.runOnThreadPool(() -> {
                BaseResponse response;
                try {
                    // A network error, a non-200 status, a parse error or a null parse result all
                    // reach onFailure. onSuccess runs outside the try, so an exception thrown by
                    // the observer is not reported as a request failure.
                    response = GsonUtils.toModel(get(url), BaseResponse.class);
                    if (response == null) throw new IllegalStateException("empty answer");
                } catch (Throwable e) {
                    observer.onFailure(e);
                    return;
                }
                observer.onSuccess(response);
            });
        }
    }

    /**
     * Blocks until the body is read, so it must run off the main thread, as subscribe does.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any status other than 200 throws, with the status in the message.
            if (conn.getResponseCode() != 200) throw new IllegalStateException("http " + conn.getResponseCode());
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after a success and after every failure, including the status check.
            conn.disconnect();
        }
    }
}
