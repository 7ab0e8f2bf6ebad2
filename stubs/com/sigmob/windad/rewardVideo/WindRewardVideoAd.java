// Stand-in for the Sigmob reward video ad (com.sigmob.windad.rewardVideo.WindRewardVideoAd):
// loadAd answers on the main looper priced at standInPriceFen (0 or less: no fill), with the
// creative's fields; show plays start, end, reward and close; bid notices are kept.
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WindRewardVideoAd {

    public static volatile int standInPriceFen = 0;

    private final String placementId;
    private WindRewardVideoAdListener listener;
    private String ecpm;
    private final Map<String, String> creative = new HashMap<>();
    private boolean ready;
    public String winPrice;
    public String lossReason;

    public WindRewardVideoAd(String placementId) {
        this.placementId = placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || placementId == null) {
                listener.onRewardAdLoadError("no fill", placementId);
                return;
            }
            ecpm = String.valueOf(price);
            String id = UUID.randomUUID().toString();
            creative.put("video_url", "file:///video/" + id);
            creative.put("landing_page", "file:///landing/" + id);
            creative.put("icon_url", "file:///icon/" + id);
            creative.put("app_name", placementId);
            creative.put("company_name", placementId);
            creative.put("jst", "{\"id\":\"" + id + "\"}");
            ready = true;
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return ecpm;
    }

    public Map<String, String> getCreativeInfo() {
        return creative;
    }

    /**
     * All these callbacks fire at once within this call and no video plays, unlike the Sigmob SDK,
     * where they follow the user watching and closing the ad.
     */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        listener.onRewardAdPlayStart(placementId);
        listener.onRewardAdPlayEnd(placementId);
        listener.onRewardAdRewarded(true, placementId);
        listener.onRewardAdClosed(placementId);
    }

    public void sendWinNotification(String price) {
        winPrice = price;
    }

    public void sendLossNotification(String reason) {
        lossReason = reason;
    }
}
