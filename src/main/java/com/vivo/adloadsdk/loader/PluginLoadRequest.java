package com.vivo.adloadsdk.loader;

/**
 * Which plugin a synchronous download asks for.
 */
public class PluginLoadRequest {
    /**
     * The key into the plugin table.
     */
    public int pluginSv;

    public PluginLoadRequest(int pluginSv) {
        this.pluginSv = pluginSv;
    }
}
