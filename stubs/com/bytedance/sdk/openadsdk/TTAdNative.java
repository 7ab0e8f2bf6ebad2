// Stand-in for the Pangle (TT) ad SDK loader (com.bytedance.sdk.openadsdk.TTAdNative): answers on
// the main looper with an ad priced from TTAdSdk.standInPriceFen, or with an error when no fill.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTAdNative {

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * The fill comes from the static price, not from a network request as in Pangle. A price of
     * zero or less, or a missing code id, gives null, and the loaders answer that with error
     * 20001.
     */
    static Map<String, Object> fill(AdSlot slot) {
        int price = TTAdSdk.standInPriceFen;
        if (price <= 0 || slot.getCodeId() == null) return null;
        Map<String, Object> extra = new HashMap<>();
        extra.put("request_id", UUID.randomUUID().toString());
        extra.put("tag_id", slot.getCodeId());
        extra.put("price", price);
        return extra;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Map<String, Object> extra = fill(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (extra == null) {
                listener.onError(20001, "no fill");
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(extra);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Map<String, Object> extra = fill(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (extra == null) {
                listener.onError(20001, "no fill");
            } else {
                TTRewardVideoAd ad = new TTRewardVideoAd(extra);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /**
     * The timeout is ignored and onTimeout never fires, unlike Pangle's splash load.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        Map<String, Object> extra = fill(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (extra == null) listener.onError(20001, "no fill");
            else listener.onSplashAdLoad(new TTSplashAd(extra));
        });
    }
}
