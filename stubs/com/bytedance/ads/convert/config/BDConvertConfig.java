// Stand-in for the Ocean Engine (Juliang) attribution SDK config (com.bytedance.ads.convert.config.BDConvertConfig).
package com.bytedance.ads.convert.config;

public class BDConvertConfig {

    public interface OaidCallback {
        String getOaid();
    }

    public boolean autoSendLaunchEvent;
    public OaidCallback oaidCallback;

    public void setAutoSendLaunchEvent(boolean b) { autoSendLaunchEvent = b; }

    /**
     * These three setters are ignored here; the attribution SDK config stores them.
     */
    public void setEnableOAID(boolean b) { }

    public void setEnableLog(boolean b) { }

    public void setPlaySessionEnable(boolean b) { }

    public void setCustomOaidCallback(OaidCallback callback) { oaidCallback = callback; }
}
