package com.meltezo.adv2.model.cache.bidding.ali;

import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Ali bid results, reported as hits (no Ali video ad class loads in this part).
 */
public class AliBidReqService {

    /**
     * Reports the winner's coefficient eCPM.
     */
    public static void aliWin(CAdVideoData data) {
        MidHitProperty.hit("AdData").put("ad_action", "aliBid").put("extend1", "win")
                .put("extend2", data.getConfig().getCoefEcpm()).send();
    }

    /**
     * Reports the winner's coefficient eCPM, or 0 when nothing won, together with info.
     */
    public static void aliLost(CAdVideoData lost, CAdVideoData win, boolean overLoad, String info) {
        MidHitProperty.hit("AdData").put("ad_action", "aliBid").put("extend1", "lost")
                .put("extend2", win == null ? 0 : win.getConfig().getCoefEcpm()).put("extend3", info).send();
    }
}
