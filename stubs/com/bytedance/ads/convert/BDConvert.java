// Stand-in for the Ocean Engine (Juliang) attribution SDK (com.bytedance.ads.convert.BDConvert):
// keeps the config it was started with and sends the launch event (with the OAID it asks for).
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    public BDConvertConfig config;
    public String launchOaid;

    public void init(Application application, BDConvertConfig config) {
        this.config = config;
        if (config.autoSendLaunchEvent && config.oaidCallback != null) {
            launchOaid = config.oaidCallback.getOaid();
        }
    }

    public void init(Application application, BDConvertConfig config, Activity activity) {
        init(application, config);
    }
}
