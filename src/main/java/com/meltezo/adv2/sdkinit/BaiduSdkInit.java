package com.meltezo.adv2.sdkinit;

import android.app.Application;

import com.meltezo.adv2.helper.ALog;

/**
 * Baidu ad SDK start. No Baidu SDK is part of this build: the app id is kept for when it is.
 */
public class BaiduSdkInit {

    public static String appId;

    /**
     * Only stores the id and logs it; no SDK call is made.
     */
    public static void initBaidu(Application application, String id) {
        appId = id;
        ALog.d("adSdk baidu init " + id);
    }
}
