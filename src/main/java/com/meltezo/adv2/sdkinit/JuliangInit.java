/*
 * Initializes the BDConvert attribution SDK. It passes the top activity when one exists, and the
 * OAID comes from a callback that reads the user property on demand. Success or failure is sent to
 * DebugReport under "jlgy" with the token, and any exception is caught.
 */
package com.meltezo.adv2.sdkinit;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.log.DebugReport;

public class JuliangInit {
    public static void initJl(Application application, String jlToken) {
        try {
            BDConvertConfig config = getBdConvertConfig();
            Activity activity = AppUtils.getTopActivity();

            // With no top activity, the SDK is initialized from the application alone.
            if (activity != null)
                BDConvert.INSTANCE.init(application, config, activity);
            else
                BDConvert.INSTANCE.init(application, config);

            DebugReport.reportMsg("jlgy", jlToken + "-init success");
            ALog.d("adSdk 穿山甲归因sdk 初始化完成 " + jlToken);
        } catch (Exception e) {
            DebugReport.reportMsg("jlgy", jlToken + "-init error " + e.getMessage());
            ALog.d("adSdk 穿山甲归因sdk 错误 ", e);
        }
    }

    private static BDConvertConfig getBdConvertConfig() {
        BDConvertConfig bdConvertConfig = new BDConvertConfig();
        // Launch events are sent automatically; SDK logging follows ALog.enableDebug.
        bdConvertConfig.setAutoSendLaunchEvent(true);
        bdConvertConfig.setEnableOAID(true);
        bdConvertConfig.setEnableLog(ALog.enableDebug);
        bdConvertConfig.setPlaySessionEnable(true);
        // The OAID is read from the user property each time the SDK asks for it; a null or empty
        // value is returned as an empty string.
        bdConvertConfig.setCustomOaidCallback(() -> {
            final String oAid = AdSdkV2.instance().getUserProperty().getOaid();
            ALog.d("check oAid: " + oAid);
            if (oAid == null || oAid.isEmpty()) {
                return "";
            }
            return oAid;
        });
        return bdConvertConfig;
    }
}
