/*
 * Initializes the Kuaishou TurboAgent attribution SDK only when both the app id and the app name
 * are non-empty and the build channel passes useKsGy. The debug report of the channel and
 * credentials is sent before any check.
 */
package com.meltezo.adv2.sdkinit;

import android.app.Application;

import com.meltezo.adv2.helper.ALog;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.log.DebugReport;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Objects;

/**
 * 快手归因
 */
public class KsGyInit {

    public static void init(Application app, String ksGyAppId, String ksGyName) {
        DebugReport.reportMsg("ksgy-debug", "channel " + BuildConfigBase.CHANNEL + ", appId " + ksGyAppId + ", appName " + ksGyName);
        // Returns before any SDK call when either value is null or empty.
        if (ksGyAppId == null || ksGyAppId.isEmpty() || ksGyName == null || ksGyName.isEmpty()) {
            ALog.d("adSdk 快手归因SDK初始化 error: appId or appName is null or empty");
            return;
        }
        ALog.d("adSdk 快手归因SDK初始化 channel " + BuildConfigBase.CHANNEL);
        if (useKsGy()) {
            try {
                // Debug mode is always enabled; any exception from init is logged, not thrown.
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(app)
                        .setAppId(ksGyAppId)
                        .setAppName(ksGyName)
                        .setEnableDebug(true)
                        .build());
                ALog.d("adSdk快手归因SDK初始化 success " + ksGyAppId);
            } catch (Exception e) {
                ALog.d("adSdk 快手归因SDK初始化 error ", e);
            }
        } else {
            ALog.d("adSdk 快手归因SDK初始化 skipped: channel is " + BuildConfigBase.CHANNEL);
        }
    }

    /**
     * 是否初始化快手归因
     *
     * @return true or false
     */
    private static boolean useKsGy() {
        // Strips the product name out of the channel and then looks for "ks". For example, with
        // group "g7", product "qzabc" becomes "abc", channel "abcks01" becomes "ks01", and the
        // result is true. A channel that contains "ksdr" returns false.
        String product = BuildConfigBase.APP_PRODUCT;
        if (Objects.equals(BuildConfigBase.PROJECT_GROUP, "g7")) {
            if (product.startsWith("qz")) {
                product = product.replace("qz", "");
            }
        }

        if (Objects.equals(BuildConfigBase.PROJECT_GROUP, "g10")) {
            if (product.startsWith("g10")) {
                product = product.replace("g10", "");
            }
        }

        String channel = BuildConfigBase.CHANNEL;
        // String.replace removes every occurrence of the product, not just a leading one.
        channel = channel.replace(product, "");
        return channel.contains("ks") && !channel.contains("ksdr");
    }
}
