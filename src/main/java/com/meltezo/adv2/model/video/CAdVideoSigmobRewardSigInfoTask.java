/*
 * Carries one Sigmob reward ad's creative details and, when run, sends them as a single "sigInfo"
 * AdData hit together with the request config's position, ad id and ad type. reward.jst is
 * URL-encoded as UTF-8 into extend5. Any exception in building or sending the hit is caught and
 * logged, so run never throws to its executor.
 */
package com.meltezo.adv2.model.video;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.net.URLEncoder;

class CAdVideoSigmobRewardSigInfoTask implements Runnable {
    final CAdVideoSigmobReward reward;
    final String hitId;
    final BaseAdRequestConfig config;
    final String videoUrl;
    final String landingPage;
    final String iconUrl;
    final String appName;
    final String companyName;

    /**
     * Stores every value as given; run reads them later, possibly on another thread, and none is
     * checked for null here.
     */
    CAdVideoSigmobRewardSigInfoTask(CAdVideoSigmobReward reward, BaseAdRequestConfig config, String hitId, String videoUrl, String landingPage, String iconUrl, String appName, String companyName) {
        this.reward = reward;
        this.config = config;
        this.hitId = hitId;
        this.videoUrl = videoUrl;
        this.landingPage = landingPage;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.companyName = companyName;
    }

    @Override
    public void run() {
        try {
            // URLEncoder.encode throws if jst is null; the outer catch then logs the error and no
            // hit is sent.
            String encodeStr = URLEncoder.encode(reward.jst, "utf-8");
            MidHitProperty.hit("AdData")
                    .put("ad_action", "sigInfo")
                    .put("pos_id", config.getPosId())
                    .put("ad_id", config.getAdid() + "")
                    .put("product", AdSdkV2.instance().getUserProperty().getProduct())
                    .put("ad_type", config.getAdType() + "")
                    .put("element_name", hitId)
                    .put("extend1", videoUrl)
                    .put("extend2", landingPage)
                    .put("extend3", iconUrl)
                    .put("extend4", appName)
                    .put("extend5", encodeStr)
                    .put("extend7", companyName)
                    .send();
        } catch (Exception e) {
            ALog.d("adSdk siginfo 错误 ", e);

        }
    }
}
