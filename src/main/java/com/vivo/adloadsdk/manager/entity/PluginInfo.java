/*
 * Mutable record of one plugin, shared by the update flow, the loader and the plugin table through
 * public fields read and written directly. fromJson fills the fields the server sends and leaves
 * hostSv, status, apkFilePath, classPaths, applyNetType and the component lists untouched.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONObject;

import java.util.List;

/**
 * One plugin record, as the update server sends it and as the plugin table stores it.
 */
public class PluginInfo {
    public int pluginSv;
    public int hostSv;
    public String pluginSvN;
    public int pluginApiVersion;
    public List<Integer> applyNetType;
    public BasePlugin basePlugin;
    public int pushType;
    public String pushId;
    /**
     * 2 marks a downloaded, ready plugin for LightApp and PluginManager.
     */
    public int status;
    public long nextRequestTime;
    public String apkFilePath;
    public String classPaths;
    public String url;
    public boolean needPreLoad;
    public String md5;
    public List<String> activityInfos;
    public List<String> receiverInfos;
    public boolean extractSo;

    /**
     * The plugin a push of type 5 builds on.
     */
    public static class BasePlugin {
        public int pluginSv;
        public int pluginApiVersion;
    }

    public PluginInfo() {
    }

    /**
     * Fills the record from the server's update json (the "data" object of the reply).
     */
    public void fromJson(String json) {
        try {
            // Text that is not a JSON object leaves the record unchanged; once it parses, absent
            // keys reset fields to 0, an empty string or false.
            JSONObject obj = new JSONObject(json);
            pluginSv = obj.optInt("pluginSv");
            pluginSvN = obj.optString("pluginSvN");
            pluginApiVersion = obj.optInt("pluginApiVersion");
            pushType = obj.optInt("pushType");
            pushId = obj.optString("pushId");
            nextRequestTime = obj.optLong("nextRequestTime");
            url = obj.optString("url");
            md5 = obj.optString("md5");
            // Flags arrive as integers, and only 1 counts as true.
            needPreLoad = obj.optInt("needPreLoad") == 1;
            extractSo = obj.optInt("extractSo") == 1;
            JSONObject base = obj.optJSONObject("basePlugin");
            // The nested object is serialized again and parsed by BasePluginConverter, so a
            // basePlugin with no keys still gives a BasePlugin with zeros.
            basePlugin = base == null ? null : new BasePluginConverter().decode(base.toString());
        } catch (Exception ignored) {
        }
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getNextRequestTime() {
        return nextRequestTime;
    }

    public boolean isExtractSo() {
        return extractSo;
    }
}
