/*
 * Converts a BasePlugin to and from a JSON object string with two integer fields.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONObject;

/**
 * Stores a plugin's base plugin as a json object.
 */
public class BasePluginConverter {

    public String encode(PluginInfo.BasePlugin base) {
        // A null base is stored as null, and decode maps null or empty text back to null.
        if (base == null) {
            return null;
        }
        try {
            return new JSONObject().put("pluginSv", base.pluginSv).put("pluginApiVersion", base.pluginApiVersion).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public PluginInfo.BasePlugin decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(text);
            PluginInfo.BasePlugin base = new PluginInfo.BasePlugin();
            // Missing keys read as 0 through optInt; only text that is not a JSON object gives
            // null.
            base.pluginSv = obj.optInt("pluginSv");
            base.pluginApiVersion = obj.optInt("pluginApiVersion");
            return base;
        } catch (Exception e) {
            return null;
        }
    }
}
