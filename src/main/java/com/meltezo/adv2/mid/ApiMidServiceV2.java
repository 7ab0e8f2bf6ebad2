/*
 * Process-wide singleton whose public fields hold the common values of each hit. refresh copies
 * user id, product, oaid and Android id from AdSdkV2's UserProperty, the app id, version and
 * channel from BuildConfigBase, and the OS release. Every field is null until refresh has run.
 */
package com.meltezo.adv2.mid;

import android.os.Build;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.hit.UserProperty;
import com.meltezo.base.sdk.BuildConfigBase;

/**
 * Common fields of every hit, taken from the host app when the SDK starts.
 */
public class ApiMidServiceV2 {

    private static final ApiMidServiceV2 INSTANCE = new ApiMidServiceV2();
    /**
     * Fixed once, when the singleton is built during class initialization; refresh does not reset
     * it.
     */
    private final long startTime = System.currentTimeMillis();

    public String userId;
    public String appId;
    public String osVersion;
    public String appVersion;
    public String channel;
    public String product;
    public String oaid;
    public String androidId;

    public static ApiMidServiceV2 getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the current values of the host app.
     */
    public void refresh() {
        // If getUserProperty returns null, the next line throws NullPointerException, so refresh
        // has to run after a UserProperty has been set.
        UserProperty user = AdSdkV2.instance().getUserProperty();
        userId = user.getUserid();
        appId = BuildConfigBase.APP_ID;
        osVersion = Build.VERSION.RELEASE;
        appVersion = BuildConfigBase.VERSION_NAME;
        channel = BuildConfigBase.CHANNEL;
        product = user.getProduct();
        oaid = user.getOaid();
        androidId = user.getAndroidId();
    }

    public long getStartTime() {
        return startTime;
    }
}
