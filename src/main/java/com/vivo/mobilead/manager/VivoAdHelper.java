/*
 * A single shared instance, reached through from, holds the start-up state that other SDK code
 * reads. applicationInit checks its inputs, stores the application context and media id, and sets
 * initialized. It then runs the start-up steps in order and reports to the callback. SdkPrefs
 * reads getContext, so preferences work only after a successful init.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.DeviceIdentifier;
import com.vivo.mobilead.anticheat.EncConfig;
import com.vivo.mobilead.logging.LogSwitchReceiver;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The built-in SDK's start-up: keeps the application and media id, registers the log switch,
 * makes the device id, starts the anti-cheat client and reports the result.
 */
public class VivoAdHelper {
    public static final String SDK_VERSION = "6300";
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();
    /**
     * Volatile, so values written by applicationInit on one thread are visible to readers on other
     * threads without locking.
     */
    private volatile Context context;
    private volatile String mediaId;
    private volatile boolean initialized;
    private volatile boolean agreePrivacy;
    private volatile int currentAdType;

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    public void applicationInit(Application application, VAdConfig config, VInitCallback callback) {
        // Rejects a null application, a null config, and a null or empty media id. A failed call
        // sets initialized back to false but leaves any earlier context and media id in place.
        if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            initialized = false;
            if (callback != null) {
                callback.failed(new VivoAdError(402114, "初始化参数错误"));
            }
            return;
        }
        context = application.getApplicationContext();
        mediaId = config.getMediaId();
        // Written after context and mediaId, so a thread that reads initialized as true also sees
        // both of them.
        initialized = true;
        LogSwitchReceiver.registerLogReceiver(context);
        DeviceIdentifier.getIdentifier(context);
        EncConfig.getInstance().startAntiCheatIfExpired();
        // The three steps above run on the caller's thread first. If any of them throws, the
        // callback is skipped while initialized stays true.
        if (callback != null) {
            callback.suceess();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        this.agreePrivacy = agree;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacy;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public void setCurrentAdType(int adType) {
        this.currentAdType = adType;
    }
}
