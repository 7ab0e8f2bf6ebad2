// Stand-in for the Sigmob ad SDK (com.sigmob.windad.WindAds): init checks the ids and reads the
// device ids through the controller; start needs a successful init.
package com.sigmob.windad;

import android.app.Application;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    public WindAdOptions options;
    public String androidId;
    public String oaid;
    public boolean started;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /**
     * This is a fixed string in this stub, while the real SDK returns its version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public void init(Application application, WindAdOptions options, OnInitializationListener listener) {
        if (options.appId == null || options.appId.isEmpty() || options.appKey == null || options.appKey.isEmpty()) {
            listener.onInitializationFail("missing app id or key");
            return;
        }
        this.options = options;
        if (options.controller != null) {
            androidId = options.controller.isCanUseAndroidId() ? options.controller.getAndroidId() : null;
            oaid = options.controller.getDevOaid();
        }
        listener.onInitializationSuccess();
    }

    public void start(OnStartListener listener) {
        started = options != null;
        if (started) listener.onStartSuccess();
        else listener.onStartFail("not initialized");
    }
}
