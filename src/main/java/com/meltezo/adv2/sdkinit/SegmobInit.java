/*
 * Initializes the Sigmob WindAds SDK with the given id and app key. A custom controller supplies
 * device identifiers from the user property: Android id and OAID on request, no IMEI, and Android
 * id use allowed. init and start are called one after the other without waiting for the init
 * listener, and neither listener acts on its result. The SDK version is logged. Any exception is
 * caught and only its message is logged.
 */
package com.meltezo.adv2.sdkinit;

import android.app.Application;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.ALog;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

public class SegmobInit {

    public static void initSeg(Application application, String id, String appKey) {
        try {
            WindAds windAds = WindAds.sharedAds();
            WindAdOptions windAdOptions = new WindAdOptions(id, appKey);
            windAdOptions.setCustomController(new WindCustomController() {

                @Override
                public boolean isCanUseAndroidId() {
                    return true;
                }

                @Override
                public String getDevImei() {
                    return null;
                }

                @Override
                public String getAndroidId() {
                    // Read from the user property each time the SDK asks, not captured at setup.
                    return AdSdkV2.instance().getUserProperty().getAndroidId();
                }

                @Override
                public String getDevOaid() {
                    return AdSdkV2.instance().getUserProperty().getOaid();
                }
            });
            windAds.init(application, windAdOptions, new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                }

                @Override
                public void onInitializationFail(String error) {
                }
            });

            windAds.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFail(String error) {
                }
            });
            ALog.d(id + " sigmob sdk version: " + WindAds.getVersion());
        } catch (Exception e) {
            ALog.d("adSdk sigmob init error ", e.getMessage());
        }
    }
}
