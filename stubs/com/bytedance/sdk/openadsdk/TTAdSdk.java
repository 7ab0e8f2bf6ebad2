// Stand-in for the Pangle (TT) ad SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    /**
     * The stand-in network's fill: bid price in fen of the next ads; 0 or less means no fill.
     */
    public static volatile int standInPriceFen = 0;

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative();
        }
    }
}
