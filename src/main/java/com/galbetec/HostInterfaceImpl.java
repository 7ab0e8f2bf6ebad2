package com.galbetec;

import com.vivo.mobilead.bridge.HostInterface;

/**
 * The host's side of the bridge: every ad load gives the plugin update a chance to run.
 */
public class HostInterfaceImpl implements HostInterface {

    @Override
    public void touchUpdatePlugin() {
        // Every call reaches the loader. No throttling happens here.
        PluginLoader.checkAndRefresh();
    }
}
