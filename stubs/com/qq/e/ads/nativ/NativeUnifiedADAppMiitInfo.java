// Stand-in for the Tencent GDT app info of a download ad (com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo).
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
