package com.vivo.mobilead.bridge;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.PluginInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What the host asks of the ad SDK about its plugin: reports, update queries and downloads.
 */
public interface PluginInterface {

    /**
     * Takes the report type as a separate argument, unlike the map-only overload below.
     */
    void reportPlugin(String cfrom, HashMap<String, String> params);

    /**
     * The report type travels in the map under "cfrom".
     */
    void reportPlugin(Map<String, String> params);

    File downloadPlugin(Context context, PluginInfo info, PluginDownloadListener listener);

    /**
     * The answer comes only through the listener: the raw update JSON on success, or a message and
     * code on failure.
     */
    void queryNetWorkUpdate(int pluginSv, int apiVersion, OnPluginUpdateListener listener);

    interface OnPluginUpdateListener {
        void onSuccess(String updateJson);

        void onFailure(String msg, int code);
    }
}
