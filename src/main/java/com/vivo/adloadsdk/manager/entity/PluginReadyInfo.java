package com.vivo.adloadsdk.manager.entity;

/**
 * A downloaded plugin waiting to replace the running one (prePluginSv) on the next start.
 */
public class PluginReadyInfo {
    public int pluginSv;
    /**
     * 0 when no plugin was running at download time.
     */
    public int prePluginSv;

    public PluginReadyInfo() {
    }

    public int getPluginSv() {
        return pluginSv;
    }
}
