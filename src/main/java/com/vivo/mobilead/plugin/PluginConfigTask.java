/*
 * Fetches plugin configuration and reports it through an OnPluginUpdateListener. The constructor
 * prepares one request carrying the plugin version, the API version and the URL-encoded media id,
 * and that request is parsed by PluginParser. call executes the request and re-parses the returned
 * string. It then hands the "data" object to onSuccess, or forwards an ApiException's message and
 * code to onFailure.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.ApiException;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.PluginParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginConfigTask implements Callable<Void> {

    private final EntityRequest request;
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginConfigTask(int sv, int apiVersion, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pluginSv", String.valueOf(sv));
        paramMap.put("pluginApiVersion", String.valueOf(apiVersion));
        paramMap.put("mediaId", Uri.encode(String.valueOf(VivoAdHelper.from().getMediaId())));

        request = new EntityRequest(2, ConfigUrls.PLUGIN_CONFIG_URL, paramMap, null, new PluginParser());
    }

    @Override
    public Void call() throws JSONException {
        AdHttpExecutor executor = new AdHttpExecutor(request);
        try {
            String result = (String) executor.execute();
            JSONObject jsonObject = new JSONObject(result);
            // PluginParser has already rejected codes other than 1, so this check repeats it; a
            // code of 1 with no "data" object fires neither callback.
            if (jsonObject.optInt("code") == 1) {
                JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                if (dataJSONObject != null && listener != null) {
                    listener.onSuccess(dataJSONObject.toString());
                }
            }
        } catch (ApiException e) {
            // Errors mapped by PluginParser arrive here, while a JSONException from re-parsing is
            // not caught and leaves call.
            if (listener != null) {
                listener.onFailure(e.getErrorMsg(), e.getCode());
            }
        }
        return null;
    }
}
