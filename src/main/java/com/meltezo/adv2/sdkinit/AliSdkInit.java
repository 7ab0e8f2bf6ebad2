package com.meltezo.adv2.sdkinit;

import android.app.Application;

import com.meltezo.adv2.helper.ALog;

/**
 * Ali ad SDK start. No Ali SDK is part of this build: the key is kept for when it is.
 */
public class AliSdkInit {

    public static String appKey;

    /**
     * Only stores the key and logs it; no SDK call is made.
     */
    public static void initAliSdk(Application application, String key) {
        appKey = key;
        ALog.d("adSdk ali init " + key);
    }
}
