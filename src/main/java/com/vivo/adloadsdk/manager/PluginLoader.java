/*
 * Looks up plugin records in the plugin table and downloads a plugin file over HTTP, reporting
 * through a DownloadCallback. downloadFile runs on the calling thread: it streams the body to the
 * target file, checks the MD5 when the record has one, and on any failure deletes the file and
 * answers null.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.file.FileUtils;

import com.vivo.adloadsdk.loader.PluginLoadRequest;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds a plugin's record and fetches its file.
 */
public class PluginLoader {

    public PluginLoader(String type) {
    }

    public PluginInfo getPluginInfo(Context context, PluginLoadRequest request) {
        // The map is keyed by pluginSv, so the request's version picks the record; null when it is
        // absent.
        return PluginManager.getInstance().getPluginMap().get(request.pluginSv);
    }

    /**
     * Downloads info.url to info.apkFilePath (files/plugin/&lt;sv&gt;.apk when unset); null when it
     * fails, after callback.onError (code 1 when the file does not match info.md5).
     */
    public File downloadFile(Context context, PluginInfo info, DownloadCallback callback) {
        // An existing apkFilePath is used as it is; otherwise the name comes from the version,
        // e.g. version 12 gives files/plugin/12.apk.
        File target = info.apkFilePath != null ? new File(info.apkFilePath)
                : new File(new File(context.getFilesDir(), "plugin"), info.pluginSv + ".apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 goes to the catch below and reaches the callback as error
            // code 0.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + conn.getResponseCode());
            }
            // -1 when the server sends no length; then no progress is reported at all.
            long total = conn.getContentLengthLong();
            if (callback != null) {
                callback.onDownloadStart(total, 0);
            }
            // Creates the plugin directory on the first download, since FileOutputStream fails
            // without it.
            target.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null && total > 0) {
                        // Percent is done*100/total in long arithmetic, e.g. 4096 of 8192 bytes
                        // gives 50.
                        callback.onProgressUpdate((int) (done * 100 / total));
                    }
                }
            }
            // The record takes the absolute path before the checks, so onDownloadComplete sees it.
            info.apkFilePath = target.getAbsolutePath();
            // An empty md5 skips the check; a null digest from an unreadable file counts as a
            // mismatch.
            if (!TextUtils.isEmpty(info.md5) && !info.md5.equalsIgnoreCase(FileUtils.md5(target))) {
                target.delete();
                if (callback != null) {
                    callback.onError(1, "md5 mismatch");
                }
                return null;
            }
            if (callback != null) {
                callback.onDownloadComplete(info);
            }
            return target;
        } catch (Exception e) {
            // A partial file is removed; a null exception message reaches the callback as the text
            // null.
            target.delete();
            if (callback != null) {
                callback.onError(0, String.valueOf(e.getMessage()));
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
