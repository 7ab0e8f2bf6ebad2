// Stand-in for the Tencent GDT reward video ad (com.qq.e.ads.rewardvideo.RewardVideoAD): loadAD
// answers on the main looper, filled at standInPriceFen (0 or less: no fill); showAD plays
// show, expose, complete, reward (with a transId) and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    public static volatile int standInPriceFen = 0;

    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private final Map<String, Object> extra = new HashMap<>();
    private boolean loaded;
    private boolean shown;
    private int ecpm = -1;
    public int winPrice = -1;
    public int lossReason = -1;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onError(new AdError(5004, "no fill"));
                return;
            }
            ecpm = price;
            extra.put("request_id", UUID.randomUUID().toString());
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Ads never expire in this stub, while in GDT a loaded ad also becomes invalid once its
     * validity period lapses.
     */
    public boolean isValid() {
        return loaded && !shown;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extra;
    }

    /**
     * All these callbacks fire at once within this call and no video plays, unlike GDT, where they
     * follow the user watching and closing the ad.
     */
    public void showAD(Activity activity) {
        if (!isValid()) return;
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", UUID.randomUUID().toString());
        listener.onReward(reward);
        listener.onADClose();
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossReason = reason;
    }
}
