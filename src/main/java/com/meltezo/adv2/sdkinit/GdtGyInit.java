/*
 * Starts the GDTAction attribution SDK with the app's id and secret, turning the Android-id switch
 * off first. It then starts the SDK and logs a START_APP action, in that order. Any exception is
 * only logged.
 */
package com.meltezo.adv2.sdkinit;

import android.app.Application;

import com.meltezo.adv2.helper.ALog;
import com.qq.gdt.action.GDTAction;

public class GdtGyInit {

    /**
     * 初始化广点通数据上报归因SDK
     *
     * @param gyAppId  广点通app id
     * @param gySecret 广点通secret
     */
    public static void init(Application app, String gyAppId, String gySecret) {
        try {
            GDTAction.setAnidEnable(false);//关闭广点通安卓id
            GDTAction.init(app, gyAppId, gySecret);
            GDTAction.start();
            GDTAction.logAction("START_APP");
            ALog.d("adSdk 广点通归因SDK初始化 success " + gyAppId);
        } catch (Exception e) {
            ALog.d("adSdk 广点通归因SDK初始化 error ", e);
        }
    }

}
