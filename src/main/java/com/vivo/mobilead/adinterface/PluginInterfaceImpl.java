/*
 * Implements the plugin bridge for the SDK: posting reports, downloading plugin files and querying
 * for plugin updates. Reports and update queries share one single-thread executor, so they run one
 * at a time in submission order. Downloads instead run on the caller's thread through
 * PluginLoader. reportUrl is read once per report, so a change affects only reports made
 * afterwards.
 */
package com.vivo.mobilead.adinterface;

import android.content.Context;

import com.vivo.adloadsdk.manager.PluginLoader;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.plugin.PluginConfigTask;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's side of the plugin bridge, found by the host by class name.
 */
public class PluginInterfaceImpl implements PluginInterface {
    /**
     * Where plugin and ad reports are posted; blank sends nothing.
     */
    public static volatile String reportUrl = "";
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public PluginInterfaceImpl() {
    }

    @Override
    public void reportPlugin(String cfrom, HashMap<String, String> params) {
        // Copies params before adding cfrom, so the caller's map is left unchanged; a cfrom key
        // already present is overwritten.
        HashMap<String, String> map = new HashMap<>(params);
        map.put("cfrom", cfrom);
        reportPlugin(map);
    }

    @Override
    public void reportPlugin(final Map<String, String> params) {
        // Reading the volatile field once means the check and the post use the same url, even if
        // it changes meanwhile.
        final String url = reportUrl;
        if (url == null || url.isEmpty()) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    // Form-encodes each entry as key=value joined by &, e.g. key a with value "x
                    // y" becomes a=x+y; a null value becomes the text null.
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // one report left unanswered must not hold back the later ones
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // Reading the response code completes the request and waits for the reply; the
                    // body is never read.
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                    // Failures are only logged, and the report is not retried.
                    VADLog.print(e);
                }
            }
        });
    }

    /**
     * Downloads on the calling thread and passes the progress on.
     */
    @Override
    public File downloadPlugin(Context context, PluginInfo info, final PluginDownloadListener listener) {
        // Each DownloadCallback event goes on to the listener; the return value is the file, or
        // null after onError.
        return new PluginLoader(null).downloadFile(context, info, new DownloadCallback() {
            @Override
            public void onDownloadStart(long total, long downloaded) {
                listener.onDownloadStart(total, downloaded);
            }

            @Override
            public void onProgressUpdate(int progress) {
                listener.onProgressUpdate(progress);
            }

            @Override
            public void onPaused() {
                listener.onPaused();
            }

            @Override
            public void onDownloadComplete(PluginInfo done) {
                // done.apkFilePath is the absolute target path that downloadFile set before
                // completing.
                listener.onDownloadComplete(new File(done.apkFilePath));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /**
     * Asks the plugin config server in the background; a failure that is not the server's answer
     * reaches the listener with code -1.
     */
    @Override
    public void queryNetWorkUpdate(final int pluginSv, final int apiVersion, final OnPluginUpdateListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new PluginConfigTask(pluginSv, apiVersion, listener).call();
                } catch (Exception e) {
                    // Runs on the worker thread; a null message arrives as the text null, and -1
                    // sets these failures apart from the server's answers.
                    listener.onFailure(String.valueOf(e.getMessage()), -1);
                }
            }
        });
    }
}
