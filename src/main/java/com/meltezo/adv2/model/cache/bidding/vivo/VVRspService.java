package com.meltezo.adv2.model.cache.bidding.vivo;

import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.model.cache.bidding.tt.TTLoseType;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * vivo bid notices. No vivo video ad class loads in this part, so there is nothing to notify:
 * the notice is logged.
 */
public class VVRspService {

    public static void vvWin(CAdVideoData data) {
        ALog.d("adSdk vivo win " + data.getConfig().getCoefEcpm());
    }

    public static void vvLose(CAdVideoData lost, CAdVideoData win, TTLoseType type, String info) {
        ALog.d("adSdk vivo lose " + type + " " + info);
    }
}
